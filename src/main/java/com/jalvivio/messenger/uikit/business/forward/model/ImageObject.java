/*
 * Forward model for an image, carrying both the full image and its thumbnail, each as a local path
 * and a remote url.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class ImageObject extends BaseForwardObject {
    public String path;
    public String thumbPath;
    public String url;
    public String thumbUrl;

    /**
     * Sets only the image fields; sender and session fields come from the BaseForwardObject
     * setters.
     */
    public ImageObject(String path, String thumbPath, String url, String thumbUrl) {
        this.path = path;
        this.thumbPath = thumbPath;
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Leaves all four strings null.
     */
    public ImageObject() {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
