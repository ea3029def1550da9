/*
 * Verification-code screen that binds a phone number to an account signed in with a third-party
 * access token. start passes the token as an extra, getSendType selects the THIRD_PART_BIND scene,
 * and onVerifyCode binds through LoginManager. After a successful bind, it routes on the logged-in
 * user's state: profile setup, the main screen, or password setup.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.contact.wizard.BaseInfoSettingActivity;
import com.draberen.flashim.main.activity.RouterLauncher;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

public class AccountBindPhoneActivity extends SendVerificationCodeActivity implements View.OnClickListener {
    /**
     * onVerifyCode reads the token back under the same "third_access_token" key, so both places
     * must change together.
     */
    public static void start(Activity activity, String accessToken) {
        Intent intent = new Intent();
        intent.setClass(activity, AccountBindPhoneActivity.class);
        intent.putExtra("third_access_token", accessToken);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        AccountBindPhoneActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.bind_phone)).build();
        // titleBar is inherited and is only populated after super.initView has run.
        titleBar.populate(actions);
    }

    @Override
    protected SendVerificationCodeRequest.Scene getSendType() {
        return SendVerificationCodeRequest.Scene.THIRD_PART_BIND;
    }

    @Override
    protected void onVerifyCode(String phone, String code) {
        // The loading dialog is shown before the bind request, and onFailure dismisses it.
        LoadingDialog.show(this, getString(R.string.binding));
        String accessToken = getIntent().getStringExtra("third_access_token");
        LoginManager.getInstance().bindPhoneWithToken(this, accessToken, phone, code, new LoginCallback() {
            @Override
            public void onSuccess() {
                // A user with a password set goes to profile setup when the name is empty,
                // otherwise to the main screen. A user without a password goes to password setup.
                // Every success path sets RESULT_OK and finishes this screen.
                FlashUserInfo user = LocalAccountManager.getInstance().getLoginUser();
                if (user.isSetPwd()) {
                    AccountBindPhoneActivity.this.setResult(RESULT_OK);
                    if (TextUtils.isEmpty(user.getName())) {
                        Intent intent = new Intent();
                        intent.setClass(AccountBindPhoneActivity.this, BaseInfoSettingActivity.class);
                        AccountBindPhoneActivity.this.startActivity(intent);
                    } else {
                        //直接跳转到主页
                        RouterLauncher.launch(AccountBindPhoneActivity.this);
                    }
                } else {
                    AccountBindPhoneActivity.this.setResult(RESULT_OK);
                    AccountBindPhoneActivity.this.checkVerificationCode(phone);
                }
                // The default LoginCallback handling runs after the next screen has been started
                // and before this activity finishes.
                super.onSuccess();
                AccountBindPhoneActivity.this.finish();
            }

            @Override
            public void onFailure(int code, String message) {
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Only opens the set-password screen for the bound phone, with the literal 3 as its third
     * argument; no code is checked here.
     */
    private void checkVerificationCode(String phone) {
        AccountSetPasswordActivity.start(AccountBindPhoneActivity.this, phone, 3);
    }

}
