/*
 * Lets the user take a photo or record a video from the chat input panel and send it to the
 * current session. A click opens a two-button chooser. Either button first requests the camera
 * permission and launches capture only once it is granted. A photo is captured under sub-code 11,
 * converted to a JPEG file and shown in a preview screen under sub-code 6; from there the user
 * either sends the image or asks for a retake. A video is recorded through a lazily created
 * CaptureHelper under sub-code 1, and that helper's callback checks the recorded file before
 * sending it as a video message.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.device.TabletModeHolder;
import com.jalvivio.libcommonutil.permission2.PermissionRequests;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory;
import com.jalvivio.messenger.uikit.business.session.helper.CaptureHelper;
import com.jalvivio.messenger.uikit.business.session.helper.PickResultHandler;
import com.jalvivio.messenger.uikit.business.video.VideoInfo;
import com.jalvivio.messenger.uikit.business.video.VideoUtils;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.dialog.BulletButtonsBottomDialog;
import com.draberen.libstyle.dialog.OnViewClickListener;
import com.draberen.libstyle.toast.ToastUtils;
import com.yanzhenjie.permission.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraAction extends BaseAction {
    /**
     * Created on first use by getVideoHelper and then kept, so the helper that starts a recording
     * is the same instance that later receives its result and runs the send callback.
     */
    protected CaptureHelper videoHelper;

    public CameraAction() {
        super(R.drawable.dialogue_details_camera_icon, R.string.input_panel_video);
    }

    @Override
    public void onClick(View v) {
        // The two labels and the two listeners are added in the same order because
        // showChooserDialog pairs them by index: the first button takes a photo and the second
        // records a video.
        List<String> items = new ArrayList<>();
        items.add(getActivity().getString(R.string.take_photo));
        items.add(getActivity().getString(R.string.take_video));
        List<OnViewClickListener> listeners = new ArrayList<>();
        listeners.add(this::onTakePhotoChosen);
        listeners.add(this::onTakeVideoChosen);
        showChooserDialog(items, listeners);
    }

    private void onTakePhotoChosen(DialogInterface dialog, View view) {
        takePhoto();
    }

    private void onTakeVideoChosen(DialogInterface dialog, View view) {
        takeVideo();
    }


    private void showChooserDialog(List<String> choices, List<OnViewClickListener> listeners) {

        BulletButtonsBottomDialog.ButtonsBuilder builder = new BulletButtonsBottomDialog.ButtonsBuilder(getActivity());
        builder.setTitleRes(R.string.take);
        // On an extended screen in tablet mode the builder is told the dialog comes from a media
        // action; otherwise the builder's default is left in place.
        if (ScreenUtil.isExtendScreen(getActivity()) && TabletModeHolder.getIsTabletMode()) {
            builder.setFromMediaAction(true);
        }
        // Button i gets listener i, so listeners must hold at least as many entries as choices, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < choices.size(); i++) {
            builder.addButton(choices.get(i), BulletButtonsBottomDialog.defaultButtonStyle, listeners.get(i));
        }
        builder.build().show();

    }

    /**
     * Also called again when the preview asks for a retake, so each retake starts a fresh capture
     * with new options from createCaptureOptions.
     */
    protected void launchPhotoCapture() {
        PickerLauncher.launch(getActivity(), 2,
                RequestCodes.makeRequestCode(requestCode, 11), createCaptureOptions());
    }

    private void launchVideoCapture() {
        getVideoHelper().startCapture(RequestCodes.makeRequestCode(requestCode, 1));
    }

    private void takePhoto() {
        checkCameraPermission(this::launchPhotoCapture);
    }

    private void takeVideo() {
        checkCameraPermission(() -> launchVideoCapture());
    }

    /**
     * The action runs only from the granted callback. On denial the user gets a long toast and
     * nothing is launched, and nothing happens at all until start is called.
     */
    private void checkCameraPermission(final Runnable action) {
        PermissionRequests.request(getActivity())
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        action.run();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showToastText(getActivity(),
                                getActivity().getString(R.string.no_camera_permission),
                                Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    /**
     * Returns a new options object on every call, so every capture, including a retake, gets its
     * own freshly generated output path; subclasses may override it to change these settings.
     */
    protected PickerLauncher.PickerOptions createCaptureOptions() {
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.cropEnabled = false; // 不进行裁剪
        options.showCamera = false;        // 不显示摄像头
        options.maxCount = 9;                  // 图片选择最大数目
        options.cropWidth = 720; // 裁剪宽度
        options.cropHeight = 720; // 裁剪高度
        // 临时目录下以随机 UUID 命名的输出文件
        options.outputPath = StorageUtils.getDirPath(StringUtils.get32UUID() + ".jpg", StorageParams.TYPE_TEMP);
        return options;
    }

    private void initVideoHelper() {
        videoHelper = new CaptureHelper(getActivity(), new CaptureHelper.CaptureCallback() {
            @Override
            public void onCaptured(File file, String source) {
                VideoInfo videoInfo = VideoUtils.getVideoInfo(getActivity(), file);
                long duration = videoInfo.duration;
                int height = videoInfo.height;
                int width = videoInfo.width;
                // A file whose width or height reads as zero, or whose duration is zero or
                // negative, is treated as damaged and dropped without sending.
                if (width == 0 || height == 0 || duration <= 0) {
                    ToastUtils.showToastRes(getActivity(), R.string.video_damaged, Toast.LENGTH_LONG).show();
                    return;
                }

                // 超过可发送的时长上限
                if (duration>300000L){
                    // The limit passes equality: a duration of 300000 is still sent, while 300001
                    // is refused with this toast.
                    ToastUtils.showToastRes(getActivity(), R.string.video_too_long_to_send, Toast.LENGTH_LONG).show();
                    return;
                }

                // Only a file that passes both checks becomes a local video message. The message
                // carries the measured duration and size and the source reported by CaptureHelper,
                // and the input panel collapses after sending.
                IMMessage msg = FavoriteMessageFactory.createLocalVideoMessage(getAccount(), getSessionType(), file, duration, width, height, source);
                sendMessage(msg);
                collapseInputPanel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped first, then results whose base code differs from
        // this action's requestCode, so results for other request codes fall through untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (RequestCodes.getBaseCode(requestCode) != this.requestCode) {
            return;
        }

        // Sub-code 11 is the photo from launchPhotoCapture, 6 is the answer from the preview
        // screen and 1 is a recording started by the video helper; any other sub-code is ignored.
        switch (RequestCodes.getSubCode(requestCode)) {
            case 11:
                handleVideoResult(data);
                break;
            case 6:
                handleCaptureResult(requestCode, data);
                break;
            case 1:
                getVideoHelper().handleResult(data);
                break;
        }
    }

    /**
     * Turns the photo capture result into a preview request. With no result intent or an unusable
     * file, the user sees an error toast and the flow stops. Otherwise the preview opens under
     * sub-code 6, so its answer comes back to handleCaptureResult.
     */
    private void handleVideoResult(Intent data) {
        if (data == null) {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        if (!prepareCapturedImage(intent, data)) {
            return;
        }
        openPreview(intent, RequestCodes.makeRequestCode(requestCode, 6));
    }

    /**
     * The launch uses the requestCode parameter, not the field. The click source extra is added
     * only outside tablet mode.
     */
    protected void openPreview(Intent intent, int requestCode) {
        intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
        if (!TabletModeHolder.getIsTabletMode()) {
            intent.putExtra("click_source", ownerPanel.getSource());
        }
        getActivity().startActivityForResult(intent, requestCode);
    }


    /**
     * Puts the original path into previewIntent under OrigImageFilePath. It puts the path of the
     * image/jpeg file from FileTypeUtil.toMimeFile under ImageFilePath. It returns false with a
     * toast when the path is empty or that conversion yields null.
     */
    private boolean prepareCapturedImage(Intent previewIntent, Intent captureIntent) {
        String imagePath = captureIntent.getStringExtra("file_path");
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        File imageFile = new File(imagePath);
        previewIntent.putExtra("OrigImageFilePath", imagePath);
        File resizeImage = FileTypeUtil.toMimeFile(imageFile, "image/jpeg");
        boolean fromLocal = captureIntent.getExtras().getBoolean("from_local", true);
        if (resizeImage == null) {
            ToastUtils.showToastRes(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        // The converted file goes to scanMediaFile before its path is handed to the preview.
        FileTypeUtil.scanMediaFile(getActivity(), resizeImage);
        previewIntent.putExtra("ImageFilePath", resizeImage.getAbsolutePath());
        return true;
    }

    /**
     * RESULT_SEND wins if both flags are true; when neither is true, nothing is sent and no
     * capture is relaunched.
     */
    private void handleCaptureResult(int requestCode, Intent data) {

        if (data.getBooleanExtra("RESULT_SEND", false)) {
            sendCapturedFiles(data);
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            launchPhotoCapture();
        }
    }

    /**
     * Only the image callback acts; video and named-image results from the handler are ignored on
     * this path.
     */
    private void sendCapturedFiles(Intent data) {
        PickResultHandler.handle(data, new PickResultHandler.Callback() {
            @Override
            public void onVideo(File file) {

            }

            @Override
            public void onImage(File file, boolean isOriginal) {
                sendCapturedFile(file);
            }

            @Override
            public void onNamedImage(File image, String displayName) {

            }
        });
    }

    /**
     * The file's own name doubles as the message's display name, and the input panel is collapsed
     * after each sent image.
     */
    private void sendCapturedFile(File capturedFile) {
        IMMessage msg = FavoriteMessageFactory.createLocalImageMessage(getAccount(), getSessionType(), capturedFile, capturedFile.getName());
        sendMessage(msg);
        collapseInputPanel();
    }

    private CaptureHelper getVideoHelper() {
        if (videoHelper == null) {
            initVideoHelper();
        }
        return videoHelper;
    }
}
