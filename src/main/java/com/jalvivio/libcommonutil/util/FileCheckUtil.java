package com.jalvivio.libcommonutil.util;

import android.content.Context;

import com.jalvivio.libcommonutil.AppContextHolder;

import java.io.File;
import java.io.IOException;

/**
 * Checks a file another app hands in before it is read or sent.
 */
public class FileCheckUtil {

    /**
     * Invalid: missing, not a plain readable file, or inside this app's private data folder (a
     * path given from outside must not make the app send its own files).
     */
    public static boolean isInvalidFile(String path) {
        if (path == null) {
            return true;
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            return true;
        }
        Context context = AppContextHolder.getAPPContext();
        if (context == null) {
            return false;
        }
        try {
            String canonical = file.getCanonicalPath();
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }
}
