/*
 * Picks a single forward object out of a container.
 */
package com.jalvivio.messenger.uikit.business.forward.model;

public class ForwardObjects {

    /***
     * 获取转发对象容器的第一个具体转发对象
     */
    public static BaseForwardObject firstObject(ForwardContainer forwardObjects) {
        // Checks text, image, video, file and location in that order, so a container holding both
        // an image and a file yields the image. It returns null when all five are empty, and the
        // container itself must not be null.
        if(forwardObjects.getNIMTextObject() != null) {
            return forwardObjects.getNIMTextObject();
        }

        if(forwardObjects.getNIMImageObject() != null) {
            return forwardObjects.getNIMImageObject();
        }

        if(forwardObjects.getNIMVideoObject() != null) {
            return forwardObjects.getNIMVideoObject();
        }

        if(forwardObjects.getNIMFileObject() != null) {
            return forwardObjects.getNIMFileObject();
        }

        if(forwardObjects.getNIMLocationObject() != null) {
            return forwardObjects.getNIMLocationObject();
        }

        return null;
    }
}
