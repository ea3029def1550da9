/*
 * Camera button that offers taking a photo or a video from a menu and sends the result. The photo
 * path goes through the picker with request code 11. handleImagePath then scales the file and
 * opens PreviewImageFromCameraActivity with request code 6, whose result sends the scaled image,
 * restarts capture or does nothing. The video path is delegated to a lazily built
 * VideoMessageHelper with request code 1, whose callback reads the video's duration and size and
 * sends a video message. onActivityResult routes each code, all under this action's index.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.helper.SendImageOrVideoHelper;
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.app.MenuAdapter;
import smartisan.app.MenuDialog;
import smartisan.cloud.im.storage.StorageType;
import smartisan.cloud.im.storage.StorageUtil;

/**
 * 拍摄按钮：照片或视频
 */
public class TakeVideoOrImageAction extends BaseAction {

    public static final String MIME_JPEG = "image/jpeg";
    public static final String JPG = ".jpg";

    private static final int PORTRAIT_IMAGE_WIDTH = 720;
    private static final int PICK_IMAGE_COUNT = 9;

    /**
     * Created on first use by videoHelper(); it is shared between starting a capture and handling
     * its result, so both must go through videoHelper().
     */
    protected VideoMessageHelper videoMessageHelper; // 拍摄视频后，发送消息

    public TakeVideoOrImageAction() {
        super(R.drawable.dialogue_details_camera_icon, R.string.input_panel_video);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other actions' indices are ignored; only codes 6, 11 and 1 with RESULT_OK
        // are handled.
        if (RequestSpec.getRequestIndex(requestCode) != index) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (RequestSpec.getRequestCode(requestCode)) {
                case 6:
                    onPreviewImageActivityResult(requestCode, data);
                    break;
                case 11:
                    onPickImageActivityResult(data);
                    break;
                case 1:
                    videoHelper().onCaptureVideoResult(data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Titles and listeners are added in the same order, photo first and then video.
        List<String> titles = new ArrayList<>();
        titles.add(getActivity().getString(R.string.take_photo));
        titles.add(getActivity().getString(R.string.take_video));

        List<View.OnClickListener> onClickListeners = new ArrayList<>();
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拍摄照片
                startCaptureImage();
            }
        };
        View.OnClickListener listener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拍摄视频
                videoHelper().startCaptureVideo(RequestSpec.makeRequestSpec(index, 1));
            }
        };
        onClickListeners.add(listener1);
        onClickListeners.add(listener2);
        showSourceDialog(titles, onClickListeners);

    }

    /**
     * Also called again when the preview returns a retake request.
     */
    public void startCaptureImage() {
        // start pick photo
        PickImageHelper.pickImageAlbum(getActivity(), 2, RequestSpec.makeRequestSpec(index,
                11), buildPickImageOption());
    }

    protected PickImageHelper.PickImageOption buildPickImageOption() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        // Asks for a single uncropped image; outputPath gets a fresh random name with a .jpg
        // suffix in temp storage on each call.
        option.crop = false;
        option.multiSelect = false;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
        return option;
    }

    /**
     * Returns null if MediaPlayer.create throws, so the caller must check for null.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mp = null;

        try {
            mp = MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mp;
    }

    private void onPickImageActivityResult(final Intent data) {

        // A missing intent shows an error toast; otherwise the preview starts only if
        // handleImagePath succeeds.
        if (data == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }

        Intent result = new Intent();
        if (handleImagePath(result, data)) {
            startPreviewImage(result, RequestSpec.makeRequestSpec(index, 6));
        }
    }

    /**
     * On success it fills result with OrigImageFilePath and ImageFilePath for the preview screen
     * and returns true. It shows a toast and returns false when file_path is empty or scaling
     * gives no file.
     */
    private boolean handleImagePath(Intent result, final Intent data) {
        String filePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }

        final File file = new File(filePath);
        result.putExtra("OrigImageFilePath", filePath);

        File scaledImageFile = ImageUtil.getScaledImageFileWithMD5(file, MIME_JPEG);
        // from_local defaults to true when absent, so the original is deleted only when the extra
        // is explicitly false. The deletion comes after the scaled copy is attempted, even if
        // scaling failed.
        boolean fromLocalOrCamolr = data.getExtras().getBoolean("from_local", true);
        if (!fromLocalOrCamolr) {
            AttachmentStore.delete(filePath);
        }

        if (scaledImageFile == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }

        // The thumbnail is made from the scaled file before its path is passed on.
        ImageUtil.makeThumbnail(getActivity(), scaledImageFile);
        result.putExtra("ImageFilePath", scaledImageFile.getAbsolutePath());
        return true;
    }

    /**
     * Reuses the caller's intent by setting its target class, so the extras that handleImagePath
     * put there reach the preview.
     */
    public void startPreviewImage(Intent intent, final int requestCode) {
        intent.setClass(getActivity(), PreviewImageFromCameraActivity.class);
        getActivity().startActivityForResult(intent, requestCode);
    }

    private void onPreviewImageActivityResult(final int requestCode, final Intent data) {

        // RESULT_SEND takes precedence over RESULT_RETAKE; if neither is set, the preview result
        // is dropped.
        boolean sendOrRetake = data.getBooleanExtra("RESULT_SEND", false);
        if (sendOrRetake) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else {
            boolean retake = data.getBooleanExtra("RESULT_RETAKE", false);
            if (retake) {
                startCaptureImage();
            }
        }
    }

    /**
     * Uses the file name as the display name of the image message.
     */
    private void sendImage(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }

    private void sendImageAfterPreviewPhotoActivityResult(final Intent data) {
        // onVideoPicked does nothing here; captured videos are sent through VideoMessageHelper
        // instead.
        SendImageOrVideoHelper.sendImageAfterPreviewPhotoActivityResult(data,
                new SendImageOrVideoHelper.Callback() {
                    @Override
                    public void onVideoPicked(File file, String displayName) {

                    }

                    @Override
                    public void sendImage(File file, boolean isOrignal) {
                        TakeVideoOrImageAction.this.sendImage(file);
                    }
                }
        );
    }


    private void showSourceDialog(List<String> titles, List<View.OnClickListener> onClickListeners) {
        MenuDialog dialog = new MenuDialog(getActivity());
        dialog.setTitle(R.string.take);
        // The divider height is converted from 10 dp to pixels.
        dialog.getListView().setDividerHeight(ScreenUtil.dip2px(10));
        dialog.setAdapter(new MenuAdapter(getActivity(), titles, onClickListeners));
        dialog.show();
    }

    /**
     * The helper is built with the activity that is current at first use.
     */
    private VideoMessageHelper videoHelper() {
        if (videoMessageHelper == null) {
            initVideoMessageHelper();
        }

        return videoMessageHelper;
    }

    private void initVideoMessageHelper() {
        videoMessageHelper = new VideoMessageHelper(getActivity(), new VideoMessageHelper.VideoMessageHelperListener() {
            @Override
            public void onVideoPicked(File file, String displayName) {
                // A null player makes duration, width and height all 0; a player is released
                // before the message is built.
                MediaPlayer mp = getVideoMediaPlayer(file);
                long duration = mp == null ? 0 : mp.getDuration();
                int height = mp == null ? 0 : mp.getVideoHeight();
                int width = mp == null ? 0 : mp.getVideoWidth();
                if (mp != null) {
                    mp.release();
                }
                IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width,
                        height, displayName);

                sendMessage(message);
            }
        });
    }
}
