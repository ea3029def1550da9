/*
 * Static file helpers used by the loggers and others: creating files and folders, appending text,
 * trimming a file to its tail, copying and closing streams, and turning paths and URIs into names
 * or extensions. Most methods report failure through null, false or "" results and printed stack
 * traces rather than exceptions; copyStream passes IOException to its caller.
 */
package com.jalvivio.libcommonutil.log.logger.file;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 文件工具类
 */


public class FileUtils {

    public static File createFile(String destPath) {
        try {
            File destFile = new File(destPath);
            File parent = destFile.getParentFile();
            // A bare name such as "a.log" has no parent, so it is refused.
            if (parent == null) {
                Log.e("FileUtils", "file's parent dir is null, path="
                        + destFile.getCanonicalPath());
                return null;
            }

            if (!parent.exists()) {
                // mkdir suffices when the grandparent exists, otherwise mkdirs builds the chain;
                // if the folder is still missing, createNewFile throws and the catch returns null.
                if (parent.getParentFile().exists()) {
                    parent.mkdir();
                } else {
                    parent.mkdirs();
                }
            }

            // An existing file is returned as is, without truncation.
            if (!destFile.exists() && !destFile.createNewFile()) {
                Log.e("FileUtils", "can not create dest file, path="
                        + destPath);
                return null;
            }
            return destFile;
        } catch (Throwable e) {
            Log.e("FileUtils", "create dest file error, path="
                    + destPath, e);
            return null;
        }
    }

    public static boolean appendText(String text, String fileName) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        boolean success = true;
        try {
            // The append flag keeps existing content; the file is opened and closed on every call.
            BufferedWriter output = new BufferedWriter(
                    new FileWriter(fileName, true));
            output.write(text);
            output.flush();
            output.close();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Synchronized on the class, so no two trims run at once, whatever their files.
     */
    public synchronized static void shrinkFile(String fullPath, int shrinkLimit, int keepSize) {
        File origin = new File(fullPath);
        // A missing file has length 0 and returns here whenever shrinkLimit is positive.
        if (origin.length() < shrinkLimit) {
            return;
        }

        if (origin.length() > Integer.MAX_VALUE) {
            origin.delete();
            return;
        }

        File temp = new File(fullPath + "_tmp");
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(origin);
            output = new FileOutputStream(temp);

            // Keeps the last keepSize bytes: a 9 MiB file with keepSize 4 MiB is read from offset
            // 5 MiB, so the cut can fall mid-line. This needs keepSize to be at most the file
            // length, which holds when keepSize does not exceed shrinkLimit.
            input.getChannel().position(origin.length() - keepSize);
            output.getChannel().transferFrom(input.getChannel(), 0, keepSize);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }

        // Deleting then renaming swaps the trimmed copy in; if the delete fails, the original
        // stays and the _tmp file is left beside it.
        if (temp.exists()) {
            if (origin.delete()) {
                temp.renameTo(origin);
            }
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // Loops until read returns -1; neither stream is closed here.
        while ((read = input.read(buffer)) >= 0) {
            output.write(buffer, 0, read);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {

            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String buildPath(String path, String fileName) {
        File parentFile = new File(path);
        // Creates the folder as a side effect; the joined path is returned even if creation
        // failed.
        if (!parentFile.exists()) {
            File file = parentFile.getParentFile();
            if (file != null && file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parentFile.mkdir();//创建至多一级目录
            } else {
                parentFile.mkdirs();//朝上创建所有的父级目录
            }
        }
        return path + File.separator + fileName;
    }

    public static String getExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            // Takes the text after the last dot: "a.tar.gz" gives "gz", while "name." or a name
            // without a dot gives "".
            int index = fileName.lastIndexOf('.');
            if (index > -1 && index < fileName.length() - 1) {
                return fileName.substring(index + 1);
            }
        }
        return "";
    }

    public static String getEmoticonCachePath(Context context) {
        // If getExternalCacheDir returns null, File uses the child alone, giving the relative path
        // "emoticon"; the folder is not created.
        File emoticon = new File(context.getExternalCacheDir(), "emoticon");
        return emoticon.getPath();
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }

        String path = null;
        String scheme = uri.getScheme();
        // file URIs map straight to their path, content URIs are resolved from the MediaStore DATA
        // column of the first row, and any other scheme yields "".
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            try {
                cursor = cr.query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    path = cursor.getString(0);
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    closeQuietly(cursor);
                }
            }
        }
        return path == null ? "" : path;
    }


    public static String getFileName(String filePath) {
        if (filePath != null && filePath.length() > 0) {
            // Splits on '/' only: "/a/b.txt" gives "b.txt", while "/a/" or a string with no slash
            // comes back unchanged, and null stays null.
            int index = filePath.lastIndexOf('/');
            if (index > -1 && index < filePath.length() - 1) {
                return filePath.substring(index + 1);
            }
        }
        return filePath;
    }
}
