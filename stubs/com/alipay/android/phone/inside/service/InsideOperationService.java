// Stand-in for Alipay Inside (sign-in and pay codes): a sign-in service that can't be had, so every
// request answers "<operation>_unauthorized" (not authorised), which the app treats as not signed in
// and unpaid.
package com.alipay.android.phone.inside.service;

import android.content.Context;
import android.os.Looper;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.OperationResult;

public class InsideOperationService {
    private static final InsideOperationService INSTANCE = new InsideOperationService();

    /** The service is used from worker threads only. */
    public static class RunInMainThreadException extends Exception {
        RunInMainThreadException() {
            super("InsideOperationService must not be used on the main thread");
        }
    }

    private InsideOperationService() {
    }

    public static InsideOperationService getInstance() throws RunInMainThreadException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RunInMainThreadException();
        }
        return INSTANCE;
    }

    public <R> OperationResult<R> startAction(Context context, BaseModel<R> model) {
        String op = model.getOperation();
        return new OperationResult<>(op, op + "_unauthorized", "Alipay sign-in is not authorised");
    }
}
