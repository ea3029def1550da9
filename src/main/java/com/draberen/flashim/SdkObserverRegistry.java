package com.draberen.flashim;

import com.draberen.flashim.login.LoginHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import smartisan.cloud.im.LocalAccountManager;

/**
 * The IM SDK observers the application keeps for its whole life: when the IM service drops the
 * login for good (kicked out, or the token refused), the saved login is cleared so that the next
 * start goes to the login screen.
 */
public final class SdkObserverRegistry {

    private static final SdkObserverRegistry INSTANCE = new SdkObserverRegistry();

    private final Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                LocalAccountManager.getInstance().clearLoginUser();
                LoginHelper.clearLoginState();
            }
        }
    };

    private SdkObserverRegistry() {
    }

    public static SdkObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void register(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
    }
}
