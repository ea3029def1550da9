package com.draberen.flashim.login;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.NimToken;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;

/**
 * Logs in against the app's server (password, verification code, or a third-party token bound to
 * a phone), then into the IM service with the token the server hands out, and saves both.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** An account and its IM token are saved. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserPreferences.getUserAccount())
                && !TextUtils.isEmpty(UserPreferences.getUserToken());
    }

    /** Sends a user with no saved login to the login screen. */
    public void checkLogin(Activity activity) {
        if (activity == null || isLoggedIn()) {
            return;
        }
        LoginRegisterActivity.start(activity, null);
        activity.finish();
    }

    public void loginWithPassword(Activity activity, String cellphone, String password, LoginCallback callback) {
        AccountService.getInstance().loginWithPassword(activity, cellphone, password,
                new ServerLoginCallback(activity, callback));
    }

    public void loginWithVerificationCode(Activity activity, String cellphone, String code, LoginCallback callback) {
        AccountService.getInstance().loginWithVerificationCode(activity, cellphone, code,
                new ServerLoginCallback(activity, callback));
    }

    /** Binds the phone to the third-party account the token came from, and logs in with it. */
    public void bindPhoneWithToken(Activity activity, String accessToken, String cellphone, String code,
            LoginCallback callback) {
        AccountService.getInstance().thirdPartyBind(accessToken, code, cellphone,
                new ServerLoginCallback(activity, callback));
    }

    /** The server refused the account itself: the saved login is dropped and login starts over. */
    public void handleAccountError(Activity activity) {
        ToastUtils.showToastRes(activity, R.string.account_error, Toast.LENGTH_SHORT).show();
        LocalAccountManager.getInstance().clearLoginUser();
        LoginHelper.clearLoginState();
        LoginRegisterActivity.start(activity, null);
        activity.finish();
    }

    public void logout(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.finish();
        RouterLauncher.launchAppQuit(activity.getApplicationContext(), false);
    }

    /** The server accepted the login: its user is saved, then the IM login follows. */
    public void completeLogin(Activity activity, LoginResponse response, LoginCallback callback) {
        LocalAccountManager.getInstance().saveAccount(response.getUserProfile());
        loginIm(activity, callback);
    }

    private void loginIm(final Activity activity, final LoginCallback callback) {
        AccountService.getInstance().getNimToken(new UserCallback<NimToken>() {
            @Override
            public void onSuccess(NimToken nimToken) {
                final String account = nimToken.getAccid();
                final String token = nimToken.getToken();
                NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo info) {
                                LoginHelper.saveLoginState(account, token);
                                callback.onSuccess();
                            }

                            @Override
                            public void onFailed(int code) {
                                fail(activity, callback, code, null);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                fail(activity, callback, -1, null);
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                fail(activity, callback, errorCode, errorMessage);
            }
        });
    }

    private static void fail(Activity activity, LoginCallback callback, int code, String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToastRes(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showToastText(activity, message, Toast.LENGTH_SHORT).show();
        }
        callback.onFailure(code, message);
    }

    /**
     * The server's answer to a login. A failure comes as onMessage and then onError with the same
     * text; it is handled once, in onError.
     */
    private class ServerLoginCallback extends UserCallback<LoginResponse> {
        private final Activity activity;
        private final LoginCallback callback;

        ServerLoginCallback(Activity activity, LoginCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(LoginResponse response) {
            completeLogin(activity, response, callback);
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            fail(activity, callback, errorCode, errorMessage);
        }
    }
}
