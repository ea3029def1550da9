/*
 * Password-reset screen: it sends codes with the RESET_PASSWORD scene and prefills the phone and
 * country either from start extras or from the logged-in user's number. When the server confirms a
 * code is valid, it forwards phone and code to the set-password screen and closes.
 * setupInputListeners locks the phone field for a logged-in user, and onVerifyCode performs the
 * server-side code check.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.chat.grpc.CheckVerificationCodeResponse;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.choosecountry.ChooseCountryActivity;
import com.draberen.flashim.login.choosecountry.Country;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.PhoneNumbers;

public class AccountForgetPwdActivity extends SendVerificationCodeActivity implements View.OnClickListener {

    /**
     * Both extras are read back in onCreate. item may be null, in which case the country is
     * derived from the number.
     */
    public static void start(Activity activity, String phoneNumber, Country item) {
        Intent intent = new Intent(activity, AccountForgetPwdActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("section_item", item);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phoneNumber = getIntent().getStringExtra("phone_number");
        Country item = (Country) getIntent().getSerializableExtra("section_item");
        // A country is derived only when a phone extra is present and no Country was passed. With
        // no phone extra, a passed Country is still applied, but none is derived.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
            phoneEdit.setSelection(phoneEdit.length());
            if (item == null) {
                // The country code is taken from the number with null as the default. The result
                // applies only if findCountryByCode returns a Country, since the null check below
                // guards it.
                String countryCodeOrDefault = PhoneNumbers.getCountryCodeOrDefault(phoneNumber, null);
                item = ChooseCountryActivity.findCountryByCode(this, countryCodeOrDefault);
            }
        }
        if (item != null) {
            countryEntity = item;
            onCountrySelected(countryEntity);
        }

        // The register/login hint from the shared layout is hidden on this screen.
        findViewById(R.id.tv_register_login_toast).setVisibility(View.GONE);
    }

    @Override
    protected SendVerificationCodeRequest.Scene getSendType() {
        return SendVerificationCodeRequest.Scene.RESET_PASSWORD;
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
                        AccountForgetPwdActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.reset_password)).build();
        titleBar.populate(actions);
    }

    /**
     * For a logged-in user with a phone, the country picker and phone field are locked to that
     * number. Only the national part is shown, and the country comes from the number's formatted
     * country code.
     */
    @Override
    public void setupInputListeners() {
        try {
            FlashUserInfo loginUser = LocalAccountManager.getInstance().getLoginUser();
            if (loginUser != null && !TextUtils.isEmpty(loginUser.getPhone())) {
                // INVISIBLE hides the picker button but keeps its layout space.
                chooseCountryButton.setVisibility(View.INVISIBLE);
                String formatCountryCode = PhoneNumbers.formatCountryCode(loginUser.getPhone());
                Country item = ChooseCountryActivity.findCountryByCode(this, formatCountryCode);
                if (item != null && !TextUtils.isEmpty(item.name)) {
                    countryNameText.setText(item.name);
                    countryEntity = item;
                    onCountrySelected(countryEntity);
                }
                countryContainer.setEnabled(false);
                phoneEdit.setFocusable(false);
                phoneEdit.setFocusableInTouchMode(false);
                phoneEdit.setText(PhoneNumbers.getNationalNumber(loginUser.getPhone()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlashimLog.logGrpc("解析手机号出错:" + e.toString());
        }
        super.setupInputListeners();
    }

    @Override
    protected void onVerifyCode(final String phone, final String code) {
        // An empty phone or code, or no network, returns without feedback and without showing the
        // loading dialog.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }

        LoadingDialog.show(this, null, false);

        // A valid code leads to the set-password screen, and an invalid one shows the code_error
        // toast. onMessage dismisses the dialog, toasts the server message, then runs the default
        // handling.
        AccountService.getInstance().checkVerificationCode(phone, code, new UserCallback<CheckVerificationCodeResponse>() {
            @Override
            public void onSuccess(CheckVerificationCodeResponse data) {
                LoadingDialog.dismiss();
                if (data.getIsValid()) {
                    AccountForgetPwdActivity.this.goToSetPassword(phone, code);
                } else {
                    ToastUtils.showToastText(AccountForgetPwdActivity.this, AccountForgetPwdActivity.this.getString(R.string.code_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToastText(AccountForgetPwdActivity.this, message, Toast.LENGTH_SHORT).show();
                super.onMessage(message);
            }
        });
    }

    /**
     * The verified code travels with the phone and the literal 2. finish removes this screen, so
     * going back from the next screen skips it.
     */
    private void goToSetPassword(String phone, String code) {
        AccountSetPasswordActivity.startWithVerification(AccountForgetPwdActivity.this, phone, 2, code);
        finish();
    }

}
