package com.jalvivio.libcommonutil.io.file.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Paths and names of the files the emoticon editor works with.
 */
public class FileUtils {

    public static String buildPath(String dir, String name) {
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /** The folder for edited emoticons in the app's cache, made if missing. */
    public static String getEmoticonCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "emoticon");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Makes the file (and its folder) if missing; null when it cannot. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** The extension without the dot; empty when there is none. */
    public static String getExtension(String name) {
        String fileName = getFileName(name);
        int dotIndex = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
    }

    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }

    /** The file path behind a file: or content: URI, or null. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
