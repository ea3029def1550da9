/*
 * Singleton entry point for media downloads in the viewer. Each of the two startXxxDownload
 * methods builds an okdownload task that writes to a .part file. It wraps that task in a
 * CacheDownloadTask registered in one of two TaskStores, and turns download callbacks into
 * DownloadTask state changes. startRemoteDownload hands off to NimDownloader. The lookup methods
 * find tasks again by the key used at registration, falling back to NimDownloader for uuid keys.
 * Static helpers use the raw message or local path to decide whether media is already on disk and
 * which path to play or show.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.FileUtils;
import com.jalvivio.messenger.uikit.common.util.media.StorageHelper;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.draberen.libdownloader.DownloadBuilder.DownloaderListener;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;

/**
 * 媒体下载器，单例。
 * 可观测下载状态、获取文件下载路径
 */
public enum MediaLoader {
    INSTANCE;

    /**
     * Holds the start-download toast so that a later toast, or a finished cache download, can
     * cancel it; only one toast is kept.
     */
    private static Toast toast;

    private static void dismissToast() {
        cancelToast();
    }

    /** 缓存下载任务，以uuid为任务id */
    private final TaskStore cacheTasks = new TaskStore();

    /** 本地相册下载任务，统一存放目录按照StorageType定义进行存放 */
    private final TaskStore localTasks = new TaskStore();

    /** 判断缓存类任务是否正在执行 */
    public boolean isCacheTaskActive(BaseMediaInfo info) {
        DownloadTask task = findCacheTask(info);
        return task != null && task.isActive();
    }

    /** 判断存储类任务是否正在执行 */
    public boolean isLocalTaskActive(BaseMediaInfo info) {
        DownloadTask task = findLocalTask(info);
        return task != null && task.isActive();
    }

    @Nullable
    public DownloadTask findCacheTask(BaseMediaInfo info) {
        if (info == null) {
            return null;
        }
        // Uses the uuid key that startSaveDownload registers under.
        DownloadTask task = cacheTasks.findTask(info.getUuid());
        if (task == null) {
            // 缓存任务中没有时，再从NimDownloader中查找
            task = NimDownloader.INSTANCE.getTask(info.getUuid());
        }
        return task;
    }

    @Nullable
    public DownloadTask findLocalTask(BaseMediaInfo info) {
        if (info == null) {
            return null;
        }

        // Keyed by file name, matching the id that startCacheDownload stores in this set.
        return localTasks.findTask(info.getFileName());
    }

    public void startTasks() {
        AppLog.logInfo("MediaLoader",
            "start: cacheTask: "+ cacheTasks.taskCount()
            + ", localTask: " + localTasks.taskCount());

        // Apart from logging the store sizes, only NimDownloader observation is started; the tasks
        // in the two stores are not touched here.
        NimDownloader.INSTANCE.startObserve();
    }

    public void stopTasks() {
        AppLog.logInfo("MediaLoader",
            "stop: cacheTask: "+ cacheTasks.taskCount()
                + ", localTask: " + localTasks.taskCount());

        NimDownloader.INSTANCE.stopObserve();
    }

    /**
     * 媒体是否可以本地立即浏览
     *
     * @param info 媒体元数据
     * @return {@code true}-可立即使用；{@code false}-不可立即使用本地数据
     */
    public static boolean isLocallyAvailable(BaseMediaInfo info) {
        if (info == null) {
            return false;
        }

        // 没有原始消息时，以本地路径是否存在为准
        if (info.getRawInfo() == null) {
            // This only checks that a path is set, not that the file exists.
            return !TextUtils.isEmpty(info.getPath());
        }
        return MediaMessageUtil.isFileExists(info.getRawInfo());
    }

    /**
     * 视频是否可以本地立即播放
     *
     * @param info 视频媒体元数据
     * @return {@code true}-可立即播放；{@code false}-不可立即使用本地数据
     */
    public static boolean isVideoLocallyAvailable(VideoMediaInfo info) {
        if (info == null) {
            return false;
        }

        if (info.getRawInfo() == null) {
            return !TextUtils.isEmpty(info.getPath());
        }
        return MediaMessageUtil.isVideoDownloaded(info.getRawInfo());
    }

    /**
     * 视频是否需要进行保存
     *
     * @param info 视频媒体元数据
     * @return {@code true}-需要保存；{@code false}-无需保存
     */
    public static boolean needsSave(VideoMediaInfo info) {
        if (info == null) {
            return false;
        }

        if (info.getRawInfo() == null) {
            // A favorite video, for example, gets an original URL from the converter and so
            // returns false here.
            return TextUtils.isEmpty(info.getOriginalUrl())
                && !TextUtils.isEmpty(info.getPathForSave());
        }
        return MediaMessageUtil.isVideoSavedLocally(info.getRawInfo());
    }

    /**
     * 视频播放路径：优先使用本地缓存，其次使用原始地址
     */
    public static String resolvePlayPath(VideoMediaInfo info) {
        // info must not be null: unlike the other helpers, a null falls through to getOriginalUrl.
        // An uncached video with original URL u plays from u; with no original URL it falls back
        // to the path.
        if (MediaLoader.isVideoLocallyAvailable(info)) {
            return info.getPath();
        }

        String videoPath = info.getOriginalUrl();
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = info.getPath();
        }
        return videoPath;
    }

    /**
     * 视频缩略图路径：优先使用本地地址，其次使用缩略图网络地址
     *
     * @param info 视频媒体元数据
     * @return 缩略图地址
     */
    @NonNull
    public static String resolveThumbnailPath(@Nullable VideoMediaInfo info) {
        if (info == null) {
            return "";
        }

        String result = info.getThumbnailPath();

        // Falls back to the empty string, so callers never get null.
        if (TextUtils.isEmpty(result)) {
            result = info.getThumbnailUrl();
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        }

        return result;
    }

    private static void showStartToast() {
        // Cancelling first keeps a single start toast on screen when downloads start in quick
        // succession.
        cancelToast();
        toast = ToastUtils.showToastRes(AppContextHolder.getContext(),R.string.start_download,Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 下载文件到StorageType对应的存储目录
     *
     * @param context 上下文环境
     * @param info 待下载的媒体元数据
     * @return 用于管理的下载任务，如果参数有误或无网络，则返回null
     */
    @Nullable
    public static DownloadTask startCacheDownload(
        Context context,
        final BaseMediaInfo info
    ) {
        if (context == null || info == null) {
            return null;
        }

        if (TextUtils.isEmpty(info.getUrl())) {
            // The failure toast is posted through HandlerUtils rather than shown from the calling
            // thread.
            HandlerUtils.post(() -> showCacheDownloadFailedToast(context));
            return null;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            HandlerUtils.post(() -> showCacheNoNetworkToast(context));
            return null;
        }

        final String url = info.getUrl();
        // The target folder comes from DeviceStorage for the media's storage type. The file name
        // comes from getFullName, while the task id later uses getFileName.
        final String directory = DeviceStorage.getInstance()
            .getStorageDir(info.getStorageType());
        final String filename = info.getFullName();

        if (TextUtils.isEmpty(url)
            || TextUtils.isEmpty(directory)
            || TextUtils.isEmpty(filename)) {
            return null;
        }

        final File dir = new File(directory);
        // The download writes to name.part and is renamed on completion: a.jpg downloads as
        // dir/a.jpg.part and becomes dir/a.jpg. The final name therefore only appears once the
        // data is complete.
        final String tmpFilename = filename+".part";
        final String tmpFile = dir+"/"+tmpFilename;
        final String finalFile = dir+"/"+filename;

        // Registered in localTasks, which findLocalTask and isLocalTaskActive search.
        final CacheDownloadTask task = new CacheDownloadTask(INSTANCE.localTasks);
        final com.liulishuo.okdownload.DownloadTask realTask = new com.liulishuo.okdownload.DownloadTask.Builder(url, dir)
            .setFilename(tmpFilename)
            .setConnectionCount(1)
            .build();
        realTask.enqueue(new DownloaderListener() {
            @Override
            public void onDownloadStart(File fileFolder, String fileName, long totalSize) {
                task.markStarted();
            }

            @Override
            public void onDownloadComplete(File fileFolder, String fileName, String errMsg) {
                // 下载成功后，重新命名
                FileUtils.renameFile(tmpFile, finalFile);
                dismissToast();
                // After the rename, the file is imported for its storage type before observers see
                // COMPLETED.
                StorageHelper.importFile(new File(finalFile), info.getStorageType());

                task.markCompleted();
            }

            @Override
            public void onProgress(long download, long total) {
                // Ratio of bytes received to the total, capped at 1; 512 of 1024 bytes gives 0.5.
                float progress = (float) download/total;
                if (progress > 1) {
                    progress = 1;
                }
                task.updateProgress(progress);
            }

            @Override
            public void onDownloadCanceled(File fileFolder, String fileName, String errMsg, boolean isFirst) {
                task.markFailed();
            }

            @Override
            public void onDownloadError(Exception e) {
                task.markError(e);
                // Errors also call releaseStorage for the storage type; the cancel path does not.
                StorageHelper.releaseStorage(info.getStorageType());
            }
        });
        // The real task and id must be set before markQueued: the store rejects a null id, and
        // cancel needs the real task. If the id is already stored, the task stays at state -1 but
        // is still returned, and its download still runs.
        task.setRealTask(realTask);
        task.setTaskId(info.getFileName());
        task.markQueued();

        // The start toast is posted only after the task is queued.
        HandlerUtils.post(MediaLoader::showStartToastLater);

        return task;
    }

    private static void showCacheDownloadFailedToast(Context context) {
        ToastUtils.showToastRes(context, R.string.failed_download_try_later, Toast.LENGTH_SHORT).show();
    }

    private static void showCacheNoNetworkToast(Context context) {
        ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
    }

    private static void showStartToastLater() {
        showStartToast();
    }

    /**
     * 下载文件到pathForSave所在目录
     *
     * @param context 上下文环境
     * @param info 待下载的媒体元数据
     * @return 用于管理的下载任务，如果参数有误或无网络，则返回null
     */
    @Nullable
    public static DownloadTask startSaveDownload(
        Context context,
        final BaseMediaInfo info) {
        if (context == null || info == null) {
            return null;
        }

        if (TextUtils.isEmpty(info.getUrl())) {
            HandlerUtils.post(() -> showSaveDownloadFailedToast(context));
            return null;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            HandlerUtils.post(() -> showSaveNoNetworkToast(context));
            return null;
        }

        final String url = info.getUrl();
        final String pathForSave = info.getPathForSave();
        final String filename = info.getFileName();

        if (TextUtils.isEmpty(url)
            || TextUtils.isEmpty(pathForSave)
            || TextUtils.isEmpty(filename)) {
            return null;
        }

        // Downloads into the folder that contains pathForSave, and names the file by getFileName
        // rather than the last part of pathForSave.
        final File dir = (new File(pathForSave)).getParentFile();
        final String tmpFilename = filename+".part";
        final String tmpFile = dir+"/"+tmpFilename;
        final String finalFile = dir+"/"+filename;

        // Registered in cacheTasks under the uuid, which findCacheTask and isCacheTaskActive
        // search. Unlike the cache download, there is no start toast, toast dismissal or storage
        // import.
        final CacheDownloadTask task = new CacheDownloadTask(INSTANCE.cacheTasks);
        final com.liulishuo.okdownload.DownloadTask realTask = new com.liulishuo.okdownload.DownloadTask.Builder(url, dir)
            .setFilename(tmpFilename)
            .setConnectionCount(1)
            .build();
        realTask.enqueue(new DownloaderListener() {
            @Override
            public void onDownloadStart(File fileFolder, String fileName, long totalSize) {
                task.markStarted();
            }

            @Override
            public void onDownloadComplete(File fileFolder, String fileName, String errMsg) {
                // 下载成功后，重新命名
                FileUtils.renameFile(tmpFile, finalFile);

                task.markCompleted();
            }

            @Override
            public void onProgress(long download, long total) {
                float progress = (float) download/total;
                if (progress > 1) {
                    progress = 1;
                }
                task.updateProgress(progress);
            }

            @Override
            public void onDownloadCanceled(File fileFolder, String fileName, String errMsg, boolean isFirst) {
                task.markFailed();
            }

            @Override
            public void onDownloadError(Exception e) {
                task.markError(e);
            }
        });
        task.setRealTask(realTask);
        task.setTaskId(info.getUuid());
        task.markQueued();
        return task;
    }

    private static void showSaveDownloadFailedToast(Context context) {
        ToastUtils.showToastRes(context, R.string.failed_download_try_later, Toast.LENGTH_SHORT).show();
    }

    private static void showSaveNoNetworkToast(Context context) {
        ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
    }

    /**
     * 交由NimDownloader下载
     *
     * @param context 上下文环境
     * @param info 待下载的媒体元数据
     * @return 用于管理的下载任务
     */
    @Nullable
    public static DownloadTask startRemoteDownload(Context context, final BaseMediaInfo info) {
        // No task is registered in this class's stores here; findCacheTask reaches remote tasks
        // through NimDownloader.getTask by uuid.
        return NimDownloader.download(context, info);
    }

    /**
     * 由下载库执行的下载任务
     */
    private static class CacheDownloadTask extends DownloadTask<com.liulishuo.okdownload.DownloadTask> {

        CacheDownloadTask(TaskStore manager) {
            super(manager);
        }

        @Override
        public void cancel() {
            // Does nothing while no real task is set.
            if (getRealTask() != null) {
                getRealTask().cancel();
            }
        }
    }
}
