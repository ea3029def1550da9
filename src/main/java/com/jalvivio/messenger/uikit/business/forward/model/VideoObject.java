/*
 * Forward model for a video: file identity (name, local path, remote url, md5, size), a cover
 * image as path, url and size, a duration, and separate width and height. It has only the implicit
 * no-argument constructor, so every field starts null or 0 and is filled through setters or
 * directly.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

import android.util.Pair;

public class VideoObject extends BaseForwardObject {
    public String displayName;
    public String path;
    public String url;
    public String md5;
    public long fileLength;
    public String coverUrl;
    public String coverPath;
    /**
     * Stored as a long, with no unit conversion in this class.
     */
    public long duration;
    /**
     * Uses android.util.Pair for the cover dimensions, kept apart from width and height; the order
     * of the two values is not fixed here.
     */
    public Pair<Integer, Integer> coverSize;
    public int width;
    public int height;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Pair<Integer, Integer> getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(Pair<Integer, Integer> coverSize) {
        this.coverSize = coverSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
