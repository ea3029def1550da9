package com.jalvivio.messenger.uikit.common.util.file;

import java.io.File;

/**
 * Directories on the device's storage.
 */
public class DirUtil {
    /** Deletes the directory and all it holds; true when nothing is left. */
    public static boolean deleteDirectory(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
