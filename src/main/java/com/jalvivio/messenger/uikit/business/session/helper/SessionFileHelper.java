package com.jalvivio.messenger.uikit.business.session.helper;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/** A shared or forwarded file as a file of this device, and whether it may be sent. */
public final class SessionFileHelper {
    private SessionFileHelper() {
    }

    /** A plain path as given; a content or file Uri through {@link FilePathHelper#getPathFromUri}. Null when unreadable. */
    public static File resolveFile(Context context, String pathOrUri) {
        if (TextUtils.isEmpty(pathOrUri)) {
            return null;
        }
        Uri uri = Uri.parse(pathOrUri);
        if (uri.getScheme() == null) {
            return new File(pathOrUri);
        }
        String path = FilePathHelper.getPathFromUri(context, uri);
        return path == null ? null : new File(path);
    }

    /** The rules of {@link FilePathHelper#checkFileSendable}; a toast says why not. */
    public static boolean isFileUsable(File file, Activity activity) {
        return FilePathHelper.checkFileSendable(file == null ? null : file.getPath(), activity);
    }
}
