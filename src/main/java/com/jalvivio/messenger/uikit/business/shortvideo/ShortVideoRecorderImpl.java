/*
 * Records a short video in parts with the legacy Camera and MediaRecorder APIs. startPreview opens
 * the camera on the render view's surface. Each startRecording unlocks the camera and records one
 * part, capped at the time left. stopRecording keeps the part's file and measured length in the
 * parallel lists parts and durations, which the inner Clips exposes as the clip manager.
 * mergeClips then moves a single part, or remuxes all parts, into one mp4 in the cache directory,
 * and posts the result to the renderer on the main looper.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The record page's recorder on the device camera and MediaRecorder: each press records a part to
 * its own file, the parts' lengths add up to at most the options' duration, and mergeClips joins
 * them into one mp4. Results go to the renderer on the main thread.
 */
public class ShortVideoRecorderImpl implements ShortVideoRecorder {
    /**
     * Passed to renderer.onProgress when the camera cannot be opened (ERROR_CAMERA) or a part
     * cannot be started (ERROR_AUDIO).
     */
    private static final int ERROR_CAMERA = 1;
    private static final int ERROR_AUDIO = 2;

    private final Context context;
    private final ShortVideoRenderer renderer;
    /**
     * In milliseconds, since it feeds MediaRecorder.setMaxDuration.
     */
    private final int maxDuration;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * parts and durations run in parallel: the same index is the same part, so every add or remove
     * touches both.
     */
    private final List<File> parts = new ArrayList<>();
    private final List<Integer> durations = new ArrayList<>();
    private final Clips clips = new Clips();
    private Camera camera;
    /**
     * Kept across preview restarts, so restorePreview reopens the camera last chosen.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceHolder holder;
    private MediaRecorder mediaRecorder;
    /**
     * The file for the next part. It is null between parts, so startRecording makes one when none
     * was prepared.
     */
    private File currentPart;
    private long startedAt;

    public ShortVideoRecorderImpl(Context context, ShortVideoRenderer renderer, RecordTrackInfo trackInfo, VideoOptions options) {
        this.context = context;
        this.renderer = renderer;
        this.maxDuration = options.duration;
    }

    @Override
    public RecordController getClipManager() {
        return clips;
    }

    @Override
    public void startPreview() {
        // Opening a second time while the camera is held would fail, so an open camera is left as
        // it is.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(facing);
            if (holder == null) {
                holder = renderer.getRenderView().getHolder();
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releasing a half-opened camera leaves it null, so isPreviewReady stays false after a
            // failure.
            releaseCamera();
            renderer.onProgress(ERROR_CAMERA);
            return;
        }
        // the preview is up and nothing is recording yet
        renderer.onStateChanged(false);
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            releaseCamera();
            renderer.onStateChanged(false);
        }
    }

    @Override
    public void restorePreview() {
        startPreview();
    }

    @Override
    public boolean isPreviewReady() {
        return camera != null;
    }

    @Override
    public void switchCamera() {
        // Flips between back and front. The camera is then reopened, because an open Camera serves
        // only the facing it was opened with.
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        startPreview();
    }

    @Override
    public void prepareRecording() {
        // The name carries the part's index and the time; a third part, for example, becomes
        // short_video_part_2_<millis>.mp4.
        currentPart = new File(context.getCacheDir(), "short_video_part_" + parts.size() + "_" + System.currentTimeMillis() + ".mp4");
    }

    @Override
    public boolean startRecording() {
        // For example, with a 15000 ms limit and 12000 ms recorded, 3000 ms are left. With none
        // left, with no camera, or with a part already recording, nothing starts.
        int left = maxDuration - clips.getDuration();
        if (camera == null || mediaRecorder != null || left <= 0) {
            return false;
        }
        if (currentPart == null) {
            prepareRecording();
        }
        // MediaRecorder can only use the camera once it is unlocked; releaseRecorder locks it
        // again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs its sources set before the output format, and the format before
            // the encoders and output file, all before prepare.
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(currentPart.getPath());
            // Caps this part at the time left, so the parts together never pass maxDuration.
            mediaRecorder.setMaxDuration(left);
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // Posted to the main looper, so stopRecording and the renderer run there
                    // whatever thread delivers the info.
                    main.post(() -> {
                        renderer.onPrepare();
                        stopRecording();
                    });
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Also locks the camera again, so the preview keeps working after a failed start.
            releaseRecorder();
            renderer.onProgress(ERROR_AUDIO);
            return false;
        }
        startedAt = SystemClock.elapsedRealtime();
        // the part has started
        renderer.onRelease();
        return true;
    }

    @Override
    public void stopRecording() {
        if (mediaRecorder == null) {
            return;
        }
        boolean valid = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any frame was written: the part holds nothing
            valid = false;
        }
        releaseRecorder();
        // For example, 4000 ms elapsed with 12000 of 15000 ms already recorded counts as min(4000,
        // 3000) = 3000 ms.
        int duration = (int) Math.min(SystemClock.elapsedRealtime() - startedAt, maxDuration - clips.getDuration());
        if (valid && duration > 0) {
            parts.add(currentPart);
            durations.add(duration);
        } else {
            // A part that failed to stop or measured zero is deleted and reported as invalid with
            // length 0.
            currentPart.delete();
            valid = false;
        }
        currentPart = null;
        // the part has stopped: the page pauses, then counts the part
        renderer.onPause();
        renderer.onRecordStopped(valid, valid ? duration : 0);
    }

    /** Runs off the main thread; the joined file goes to the renderer on the main thread. */
    @Override
    public void mergeClips() {
        File output = new File(context.getCacheDir(), "short_video_" + System.currentTimeMillis() + ".mp4");
        try {
            // A single part is moved rather than remuxed.
            if (parts.size() == 1) {
                if (!parts.get(0).renameTo(output)) {
                    throw new IOException("cannot move " + parts.get(0));
                }
            } else {
                join(output);
            }
        } catch (IOException | RuntimeException e) {
            // Failures, including a move that fails, reach the renderer as onProgress(0). With no
            // parts, join never starts the muxer, and stopping it throws and ends up here too.
            main.post(() -> renderer.onProgress(0));
            return;
        }
        main.post(() -> renderer.onFileSaved(output.getPath()));
    }

    /** Copies every part's tracks into one file, each part's samples after the ones before. */
    private void join(File output) throws IOException {
        MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            // Maps each extractor track index to its muxer track. It is built from the first part
            // only, and later parts use as many tracks as both counts allow.
            int[] tracks = null;
            long offsetUs = 0;
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (File part : parts) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(part.getPath());
                    if (tracks == null) {
                        tracks = new int[extractor.getTrackCount()];
                        for (int i = 0; i < tracks.length; i++) {
                            MediaFormat format = extractor.getTrackFormat(i);
                            tracks[i] = muxer.addTrack(format);
                        }
                        // The muxer must have all its tracks before start, and must start before
                        // any sample is written.
                        muxer.start();
                    }
                    // The largest sample time seen in this part across all its tracks.
                    long lastUs = 0;
                    for (int i = 0; i < tracks.length && i < extractor.getTrackCount(); i++) {
                        extractor.selectTrack(i);
                        int size;
                        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                            info.set(0, size, offsetUs + extractor.getSampleTime(), extractor.getSampleFlags());
                            muxer.writeSampleData(tracks[i], buffer, info);
                            lastUs = Math.max(lastUs, extractor.getSampleTime());
                            extractor.advance();
                        }
                        extractor.unselectTrack(i);
                        // Reading one track runs the extractor to its end, so it is rewound before
                        // the next track is selected.
                        extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    }
                    // For example, a part whose last sample is at 2000000 µs moves the next part's
                    // samples to start at 2000001 µs, so timestamps keep rising.
                    offsetUs += lastUs + 1;
                } finally {
                    extractor.release();
                }
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
    }

    @Override
    public Bitmap getCurrentCameraBlurBitmap() {
        return null;
    }

    @Override
    public Bitmap getCurrentScreenBitmap() {
        return null;
    }

    @Override
    public void destroy() {
        // The recorder is released first so the camera is locked again before it is released.
        releaseRecorder();
        releaseCamera();
    }

    // ------------------------------------------------------------------ the parts (clip manager)

    /** The recorded parts: their count and summed length, and taking them back. */
    private final class Clips implements RecordController {
        @Override
        public void startRecording() {
            ShortVideoRecorderImpl.this.startRecording();
        }

        @Override
        public void stopRecording() {
            ShortVideoRecorderImpl.this.stopRecording();
        }

        /** Anything recorded may be sent. */
        @Override
        public int getMinDuration() {
            return 1;
        }

        @Override
        public int getMaxDuration() {
            return maxDuration;
        }

        @Override
        public int getDuration() {
            // The sum of the kept parts' lengths in milliseconds; startRecording and stopRecording
            // use it to compute the time left.
            int total = 0;
            for (int duration : durations) {
                total += duration;
            }
            return total;
        }

        @Override
        public int getPartCount() {
            return parts.size();
        }

        @Override
        public void clear() {
            // Removes the parts one by one from the end, deleting each file with its length.
            while (!parts.isEmpty()) {
                deleteLastPart();
            }
        }

        @Override
        public void deleteLastPart() {
            if (parts.isEmpty()) {
                return;
            }
            // Removes the file and its length together, keeping the two lists aligned.
            parts.remove(parts.size() - 1).delete();
            durations.remove(durations.size() - 1);
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                // Locking again hands the camera back from MediaRecorder to this class.
                camera.lock();
            } catch (RuntimeException ignored) {
                // the camera was not unlocked
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so startPreview can
            // open it again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
