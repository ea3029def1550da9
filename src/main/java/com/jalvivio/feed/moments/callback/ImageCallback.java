/*
 * Callback that delivers an ImageBean through onResponse, plus the failure hooks of
 * FailureCallback.
 */
package com.jalvivio.feed.moments.callback;

import com.jalvivio.feed.moments.bean.ImageBean;

/**
 * Image Callback
 */

public abstract class ImageCallback implements FailureCallback {
    public abstract void onResponse(ImageBean response);
}
