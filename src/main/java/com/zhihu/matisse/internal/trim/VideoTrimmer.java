/*
 * Trims a video synchronously by driving an asynchronous short-video trimmer and blocking until it
 * reports back. trim resolves the uri to a file path, then runs up to three attempts. Each attempt
 * deletes the old output, trims, and measures the result with MediaMetadataRetriever. doTrim waits
 * on this object's monitor, while the save callbacks record the outcome in the shared trimFinished
 * and trimSuccess fields and wake it. Because the attempts share those fields, an instance handles
 * one trim at a time.
 */
package com.zhihu.matisse.internal.trim;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.MathUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;

import smartisan.cloud.im.util.FileUtil;

public class VideoTrimmer implements PLVideoSaveListener, TrimCallback {
    private Context context;
    private Uri uri;
    private long minDuration;
    private boolean trimFinished;
    private boolean trimSuccess;

    public VideoTrimmer(Context context, Uri videoUri, long minDuration) {
        this.context = context;
        this.uri = videoUri;
        this.minDuration = minDuration;
    }

    @Override
    public boolean trim(String targetPath, TimeRange timeRange) {
        // Convert the uri to a file path for the trimmer
        String path = FileUtil.getPathFromUri(context, uri);
        // Without a file path nothing can be trimmed, so the method fails early.
        if (TextUtils.isEmpty(path)) {
            AppLog.logDebug("QiNiuVideoTrimmer", "can not get file path uri:" + uri);
            return false;
        }

        // Try shorter ranges until the result is short enough
        int maxTryTimes = 3;
        for (int i = 0; i < maxTryTimes; i++) {
            //delete the old output file
            File fd = new File(targetPath);
            // A failed delete is only logged, and the attempt goes ahead.
            if (fd.exists() && !fd.delete()) {
                AppLog.logDebug("QiNiuVideoTrimmer", "delete file failed path:" + targetPath);
            }

            TimeRange shorterTime = new TimeRange(timeRange.start, timeRange.end - i * 500);
            doTrim(path, targetPath, shorterTime);
            long resultDuration = getVideoDuration(targetPath);
            // The log shows the requested duration, not the shortened one.
            Logger.logError("trim video range:" + timeRange.getDuration() + " result:" + resultDuration);
            // An unreadable result measures 0, so it also ends the loop.
            if (resultDuration < minDuration + 500) {
                return trimSuccess;
            }
        }
        // When every attempt stays too long, the success flag of the last attempt is returned.
        return trimSuccess;
    }

    private long getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // Any failure to open the file or parse the duration reports 0 instead of throwing.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
                // release() declares IOException from API 29; nothing is left to free then.
            }
        }
    }

    private void doTrim(String uri, String targetPath, TimeRange timeRange) {
        // The flags are reset before starting, so a result left over from a previous attempt
        // cannot end the wait early.
        trimFinished = false;
        trimSuccess = false;

        PLShortVideoTrimmer trimmer = new PLShortVideoTrimmer(context, uri, targetPath);
        trimmer.trim(timeRange.start, timeRange.end, PLShortVideoTrimmer.TRIM_MODE.FAST, this);
        // The flag is rechecked under the lock on each wake-up. This covers a callback that
        // arrives before the wait begins and also spurious wake-ups.
        while (true) {
            synchronized (this) {
                if (trimFinished) {
                    break;
                }
                MathUtils.waitSafely(this);
            }
        }
        // The trimmer is released only after a callback has reported completion.
        trimmer.destroy();
    }

    @Override
    public void onSaveVideoSuccess(String destFile) {
        setTrimDone(true);
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        AppLog.logDebug("QiNiuVideoTrimmer", "save failed code:" + errorCode);
        setTrimDone(false);
    }

    private void setTrimDone(boolean isSuccess) {
        synchronized (this) {
            // Both fields change under the same lock that doTrim waits on, so the waiting thread
            // sees a consistent result.
            trimSuccess = isSuccess;
            trimFinished = true;
            notifyAll();
        }
    }

    @Override
    public void onSaveVideoCanceled() {
        setTrimDone(false);
    }

    @Override
    public void onProgressUpdate(float percentage) {

    }
}
