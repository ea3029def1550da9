package com.jalvivio.messenger.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat-screen helpers around sending: the short videos recorded from the input panel (sent as
 * video messages marked "short_video"), the state of a send in progress, and what a message is.
 */
public class SessionMessageHelper {

    /** Remote extension flag of a video recorded with the short-video button. */
    static final String SHORT_VIDEO_KEY = "short_video";

    private static volatile boolean sending;
    private static long lastClickTime;

    private final SessionContext container;

    public SessionMessageHelper(SessionContext container) {
        this.container = container;
    }

    /**
     * A recorded short video came back: its Uri, and under "tv" its file (the inline recorder) or
     * its subtitle text (the record screen). It is sent as a video
     * message of this session.
     */
    public void handleResult(Intent data) {
        if (data == null) {
            return;
        }
        String path = data.getStringExtra("tv");
        Uri uri = data.getData();
        if ((TextUtils.isEmpty(path) || !new File(path).exists()) && uri != null) {
            path = uri.getPath();
        }
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        File file = new File(path);
        long duration = 0;
        int width = 0;
        int height = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // An unreadable file is still sent; the list sizes it from the thumbnail.
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                // release() declares IOException on newer platforms; nothing is left to free.
            }
        }
        IMMessage message = MessageBuilder.createVideoMessage(container.sessionId, container.sessionType, file,
                duration, width, height, file.getName());
        Map<String, Object> remote = new HashMap<>();
        remote.put(SHORT_VIDEO_KEY, true);
        message.setRemoteExtension(remote);
        sending = true;
        try {
            container.actionHandler.sendMessage(message);
        } finally {
            sending = false;
        }
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A short video is being handed to the session. */
    public static boolean isSending() {
        return sending;
    }

    public static boolean isProcessing() {
        return sending;
    }

    /** True for the second of two taps less than 500 ms apart. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** A video that already has its upload (a forward, a resend) needs no compression first. */
    public static boolean isSendable(IMMessage message) {
        return message.getAttachment() instanceof VideoAttachment
                && !TextUtils.isEmpty(((VideoAttachment) message.getAttachment()).getUrl());
    }

    public static boolean isShortVideo(IMMessage message) {
        if (message == null || message.getMsgType() != MsgTypeEnum.video) {
            return false;
        }
        Map<String, Object> remote = message.getRemoteExtension();
        return remote != null && Boolean.TRUE.equals(remote.get(SHORT_VIDEO_KEY));
    }

    public static boolean isShortVideoMessage(IMMessage message) {
        return isShortVideo(message);
    }

    /** The text recognised from what was said in the video, or null. */
    public static String getEmbeddedAudioTrans(IMMessage message) {
        return MessageExtKeys.getAudioText(message);
    }

    public static String getTransText(IMMessage message) {
        return getEmbeddedAudioTrans(message);
    }

    /** Messages with a file to transfer (pictures, videos, voice, files). */
    public static boolean isAttachmentMessage(IMMessage message) {
        return message.getAttachment() instanceof FileAttachment;
    }

    public static boolean isUploading(IMMessage message) {
        return isAttachmentMessage(message) && (message.getStatus() == MsgStatusEnum.sending
                || message.getAttachStatus() == AttachStatusEnum.transferring);
    }

    /** A blurred copy of the bitmap (radius 1 to 25): shrunk by the radius and scaled back. */
    public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        int factor = Math.max(2, Math.min(25, radius) / 3);
        int width = Math.max(1, source.getWidth() / factor);
        int height = Math.max(1, source.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
