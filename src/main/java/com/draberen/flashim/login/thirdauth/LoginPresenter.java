/*
 * Each bind method starts one platform's authorisation, and the token or code it yields goes to
 * the server's matching login call. Those calls all report to thirdPartyCallback. A login response
 * finishes through LoginManager.completeLogin, and any other result opens AccountBindPhoneActivity
 * with a temporary token. Results return by different routes: handleActivityResult for OAuth, QQ
 * and Weibo, a local broadcast for WeChat, and Rx or callbacks for Alipay and the carrier.
 * attachView must run before any bind call.
 */
package com.draberen.flashim.login.thirdauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.draberen.flashim.login.AccountBindPhoneActivity;
import com.draberen.flashim.login.LoginCallback;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.login.social.SocialManager;
import com.draberen.flashim.login.social.SocialPlatform;
import com.draberen.flashim.login.social.qq.QqAuthListener;
import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.chat.grpc.LoginResponse;
import com.jalvivio.chat.grpc.ThirdPartyLoginResponse;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.alipay.AliPayAuthService;
import com.jalvivio.messenger.uikit.common.listener.Marker2;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.OneKeyLoginHelper;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.oauth.OauthClient;
import smartisan.cloud.im.rx.ErrorConsumer;

/**
 * Signs in on the login and register screens with a third-party account or the carrier's
 * one-tap login. A third-party account the server knows logs straight in; one it does not yet
 * know goes on to bind a phone (AccountBindPhoneActivity).
 */
public class LoginPresenter implements ThirdAuthPresenter {

    /**
     * handleActivityResult recognises the OAuth result by this request code. Any other result goes
     * to whichever of QQ or Weibo is pending.
     */
    private static final int REQUEST_SMARTISAN = 136;

    private LoginView view;
    /**
     * Random state sent with the OAuth request. A returned state that differs from it is treated
     * as cancelled.
     */
    private String smartisanState;
    private SsoHandler weiboAuth;
    /**
     * These two flags mark which SDK started an activity, so the next result is handed to it once.
     * QQ is checked before Weibo.
     */
    private boolean weiboPending;
    private boolean qqPending;

    @Override
    public void attachView(Marker2 mvpView) {
        view = (LoginView) mvpView;
        // The SsoHandler is bound to the attached Activity, so it is made anew on every attach.
        weiboAuth = new SsoHandler(view.getContext());
        // Registered on the application context's manager, so it lives until detachView
        // unregisters it. It receives the WeChat code.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(platformReceiver,
                new IntentFilter("FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO"));
    }

    @Override
    public void detachView() {
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(platformReceiver);
        view = null;
    }

    @Override
    public void bindSmartisan() {
        // On a device without OAuth support, nothing happens and no message is shown.
        if (OauthClient.isOauthSupported(AppContextHolder.getContext())) {
            smartisanState = OauthClient.getRandomString();
            new OauthClient(AppContextHolder.getContext()).startOauth(view.getContext(), smartisanState,
                    REQUEST_SMARTISAN, "user_info,smartisan_im");
        }
    }

    @Override
    public void bindWechat() {
        // A false return is shown as a toast. Otherwise the code arrives later through
        // platformReceiver.
        if (!SocialManager.getInstance(AppContextHolder.getContext()).getWXComponent().requestLogin()) {
            ToastUtils.showToastText(view.getContext(), "用户未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bindQq() {
        // Set before the request so the activity result that follows is handed to qqListener.
        qqPending = true;
        SocialManager.getInstance(AppContextHolder.getContext()).getQQComponent().requestUserInfo(view.getContext(), qqListener);
    }

    @Override
    public void bindWeibo() {
        weiboPending = true;
        weiboAuth.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // The dialog appears only once a token is in hand. The success and failure paths
                // from thirdPartyCallback dismiss it.
                LoadingDialog.show(view.getContext(), null, false);
                AccountService.getInstance().weiboLogin(token.getToken(), token.getUid(), thirdPartyCallback);
            }

            @Override
            public void onFailure(WbConnectErrorMessage error) {
                ToastUtils.showToastRes(view.getContext(), R.string.auth_canceled, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void cancel() {
                ToastUtils.showToastRes(view.getContext(), R.string.auth_canceled, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Nothing is bound from the login screens: their Alipay icon signs in (loginWithAlipay). */
    @Override
    public void bindAlipay() {
    }

    /** Alipay's sign-in: the account authorised in Alipay, then the server's login with its auth code. */
    @Override
    public void loginWithAlipay() {
        // Unlike the other platforms, the dialog is shown before authorisation starts. Both error
        // paths and thirdPartyCallback dismiss it.
        LoadingDialog.show(view.getContext(), null, false);
        // Authorisation runs on the gRPC client's executor, and its result is delivered on the
        // main thread, where alipayLogin is called with the auth code.
        new AliPayAuthService().authorize(view.getContext())
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> AccountService.getInstance().alipayLogin(result.getAuthCode(), thirdPartyCallback),
                        new ErrorConsumer(view.getContext()) {
                            @Override
                            public void showToast(int errorCode, String errorMessage) {
                                showError(errorMessage);
                            }

                            @Override
                            public void handleOtherError(Throwable throwable) {
                                showError(throwable.getMessage());
                            }
                        });
    }

    /** The carrier's one-tap login: a token for this phone's number, then the server's login. */
    public void loginByChinaMobile() {
        OneKeyLoginHelper.getInstance().fetchToken(new OneKeyLoginHelper.LoginCallback() {
            @Override
            public void onResult(int code, String token) {
                // The screen may have been detached while the carrier's page was up, so the result
                // is then dropped.
                if (view == null) {
                    return;
                }
                // Only code 0 carries a token.
                if (code == 0) {
                    LoadingDialog.show(view.getContext(), null, false);
                    AccountService.getInstance().carrierLogin(token, new UserCallback<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse response) {
                            if (view == null) {
                                return;
                            }
                            // The carrier login returns a LoginResponse directly, so it skips
                            // thirdPartyCallback and never leads to phone binding.
                            completeLogin(response);
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            showError(errorMessage);
                        }
                    });
                } else if (code != 1) {
                    // 1: the user left the carrier's page.
                    ToastUtils.showToastRes(view.getContext(), R.string.one_key_login_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }, false);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SMARTISAN) {
            // A null Intent counts as no token and no state, which leads to the cancelled branch.
            String token = data == null ? null : data.getStringExtra("access_token");
            String state = data == null ? null : data.getStringExtra("state");
            // Example: a result whose state differs from smartisanState, or that has an empty
            // token, shows the cancelled toast and logs nothing in.
            if (state == null || !state.equals(smartisanState) || TextUtils.isEmpty(token)) {
                if (view != null) {
                    ToastUtils.showToastRes(view.getContext(), R.string.auth_canceled, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            LoadingDialog.show(view.getContext(), null, false);
            AccountService.getInstance().smartisanLogin(token, thirdPartyCallback);
        } else if (qqPending) {
            qqPending = false;
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (weiboPending) {
            weiboPending = false;
            weiboAuth.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private final IUiListener qqListener = new QqAuthListener(1) {
        @Override
        protected void handleJson(JSONObject response) {
            // A missing access_token or openid, or a detached view, ends the QQ flow without a
            // message.
            String token = response.optString("access_token");
            String openId = response.optString("openid");
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId) || view == null) {
                return;
            }
            LoadingDialog.show(view.getContext(), null, false);
            AccountService.getInstance().qqLogin(token, openId, thirdPartyCallback);
        }
    };

    private final BroadcastReceiver platformReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts from other platforms are ignored, and so are any that arrive after
            // detachView.
            if (!TextUtils.equals(intent.getStringExtra("platform"), SocialPlatform.WECHAT) || view == null) {
                return;
            }
            String code = intent.getStringExtra("code");
            // WXEntryActivity sends "-1" to "-4" when no code came back.
            if (TextUtils.isEmpty(code) || code.startsWith("-")) {
                return;
            }
            LoadingDialog.show(view.getContext(), null, false);
            AccountService.getInstance().wechatLogin(code, thirdPartyCallback);
        }
    };

    /**
     * Shared by the WeChat, QQ, Weibo, Alipay and OAuth logins.
     */
    private final UserCallback<ThirdPartyLoginResponse> thirdPartyCallback = new UserCallback<ThirdPartyLoginResponse>() {
        @Override
        public void onSuccess(ThirdPartyLoginResponse response) {
            if (view == null) {
                return;
            }
            // LOGIN_REPONSE means the server knows the account. Any other case is handled as
            // unknown, and its temporary token is passed to phone binding.
            if (response.getResultCase() == ThirdPartyLoginResponse.ResultCase.LOGIN_REPONSE) {
                completeLogin(response.getLoginReponse());
            } else {
                LoadingDialog.dismiss();
                AccountBindPhoneActivity.start(view.getContext(), response.getTemporaryToken());
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            showError(errorMessage);
        }
    };

    private void completeLogin(LoginResponse response) {
        // The Activity is taken now, while attached. onSuccess checks view again because the IM
        // login finishes later.
        final Activity activity = view.getContext();
        // Failure keeps the inherited onFailure, which dismisses the dialog after LoginManager's
        // toast.
        LoginManager.getInstance().completeLogin(activity, response, new LoginCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                if (view != null) {
                    view.onLoginSuccess();
                }
            }
        });
    }

    private void showError(String message) {
        // The dialog always closes. The toast also needs an attached view and a non-empty message.
        LoadingDialog.dismiss();
        if (view != null && !TextUtils.isEmpty(message)) {
            ToastUtils.showToastText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
