// Part of the local IM service standing in for the IM SDK: login, logout and online status for one client session.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.List;

final class AuthImpl implements AuthService, AuthServiceObserver {
    private final Client c;

    AuthImpl(Client c) {
        this.c = c;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        int code = c.login(info);
        return code == ResponseCode.RES_SUCCESS ? Done.ok(info) : Done.<LoginInfo>fail(code);
    }

    @Override
    public void logout() {
        c.logout();
    }

    @Override
    public void observeOnlineStatus(final Observer<StatusCode> observer, boolean register) {
        c.observe("status", observer, register);
        if (register && observer != null) {
            // As the SDK does, an observer hears the status the session is in when it registers, then each change.
            final StatusCode now = c.getStatus();
            Client.post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(now);
                }
            });
        }
    }

    /**
     * Fires (on the main thread) when the app's server adds or drops a device session of the account
     * ({@link NimServer#devicesChanged}). The list is the account's other IM clients: none, as a
     * session of an account is its only one (a second login kicks the first out).
     */
    @Override
    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        c.observe("clients", observer, register);
    }
}
