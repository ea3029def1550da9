/*
 * Uploads locally picked images for a topic and tracks each one by its file path in a map of
 * UploadTask records. upload compresses a file unless its type is excluded, then sends the result
 * through TopicFeedProxy. Every state change goes through updateState, which removes the temporary
 * compressed copy and calls notifyListener. notifyListener walks the paths given to
 * setNeedCheekPaths and reports one of three things to the listener: a failure, paths still
 * uploading, or the server ids once all have succeeded. getUploadState lets a caller check a list
 * of paths without a listener.
 */
package com.draberen.flashim.discovery.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.ImageBean;
import com.jalvivio.feed.topics.callback.ImageCallback;
import com.jalvivio.friendsmoments.upload.ImageCompressor;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.draberen.flashim.discovery.PublishPostActivity;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class ImageUploader {

    private Context context;
    /**
     * Keyed by local file path, one task per path; getTask creates a task on the first lookup of a
     * path, and nothing here removes it.
     */
    private HashMap<String, UploadTask> tasks;
    private UploadListener listener;
    private ImageCompressor compressor;
    /**
     * Paths the listener reports on, in the order notifyListener walks them; setNeedCheekPaths
     * replaces the contents.
     */
    private ArrayList<String> pendingPaths = new ArrayList<>();

    /**
     * Shared instance made by getInstance from the first context passed in; contexts passed on
     * later calls are ignored.
     */
    private static ImageUploader sInstance;

    public enum UploadState {
        uploading, success, fail
    }

    public interface UploadListener {
        void onUploading(String path);

        void onUploadFailed(String path);

        void onAllUploaded(List<String> uids);
    }

    /**
     * Per-path upload record; a null state means the upload has not started or was cancelled.
     */
    private class UploadTask {

        private String path;
        private File file;
        private File resultFile;
        private UploadState state;
        private Call call;
        private boolean skipCompress;
        private ImageBean result;

        public UploadTask(String path) {
            this.path = path;
            this.file = new File(path);
            // Decided once from the file type; updateState uses it to tell a compressed temporary
            // copy from the user's original file.
            this.skipCompress = FileTypeUtil.shouldSkipCompress(file);
        }

        public boolean isSkipCompress() {
            return skipCompress;
        }

        public boolean isUploading() {
            return UploadState.uploading.equals(state);
        }

        public boolean isSuccess() {
            return UploadState.success.equals(state);
        }

        public boolean isFailed() {
            return UploadState.fail.equals(state);
        }

        public void setResultFile(File resultFile) {
            this.resultFile = resultFile;
        }

        public File getResultFile() {
            return resultFile;
        }

        public void setResult(ImageBean result) {
            this.result = result;
        }

        public ImageBean getResult() {
            return this.result;
        }

        public void setState(UploadState state) {
            this.state = state;
        }

        public void setCall(Call call) {
            this.call = call;
        }

        /**
         * Aborts the request if it is still live, then drops it so the task holds no call
         * afterwards.
         */
        public void cancel() {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            call = null;
        }
    }

    public ImageUploader(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.compressor = new ImageCompressor(context);
    }

    public void setOnUploadImageResultListener(UploadListener listener) {
        this.listener = listener;
    }

    public static ImageUploader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageUploader(context);
        }
        return sInstance;
    }

    public void upload(String topicId, final String path) {
        UploadTask task = getTask(path);
        // Repeat calls for a path that is in flight or done stop here, so a path is not sent again
        // unless it failed or was cancelled.
        if (task.isUploading() || task.isSuccess()) {
            return;
        }
        // Marking the path as uploading before compression means a second call made during
        // compression also stops at the check above.
        updateState(path, UploadState.uploading);
        // Files that need no compression are uploaded as they are
        if (FileTypeUtil.shouldSkipCompress(new File(path))) {
            startUpload(topicId, path, path);
        } else {
            compressor.compress(path, new ImageCompressor.CompressCallback() {
                @Override
                public void onCompressSuccess(String targetPath) {
                    startUpload(topicId, path, targetPath);
                }

                @Override
                public void onCompressFailed(String failedPath, String failMessage) {
                    // A failed compression leaves no result file, so updateState has nothing to
                    // delete.
                    updateState(path, UploadState.fail);
                }
            });
        }
    }

    private void startUpload(String topicId, final String path, String targetPath) {
        UploadTask task = getTask(path);
        // The result file is set before the request so updateState can later delete the compressed
        // copy; for excluded types it is the original path.
        task.setResultFile(new File(targetPath));
        // Keeping the call on the task lets cancelUpload abort the request.
        task.setCall(TopicFeedProxy.getInstance().uploadImage(topicId, task.getResultFile(), new ImageCallback() {
            @Override
            public void onResponse(ImageBean bean) {
                // A reply lacking either url or id counts as failed, because notifyListener later
                // reports each successful task's id.
                if (bean == null || bean.getUrl() == null || bean.getId() == null) {
                    FlashimLog.log(PublishPostActivity.TAG, "image upload failed! --> bean: null!");
                    updateState(path, UploadState.fail);
                    return;
                }
                // The result is stored before the state turns to success, because updateState
                // calls notifyListener, which reads the id of every successful task.
                storeResult(path, bean);
                updateState(path, UploadState.success);
                FlashimLog.log(PublishPostActivity.TAG,
                        "image upload success! --> bean id:" + bean.getId() + "; url:" + bean.getUrl());
            }

            @Override
            public void onNetworkFailed(Throwable t) {
                FlashimLog.log(PublishPostActivity.TAG, "image upload onNetworkFailed: " + t.getLocalizedMessage());
                updateState(path, UploadState.fail);
            }

            @Override
            public void onUserBlocked() {
                FlashimLog.log(PublishPostActivity.TAG, "image upload onUserBlocked!");
                updateState(path, UploadState.fail);
            }

            @Override
            public void onAuthorizeFailed() {
                FlashimLog.log(PublishPostActivity.TAG, "image upload onAuthorizeFailed!");
                updateState(path, UploadState.fail);
            }

            @Override
            public void onFailed(String error) {
                FlashimLog.log(PublishPostActivity.TAG, "image upload failed!");
                if (!TextUtils.isEmpty(error)) {
                    // Only this failure path shows a message to the user, and only when the server
                    // sent one; the other failures are only logged.
                    ToastUtils.showToastText(context, error, Toast.LENGTH_SHORT).show();
                }
                updateState(path, UploadState.fail);
            }
        }));
        // The task is already in the map from getTask, so this puts the same object back.
        tasks.put(path, task);
    }

    public void updateState(String path, UploadState state) {
        UploadTask task = getTask(path);
        task.setState(state);

        // Delete the temporary compressed file once the upload has finished
        if (!task.isSkipCompress() && (task.isSuccess() || task.isFailed())
                && task.getResultFile() != null && task.getResultFile().exists()) {
            task.getResultFile().delete();
        }

        tasks.put(path, task);
        // Every state change, including those from the network callbacks, re-checks the pending
        // paths.
        notifyListener();
    }

    public void storeResult(String path, ImageBean bean) {
        UploadTask task = getTask(path);
        task.setResult(bean);
        tasks.put(path, task);
    }

    public void cancelUpload(String path) {
        UploadTask task = getTask(path);
        // Only an in-flight call is cancelled; the state reset below also covers a path that is
        // still compressing or has failed.
        if (task.isUploading()) {
            task.cancel();
        }

        // Successful uploads keep their state and result, so their server id still counts.
        // Everything else goes back to null, which getUploadState reports as fail and upload sends
        // again.
        if (!task.isSuccess()) {
            task.setState(null);
            task.setCall(null);
        }
        tasks.put(path, task);
    }

    public void cancelAll() {
        // cancelUpload only puts back keys that are already present, so the key set is not changed
        // while it is being iterated.
        Set<String> keys = tasks.keySet();
        for (String key : keys) {
            cancelUpload(key);
        }
    }

    /**
     * Paths are checked in order. An unknown or uploading path ahead of any failure yields
     * uploading, and an empty list yields success. A path whose upload never started or was
     * cancelled counts as failed, so that it is uploaded again.
     */
    public UploadState getUploadState(ArrayList<String> paths) {
        // Example: with a done and b failed, [a, b] gives fail; with a uploading and b failed it
        // gives uploading, because the first deciding path returns.
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (!tasks.containsKey(path)) {
                return UploadState.uploading;
            } else if (getTask(path).isUploading()) {
                return UploadState.uploading;
            } else if (getTask(path).isFailed() || getTask(path).state == null) {
                return UploadState.fail;
            }
        }
        return UploadState.success;
    }

    /**
     * Looking up an unknown path registers a new task with null state. getUploadState tests
     * containsKey before calling this, so an unknown path yields uploading there instead of being
     * registered.
     */
    private UploadTask getTask(String path) {
        if (tasks.containsKey(path)) {
            return tasks.get(path);
        }
        UploadTask task = new UploadTask(path);
        tasks.put(path, task);
        return task;
    }

    public void setNeedCheekPaths(ArrayList<String> paths) {
        if (pendingPaths != null) {
            pendingPaths.clear();
        }
        // Copies the elements, so later changes to the caller's list do not affect what
        // notifyListener walks.
        pendingPaths.addAll(paths);
    }

    /**
     * Cancels every task and drops the listener, after which notifyListener returns at once; the
     * tasks stay in the map.
     */
    public void release() {
        cancelAll();
        this.listener = null;
    }

    /**
     * Example: for pending [a, b, c] with a done, b uploading and c done, only onUploading(b) is
     * called; if c had failed, onUploadFailed(c) would follow and the walk would end.
     * onAllUploaded comes only when every pending path has succeeded, with the ids in pending
     * order. An empty pending list makes it fire with no ids on every state change.
     */
    public synchronized void notifyListener() {
        if (listener == null) {
            return;
        }

        boolean uploaded = true;
        List<String> uids = new ArrayList<>();
        for (String p : pendingPaths) {
            // A pending path that was never uploaded gets a task with null state here, which only
            // keeps onAllUploaded from firing.
            UploadTask task = getTask(p);
            // The first failure ends the walk, so later paths are not reported on this pass.
            if (task.isFailed()) {
                listener.onUploadFailed(p);
                uploaded = false;
                break;
            }
            if (task.isUploading()) {
                listener.onUploading(p);
                uploaded = false;
                continue;
            }
            if (task.isSuccess()) {
                if (task.isSuccess()) {
                    uids.add(task.getResult().getId());
                }
            } else uploaded = false;
        }

        if (uploaded) {
            listener.onAllUploaded(uids);
        }
    }
}
