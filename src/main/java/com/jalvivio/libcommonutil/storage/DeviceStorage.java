package com.jalvivio.libcommonutil.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.AppContextHolder;

import java.io.File;

/**
 * The app's storage root and the folder of each kind of file under it. The root is the app's
 * external files folder when the external storage is mounted, else its internal files folder,
 * unless setRootDir names another.
 */
public class DeviceStorage {

    private static final DeviceStorage INSTANCE = new DeviceStorage();

    private String rootDir;

    public static DeviceStorage getInstance() {
        return INSTANCE;
    }

    /** A null or empty path keeps the default root. */
    public synchronized void setRootDir(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            rootDir = rootPath.endsWith("/") ? rootPath : rootPath + "/";
        } else {
            rootDir = defaultRoot(context);
        }
        for (StorageParams params : StorageParams.values()) {
            new File(rootDir + params.directory()).mkdirs();
        }
    }

    private static String defaultRoot(Context context) {
        if (context == null) {
            return null;
        }
        File dir = isExternalMounted() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/";
    }

    private synchronized String root() {
        if (rootDir == null) {
            rootDir = defaultRoot(AppContextHolder.getAPPContext());
        }
        return rootDir;
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The folder of the kind, made if missing; null before any context is known. */
    public String getDirectoryPath(StorageParams params) {
        String root = root();
        if (root == null) {
            return null;
        }
        String path = root + params.directory();
        new File(path).mkdirs();
        return path;
    }

    public String getDefaultPath(StorageParams params) {
        return getDirectoryPath(params);
    }

    public String getStoragePath(StorageParams params) {
        return getDirectoryPath(params);
    }

    public String getStorageDir(StorageParams params) {
        return getDirectoryPath(params);
    }

    public String getFileDirectory(StorageParams params) {
        return getDirectoryPath(params);
    }

    /** The path of a file of that name in the folder of the kind. */
    public String getFilePath(String fileName, StorageParams params) {
        String dir = getDirectoryPath(params);
        return dir == null || TextUtils.isEmpty(fileName) ? null : dir + fileName;
    }

    public String getDirPath(String fileName, StorageParams params) {
        return getFilePath(fileName, params);
    }

    /** As getFilePath, when there is room to write a file of the kind. */
    public String getWritePath(String fileName, StorageParams params) {
        String root = root();
        if (root == null || getAvailableSize(root) < params.getStorageMinSize()) {
            return null;
        }
        return getFilePath(fileName, params);
    }

    public String getSavePath(String fileName, StorageParams params) {
        return getWritePath(fileName, params);
    }

    public boolean isExternalAvailable() {
        return isExternalMounted() && root() != null;
    }

    /** Bytes free where the app creates its files. */
    public long getCreateAvailableExternalSize() {
        String root = root();
        return root == null ? 0 : getAvailableSize(root);
    }

    private static long getAvailableSize(String path) {
        File dir = new File(path);
        dir.mkdirs();
        try {
            StatFs stat = new StatFs(dir.getAbsolutePath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return dir.getUsableSpace();
        }
    }

    /** The log is written when its folder can be made and there is room for it. */
    public boolean canWriteLog() {
        String dir = getDirectoryPath(StorageParams.TYPE_LOG);
        return dir != null && new File(dir).canWrite()
                && getCreateAvailableExternalSize() >= StorageParams.TYPE_LOG.getStorageMinSize();
    }
}
