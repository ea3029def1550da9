/*
 * Logs in with a phone number and the code sent to it, through LoginManager. It also hosts the
 * third-party sign-in row, run by a LoginPresenter that reports back through LoginView. Both paths
 * end in onLoginSuccess, which listens once for the device list. Too many devices opens
 * LogoutClientActivity. Otherwise enter picks profile setup or the main screen, posts
 * LoginFinishEvent and finishes. The screen stays registered on EventBus from onCreate to
 * onDestroy, and onDestroy also removes the devices listener and detaches the presenter.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberen.flashim.contact.wizard.BaseInfoSettingActivity;
import com.draberen.flashim.login.thirdauth.LoginPresenter;
import com.draberen.flashim.login.thirdauth.LoginView;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * Log in with the phone number and a code sent to it; the password login is one tap away.
 */
public class VerificationCodeLoginActivity extends SendVerificationCodeActivity implements LoginView {

    /** Set when the user was signed out elsewhere and has to log in again. */
    private static final String EXTRA_KICKED_OUT = "kicked_out";

    private LoginPresenter presenter;

    /**
     * kickedOut only decides whether a toast appears on arrival. A non-Activity context such as a
     * service or the application needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, boolean kickedOut) {
        Intent intent = new Intent(context, VerificationCodeLoginActivity.class);
        intent.putExtra(EXTRA_KICKED_OUT, kickedOut);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the screen's whole life, so a LoginFinishEvent posted by any other login
        // screen finishes this one too.
        EventBus.getDefault().register(this);
        if (getIntent().getBooleanExtra(EXTRA_KICKED_OUT, false)) {
            ToastUtils.showToastRes(this, R.string.login_again, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the listener in case a login succeeded but no device update arrived before the
        // screen closed.
        MultiportManager.getInstance().observe(devicesListener, false);
        // presenter is only set in initView, so it can still be null here.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Delivered on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginFinishEvent event) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.populate(new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.login)).build());
        View passwordLogin = findViewById(R.id.tv_password_login);
        passwordLogin.setVisibility(View.VISIBLE);
        // The phone text and country are read at click time, so the password screen opens with
        // what the user has typed so far.
        passwordLogin.setOnClickListener(v -> AccountLoginActivity.start(this,
                phoneEdit.getText().toString(), countryEntity));
        // Attaching the presenter registers its local broadcast receiver; detachView in onDestroy
        // releases it.
        thirdAuthLayout.setVisibility(View.VISIBLE);
        presenter = new LoginPresenter();
        presenter.attachView(this);
        thirdAuthLayout.setPresenter(presenter);
    }

    @Override
    protected SendVerificationCodeRequest.Scene getSendType() {
        return SendVerificationCodeRequest.Scene.LOGIN;
    }

    @Override
    protected void onVerifyCode(String phone, String code) {
        // Incomplete input returns silently, with no toast and no dialog.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        // Checked before the dialog is shown, so an offline device gets only a toast.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog.show(this, null, false);
        // Only onSuccess is overridden. On failure, the inherited onFailure closes the dialog
        // after LoginManager has shown the error.
        LoginManager.getInstance().loginWithVerificationCode(this, phone, code, new LoginCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.dismiss();
                onLoginSuccess();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, which hands it to whichever of the OAuth, QQ or
        // Weibo flows is waiting.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    /** As the password login: more devices than the limit open the devices list. */
    @Override
    public void onLoginSuccess() {
        // The listener is turned on only here, after the IM login, and turns itself off on its
        // first update.
        MultiportManager.getInstance().observe(devicesListener, true);
    }

    /**
     * Example: a limit of 3 with 4 devices opens LogoutClientActivity without finishing this
     * screen. 3 devices with a limit of 3, or a null list, go on to enter.
     */
    private final MultiportManager.OnDevicesUpdatedListener devicesListener = (devices, limit) -> {
        MultiportManager.getInstance().observe(this.devicesListener, false);
        if (devices != null && devices.size() > limit) {
            startActivity(new Intent(this, LogoutClientActivity.class));
        } else {
            enter();
        }
    };

    /** A user with no name yet sets it up first; the others go to the main screen. */
    private void enter() {
        FlashUserInfo user = LocalAccountManager.getInstance().getLoginUser();
        // An empty name sends the user to profile setup before the main screen.
        if (TextUtils.isEmpty(user.getName())) {
            startActivity(new Intent(this, BaseInfoSettingActivity.class));
        } else {
            RouterLauncher.launch(this);
        }
        // Runs in both branches: the account-login hook, then the event that closes the other
        // login screens, then this screen finishes.
        BusinessHelper.onAccountLogin();
        EventBus.getDefault().post(new LoginFinishEvent());
        finish();
    }

    @Override
    public Activity getContext() {
        // The presenter uses this Activity for dialogs, toasts and the screens it starts.
        return this;
    }
}
