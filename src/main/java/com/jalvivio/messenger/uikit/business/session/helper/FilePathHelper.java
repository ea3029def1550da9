package com.jalvivio.messenger.uikit.business.session.helper;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.messenger.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files picked to be sent: where a picked Uri's file is, and whether a file may be sent.
 */
public class FilePathHelper {

    /** Files up to 100 MB may be sent. */
    static final long MAX_FILE_SIZE = 100L * 1024 * 1024;

    /**
     * The file behind the Uri: its own path for a file Uri, else a copy in the cache (named as the
     * provider names it), or null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "picked_file";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                String displayName = new File(cursor.getString(0)).getName();
                if (!TextUtils.isEmpty(displayName) && !".".equals(displayName) && !"..".equals(displayName)) {
                    name = displayName;
                }
            }
        } catch (RuntimeException e) {
            // The copy keeps the default name.
        }
        File target = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return target.getPath();
    }

    /** A file may be sent when it exists, is not empty and is at most 100 MB; else a toast says why. */
    public static boolean checkFileSendable(String path, Activity activity) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            ToastUtils.showToastRes(activity, R.string.file_not_exist, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (file.length() > MAX_FILE_SIZE) {
            ToastUtils.showToastRes(activity, R.string.file_too_large, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
