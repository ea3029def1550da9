/*
 * Loads scaled video frames for given timestamps on a single worker thread and caches them by
 * time. displayFrame either shows a cached bitmap or clears the view and queues a task. The worker
 * takes tasks oldest first and asks the subclass's FrameClient for a bitmap sized from the frame
 * dimensions. It then posts the result through HandlerUtils, where the result is stored in the LRU
 * cache and the LoaderCallback is told. The client is prepared and released on the worker thread,
 * and stop ends the loop once any running task finishes.
 */
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.MathUtils;
import com.jalvivio.messenger.uikit.R;
import com.bumptech.glide.util.LruCache;

import java.util.ArrayList;

/**
 * 视频加载器抽象类
 */
public abstract class FrameLoader {

    Context context;
    Uri uri;
    private FrameTaskThread taskThread;
    /**
     * Holds at most 30 frames keyed by timestamp in milliseconds. Each Bitmap counts as one unit
     * because no size function is given.
     */
    private LruCache<Long, Bitmap> cache = new LruCache<Long, Bitmap>(30L);
    /**
     * Must be set to positive values before frames load, or each task returns without producing a
     * bitmap.
     */
    private int videoWidth, videoHeight;
    /**
     * Zero until setFrameWidth is called; the target size of each frame is derived from it
     * together with frameHeight.
     */
    private int frameWidth;
    private int frameHeight;
    //回调
    private LoaderCallback callback;

    FrameLoader(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        // The worker starts here and prepares the client on its own thread before taking any task.
        taskThread = new FrameTaskThread();
        taskThread.start();
        frameHeight = context.getResources().getDimensionPixelOffset(R.dimen
                .video_editor_frame_height);
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public void setLoaderCallback(LoaderCallback callback) {
        this.callback = callback;
    }

    /**
     * A miss clears the view and queues a load. The loaded bitmap is never set on this view
     * directly, so callers redraw when onFrameReady fires.
     */
    public void displayFrame(ImageView imageView, long timeMs) {
        Bitmap bitmap = cache.get(timeMs);
        if (bitmap == null) {
            imageView.setImageDrawable(null);
            taskThread.enqueue(new FrameTask(timeMs));
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Removes a queued task for this time so it is never loaded; a task already running is left to
     * finish.
     */
    public void requestFrame(long timeMs) {
        taskThread.cancel(timeMs);
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    private void notifyFrameReady(long timeMs) {
        if (callback != null) {
            callback.onFrameReady(timeMs);
        }
    }

    abstract FrameClient getClient();

    public void stop() {
        // Only ends the loop at its next check. A frame load in progress completes, and then the
        // client is released on the worker thread.
        taskThread.quit();
    }

    public interface FrameClient {

        /**
         * call in loader thread
         */
        void prepare();

        /**
         * call in loader thread
         */
        void release();

        /**
         * call in loader thread
         */
        Bitmap getFrame(long timeMs, int width, int height);
    }

    private class FrameTaskThread extends Thread {

        private boolean running = true;
        private FrameTask currentTask;
        /**
         * Guarded by this thread object's monitor, as are currentTask and running.
         */
        private ArrayList<FrameTask> pendingTasks = new ArrayList<>();

        @Override
        public void run() {
            getClient().prepare();

            while (true) {
                FrameTask task;
                synchronized (this) {
                    if (!running) {
                        break;
                    }

                    if (pendingTasks.isEmpty()) {
                        // Waits until enqueue or quit notifies. The continue rechecks running and
                        // the queue after waking.
                        MathUtils.waitSafely(this);
                        continue;
                    }

                    // Oldest request first.
                    task = pendingTasks.remove(0);
                    currentTask = task;
                }

                // Loaded outside the lock so enqueue and cancel are not blocked while a frame
                // decodes.
                task.loadFrame();

                synchronized (this) {
                    currentTask = null;
                }
            }

            getClient().release();
        }

        synchronized void enqueue(FrameTask task) {
            // A time already loading or already queued is dropped, so repeated displays of one
            // frame cause only one load.
            if (currentTask != null && currentTask.frameTime == task.frameTime) {
                return;
            }

            for (FrameTask t : pendingTasks) {
                if (t.frameTime == task.frameTime) {
                    return;
                }
            }

            pendingTasks.add(task);
            notifyAll();
        }

        synchronized void cancel(long timeMs) {
            if (currentTask != null && currentTask.frameTime == timeMs) {
                return;
            }

            for (FrameTask task : pendingTasks) {
                if (task.frameTime == timeMs) {
                    // The break right after removal stops the for-each before its iterator
                    // advances over the changed list.
                    pendingTasks.remove(task);
                    break;
                }
            }
        }

        synchronized void quit() {
            running = false;
            notifyAll();
        }
    }

    private class FrameTask implements Runnable {

        long frameTime;
        Bitmap frame;

        FrameTask(long frameTime) {
            this.frameTime = frameTime;
        }

        public void loadFrame() {
            if (videoWidth <= 0 || videoHeight <= 0) {
                return;
            }

            int targetWidth = frameWidth;
            int targetHeight = frameHeight;
            // Keeps the aspect ratio by fixing one side. For a 1920x1080 video with frameWidth 100
            // and frameHeight 80, the ratio is 0.5625. Since 56.25 < 80, height stays 80 and width
            // becomes 1920/1080*80 = 142.
            float videoRatio = (float) videoHeight / videoWidth;
            if (videoRatio * frameWidth < frameHeight) {
                targetWidth = (int) ((float) videoWidth / videoHeight * frameHeight);
            } else {
                targetHeight = (int) ((float) videoHeight / videoWidth * frameWidth);
            }

            //子类实现加载
            frame = getClient().getFrame(frameTime, targetWidth, targetHeight);
            if (frame != null) {
                // Only non-null frames are posted. A failed load leaves no cache entry, so the
                // next displayFrame for that time queues it again.
                HandlerUtils.post(this);
            }
        }

        @Override
        public void run() {
            // Runs from the post rather than on the worker, so the cache write and callback happen
            // wherever HandlerUtils.post runs it.
            cache.put(frameTime, frame);
            notifyFrameReady(frameTime);
        }
    }

    //视频帧加载回调
    public interface LoaderCallback {
        void onFrameReady(long timeMs);
    }
}
