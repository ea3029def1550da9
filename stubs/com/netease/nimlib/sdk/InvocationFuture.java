// Stand-in for the IM SDK's InvocationFuture: the pending result of a call to the local IM service.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
