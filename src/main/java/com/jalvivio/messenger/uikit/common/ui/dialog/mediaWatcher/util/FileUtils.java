/*
 * Checks, builds and renames local media files. Image entries are found by appending their full
 * name to the device storage's image directory; hasLocalFile reports whether that file exists and
 * getLocalPath returns the path or null. isFileExists leaves validity to FileTypeUtil, and
 * renameFile renames a regular file without reporting the outcome.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.ImageMediaInfo;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;

import java.io.File;

/**
 * 文件操作工具类
 *
 */
public class FileUtils {

    /**
     * 根据 {@link BaseMediaInfo} 获取本地文件是否存在
     */
    public static boolean hasLocalFile(BaseMediaInfo info) {
        // Null or non-image info fails this test, so the method returns false for it rather than
        // throwing.
        boolean isImage = info instanceof ImageMediaInfo;

        if (isImage) {
            String fullName = info.getFullName();

            String path = DeviceStorage.getInstance().getStoragePath(StorageParams.TYPE_IMAGE);
            // The name is appended with no separator added, so the storage path string itself has
            // to end where the name should begin.
            path += fullName;
            return new File(path).exists();
        }

        return false;
    }

    /**
     * 根据文件路径校验文件
     */
    public static boolean isFileExists(String path) {
        // A null or empty path short-circuits to false before any File is built.
        return !TextUtils.isEmpty(path) && FileTypeUtil.isValidFile(new File(path));
    }


    /**
     * 获取对应的{@link ImageMediaInfo}本地文件地址，不存在时返回 null
     */
    public static String getLocalPath(@NonNull ImageMediaInfo info) {
        String fullName = info.getFullName();

        String path = DeviceStorage.getInstance().getStoragePath(StorageParams.TYPE_IMAGE);
        path += fullName;

        return new File(path).exists() ? path : null;
    }

    /**
     * 文件重命名
     *
     * @param strFileName 原文件名
     * @param strNewName 新文件名
     */
    public static void renameFile(String strFileName, String strNewName) {
        if (TextUtils.isEmpty(strFileName) || TextUtils.isEmpty(strNewName)) {
            return;
        }
        try {
            File fileOld = new File(strFileName);
            File fileNew = new File(strNewName);
            // Only an existing regular file is renamed; directories and missing files are left as
            // they are.
            if (fileOld.exists() && fileOld.isFile()) {
                // The boolean result of renameTo is dropped, so callers cannot tell whether the
                // rename happened.
                fileOld.renameTo(fileNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
