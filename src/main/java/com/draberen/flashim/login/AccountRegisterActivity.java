/*
 * Registration screen built on SendVerificationCodeActivity: this class supplies the SIGNUP scene,
 * a title bar, third-party login buttons and a clickable agreement line, and handles the
 * verify-code and code-sent callbacks. Verifying first checks the code with AccountService, then
 * logs in with it through LoginManager, and only after that opens the set-password page, reports
 * REGISTER and finishes. Taps on the two agreement links set flags that go into the analytics
 * event sent after each code-send result. A third-party login goes straight to RouterLauncher, and
 * a LoginFinishEvent closes the screen.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.chat.grpc.CheckVerificationCodeResponse;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.datacollect.EventType;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.UpdateManager;
import com.jalvivio.messenger.uikit.common.util.report.NetworkInfoProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.thirdauth.LoginPresenter;
import com.draberen.flashim.login.thirdauth.LoginView;
import com.draberen.flashim.main.activity.BulletUserAgreementActivity;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.UserCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegisterActivity extends SendVerificationCodeActivity
        implements View.OnClickListener, LoginView {


    private LoginPresenter presenter;
    /**
     * Each flag turns true when its agreement link is tapped and is never reset; only
     * refreshSubmitState reads them.
     */
    private boolean userAgreementChecked = false, privacyAgreementChecked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.getInstance().checkUpdate(this, false);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        AnalyticsTracker.getInstance().track("ENTER_REGISTRATIONPAGE");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginFinishEvent event) {
        finish();
    }

    @Override
    public void initView() {
        // titleBar, thirdAuthLayout and userAgreementText are inherited fields, so the superclass
        // setup runs before they are used here.
        super.initView();
        titleBar.populate(new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.register)).build());
        thirdAuthLayout.setVisibility(View.VISIBLE);
        bindViews();
        // This call builds the clickable agreement line; it validates no phone number.
        isPhoneValid();
    }

    @Override
    protected SendVerificationCodeRequest.Scene getSendType() {
        return SendVerificationCodeRequest.Scene.SIGNUP;
    }


    private void bindViews() {

        presenter = new LoginPresenter();
        presenter.attachView(this);
        thirdAuthLayout.setPresenter(presenter);
    }

    /**
     * Links the string's two 《…》 pairs: the first to the user agreement, the second, searched from
     * just past the first pair, to the privacy agreement. The resource must contain both pairs.
     * Example: in "《A》和《B》" the first span covers 0 to 3 and the second 4 to 7.
     */
    private void isPhoneValid() {
        userAgreementText.setVisibility(View.VISIBLE);

        String userAgreement = getResources().getString(R.string.agree_user_agreement);
        SpannableString agreementString = new SpannableString(userAgreement);
        int firstLeft = userAgreement.indexOf("《");
        int firstRight = userAgreement.indexOf("》");
        int secondLeft = userAgreement.indexOf("《", firstLeft + 1);
        int secondRight = userAgreement.indexOf("》", firstRight + 1);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                // The flag is set before the agreement page opens, so opening the page counts as a
                // click.
                userAgreementChecked = true;
                BulletUserAgreementActivity.start(AccountRegisterActivity.this, 0, 0, -1, R.string.bullet_user_agreement, 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws each link in color_H without an underline.
                ds.setColor(getResources().getColor(com.jalvivio.feed.R.color.color_H));
                ds.setUnderlineText(false);
            }
        };
        // The end is exclusive, so firstRight + 1 includes the closing bracket in the link.
        agreementString.setSpan(span1, firstLeft, firstRight + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                privacyAgreementChecked = true;
                BulletUserAgreementActivity.start(AccountRegisterActivity.this, 0, 0, -1, R.string.bullet_privacy_agreement, 0, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.jalvivio.feed.R.color.color_H));
                ds.setUnderlineText(false);
            }
        };
        agreementString.setSpan(span2, secondLeft, secondRight + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementText.setText(agreementString);
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is transparent, so tapping a link shows no highlight box.
        userAgreementText.setHighlightColor(0);
    }


    @Override
    protected void onVerifyCode(final String phone, final String code) {
        // Tracked before the input checks, so it counts every tap, including ones with empty
        // fields or no network.
        AnalyticsTracker.getInstance().track("CLICKNEXT_TO_PASSWORDSETTINGPAGE");
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        // Offline, the method returns without a request or a message from this class.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        LoadingDialog.show(this, null, false);
        AccountService.getInstance().checkVerificationCode(phone, code, new UserCallback<CheckVerificationCodeResponse>() {
            @Override
            public void onSuccess(CheckVerificationCodeResponse codeResponse) {
                LoadingDialog.dismiss();
                // An invalid code only shows code_error; no login is attempted.
                if (codeResponse.getIsValid()) {
                    goToSetPassword(phone, code);
                }
                else {
                    ToastUtils.showToastText(AccountRegisterActivity.this, getString(R.string.code_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToastText(AccountRegisterActivity.this, message, Toast.LENGTH_SHORT).show();
                // The dialog is dismissed before the server message is shown, then the default
                // handling runs.
                super.onMessage(message);
            }
        });
    }

    private void goToSetPassword(final String phone, final String code) {
        // A valid code is also used to log in, and the set-password page opens only when that
        // login succeeds.
        LoginManager.getInstance().loginWithVerificationCode(this, phone, code, new LoginCallback() {
            @Override
            public void onSuccess() {
                goToSetPasswordPage(phone,code);
                super.onSuccess();
            }
        });

    }

    private void goToSetPasswordPage(String phone, String code) {
        AccountSetPasswordActivity.startWithVerification(AccountRegisterActivity.this, phone,
                1, code);
        // After opening the set-password page, this reports REGISTER, tells BusinessHelper of the
        // login and closes the registration screen.
        NetworkInfoProvider.getInstance().newEvent().setType(EventType.REGISTER).report();
        BusinessHelper.onAccountLogin();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result first, then the superclass does.
        presenter.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoginSuccess() {
        // A third-party login skips the device-list check AccountLoginActivity uses and reports
        // LOGIN, not REGISTER.
        RouterLauncher.launch(this);
        finish();
        NetworkInfoProvider.getInstance().newEvent().setType(EventType.LOGIN).report();
        BusinessHelper.onAccountLogin();
    }

    @Override
    protected void onCodeSent(boolean success) {
        refreshSubmitState(success);
    }

    private void refreshSubmitState(boolean success) {
        // Example payload after a successful send with only the terms link tapped: country name,
        // true, true, false under the four keys. A JSONException is only printed, and the event is
        // still tracked with the keys put so far.
        JSONObject jObj = new JSONObject();

        try {
            // countryEntity is inherited from the superclass.
            jObj.put("CountryandRegion", countryEntity.name);
            jObj.put("Recieved_VeriCodeSuccessfully", success);
            jObj.put("Click_TermsofService", userAgreementChecked);
            jObj.put("Click_PrivacyTerms", privacyAgreementChecked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.getInstance().trackWithProperties("CLICK_REQUIRE_VERIFICATIONCODE", jObj);
    }

    @Override
    public Activity getContext() {
        return this;
    }
}
