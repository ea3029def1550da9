/*
 * Uploads the images and videos of a post, tracking a state per source path and reporting batch
 * progress to one listener. upload() gets or creates an UploadTask keyed by path and skips it if
 * it is already uploading or done. It then uploads the file as is, transcodes a video into a temp
 * .mp4, or compresses an image, and doUpload sends the result through MomentProxy. Every state
 * change goes through updateState, which deletes temp files once a task ends and calls
 * dispatchResults. dispatchResults only looks at the paths given to setNeedCheekPaths, so callers
 * set those before uploading.
 */
package com.jalvivio.friendsmoments.upload;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.feed.moments.MomentProxy;
import com.jalvivio.feed.moments.bean.ImageBean;
import com.jalvivio.feed.moments.callback.ImageCallback;
import com.jalvivio.friendsmoments.PublishPostActivity;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.business.video.VideoCompressManager;
import com.jalvivio.messenger.uikit.business.video.VideoTranscodeCallback;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class MediaUploader {

    /**
     * Lazily created shared instance; it keeps the Context passed on the first getInstance call.
     */
    private static MediaUploader instance;
    private UploadListener uploadListener;
    private Context context;
    /**
     * Keyed by source path. No entry is ever removed here, so states last across batches until
     * cancelUpload clears them.
     */
    private HashMap<String, UploadTask> tasks;
    private ImageCompressor compressor;
    /**
     * Paths that dispatchResults checks, in this order.
     */
    private ArrayList<String> needCheckPaths = new ArrayList<>();

    public enum UploadState {
        /**
         * retry is never stored on a task; only getBatchState returns it, for a path that has no
         * task.
         */
        uploading, success, fail, retry
    }

    public interface UploadListener {
        void onUploading(String path);

        void onUploadFailed(String path, String desc);

        void onAllUploaded(List<String> imageIds);
    }

    public void setOnUploadImageResultListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public static MediaUploader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaUploader(context);
        }
        return instance;
    }

    public MediaUploader(Context context) {
        this.context = context;
        tasks = new HashMap<>();
        compressor = new ImageCompressor(context);
    }

    /**
     * Failed tasks and cancelled tasks (state null) pass this check and start over; ones still
     * uploading or already successful are left alone.
     */
    public void upload(final String token, final String path, final boolean isVideo, boolean videoNeedCompres) {
        final UploadTask task = getOrCreateTask(path);
        if(task.isUploading() || task.isSuccess()){
            return;
        }
        updateState(path, UploadState.uploading, null);
        // Files of this kind are sent unchanged, with the source as the compressed path, which
        // keeps updateState from deleting them.
        if (FileTypeUtil.isUncompressible(new File(path))) {

            doUpload(token, path, path, isVideo);
        } else {
            if (isVideo) {
                // Unreadable metadata fails the task, so a later upload call retries it.
                try {
                if(videoNeedCompres) {
                    // Temp output gets a random UUID name, so concurrent transcodes never share a
                    // file.
                    final String compressedPath = StorageUtils.getDirPathForContext(context, StringUtils.get36UUID() + ".mp4", StorageParams.TYPE_TEMP);
                    startMediaUpload(path, compressedPath, new VideoTranscodeCallback() {
                        @Override
                        public void onProgress(int percentage) {
                        }

                        @Override
                        public void onCanceled() {
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            // A transcode failure marks the task failed; onCanceled changes no
                            // state, since cancelAll has already reset the task.
                            updateState(path, UploadState.fail, null);
                        }

                        @Override
                        public void onSuccess(long compressFileSize) {
                            doUpload(token, path, compressedPath, isVideo);
                        }
                    });
                }else{
                    doUpload(token, path, path, isVideo);
                }
                } catch (Throwable throwable) {
                    updateState(path, UploadState.fail, null);
                }
            } else {
                // Image compression reports back through callbacks; on success the compressed copy
                // is what gets uploaded.
                compressor.compress(path, new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressSuccess(String compressedPath) {
                        doUpload(token, path, compressedPath, isVideo);
                    }

                    @Override
                    public void onCompressFailed(String failedPath, String error) {
                        updateState(path, UploadState.fail, null);
                    }
                });
            }
        }
    }
    /**
     * Only the id of the most recent transcode is kept, so cancelAll can cancel just that one.
     */
    private String batchId;
    private void startMediaUpload(String selectVideoPath, String compressPath, VideoTranscodeCallback callback) {
        // Reads the source size first; if the metadata cannot be read this throws, and the try in
        // upload marks the task failed.
        int[] videoSize = getVideoSize(selectVideoPath);
        batchId = StringUtils.get36UUID();
        VideoCompressManager.getInstance().compress(context.getApplicationContext(), batchId, callback, selectVideoPath, compressPath, videoSize[0], videoSize[1]);
    }

    // Returns {width, height, duration}, with width and height swapped for rotated videos
    private int[] getVideoSize(String videoPath) {
        MediaMetadataRetriever mmr = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoPath);
            int width;
            int height;
            // parseInt throws when a key is missing, which fails the task. Example: a 1920x1080
            // video with rotation 90 comes out as width 1080, height 1920.
            int rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } else {
                width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Released here on success; the catch below releases it on failure before rethrowing.
            mmr.release();
            return new int[]{width, height, duration};
        } catch (Throwable throwable) {
            if (mmr != null) {
                try {
                    mmr.release();
                } catch (Throwable ignored) {
                }
            }
            // Rethrows the original throwable unchanged; the throw keyword keeps the compiler
            // satisfied about the return value.
            throw sneakyThrow(throwable);
        }
    }
    /**
     * The path stays the task key while compressedPath is the file actually sent and measured.
     */
    private void doUpload(final String token, final String path, final String compressedPath, final boolean isVideo) {
        final UploadTask task = getOrCreateTask(path);
        task.setCompressedFile(new File(compressedPath));
        ImageCallback imageCallback = new ImageCallback() {
            @Override
            public void onResponse(ImageBean imageBean) {
                // Success needs both an id and a url. The bean is saved before the state changes,
                // so dispatchResults can read its id.
                if (imageBean != null && imageBean.getUrl() != null && imageBean.getId() != null) {
                    saveImageBean(path, imageBean);
                    updateState(path, UploadState.success, null);
                    LogUtil.log(PublishPostActivity.TAG, "image upload success! --> bean id:" + imageBean.getId() + "; url:" + imageBean.getUrl());
                } else {
                    LogUtil.log(PublishPostActivity.TAG, "image upload failed! --> bean: " + "null!");
                    updateState(path, UploadState.fail, imageBean != null ? imageBean.getMetaDesc() : null);
                }
            }

            @Override
            public void onNetworkFailed(Throwable throwable) {
                LogUtil.log(PublishPostActivity.TAG, "image upload " + "onNetworkFailed: " + throwable.getLocalizedMessage());
                // The fail message shown for network errors comes from a string resource rather
                // than the server.
                updateState(path, UploadState.fail, context.getResources().getString(R.string.network_error_toast));
            }

            @Override
            public void onUserBlocked() {
                LogUtil.log(PublishPostActivity.TAG, "image upload " + "onUserBlocked!");
                updateState(path, UploadState.fail, null);
            }

            @Override
            public void onAuthorizeFailed() {
                LogUtil.log(PublishPostActivity.TAG, "image upload " + "onAuthorizeFailed!");
                updateState(path, UploadState.fail, null);
            }

            @Override
            public void onFailed(String desc) {
                LogUtil.log(PublishPostActivity.TAG, "image upload " + "failed!");
                if (!TextUtils.isEmpty(desc)) {
                    // Of all the failure callbacks, only this one shows a toast, and only when the
                    // server sent a description.
                    ToastUtils.showToastText(context, desc, Toast.LENGTH_SHORT).show();
                }
                updateState(path, UploadState.fail, desc);
            }

        };
        Call call;
        if (isVideo) {
            // Videos send the {width, height, duration} of the transcoded file; images send the
            // size read from the compressed image.
            call = MomentProxy.getInstance().uploadVideo(token, task.getCompressedFile(),getVideoSize(compressedPath), imageCallback);
        } else {
            int[] size = ImageUtils.readImageSizeFromFile(task.getCompressedFile());
            call = MomentProxy.getInstance().uploadImage(token, task.getCompressedFile(), size, imageCallback);
        }
        // The call is stored so cancelUpload can abort the request while it is in flight.
        task.setCall(call);
        tasks.put(path, task);
    }

    /**
     * The fail message is overwritten on every change, so it is null after success or uploading.
     */
    public void updateState(String path, UploadState state, String meta) {
        UploadTask task = getOrCreateTask(path);
        task.setState(state);
        task.setFailMessage(meta);

        // Temp files are deleted once the task reaches success or fail. A source uploaded as is
        // is never deleted.
        if (!task.isValid() && (task.isSuccess() || task.isFailed())) {
            if (task.getCompressedFile() != null && task.getCompressedFile().exists()
                    && !task.getCompressedFile().equals(new File(path))) {
                task.getCompressedFile().delete();
            }
        }
        tasks.put(path, task);
        // Listeners hear about every change, including each single task entering uploading.
        dispatchResults();
    }

    public void saveImageBean(String path, ImageBean imagBean) {
        UploadTask task = getOrCreateTask(path);
        task.setImageBean(imagBean);
        tasks.put(path, task);
    }

    /**
     * Aborts any request in flight. A task that has not succeeded goes back to no state, so a
     * later upload restarts it; a successful task keeps its bean and id.
     */
    public void cancelUpload(String path) {
        UploadTask task = getOrCreateTask(path);
        if (task.isUploading()) {
            task.cancel();
        }
        if (!task.isSuccess()) {
            task.setState(null);
            task.setCall(null);
        }
        tasks.put(path, task);
    }

    public void cancelAll() {
        // cancelUpload only replaces values under keys already in the map, so iterating the key
        // set adds no keys.
        Set<String> keys = tasks.keySet();
        for (String path : keys) {
            cancelUpload(path);
        }
        if(!TextUtils.isEmpty(batchId)){
            VideoCompressManager.getInstance().cancel(batchId);
        }
    }

    /**
     * Paths are checked in list order and the first match wins: a missing task gives retry, then
     * uploading, then fail. So [a uploading, b failed] gives uploading. A task with no state
     * passes every check.
     */
    public UploadState getBatchState(ArrayList<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (!tasks.containsKey(path)) {
                return UploadState.retry;
            }
            if (getOrCreateTask(path).isUploading()) {
                return UploadState.uploading;
            }
            if (getOrCreateTask(path).isFailed()) {
                return UploadState.fail;
            }
        }
        return UploadState.success;
    }

    /**
     * Lookups through here also insert a new empty task for any unseen path.
     */
    private UploadTask getOrCreateTask(String path) {
        if (tasks.containsKey(path)) {
            return tasks.get(path);
        }
        UploadTask task = new UploadTask(path);
        tasks.put(path, task);
        return task;
    }

    public void setNeedCheekPaths(ArrayList<String> uploadPaths) {
        if (needCheckPaths != null) {
            needCheckPaths.clear();
        }
        needCheckPaths.addAll(uploadPaths);
    }

    /**
     * Cancels everything and drops the listener so dispatchResults returns early; the shared
     * instance and its tasks stay.
     */
    public void release() {
        cancelAll();
        uploadListener = null;
    }

    /**
     * Walks needCheckPaths in order. The first failed path reports onUploadFailed and ends the
     * walk, and each uploading path reports onUploading. onAllUploaded fires only when every path
     * has succeeded, with ids in list order; an empty list gives an empty id list. Example: [a
     * success, b uploading, c failed] reports onUploading(b) and onUploadFailed(c), and nothing
     * else.
     */
    public synchronized void dispatchResults() {
        if (uploadListener == null) {
            return;
        }

        boolean allSuccess = true;

        List<String> imageIds = new ArrayList<>();
        for (String path : needCheckPaths) {
            UploadTask task = getOrCreateTask(path);
            if (task.isFailed()) {
                allSuccess = false;
                uploadListener.onUploadFailed(path, task.getFailMessage());
                break;
            }

            if (task.isUploading()) {
                allSuccess = false;
                uploadListener.onUploading(path);
            } else if (task.isSuccess()) {
                if (task.isSuccess()) {
                    imageIds.add(task.getImageBean().getId());
                }
            } else {
                allSuccess = false;
            }
        }

        if (allSuccess) {
            uploadListener.onAllUploaded(imageIds);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Per-path record of the state, the file actually sent, the server bean and the request in
     * flight.
     */
    private class UploadTask {
        private File sourceFile;
        private String path;
        private File compressedFile;
        private ImageBean imageBean;
        private Call call;
        // true when the source file is uploaded as is, so it must not be deleted afterwards
        private boolean valid;
        public UploadTask(String path) {
            this.path = path;
            this.sourceFile = new File(path);
            // Decided once from the source file's type when the task is created.
            this.valid = FileTypeUtil.isUncompressible(this.sourceFile);
        }

        public boolean isValid() {
            return valid;
        }

        public void setState(UploadState state) {
            this.state = state;
        }

        public boolean isUploading() {
            return UploadState.uploading.equals(this.state);
        }

        public boolean isSuccess() {
            return UploadState.success.equals(this.state);
        }

        public boolean isFailed() {
            return UploadState.fail.equals(this.state);
        }

        public void setCompressedFile(File compressedFile) {
            this.compressedFile = compressedFile;
        }

        public File getCompressedFile() {
            return compressedFile;
        }

        public void setImageBean(ImageBean imagBean) {
            this.imageBean = imagBean;
        }

        public ImageBean getImageBean() {
            return imageBean;
        }

        public void setFailMessage(String failMessage) {
            this.failMessage = failMessage;
        }

        public String getFailMessage() {
            return failMessage;
        }

        public void setCall(Call call) {
            this.call = call;
        }

        private UploadState state;
        private String failMessage;

        /**
         * Cancels the request only if it is not already cancelled, then drops the reference either
         * way.
         */
        public void cancel() {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            call = null;
        }

    }
}
