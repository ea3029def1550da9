// Part of the local IM service standing in for the IM SDK: a finished call's result, handed to the callback on the caller's thread when it is set
// (or, for a result the real service answers later, posted to the main thread).
package com.netease.nimlib.local;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public final class Done<T> implements AbortableFuture<T> {
    private final int code;
    private final T data;
    private final Throwable exception;
    private boolean later;

    private Done(int code, T data, Throwable exception) {
        this.code = code;
        this.data = data;
        this.exception = exception;
    }

    public static <T> Done<T> ok(T data) {
        return new Done<>(ResponseCode.RES_SUCCESS, data, null);
    }

    /** A result the real service answers later (a server round trip): the callback runs on a later main-thread turn. */
    public static <T> Done<T> okLater(T data) {
        Done<T> d = ok(data);
        d.later = true;
        return d;
    }

    public static <T> Done<T> fail(int code) {
        return new Done<>(code, null, null);
    }

    public static <T> Done<T> error(Throwable e) {
        return new Done<>(ResponseCode.RES_EXCEPTION, null, e);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (later) {
            later = false;
            new Handler(Looper.getMainLooper()).post(() -> setCallback(callback));
            return;
        }
        if (exception != null) {
            callback.onException(exception);
        } else if (code == ResponseCode.RES_SUCCESS) {
            callback.onSuccess(data);
        } else {
            callback.onFailed(code);
        }
    }

    /** The call has already finished: there is nothing left to abort. */
    @Override
    public boolean abort() {
        return false;
    }
}
