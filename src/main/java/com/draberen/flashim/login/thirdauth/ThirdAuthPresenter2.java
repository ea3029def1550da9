/*
 * Backs an account-settings screen whose switches bind or unbind WeChat, QQ, Weibo, Alipay and the
 * SMARITSAN platform on the user's account. Turning a switch on starts that platform's
 * authorization and passes the returned code or token to AccountService. Turning it off asks for
 * confirmation before unbinding. Results come back by different routes: a local broadcast for
 * WeChat, handleActivityResult for the OauthClient flow, QQ, Weibo and request code 137, and an Rx
 * subscription for Alipay. After a successful bind, reloadBindings reads the profile and sets
 * every switch and label. attachView must run before any bind, and the many null checks on view
 * are needed because detachView sets it to null while callbacks may still be pending.
 */
package com.draberen.flashim.login.thirdauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.alipay.AliPayAuthService;
import com.jalvivio.messenger.uikit.business.alipayinside.PaycodeManager;
import com.jalvivio.messenger.uikit.common.listener.Marker2;
import com.jalvivio.messenger.uikit.common.rx.DisposableCollector;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.google.protobuf.Empty;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.draberen.flashim.login.UpdateBindPhoneActivity;
import com.draberen.flashim.login.social.SocialManager;
import com.draberen.flashim.login.social.SocialPlatform;
import com.draberen.flashim.login.social.qq.QqAuthListener;
import com.draberen.flashim.login.social.wx.WXEntryActivity;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import smartisan.cloud.im.GrpcClient;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.oauth.OauthClient;
import smartisan.cloud.im.rx.ErrorConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdAuthPresenter2 implements ThirdAuthPresenter {

    /**
     * oauth2 state
     */
    private String smartisanState;
    /**
     * Built in attachView from the view's context. handleActivityResult forwards results to it
     * through authorizeCallBack.
     */
    private SsoHandler weiboAuth;
    /**
     * bindWeibo and bindQq set these flags. handleActivityResult uses them to route a request code
     * it does not otherwise match: QQ is checked first, then Weibo, and only the flag that was
     * used is cleared.
     */
    private boolean weiboPending = false;
    private boolean qqPending = false;
    private AliPayAuthService alipayHelper = new AliPayAuthService();
    private AccountSettingsView view;
    /**
     * Holds the Alipay authorization subscription. It is cleared when the loading dialog is
     * cancelled and in detachView.
     */
    private DisposableCollector loadingHelper = new DisposableCollector();

    @Override
    public void attachView(Marker2 mvpView) {
        // The cast throws ClassCastException unless the view passed in is an AccountSettingsView.
        view = (AccountSettingsView) mvpView;
        weiboAuth = new SsoHandler(view.getContext());
        // This registration is paired with the unregister call in detachView, so each attach
        // should be followed by exactly one detach.
        registerPlatformReceiver();
    }

    @Override
    public void detachView() {
        unregisterPlatformReceiver();
        view = null;
        // Runs after view is nulled, so a pending Alipay result that is still delivered finds no
        // view to update.
        loadingHelper.clear();
    }

    @Override
    public void bindSmartisan() {
        // When OAuth is not supported, the switch is simply turned back off and no message is
        // shown.
        boolean supported = OauthClient.isOauthSupported(AppContextHolder.getContext());
        if (supported) {
            // Kept so handleActivityResult can require the returned state to match. A second bind
            // replaces it, so only the newest request can pass.
            smartisanState = OauthClient.getRandomString();
            // Request code 136 is the value handleActivityResult checks to recognise this result.
            new OauthClient(AppContextHolder.getContext()).startOauth(view.getContext(), smartisanState,
                    136, "user_info,smartisan_im");
        } else if (view != null) {
            view.setPlatformBound(ThirdPartyPlatform.SMARITSAN, false);
        }
    }

    @Override
    public void bindWechat() {
        boolean wxInstalled = SocialManager.getInstance(AppContextHolder.getContext()).getWXComponent().isWeChatInstalled();
        if (!wxInstalled) {
            ToastUtils.showToastText(null, "用户未安装微信", Toast.LENGTH_SHORT).show();
            // Sends the failure code "-4" through the same broadcast that platformReceiver
            // handles, so the switch is reset exactly as it would be after a failed WeChat login.
            WXEntryActivity.broadcastAuthCode(AppContextHolder.getContext(), "-4");
        } else {
            // Nothing is read back here; WeChat results are handled only in platformReceiver.
            SocialManager.getInstance(AppContextHolder.getContext()).getWXComponent().requestLogin();
        }
    }

    @Override
    public void bindQq() {
        // Set before the request so handleActivityResult will pass the returned activity result to
        // qqListener.
        qqPending = true;
        SocialManager.getInstance(AppContextHolder.getContext()).getQQComponent().requestUserInfo(view.getContext(), qqListener);
    }

    @Override
    public void bindWeibo() {
        weiboPending = true;
        // On success, the token and uid go to bindWeiboAccount. Failure and cancel both show the
        // same canceled toast and turn the Weibo switch off.
        WbAuthListener wbListener = new WbAuthListener() {
            @Override
            public void onSuccess(final Oauth2AccessToken token) {
                String accessToken = token.getToken();
                String uId = token.getUid();
                FlashimLog.logDebug("ThirdAuthPresenter", "weibo login success");

                // This call is made even if the view has detached; the callbacks of
                // bindWeiboAccount make their own null checks.
                bindWeiboAccount(accessToken, uId);
            }

            @Override
            public void onFailure(final WbConnectErrorMessage e) {
                if (view == null) {
                    return;
                }

                ToastUtils.showToastRes(view.getContext(), R.string.user_profile_bind_weibo_canceled,
                        Toast.LENGTH_SHORT).show();
                FlashimLog.logDebug("ThirdAuthPresenter", "weibo login fail, message:" + e.getErrorMessage());
                view.setPlatformBound(ThirdPartyPlatform.WEIBO, false);
            }

            @Override
            public void cancel() {
                if (view == null) {
                    return;
                }

                FlashimLog.logDebug("ThirdAuthPresenter", "weibo login cancel");
                ToastUtils.showToastRes(view.getContext(), R.string.user_profile_bind_weibo_canceled,
                        Toast.LENGTH_SHORT).show();
                view.setPlatformBound(ThirdPartyPlatform.WEIBO, false);
            }
        };
        // The result reaches wbListener only after handleActivityResult calls authorizeCallBack
        // with weiboPending set.
        weiboAuth.authorize(wbListener);
    }

    @Override
    public void bindAlipay() {
        // Cancelling the loading dialog clears loadingHelper, so a late result from the dropped
        // subscription should not change the UI.
        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                loadingHelper.clear();
            }
        };
        LoadingDialog.showWithCancelListener(view.getContext(), "", "", true, cancelListener);
        // Authorization runs on the gRPC executor, and results are observed on the main thread
        // because every handler touches dialogs and the view.
        Disposable disposable = alipayHelper.authorize(view.getContext())
                .subscribeOn(Schedulers.from(GrpcClient.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                LoadingDialog.dismiss();
                // Records the bind in analytics before reloadBindings reloads the profile, which
                // sets the switch and the account name.
                saveAlipayBinding(true);
                ToastUtils.showToastText(view.getContext(), "绑定成功", Toast.LENGTH_LONG).show();
                reloadBindings();
            }
        }, new ErrorConsumer(view.getContext()) {
            @Override
            public void showToast(int errCode, String errMsg) {
                LoadingDialog.dismiss();
                view.setPlatformBound(ThirdPartyPlatform.ALIPAY, false);
                // Only error code 85 gets the message that the Alipay account is already bound to
                // another account. Any other code shows the generic failure text.
                if (errCode != 85) {
                    ToastUtils.showToastText(view.getContext(), "绑定失败", Toast.LENGTH_LONG).show();
                } else {
                    ToastUtils.showToastText(view.getContext(), "支付宝账户已绑定其他账号", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void handleOtherError(Throwable throwable) {
                // Errors that carry no code show the throwable's own message instead.
                LoadingDialog.dismiss();
                view.setPlatformBound(ThirdPartyPlatform.ALIPAY, false);
                ToastUtils.showToastText(view.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // Added so that detachView or a dialog cancel can clear the subscription.
        loadingHelper.add(disposable);
    }

    private void registerPlatformReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
        // The action string must match the one onReceive checks again.
        localBroadcastManager.registerReceiver(platformReceiver,
                new IntentFilter("FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO"));
    }

    private void unregisterPlatformReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(this.platformReceiver);
    }

    /**
     * qqListener passes the QQ access_token here as the code argument, together with the openid.
     */
    private void bindQqAccount(String code, String openId) {
        AccountService.getInstance().qqBindOnLogin(code, openId, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty empty) {
                super.onSuccess(empty);
                reloadBindings();
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                // Only error code 84 shows the already-bound toast. It uses the application
                // context, so the toast still shows after the view is gone; the switch reset below
                // needs the view.
                if (errCode == 84) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.qq_already_binded,
                            Toast.LENGTH_SHORT).show();
                }
                if (view == null) {
                    return;
                }
                FlashimLog.logDebug("ThirdAuthPresenter", "qq login failed: msg " + message);
                view.setPlatformBound(ThirdPartyPlatform.QQ, false);
            }
        });
    }

    /**
     * The argument is the access token that handleActivityResult took from the request-136 result,
     * after its state check passed.
     */
    private void bindSmartisanAccount(String code) {
        AccountService.getInstance().smartisanBindOnLogin(code, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty empty) {
                super.onSuccess(empty);
                reloadBindings();
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                if (errCode == 84) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.smartisan_already_binded,
                            Toast.LENGTH_SHORT).show();
                }
                if (view == null) {
                    return;
                }
                FlashimLog.logDebug("ThirdAuthPresenter", "qq login failed: msg " + message);
                view.setPlatformBound(ThirdPartyPlatform.SMARITSAN, false);
            }
        });
    }

    /**
     * Handles only WeChat results. Intents with any other platform extra fall through without any
     * effect.
     */
    private BroadcastReceiver platformReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, "FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO")) {
                return;
            }
            String platform = intent.getStringExtra("platform");
            if (TextUtils.equals(platform, SocialPlatform.WECHAT)) {
                String code = intent.getStringExtra("code");
                // An empty code or "-1", "-2", "-3" or "-4" only turns the WeChat switch off. Any other
                // value is sent to the server as an auth code.
                if (TextUtils.isEmpty(code) || code.equals("-1") || code.equals("-2") || code.equals("-3")
                        || code.equals("-4")) {
                    if (view == null) {
                        return;
                    }
                    view.setPlatformBound(ThirdPartyPlatform.WECHAT, false);
                } else {
                    // Any code not rejected above is bound, even when the view has detached;
                    // bindWechatAccount checks for a null view in its error path.
                    bindWechatAccount(code);
                }
            }
        }
    };

    /**
     * Receives the Weibo access token and uid from wbListener.onSuccess.
     */
    private void bindWeiboAccount(String token, String id) {
        AccountService.getInstance().weiboBindOnLogin(token, id, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty empty) {
                super.onSuccess(empty);
                reloadBindings();
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                if (errCode == 84) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.weibo_already_binded,
                            Toast.LENGTH_SHORT).show();
                }
                if (view == null) {
                    return;
                }
                FlashimLog.logDebug("ThirdAuthPresenter", "qq login failed: msg " + message);
                view.setPlatformBound(ThirdPartyPlatform.WEIBO, false);
            }
        });
    }

    /**
     * Receives the code from platformReceiver after it rejects an empty code and the failure codes
     * "-1" to "-4".
     */
    private void bindWechatAccount(String code) {
        AccountService.getInstance().wechatBindOnLogin(code, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty empty) {
                super.onSuccess(empty);
                reloadBindings();
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                if (errCode == 84) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(), R.string.wechat_already_binded,
                            Toast.LENGTH_SHORT).show();
                }
                if (view == null) {
                    return;
                }
                FlashimLog.logDebug("ThirdAuthPresenter", "qq login failed: msg " + message);
                view.setPlatformBound(ThirdPartyPlatform.WECHAT, false);
            }
        });
    }

    /**
     * When the network is offline, the switch is set back to its previous state and no bind or
     * unbind starts. For example, turning a switch on while offline sets it back to unchecked.
     */
    public void onSwitchChanged(ListContentItemSwitch listContentItemSwitch, boolean checked) {
        int id = listContentItemSwitch.getId();
        boolean netOn = NetworkUtil.isNetworkAvailable(AppContextHolder.getContext());
        if (!netOn) {
            listContentItemSwitch.setChecked(!checked);
            return;
        }
        // A layout id that matches none of the five rows is ignored in both branches.
        if (checked) {
            // bind
            if (id == R.id.wechat_layout) {
                bindWechat();
            } else if (id == R.id.qq_layout) {
                bindQq();
            } else if (id == R.id.weibo_layout) {
                bindWeibo();
            } else if (id == R.id.alipay_layout) {
                bindAlipay();
            } else if (id == R.id.smartisan_layout) {
                bindSmartisan();
            }

        } else {
            // With no view attached, unbinding is skipped and the switch stays off without a
            // dialog.
            if (view == null) {
                return;
            }

            Context context = view.getContext();

            // unbind
            if (id == R.id.wechat_layout) {
                // The platform's display name fills the placeholder in the shared unbind message.
                showUnbindDialog(context, ThirdPartyPlatform.WECHAT, context
                        .getString(R.string.dialog_message_unbind_third_party, "微信"));

            } else if (id == R.id.qq_layout) {
                showUnbindDialog(context, ThirdPartyPlatform.QQ, context
                        .getString(R.string.dialog_message_unbind_third_party, "QQ"));

            } else if (id == R.id.alipay_layout) {
                showUnbindDialog(context, ThirdPartyPlatform.ALIPAY, context
                        .getString(R.string.dialog_message_unbind_third_party, "支付宝"));

            } else if (id == R.id.weibo_layout) {
                showUnbindDialog(context, ThirdPartyPlatform.WEIBO, context
                        .getString(R.string.dialog_message_unbind_third_party, "微博"));

            } else if (id == R.id.smartisan_layout) {
                showUnbindDialog(context, ThirdPartyPlatform.SMARITSAN, context
                        .getString(R.string.dialog_message_unbind_third_party, "欢喜云"));
            }
        }
    }

    /**
     * Shared by both dialog builders. The button lambdas dismiss whatever instance this field
     * holds when they are clicked, which is the most recently built dialog.
     */
    private BulletAlertMessageDialog dialog = null;

    private void showUnbindDialog(Context context, ThirdPartyPlatform platform, String message) {
        // A null platform returns without a dialog, leaving the switch off.
        if (platform == null) {
            return;
        }

        final ThirdPartyPlatform finalPlatform = platform;
        BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(context);
        builder.setCancelable(false);
        // The positive button carries the cancel text and restores the switch to bound. The
        // negative button carries the ok text and performs the unbind. The dialog cannot be
        // cancelled with back, but it can be cancelled by touching outside it, and that path
        // restores nothing.
        dialog = builder.setTitleRes(smartisan.slide.R.string.auto_start_dialog_title).setMessage(message)
                .setPositiveButton(com.jalvivio.feed.R.string.cancel_text, (dialogInterface, which) -> {
                    // cancel
                    view.setPlatformBound(finalPlatform, true);
                    dialog.dismiss();
                }).setNegativeButtonRes(com.jalvivio.feed.R.string.ok, (dialogInterface, which) -> {
                    // confirm
                    unbindPlatform(finalPlatform);
                    dialog.dismiss();
                }).setCanceledOnTouchOutside(true).build();

        dialog.show();
    }

    /**
     * The cancel button has no listener, so it only closes the dialog. The modify button opens
     * UpdateBindPhoneActivity from the given activity.
     */
    public void showBindPhoneDialog(Activity context, String message) {
        BulletAlertMessageDialog.MessageBuilder2 builder = new BulletAlertMessageDialog.MessageBuilder2(context);
        builder.setCancelable(false);
        dialog = builder.setTitleRes(smartisan.slide.R.string.auto_start_dialog_title).setMessage(message)
                .setPositiveButton(com.jalvivio.feed.R.string.cancel, null)
                .setNegativeButtonRes(R.string.setting_item_modify_label, (dialogInterface, which) -> {
                    UpdateBindPhoneActivity.start(context);
                }).setCanceledOnTouchOutside(true).build();

        dialog.show();
    }

    /**
     * For Alipay, the async payment-code unbind starts before the server request and does not wait
     * for it. It is skipped when the view has detached.
     */
    private void unbindPlatform(ThirdPartyPlatform platform) {
        if (platform == ThirdPartyPlatform.ALIPAY && view != null) {
            PaycodeManager.unbindAlipayAsync(view.getContext());
        }

        AccountService.getInstance().thirdPartyUnbind(platform, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty empty) {
                super.onSuccess(empty);
                if (view == null) {
                    return;
                }

                // On success, the account text is reset to the platform's default label, and for
                // Alipay the unbind is also recorded in analytics.
                Resources resources = view.getContext().getResources();
                if (platform == ThirdPartyPlatform.WECHAT) {
                    view.setPlatformAccount(platform, resources.getString(R.string.setting_item_wechat_account_label));

                } else if (platform == ThirdPartyPlatform.WEIBO) {
                    view.setPlatformAccount(platform, resources.getString(R.string.setting_item_weibo_account_label));

                } else if (platform == ThirdPartyPlatform.ALIPAY) {
                    view.setPlatformAccount(platform, resources.getString(R.string.setting_item_aliPay_account_label));
                    saveAlipayBinding(false);

                } else if (platform == ThirdPartyPlatform.QQ) {
                    view.setPlatformAccount(platform, resources.getString(R.string.setting_item_qq_account_label));

                } else if (platform == ThirdPartyPlatform.SMARITSAN) {
                    view.setPlatformAccount(platform, resources.getString(R.string.setting_item_smartisan_account_label));
                }

                if (view != null) {
                    ToastUtils.showToastText(view.getContext(), "解除绑定成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errCode, String message) {
                super.onError(errCode, message);
                if (view == null) {
                    return;
                }

                // On failure, the toast shows the code and server message, and the switch is
                // turned back on because the account is still bound.
                ToastUtils.showToastText(view.getContext(), "解除绑定失败：" + errCode + " " + message, Toast.LENGTH_SHORT)
                        .show();
                view.setPlatformBound(platform, true);
            }
        });
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 136 is the OauthClient flow started in bindSmartisan. Null data is treated
        // as the user cancelling.
        if (requestCode == 136) {
            if (data == null) {
                if (view != null) {
                    view.setPlatformBound(ThirdPartyPlatform.SMARITSAN, false);
                }
                ToastUtils.showToastText(AppContextHolder.getContext(), "用户取消", Toast.LENGTH_LONG).show();
                return;
            }

            String token = data.getStringExtra("access_token");
            String state = data.getStringExtra("state");
            // The token is accepted only when the returned state equals smartisanState and the
            // token is not empty. For example, if "abc" was sent and "abd" comes back, the
            // authorization-failed toast shows and the switch turns off.
            if (state == null || !state.equals(smartisanState) || TextUtils.isEmpty(token)) {
                if (view == null) {
                    return;
                }

                ToastUtils.showToastText(view.getContext(), "授权失败", Toast.LENGTH_LONG).show();
                view.setPlatformBound(ThirdPartyPlatform.SMARITSAN, false);
                return;
            }

            bindSmartisanAccount(token);
            FlashimLog.logGrpc("smartisanLogin accessToken received");
        } else if (requestCode == 137) {
            // For request code 137, the Alipay switch is on only when resultCode is RESULT_OK.
            view.setPlatformBound(ThirdPartyPlatform.ALIPAY, resultCode == Activity.RESULT_OK);
        } else {
            // Every other request code goes to whichever SDK has a pending flow, QQ first.
            if (qqListener != null && qqPending) {
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
                qqPending = false;
            } else if (weiboAuth != null && weiboPending) {
                weiboAuth.authorizeCallBack(requestCode, resultCode, data);
                weiboPending = false;
            }
        }
    }

    /**
     * When offline, this shows the offline state and sends no request. The loading dialog shown
     * here is dismissed in both onSuccess and onMessage.
     */
    public void reloadBindings() {
        if (view == null) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showOffline();
            return;
        }

        LoadingDialog.show(view.getContext(), "", true);
        // Each platform's name in the profile decides that platform's switch and label through
        // showPlatformAccount.
        AccountManager.getInstance().getProfileByAccid(AppContextHolder.getAccount(), new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                showPlatformAccount(ThirdPartyPlatform.WECHAT, userProfile.getWechatName());

                showPlatformAccount(ThirdPartyPlatform.WEIBO, userProfile.getWeiboName());

                showPlatformAccount(ThirdPartyPlatform.QQ, userProfile.getQqName());

                showPlatformAccount(ThirdPartyPlatform.SMARITSAN, userProfile.getSmartisanName());

                showPlatformAccount(ThirdPartyPlatform.ALIPAY, userProfile.getAlipayName());

                LoadingDialog.dismiss();
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * An empty name marks the platform unbound and leaves its label unchanged. For example, a QQ
     * name of "" sets the QQ switch off. A non-empty name sets the switch on and shows that name.
     */
    private void showPlatformAccount(ThirdPartyPlatform platform, String platformName) {
        if (view != null) {
            boolean empty = TextUtils.isEmpty(platformName);
            view.setPlatformBound(platform, !empty);
            if (empty) {
                return;
            }
            view.setPlatformAccount(platform, platformName);
        }
    }

    /**
     * Handles QQ login results that handleActivityResult forwards through
     * Tencent.onActivityResultData.
     */
    private IUiListener qqListener = new QqAuthListener(1) {
        @Override
        protected void handleJson(final JSONObject response) {
            super.handleJson(response);

            try {
                // JSONObject.getString throws if access_token or openid is missing. The catch
                // below then turns the QQ switch off without binding.
                String token = response.getString("access_token");
                String openId = response.getString("openid");
                bindQqAccount(token, openId);

                FlashimLog.logDebug("ThirdAuthPresenter", "openId:" + openId);
            } catch (Exception exc) {
                if (view == null) {
                    return;
                }

                FlashimLog.logDebug("ThirdAuthPresenter", "initOpenidAndToken exception:" + exc.getCause());
                view.setPlatformBound(ThirdPartyPlatform.QQ, false);
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Both an error and a cancel only turn the QQ switch off; no toast is shown here.
            super.onError(uiError);
            if (view == null) {
                return;
            }

            view.setPlatformBound(ThirdPartyPlatform.QQ, false);
        }

        @Override
        public void onCancel() {
            super.onCancel();
            if (view == null) {
                return;
            }

            view.setPlatformBound(ThirdPartyPlatform.QQ, false);
        }
    };

    /**
     * @param onOff true表示开通绑定，false表示解绑
     */
    private void saveAlipayBinding(boolean onOff) {
        // Sends one analytics event with the binding flag. On unbind it also sets
        // if_binding_alipay_code to false. A JSONException is printed, and the event is not sent.
        try {
            JSONObject object = new JSONObject();
            object.put("if_binding_alipay", onOff);

            if (onOff == false) {
                object.put("if_binding_alipay_code", onOff);
            }

            AnalyticsTracker.getInstance().track(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
