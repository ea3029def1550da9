// Part of the local IM service standing in for the IM SDK: the folder where attachments are stored and downloaded.
package com.netease.nimlib.local;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;

import java.io.File;

public final class Storage {
    private Storage() {
    }

    public static File root() {
        String custom = NIMClient.getOptions() == null ? null : NIMClient.getOptions().sdkStorageRootPath;
        Context c = NIMClient.getContext();
        File dir = custom != null ? new File(custom)
                : c != null ? new File(c.getFilesDir(), "nim") : new File(System.getProperty("java.io.tmpdir"), "nim");
        dir.mkdirs();
        return dir;
    }

    /** A file in the store named after the key (md5 or url), keeping the extension. */
    public static String fileFor(String key, String extension) {
        String name = Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9]", "");
        if (name.length() > 80) {
            name = name.substring(0, 80);
        }
        boolean ext = extension != null && !extension.isEmpty();
        return new File(root(), ext ? name + "." + extension : name).getPath();
    }
}
