/*
 * Runs one compression job through the Qiniu short-video transcoder and relays its save listener
 * events to a single VideoTranscodeCallback. start stores the callback, builds the transcoder and
 * begins transcoding. cancel and the listener methods depend on those fields, so start must run
 * first.
 */
package com.jalvivio.messenger.uikit.business.video;

import android.content.Context;
import android.graphics.Point;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

/**
 * 适配七牛短视频压缩sdk
 */
class QiniuTranscoder extends Transcoder implements PLVideoSaveListener {
    private PLShortVideoTranscoder transcoder;
    private Context context;
    private VideoTranscodeCallback callback;

    QiniuTranscoder(Context context) {
        this.context = context;
    }

    @Override
    void start(VideoTranscodeCallback callback, String input, String output, Point outSize) {
        this.callback = callback;
        transcoder = new PLShortVideoTranscoder(context, input, output);
        transcoder.setMaxFrameRate(30);
        int rotation = new PLMediaFile(input).getVideoRotation();
        // A rotation of 90 or 270 swaps the caller's Point in place, so 960x540 becomes 540x960.
        if (rotation % 180 != 0) {
            // 旋转了90°或270°, 交换宽高
            outSize.set(outSize.y, outSize.x);
        }
        transcoder.transcode(outSize.x, outSize.y, 1000*1000, this);
    }

    @Override
    void cancel() {
        this.transcoder.cancelTranscode();
    }

    @Override
    void release() {

    }

    @Override
    public void onSaveVideoSuccess(String path) {
        // The saved path is not forwarded, and the length is reported as 0.
        this.callback.onSuccess(0);
    }

    @Override
    public void onSaveVideoFailed(int error) {
        this.callback.onFailed(error);
    }

    @Override
    public void onSaveVideoCanceled() {
        this.callback.onCanceled();
    }

    @Override
    public void onProgressUpdate(float percentage) {
        // Scales the fraction to 0–100 and truncates it, so 0.456 becomes 45.
        this.callback.onProgress((int)(percentage * 100));
    }
}
