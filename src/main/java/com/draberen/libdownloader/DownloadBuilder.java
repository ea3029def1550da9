/*
 * Configures and starts a single file download through the okdownload DownloadTask API, saving
 * into a public external storage directory. create validates the url, points at the public
 * Downloads directory and sets the file name, and optional setters then adjust the interval or
 * directory. start builds a task from the current fields and asks the supplied network listener
 * whether the current connection allows downloading. It enqueues the task only when the listener
 * agrees. DownloaderListener folds okdownload's low-level callbacks into start, progress,
 * completion, cancel, error and busy hooks, tracking byte offset and total length between them.
 */
package com.draberen.libdownloader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadBuilder {
    private Integer connectionCount;
    private Integer callbackIntervalMs;
    private boolean autoCallbackToUiThread;
    private File saveDirectory;
    private String fileName;
    private DownloadTask downloadTask = null;
    private NetWorkListener networkListener;
    private DownloaderListener downloaderListener;
    private String url;
    private boolean forceDownload;

    /**
     * Defaults: one connection, progress callbacks at most every 3000 ms delivered on the UI
     * thread, and no forced re-download; url, directory and name are filled in by create.
     */
    private DownloadBuilder() {
        saveDirectory = null;
        fileName = null;
        url = null;
        connectionCount = 1;
        callbackIntervalMs = 3000;
        autoCallbackToUiThread = true;
        forceDownload = false;
    }

    /**
     * Pass-if-completed is the inverse of forceDownload, so with the default false an already
     * completed file is not fetched again.
     */
    private DownloadTask buildTask() {
        return new DownloadTask.Builder(url, saveDirectory)
                .setFilename(fileName) // the filename
                .setMinIntervalMillisCallbackProcess(callbackIntervalMs) // the minimal interval millisecond for callback progress
                .setPassIfAlreadyCompleted(!forceDownload)
                .setConnectionCount(connectionCount)
                .setAutoCallbackToUIThread(autoCallbackToUiThread)
                .build();
    }

    /**
     * The three connection flags come from NetworkUtils, and the decision is left to the listener
     * set in start, so this must run after networkListener is assigned.
     */
    private boolean canDownload(Context context) {
        boolean isWifi = NetworkUtils.isWifi(context);
        boolean isMobile = NetworkUtils.isMobile(context);
        boolean isSmartisan = NetworkUtils.isSmartisan(context);
        Log.e("devuser", "can go download " + isWifi + " " + isMobile + " " + isSmartisan);
        return networkListener.shouldDownload(isWifi, isMobile, isSmartisan);
    }

    /**
     * Both listeners are required. If the network listener refuses, the task is still built and
     * stored but not enqueued, and false is returned. Each call rebuilds the task from the
     * settings current at that moment.
     */
    public boolean start(Context context, NetWorkListenerAdapter listener, DownloaderListener downloaderListener) {
        if (listener == null) {
            throw new NullPointerException("NetWorkListener must not be null");
        }
        networkListener = listener;
        if (downloaderListener == null) {
            throw new NullPointerException("DownloaderListener must not be null");
        }
        this.downloaderListener = downloaderListener;
        downloadTask = buildTask();

        if (canDownload(context)) {
            downloadTask.enqueue(this.downloaderListener);
            return true;
        }
        return false;
    }

    /**
     * url is stored before setFileName runs so that its empty-name error message can include it.
     */
    public static DownloadBuilder create(String url, String fileName) {
        DownloadBuilder builder = new DownloadBuilder();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url is empty : " + url);
        }
        builder.url = url;
        return builder.
                setDirectory(Environment.DIRECTORY_DOWNLOADS).
                setFileName(fileName);
    }

    /**
     * Null and values below 10 ms are rejected, e.g. 5 throws while 10 or the default 3000 are
     * accepted.
     */
    public DownloadBuilder setCallbackInterval(Integer interval) {
        if (interval == null || interval < 10) {
            throw new IllegalArgumentException("call Back value invalid : " + interval);
        }
        callbackIntervalMs = interval;
        return this;
    }

    public DownloadBuilder setFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("File name is empty : " + fileName + " and your url is : " + url);
        }
        fileName = name;
        return this;
    }

    /**
     * Resolves a name such as Environment.DIRECTORY_DOWNLOADS to the public external directory and
     * creates it if missing.
     */
    public DownloadBuilder setDirectory(String relativeDirectory) {
        File dir = Environment.getExternalStoragePublicDirectory(relativeDirectory);
        if (dir == null) {
            throw new IllegalStateException("Failed to get external storage public directory");
        }
        ensureDirectory(dir);
        saveDirectory = dir;
        return this;
    }

    /**
     * An existing plain file at the path, or a failed mkdirs, throws IllegalStateException; an
     * existing directory is accepted as is.
     */
    private void ensureDirectory(File dir) {
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new IllegalStateException(dir.getAbsolutePath() + " already exists and is not a directory");
            }
        } else {
            if (!dir.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
            }
        }
    }

    /**
     * Public abstract type that start accepts, letting code outside this package supply the
     * package-private NetWorkListener.
     */
    public static abstract class NetWorkListenerAdapter implements NetWorkListener {

    }

    public static abstract class DownloaderListener implements DownloadListener {
        /**
         * Bytes received so far: seeded from breakpoint info on resume and grown by each
         * fetchProgress increment.
         */
        private long offset = 0;
        private long totalLength = 0;

        public DownloaderListener() {
        }

        @Override
        public void taskStart(DownloadTask task) {
        }

        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            onHeaders(requestHeaderFields);
        }

        @Override
        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
            onHeadersBlock(responseCode, responseHeaderFields);
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            // On resume the counters start from the saved state. With 400 of 1000 bytes already
            // saved, offset starts at 400, so the next 100-byte increment reports 500/1000.
            totalLength = info.getTotalLength();
            offset = info.getTotalOffset();
            onFileInfo(info.getFilename(), offset, totalLength);
        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> responseHeaderFields) {
            onHeaders(responseHeaderFields);
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            onHeadersBlock(responseCode, responseHeaderFields);
        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long currentOffset) {
            onDownloadStart(task.getParentFile(), task.getFilename(), currentOffset);
            // totalLength is taken from the task's breakpoint info here, and that is the total
            // passed to onProgress afterwards.
            BreakpointInfo info = task.getInfo();
            if (info != null) {
                totalLength = info.getTotalLength();
            }
        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseLength) {
            // Increments from every block add into this one shared offset.
            offset += increaseLength;
            onProgress(offset, totalLength);
        }

        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long currentCount) {

        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            // Completion and cancel report the file location, while error and pre-allocation
            // failure both go to onDownloadError. The two busy causes go to onBusy with different
            // messages, and any other cause has no hook.
            switch (cause) {
                case COMPLETED:
                    onDownloadComplete(task.getParentFile(), task.getFilename(), task.getUrl());
                    break;
                case CANCELED:
                    // force is the inverse of pass-if-completed, which buildTask set from
                    // forceDownload.
                    onDownloadCanceled(task.getParentFile(), task.getFilename(), task.getUrl(), !task.isPassIfAlreadyCompleted());
                    break;
                case ERROR:
                case PRE_ALLOCATE_FAILED:
                    onDownloadError(realCause);
                    break;
                case FILE_BUSY:
                    onBusy("file busy");
                    break;
                case SAME_TASK_BUSY:
                    onBusy("same task busy");
                    break;
                default:
                    break;
            }
        }

        public abstract void onDownloadStart(File parentFile, String filename, long currentOffset);

        public abstract void onDownloadComplete(File parentFile, String filename, String url);

        public abstract void onDownloadCanceled(File parentFile, String filename, String url, boolean force);

        public abstract void onDownloadError(Exception exception);

        /**
         * The optional hooks from here on default to no-ops; only the four abstract methods must
         * be implemented.
         */
        public void onProgress(long current, long total) {

        }

        public void onBusy(String message) {

        }

        public void onFileInfo(String fileName, long currentOffset, long totalLength) {

        }


        public void onHeaders(Map<String, List<String>> requestHeaderFields) {

        }


        public void onHeadersBlock(int responseCode, Map<String, List<String>> responseHeaderFields) {

        }
    }
}
