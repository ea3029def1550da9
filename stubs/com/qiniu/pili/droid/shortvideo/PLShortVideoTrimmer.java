// Stand-in for the Qiniu short-video SDK's trimmer: copies the samples of the time range from the
// source to the destination with the platform's extractor and muxer, on a worker thread.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public class PLShortVideoTrimmer {
    /** The trim failed: the source could not be read or the destination written. */
    private static final int ERROR_IO = -1;

    /**
     * Only FAST is defined in this stub; the Qiniu trimmer also has ACCURATE, which cuts at the
     * exact times by re-encoding.
     */
    public enum TRIM_MODE {
        /** Cut at key frames, copying samples without re-encoding. */
        FAST
    }

    private final String source;
    private final String destination;
    private volatile boolean destroyed;

    public PLShortVideoTrimmer(Context context, String source, String destination) {
        this.source = source;
        this.destination = destination;
    }

    public void trim(final long startMs, final long endMs, TRIM_MODE mode, final PLVideoSaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copyRange(startMs * 1000, endMs * 1000, listener);
                    if (destroyed) {
                        listener.onSaveVideoCanceled();
                    } else {
                        listener.onSaveVideoSuccess(destination);
                    }
                } catch (Exception e) {
                    listener.onSaveVideoFailed(ERROR_IO);
                }
            }
        }, "PLShortVideoTrimmer").start();
    }

    private void copyRange(long startUs, long endUs, PLVideoSaveListener listener) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(source);
            muxer = new MediaMuxer(destination, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!destroyed) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (info.size < 0 || time > endUs) {
                    break;
                }
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, time - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                if (endUs > startUs) {
                    listener.onProgressUpdate(Math.min(1f, (time - startUs) / (float) (endUs - startUs)));
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
