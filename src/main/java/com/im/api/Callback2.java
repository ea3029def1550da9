package com.im.api;

/**
 * Receives the answer of an asynchronous ImApi call, usually an ApiResult.
 */
public interface Callback2<T> {
    void call(T data);
}
