/*
 * Lets the user pick local images or videos and hands each resulting file to the subclass to send.
 * A click launches the picker under sub-code 7. A RESULT_OK result flagged from_local is processed
 * at once, except when PickerLauncher.enabled is false and at least one picked path is an image.
 * In that case a dialog first asks whether to send originals. The dialog's checkbox writes
 * is_original into the same result intent that is later handed to PickResultHandler, and each send
 * decision is reported to EventTracker.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.business.base.EventTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.PickResultHandler;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImageSendAction extends BaseAction {
    /**
     * Read into cropEnabled each time picker options are built.
     */
    private boolean originalChecked = false;
    private boolean imageOnly = false;

    protected ImageSendAction(int iconResId, int titleId, boolean imageOnly) {
        super(iconResId, titleId);
        this.imageOnly = imageOnly;
    }

    @Override
    public void onClick(View v) {
        PickerLauncher.launch(getActivity(), 1,
                RequestCodes.makeRequestCode(requestCode, 7), createPickerOptions());
    }

    /**
     * Returns new options per launch, so each pick gets its own generated output path; the camera
     * entry is requested only for image-only actions.
     */
    protected PickerLauncher.PickerOptions createPickerOptions() {
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.cropEnabled = originalChecked; // 拍完后是否进行裁剪设置
        options.showCamera = imageOnly;        // 是否显示摄像头
        options.maxCount = 18;       // 图片选择最大数目
        options.cropWidth = 720; // 裁剪宽度
        options.cropHeight = 720; // 裁剪高度
        // 临时目录下以随机 UUID 命名的输出文件
        options.outputPath = StorageUtils.getDirPath(StringUtils.get32UUID() + ".jpg", StorageParams.TYPE_TEMP);
        return options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other base request codes are ignored before the result code is checked, and
        // only sub-code 7 is handled.
        if (RequestCodes.getBaseCode(requestCode) != this.requestCode) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (RequestCodes.getSubCode(requestCode)) {
            case 7:
                this.handleLocalPick(requestCode, data);
                break;
        }
    }

    private void handleLocalPick(int requestCode, Intent data) {
        if (data != null && data.getBooleanExtra("from_local", false)) {

            // The dialog path is taken only when the picker flag is off and hasValidImage finds an
            // image; otherwise the files go straight to the handler.
            if (!PickerLauncher.enabled && hasValidImage(data)) {
                showOriginalImageDialog(data);
            } else {
                handlePickedFiles(data);
            }
        } else {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PickResultHandler routes each result to one of three callbacks, and each forwards its
     * arguments to the matching abstract method.
     */
    private void handlePickedFiles(Intent data) {
        PickResultHandler.handle(getActivity(), data, new PickResultHandler.Callback() {
            @Override
            public void onImage(File file, boolean isOriginal) {
                onImageFile(file);
            }

            @Override
            public void onVideo(File file) {
                onVideoFile(file);
            }

            @Override
            public void onNamedImage(File file, String displayName) {
                onNamedImageFile(file, displayName);
            }
        });
    }

    /**
     * Returns true at the first path whose extension FileTypeUtil.isImageExtension accepts. A null
     * list gives false and empty paths are skipped, so a pick holding only videos or only empty
     * paths yields false.
     */
    private boolean hasValidImage(Intent data) {
        List<PickerImage> pickerImages = PickerIntentUtils.getPhotoList(data);
        if (pickerImages == null) {
            return false;
        }
        for (PickerImage pickerImage : pickerImages) {
            if (TextUtils.isEmpty(pickerImage.getAbsolutePath())) {
                continue;
            }
            String fileExt = FileUtil.getFileExtension(pickerImage.getAbsolutePath());
            if (FileTypeUtil.isImageExtension(fileExt)) {
                return true;
            }
        }
        return false;
    }

    private void showOriginalImageDialog(Intent data) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.send_orign_image_content, null);
        CheckBox checkBox = contentView.findViewById(R.id.check_box);
        // The flag is cleared before the dialog shows, so an untouched checkbox sends non-original
        // images; each toggle then overwrites it on the same intent.
        setOriginalFlag(data, false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setOriginalFlag(data, isChecked);
            }
        });
        // The button labelled with the cancel string calls onSendCancelled and the one labelled
        // with the ok string calls onSendConfirmed; only onSendConfirmed passes the files on.
        new BulletAlertCustomViewDialog.CustomViewBuilder(getActivity())
                .setCustomView(contentView)
                .setTitleRes(R.string.send_image_title)
                .setPositiveButton(R.string.cancel, this::onSendCancelled)
                .setNegativeButton(R.string.ok, (dialog, which) -> onSendConfirmed(data, dialog, which))
                .setCanceledOnTouchOutside(true)
                .build().show();
    }

    private void onSendCancelled(DialogInterface dialog, int which) {
        reportSendClick(false);
        dialog.dismiss();
    }

    /**
     * Dismisses the dialog, reports true and then processes data with the is_original value the
     * checkbox left on it.
     */
    private void onSendConfirmed(Intent data, DialogInterface dialog, int which) {
        dialog.dismiss();
        reportSendClick(true);
        handlePickedFiles(data);
    }

    /**
     * Builds an event holding the send outcome and the owner panel's source. A JSON error or a
     * NullPointerException, such as one from a null ownerPanel, is only printed, so these failures
     * do not stop the send flow.
     */
    private void reportSendClick(boolean sent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Sent_Sucessfully", sent);
            jsonObject.put("Source_for_Clicking", ownerPanel.getSource());
            EventTracker.getInstance().track("CLICK_PICTURE_ICON", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setOriginalFlag(Intent data, boolean original) {
        data.putExtra("is_original", original);

    }

    /**
     * Abstract sinks matching the three PickResultHandler callbacks; the subclass decides how each
     * file becomes a message.
     */
    protected abstract void onImageFile(File image);

    protected abstract void onVideoFile(File video);

    protected abstract void onNamedImageFile(File image, String displayName);
}
