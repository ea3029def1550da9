/*
 * Forward model for a file: name, local path, remote url, md5, extension and size, plus the sender
 * and session fields inherited from BaseForwardObject.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class FileObject extends BaseForwardObject {
    public String displayName;
    public String path;
    public String url;
    public String md5;
    public String extension;
    /**
     * Held as a long, so values beyond the int range fit.
     */
    public long fileLength;

    /**
     * Fills only the file fields; the inherited fields keep their defaults until set.
     */
    public FileObject(String displayName, String path, String url, String md5, String extension, long fileLength) {
        this.displayName = displayName;
        this.path = path;
        this.url = url;
        this.md5 = md5;
        this.extension = extension;
        this.fileLength = fileLength;
    }

    /**
     * Leaves every string null and fileLength 0, for filling through setters.
     */
    public FileObject() {

    }


    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
