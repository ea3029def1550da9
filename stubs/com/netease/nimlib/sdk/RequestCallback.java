// Stand-in for the IM SDK's RequestCallback: the result of an asynchronous call to the local IM service.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
