/*
 * Carries a forwarded message as five optional payload slots, one each for file, image, location,
 * text and video, reachable through public fields or matching accessors; nothing stops several
 * being set at once, and ForwardModelHelper.getAnyNotNull decides which one counts.
 */
package com.netease.nim.uikit.business.forward.data;

public class ForwardModel {
    /**
     * Fields and accessors share the same storage, so a direct field write is what the getter
     * returns.
     */
    public NIMFileObject NIMFileObject;
    public NIMImageObject NIMImageObject;
    public NIMLocationObject NIMLocationObject;
    public NIMTextObject NIMTextObject;
    public NIMVideoObject NIMVideoObject;

    public NIMFileObject getNIMFileObject() {
        return this.NIMFileObject;
    }

    public NIMImageObject getNIMImageObject() {
        return this.NIMImageObject;
    }

    public NIMLocationObject getNIMLocationObject() {
        return this.NIMLocationObject;
    }

    public NIMTextObject getNIMTextObject() {
        return this.NIMTextObject;
    }

    public NIMVideoObject getNIMVideoObject() {
        return this.NIMVideoObject;
    }

    public void setNIMFileObject(NIMFileObject fileObject) {
        this.NIMFileObject = fileObject;
    }

    public void setNIMImageObject(NIMImageObject imageObject) {
        this.NIMImageObject = imageObject;
    }

    public void setNIMLocationObject(NIMLocationObject locationObject) {
        this.NIMLocationObject = locationObject;
    }

    public void setNIMTextObject(NIMTextObject textObject) {
        this.NIMTextObject = textObject;
    }

    public void setNIMVideoObject(NIMVideoObject videoObject) {
        this.NIMVideoObject = videoObject;
    }
}
