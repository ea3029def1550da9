/*
 * Signals success with no payload, alongside the inherited failure methods.
 */
package com.jalvivio.feed.topics.callback;

public abstract class CommonResponseCallback implements FailureCallback{

    public abstract void onSuccess();
}
