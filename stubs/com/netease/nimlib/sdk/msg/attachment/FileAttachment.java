// Stand-in for the IM SDK's FileAttachment: a file message body (local path, remote url, size, md5, name).
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import com.netease.nimlib.local.Storage;

import org.json.JSONException;
import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String attach) {
        try {
            loadFrom(new JSONObject(attach));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    void loadFrom(JSONObject o) {
        path = o.optString("path", null);
        size = o.optLong("size");
        md5 = o.optString("md5", null);
        url = o.optString("url", null);
        displayName = o.optString("name", null);
        extension = o.optString("ext", null);
    }

    void saveTo(JSONObject o, boolean send) throws JSONException {
        if (!send) {
            o.putOpt("path", path);
        }
        o.put("size", size);
        o.putOpt("md5", md5);
        o.putOpt("url", url);
        o.putOpt("name", displayName);
        o.putOpt("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        try {
            saveTo(o, send);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o.toString();
    }

    public String getPath() {
        String p = getPathForSave();
        return path != null ? path : (p != null && new java.io.File(p).exists() ? p : null);
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where a download of this attachment is stored: the storage folder, named by md5 or url. */
    public String getPathForSave() {
        String key = !TextUtils.isEmpty(md5) ? md5 : url;
        return key == null ? null : Storage.fileFor(key, extension);
    }

    public String getThumbPath() {
        String p = getThumbPathForSave();
        return p != null && new java.io.File(p).exists() ? p : null;
    }

    public String getThumbPathForSave() {
        String key = !TextUtils.isEmpty(md5) ? md5 : url;
        return key == null ? null : Storage.fileFor("thumb_" + key, extension);
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The stored original's url (the local store keeps originals only). */
    public String getOriginalUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileName() {
        return path != null ? new java.io.File(path).getName() : displayName;
    }
}
