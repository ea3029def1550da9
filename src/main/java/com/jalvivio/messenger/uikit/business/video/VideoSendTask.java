/*
 * Receives compression events for one video message and finishes sending it on the main thread,
 * since every callback is posted to a Handler on the context's main looper. Progress and
 * completion are published as UploadProgress through the message pre-process observable. On
 * success the compressed file is swapped in when it is smaller, on failure the original attachment
 * is sent, and on cancellation only completion is published, with no send. send clears the prefs
 * records, sends through MessageSender and calls VideoCompressManager.finish whatever the result.
 */
package com.jalvivio.messenger.uikit.business.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

// 视频压缩结束后发送消息
public class VideoSendTask implements VideoTranscodeCallback {
    private IMMessage message;
    private Context context;
    private Handler handler;
    private boolean compress;
    private SendCallback callback;
    private String fileId;
    private String lowQualityFilePath;
    public VideoSendTask(IMMessage message, Context context, boolean compress, SendCallback callback) {
        this.message = message;
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        this.compress = compress;
        this.callback = callback;
        this.fileId = StringUtils.get36UUID();
        // The compressor must write to this path, exposed by getLowQualityVideoFilePath, because
        // onSuccess looks for the output only here. fileId also becomes the display name.
        this.lowQualityFilePath = StorageUtils.getDirPathForContext(context, fileId +"", StorageParams.TYPE_TEMP);
    }

    @Override
    public void onProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A percent of 0 is skipped; 45 becomes 0.45, the 0–1 scale that UploadProgress
                // uses.
                if (percent > 0) {
                    UploadProgress progress = new UploadProgress(message.getUuid(), percent/100f, false);
                    AppContextHolder.getMessagePreProcessObservable().dispatchUpdate(progress);
                }
            }
        });
    }

    @Override
    public void onFailed(int errCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 压缩失败, 走原文件
                notifyDone(message);
                // The original attachment is sent unchanged. Completion is published before
                // sending here, but after sending on success.
                send(message);
            }
        });
    }

    @Override
    public void onSuccess(long fileLength) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                File out = new File(lowQualityFilePath);
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                // The compressed file is used only if it exists, is non-empty and is smaller than
                // the original. A 20 MB original with an 8 MB output switches; a 25 MB output
                // keeps the original.
                if (out.exists() && out.length() > 0 && attachment.getSize() > out.length()) {
                    ok = true;
                }
                if (ok) {
                    MediaPlayer mediaPlayer = null;
                    try {
                        mediaPlayer = MediaPlayer.create(context, Uri.fromFile(out));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the player cannot open the output, the original attachment is kept and
                    // the message is still sent.
                    if (mediaPlayer != null) {
                        long duration = mediaPlayer.getDuration();
                        int height = mediaPlayer.getVideoHeight();
                        int width = mediaPlayer.getVideoWidth();
                        mediaPlayer.release();

                        // 替换为压缩后的视频附件
                        LocalVideoAttachment lva = new LocalVideoAttachment();
                        lva.setPath(out.getPath());
                        lva.setSize(out.length());
                        lva.setDuration(duration);
                        lva.setWidth(width);
                        lva.setHeight(height);
                        lva.setDisplayName(fileId);
                        lva.setExtension("");
                        // Reuses the original thumbnail path, then the next step regenerates the
                        // thumbnail there from the compressed file.
                        lva.setThumbPathForSave(attachment.getThumbPathForSave()); // 缩略图的地址设置进去
                        message.setAttachment(lva);
                        ImageUtils.saveVideoThumbnail(out.getPath(), lva.getThumbPathForSave());
                    }
                }

                send(message);
                notifyDone(message);
            }
        });
    }

    @Override
    public void onCanceled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation publishes completion but never sends the message, so the prefs
                // records and the pending set are left to VideoCompressManager.cancel.
                notifyDone(message);
            }
        });
    }

    /**
     * Progress 1 with completed set to true marks the end of processing for listeners keyed by
     * uuid.
     */
    private void notifyDone(IMMessage message) {
        UploadProgress progress = new UploadProgress(message.getUuid(), 1, true);
        AppContextHolder.getMessagePreProcessObservable().dispatchUpdate(progress);
    }

    /**
     * 发消息
     */
    private void send(final IMMessage message) {
        // onStart runs before any network call, even when the attachment was not replaced.
        callback.onStart();

        // Once the prefs records are cleared, shouldCompress no longer reports this message for
        // compression.
        MessengerPrefs.removeMsgIdInCrop(message.getUuid());
        MessengerPrefs.removeFailIconWhenCropInterrupted(message.getUuid());

        CustomMessageConfig config =  message.getConfig();
        if (config != null) {
            config.enableUnreadCount = true;
        }
        // The compress flag from the constructor is passed through to MessageSender.
        // callback.onSuccess runs only when the send succeeds; failures are only logged.
        MessageSender.sendMessageWithFlags(message, null, true, compress, false, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Each of the three outcomes removes the uuid from the pending set.
                VideoCompressManager.getInstance().finish(message.getUuid());
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                VideoCompressManager.getInstance().finish(message.getUuid());
                Logger.logErrorAlways("messagefragment sendmessage onfailed code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                VideoCompressManager.getInstance().finish(message.getUuid());
                Logger.logErrorAlways("messagefragment sendmessage onexception :" + exception.toString());
            }
        });

    }

    public String getLowQualityVideoFilePath() {
        return lowQualityFilePath;
    }
}
