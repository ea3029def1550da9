// Stand-in for the IM SDK's NIMClient: the entry to the local in-process IM service (com.netease.nimlib.local.NimServer).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;

public final class NIMClient {
    private static Context context;
    private static SDKOptions options;
    private static boolean notificationOn = true;
    private static boolean revokeNotificationOn = true;

    private NIMClient() {
    }

    /**
     * Starts a new client session of the local IM service; with a LoginInfo it logs that account
     * in at once (auto login). Services taken before keep their own session.
     */
    public static void config(Context ctx, LoginInfo info, SDKOptions sdkOptions) {
        context = ctx == null ? null : ctx.getApplicationContext();
        options = sdkOptions == null ? new SDKOptions() : sdkOptions;
        Client client = new Client();
        Client.setCurrent(client);
        if (info != null) {
            client.login(info);
        }
    }

    public static void initSDK() {
    }

    public static Context getContext() {
        return context;
    }

    public static SDKOptions getOptions() {
        return options;
    }

    public static StatusCode getStatus() {
        return Client.current().getStatus();
    }

    public static <T> T getService(Class<T> type) {
        return Client.current().getService(type);
    }

    /** Waits for the future's result (the local service answers at once). */
    public static <T> RequestResult<T> syncRequest(InvocationFuture<T> future) {
        final RequestResult<T> result = new RequestResult<>();
        future.setCallback(new RequestCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.code = ResponseCode.RES_SUCCESS;
                result.data = data;
            }

            @Override
            public void onFailed(int code) {
                result.code = code;
            }

            @Override
            public void onException(Throwable exception) {
                result.code = ResponseCode.RES_EXCEPTION;
                result.exception = exception;
            }
        });
        return result;
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    public static void toggleRevokeMessageNotification(boolean on) {
        revokeNotificationOn = on;
    }

    public static boolean isRevokeNotificationOn() {
        return revokeNotificationOn;
    }
}
