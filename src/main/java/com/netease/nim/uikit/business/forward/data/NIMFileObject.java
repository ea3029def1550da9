/*
 * Holds a forwarded file's metadata as a ForwardMsgModel, with public fields plus getters and
 * setters over the same storage.
 */
package com.netease.nim.uikit.business.forward.data;

public class NIMFileObject extends ForwardMsgModel {
    public String displayName;
    /**
     * Used as the key into the UI kit options for the card's icon, icon background and type label.
     */
    public String extension;
    /**
     * Passed to FileUtil.formatFileSize for the card's description line.
     */
    public long fileLength;
    public String md5;
    public String path;
    public String url;

    /**
     * Parameter order differs from field order: path comes before url and md5, and fileLength is
     * last.
     */
    public NIMFileObject(String displayName, String path, String url, String md5, String extension, long fileLength) {
        this.displayName = displayName;
        this.path = path;
        this.url = url;
        this.md5 = md5;
        this.extension = extension;
        this.fileLength = fileLength;
    }

    /**
     * Leaves every string null and fileLength 0 until setters or direct field writes fill them.
     */
    public NIMFileObject() {
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getExtension() {
        return this.extension;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getPath() {
        return this.path;
    }

    public String getUrl() {
        return this.url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
