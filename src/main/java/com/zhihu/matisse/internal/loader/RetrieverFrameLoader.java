/*
 * Supplies frames to FrameLoader by acting as its own FrameClient. It opens a
 * MediaMetadataRetriever on the worker thread, extracts the frame at a given time and scales it to
 * the requested size. If the source cannot be opened, the retriever is dropped and every later
 * frame request returns null.
 */
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.jalvivio.libcommonutil.log.LogUtil;

/**
 * 使用MediaMetadataRetriever加载视频帧
 */

public class RetrieverFrameLoader extends FrameLoader implements FrameLoader.FrameClient {

    private MediaMetadataRetriever retriever;

    public RetrieverFrameLoader(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public void prepare() {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
        } catch (Exception e) {
            LogUtil.logDebug("RetrieverFrameLoader", "setDataSource uri:" + uri);
            try {
                retriever.release();
            } catch (Throwable ignored) {
            }
            // Null marks an unusable source; getFrame and release both check for it.
            retriever = null;
        }
    }

    @Override
    public void release() {
        try {
            if (retriever != null) {
                retriever.release();
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable without wrapping; since release runs at the end of
            // the worker's run, this ends that thread.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Bitmap getFrame(long timeMs, int width, int height) {
        if (retriever != null) {
            // The retriever takes microseconds, so 1500 ms becomes 1500000.
            Bitmap bitmap = retriever.getFrameAtTime(timeMs * 1000L);
            if (bitmap != null) {
                // Scales to exactly width by height; the aspect ratio holds because FrameLoader
                // already derived the size from the video's ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                return bitmap;
            }
        }
        return null;
    }

    @Override
    FrameClient getClient() {
        return this;
    }

    // 原样重新抛出异常，不包装为受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable passes through as is. The declared return type
        // only lets callers write throw.
        throw (T) throwable;
    }
}
