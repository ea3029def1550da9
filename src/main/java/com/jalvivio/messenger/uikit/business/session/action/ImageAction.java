/*
 * Turns the media files handed to its ImageSendAction hooks into messages in the current session.
 * Still images become local image messages and video-like files become video messages after a
 * metadata check. The third hook sends the file as a plain file message once it passes the
 * sendability check. Each hook collapses the input panel only after a message is sent.
 */
package com.jalvivio.messenger.uikit.business.session.action;

import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory;
import com.jalvivio.messenger.uikit.business.session.helper.FilePathHelper;
import com.jalvivio.messenger.uikit.business.video.VideoInfo;
import com.jalvivio.messenger.uikit.business.video.VideoUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;

public class ImageAction extends ImageSendAction {
    public ImageAction() {
        super(R.drawable.dialogue_details_image_icon,
                R.string.input_panel_photo, true);
    }

    @Override
    protected void onImageFile(File file) {
        // The file name becomes the message's display name.
        IMMessage message = FavoriteMessageFactory.createLocalImageMessage(
                getAccount(),
                getSessionType(),
                file,
                file.getName());
        sendMessage(message);
        collapseInputPanel();
    }

    @Override
    protected void onNamedImageFile(File file, String displayName) {
        // Width, height and duration are read from the file; a zero dimension or a non-positive
        // duration counts as damaged.
        VideoInfo videoInfo = VideoUtils.getVideoInfo(getActivity(), file);
        long duration = videoInfo.duration;
        int height = videoInfo.height;
        int width = videoInfo.width;
        if (width == 0 || height == 0 || duration <= 0) {
            ToastUtils.showToastRes(getActivity(), R.string.video_damaged, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // 视频时长上限 5 分钟
        if (duration > 1000 * 300) {
            ToastUtils.showToastRes(getActivity(), R.string.video_too_long_to_send, Toast.LENGTH_LONG)
                    .show();
            return;
        }

        IMMessage message = FavoriteMessageFactory.createLocalVideoMessage(getAccount(),
                getSessionType(), file, duration, width, height, displayName);
        sendMessage(message);
        collapseInputPanel();
    }

    @Override
    protected void onVideoFile(File file) {
        // A file that fails the check is dropped without a message and the panel stays open.
        if (!FilePathHelper.checkFileSendable(file.getPath(), getActivity())) {
            return;
        }

        IMMessage message = MessageBuilder.createFileMessage(getAccount(),
                getSessionType(), file, file.getName());
        sendMessage(message);
        collapseInputPanel();
    }

}
