package com.jalvivio.friendsmoments.listener;

/**
 * Reports an error code with a description, and completion through a separate call.
 */
public interface ResultCallback {

    void onResult2(int errorCode, String description);

    void onComplete();
}
