package com.jalvivio.messager.avchatkit.provider;

/**
 * The answer of an asynchronous user lookup.
 */
public interface UserInfoCallback<T> {

    void onResult(boolean success, T result, int code);
}
