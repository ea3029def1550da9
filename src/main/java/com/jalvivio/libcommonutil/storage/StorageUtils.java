/*
 * Static facade over the DeviceStorage singleton. Most methods forward straight to it. The two
 * directory lookups also create the parent of the path they resolve. hasEnoughSpace checks that
 * external storage is available and then compares the free size DeviceStorage reports with the
 * minimum in StorageParams.
 */
package com.jalvivio.libcommonutil.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers for application storage paths.
 */
public class StorageUtils {

    public static  void   setRootDir(Context context, String rootPath) {
        DeviceStorage.getInstance().setRootDir(context, rootPath);
    }


    public static String getDirPath(String rootDir, StorageParams storageParams) {
        return resolveDirPath( null, rootDir, storageParams, false);
    }

    private static String resolveDirPath(Context context, String rootDir, StorageParams storageParams, boolean needContext) {
        // An empty or null path from DeviceStorage makes the method return null without touching
        // the file system.
        String dirPath = DeviceStorage.getInstance().getDirPath(  rootDir, storageParams);
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        // Only the parent is created, not dirPath itself: for "/a/b/c" the directories "/a/b" are
        // made.
        File dir = new File(dirPath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    public static boolean isExternalAvailable() {
        return DeviceStorage.getInstance().isExternalAvailable();
    }

    public static boolean hasEnoughSpace(Context context,  StorageParams storageParams, boolean autoClean){
       // When external storage is unavailable the result is false, whatever the size.
       if(!DeviceStorage.getInstance().isExternalAvailable()){
           return false;
       }
       long availableSize = DeviceStorage.getInstance().getCreateAvailableExternalSize();
       // A free size equal to the minimum still counts as enough.
       return availableSize >= storageParams.getStorageMinSize();
    }

    public static String getFilePath(String rootDir, StorageParams storageParams){
        return DeviceStorage.getInstance().getFilePath(rootDir,storageParams);
    }

    public static String getDirPathForContext(Context context, String rootDir, StorageParams params){
        // This resolves the same way as getDirPath, through resolveDirPath.
        return resolveDirPath( context, rootDir, params, true);
    }
    public static  String getDefaultPath(StorageParams params){
        return DeviceStorage.getInstance().getDefaultPath(params);
    }
    public static String getSystemImagePath() {
        // Above ECLAIR_MR1 (API 7) the public Pictures directory is used; on older releases the
        // DCIM directory is used.
        return  android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ECLAIR_MR1 ? (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "" ) : (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()   + "") ;
    }

    /**
     * A null path throws NullPointerException at toLowerCase.
     */
    public static boolean isImageFile(String path){
        if(path.toLowerCase().endsWith("")||path.toLowerCase().endsWith("")){
            return  true ;
        }else{
            return false;
        }
    }
}
