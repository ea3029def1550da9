/*
 * Delivers a status code, a result and an error from the loaders' asynchronous queries.
 */
package com.jalvivio.messenger.uikit.common.message;

public interface ResultCallback<T> {
    void onResult(int code, T result, Throwable exception);
}
