/*
 * Asynchronous result contract: onSuccess carries the value, and onError signals failure without
 * any detail.
 */
package com.jalvivio.yuntu;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError();
}
