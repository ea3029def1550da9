package com.jalvivio.messenger.business.base;

/**
 * The answer of a provider's fetch: whether it worked, what it found and the result code.
 */
public interface ResultCallback<T> {

    void onResult(boolean success, T result, int code);
}
