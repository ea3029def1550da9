/*
 * Base for buttons that pick images or videos from the album and send them; subclasses supply
 * sendImage and sendVideo. A click opens the album picker with request code 7 under this action's
 * index. If any picked path passes ImageUtil.isInvalidPictureFile, a dialog first asks whether to
 * send originals; otherwise the selection goes straight to SendImageOrVideoHelper, which calls
 * back for each file. The dialog writes its choice into the result intent's is_original extra, so
 * that intent is state shared between the dialog and the helper.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.SendImageOrVideoHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.util.List;

import smartisan.cloud.im.storage.StorageType;
import smartisan.cloud.im.storage.StorageUtil;

/**
 * 按钮：图片，视频
 */
public abstract class PickImageOrVideoAction extends BaseAction {

    public static final String MIME_JPEG = "image/jpeg";
    public static final String JPG = ".jpg";

    /**
     * Used as both crop width and crop height, so any crop is square.
     */
    private static final int PORTRAIT_IMAGE_WIDTH = 720;
    private static final int PICK_IMAGE_COUNT = 9;
    /**
     * Never changed from false here, so the picker option never asks for cropping.
     */
    private boolean crop = false;
    private boolean multiSelect;

    protected PickImageOrVideoAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other actions' indices are ignored before the result code is checked.
        if (RequestSpec.getRequestIndex(requestCode) != index) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (RequestSpec.getRequestCode(requestCode)) {
                case 7:
                    onPickImageActivityResult(requestCode, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        PickImageHelper.pickImageAlbum(getActivity(), 1, RequestSpec.makeRequestSpec(index, 7),
                buildPickImageOption());
    }

    /**
     * Held so the dialog's own button listeners can dismiss it.
     */
    private AlertDialog mSendOriginDialog;

    private void hideDialog() {
        if (mSendOriginDialog != null || mSendOriginDialog.isShowing()) {
            mSendOriginDialog.dismiss();
        }
    }

    protected PickImageHelper.PickImageOption buildPickImageOption() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.crop = crop;
        option.multiSelect = multiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
        return option;
    }

    private void onPickImageActivityResult(int requestCode, final Intent data) {
        // The picker result must carry from_local set to true; a missing intent, or a flag that is
        // false or absent, shows an error toast and sends nothing.
        if (data == null || !data.getBooleanExtra("from_local", false)) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        boolean hasImage = isHasImage(data);
        if (!hasImage) {
            sendImageAfterSelfImagePicker(data);
        } else {
            showConfirmDialog(data);
        }
    }

    /**
     * Returns true as soon as one selected path has an extension for which
     * ImageUtil.isInvalidPictureFile returns true. A null photo list, empty paths or no match give
     * false. For example, with two photos where only the second matches, it returns true on the
     * second pass.
     */
    private boolean isHasImage(final Intent data) {
        List<PhotoInfo> selectedPhotos = PickerContract.getPhotos(data);
        if (selectedPhotos == null) {
            return false;
        }
        for (PhotoInfo info : selectedPhotos) {
            if (!TextUtils.isEmpty(info.getAbsolutePath())) {
                String extensionName = FileUtil.getExtensionName(info.getAbsolutePath());
                if (ImageUtil.isInvalidPictureFile(extensionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The helper reads the picked files from the intent and calls back onVideoPicked or sendImage;
     * the isOrignal flag is not passed on to the subclass.
     */
    private void sendImageAfterSelfImagePicker(final Intent data) {
        SendImageOrVideoHelper.sendImageAfterSelfImagePicker(getActivity(), data,
                new SendImageOrVideoHelper.Callback() {
                    @Override
                    public void onVideoPicked(File file, String displayName) {
                        sendVideo(file, displayName);
                    }

                    @Override
                    public void sendImage(File file, boolean isOrignal) {
                        PickImageOrVideoAction.this.sendImage(file);
                    }
                }
        );
    }

    protected abstract void sendImage(File file);

    protected abstract void sendVideo(File file, String displayName);

    private void setIsOrigin(final Intent data, boolean isOrigin) {
        data.putExtra("is_original", isOrigin);
    }

    private void showConfirmDialog(final Intent data) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.send_orign_image_content, null);
        CheckBox chk_box = (CheckBox) view.findViewById(R.id.check_box);
        // is_original starts as false, so an unchecked box means a normal send even if the intent
        // held an earlier value.
        setIsOrigin(data, false);

        chk_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                setIsOrigin(data, arg1);
            }
        });
        mSendOriginDialog = CustomDialogBuilder.createCustomDialogBuilder(getActivity()).setContentView(view)
                .setTitle(R.string.send_image_title)
                .setPositiveAndNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideDialog();
                    }
                }, R.string.btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm closes the dialog, then sends with whatever is_original value
                        // the checkbox left in the intent.
                        hideDialog();
                        sendImageAfterSelfImagePicker(data);
                    }
                }).create();
        mSendOriginDialog.show();
    }
}
