/*
 * Single-method callback carrying one result value of type T.
 */
package com.jalvivio.messenger.uikit.business.device;

public interface ValueCallback<T> {

    void onResult(T content);
}
