/*
 * Finds the local file of a file attachment and checks whether it exists. getPath prefers the
 * attachment's path, falls back to its save path, and uses the extension-suffixed form only if
 * that file exists; isOriginDataHasDownloaded tests the result on disk.
 */
package com.netease.nim.uikit.common.util.message;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class FileAttachmentUtils {

    public static String getPath(FileAttachment attachment) {
        if (attachment != null) {
            String path = attachment.getPath();
            if (TextUtils.isEmpty(path)) {
                path = attachment.getPathForSave();
            }

            if (TextUtils.isEmpty(path)) {
                return "";
            }

            // Example: path /a/b with extension pdf returns /a/b.pdf only if that file exists,
            // otherwise /a/b.
            String fullPath = path + "." + attachment.getExtension();
            if (new File(fullPath).exists()) {
                path = fullPath;
            }
            return path;
        } else {
            return "";
        }
    }

    public static boolean isOriginDataHasDownloaded(IMMessage message) {
        // A null attachment gives an empty path, so the result is false.
        String path = getPath((FileAttachment) message.getAttachment());
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }
}
