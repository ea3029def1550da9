// Stand-in for the IM SDK's AbortableFuture: a pending transfer that can be cancelled.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
