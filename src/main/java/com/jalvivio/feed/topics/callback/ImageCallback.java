/*
 * Delivers an ImageBean on success, plus the inherited FailureCallback methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.ImageBean;

public abstract class ImageCallback implements FailureCallback {

    public abstract void onResponse(ImageBean imageBean);
}
