/*
 * Holds up to one forward object of each kind: text, image, video, file and location.
 * ForwardObjects.firstObject picks one of them by a fixed priority.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class ForwardContainer {
    public TextObject textObject;
    public ImageObject imageObject;
    public VideoObject videoObject;
    public FileObject fileObject;
    public LocationObject locationObject;

    /**
     * The NIM-prefixed accessors read and write the plain public field of the same kind, and
     * nothing stops several kinds from being set at once.
     */
    public TextObject getNIMTextObject() {
        return textObject;
    }

    public void setNIMTextObject(TextObject textObject) {
        this.textObject = textObject;
    }

    public ImageObject getNIMImageObject() {
        return imageObject;
    }

    public void setNIMImageObject(ImageObject imageObject) {
        this.imageObject = imageObject;
    }

    public VideoObject getNIMVideoObject() {
        return videoObject;
    }

    public void setNIMVideoObject(VideoObject videoObject) {
        this.videoObject = videoObject;
    }

    public FileObject getNIMFileObject() {
        return fileObject;
    }

    public void setNIMFileObject(FileObject fileObject) {
        this.fileObject = fileObject;
    }

    public LocationObject getNIMLocationObject() {
        return locationObject;
    }

    public void setNIMLocationObject(LocationObject locationObject) {
        this.locationObject = locationObject;
    }
}
