package com.jalvivio.messenger.uikit.common.util.file;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * What opening a file needs: its icon and the MIME type of its extension (any type when unknown).
 */
public class GuideNavigator {
    public static int getFileIconRes(String fileName) {
        return FileIconMap.getFileIcon(fileName);
    }

    public static String getMimeType(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
