/*
 * Picks the one payload slot of a ForwardModel that should be shown.
 */
package com.netease.nim.uikit.business.forward.data;

public class ForwardModelHelper {
    /**
     * Checks text, image, video, file, then location and returns the first non-null one. A model
     * with both text and image set yields the text object. It returns null when all five are
     * empty.
     */
    public static ForwardMsgModel getAnyNotNull(ForwardModel forwardModel) {
        if (forwardModel.getNIMTextObject() != null) {
            return forwardModel.getNIMTextObject();
        }
        if (forwardModel.getNIMImageObject() != null) {
            return forwardModel.getNIMImageObject();
        }
        if (forwardModel.getNIMVideoObject() != null) {
            return forwardModel.getNIMVideoObject();
        }
        if (forwardModel.getNIMFileObject() != null) {
            return forwardModel.getNIMFileObject();
        }
        if (forwardModel.getNIMLocationObject() != null) {
            return forwardModel.getNIMLocationObject();
        }
        return null;
    }
}
