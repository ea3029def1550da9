// Stand-in for the Qiniu short-video SDK's transcoder: the encoding engine is not rebuilt, so a
// transcode fails with ERROR_UNSUPPORTED and the caller keeps its original video.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLShortVideoTranscoder {
    private static final int ERROR_UNSUPPORTED = -4;

    public PLShortVideoTranscoder(Context context, String source, String destination) {
    }

    public boolean setMaxFrameRate(int frameRate) {
        return frameRate > 0;
    }

    public boolean transcode(int width, int height, int bitrate, PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_UNSUPPORTED);
        return false;
    }

    public void cancelTranscode() {
    }
}
