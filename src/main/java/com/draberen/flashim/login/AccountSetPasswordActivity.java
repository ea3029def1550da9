/*
 * Collects a new password and sends it either to reset a forgotten password or to set the password
 * of a newly registered account, chosen by the password_type extra (2 means reset, anything else,
 * default 1, means registration). A text watcher enables the submit button once the input is long
 * enough, and a full check on submit requires 6 to 16 characters drawn from at least two kinds.
 * After registration succeeds, the user goes to RouterLauncher or to profile setup, depending on
 * whether the stored user already has a name; after a reset succeeds, the user goes to
 * RouterLauncher.
 */
package com.draberen.flashim.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.widget.PasswordEditText;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.google.protobuf.Empty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.contact.wizard.BaseInfoSettingActivity;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.BaseAppCompatActivity;
import com.draberen.libstyle.toast.ToastUtils;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * 设置新密码界面
 */
public class AccountSetPasswordActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private NimTitleBar titleBar;
    /**
     * 1 for registration (also the default), 2 for password reset; read once in onCreate, it
     * drives both the title bar buttons and which request submit sends.
     */
    private int passwordType;
    private PasswordEditText passwordEditText;
    private TextView loginButton;
    private ProgressDialog progressDialog;

    /**
     * Carries only the phone number and type; resetPassword also reads register_user_verification,
     * which startWithVerification supplies.
     */
    public static void start(Activity context, String phone, int passwordType) {
        Intent intent = new Intent();
        intent.setClass(context, AccountSetPasswordActivity.class);
        intent.putExtra("register_user_cellphone", phone);
        intent.putExtra("password_type", passwordType);
        context.startActivity(intent);
    }

    public static void startWithVerification(Activity activity, String phone, int passwordType, String verification) {
        Intent intent = new Intent();
        intent.setClass(activity, AccountSetPasswordActivity.class);
        intent.putExtra("register_user_cellphone", phone);
        intent.putExtra("register_user_verification", verification);
        intent.putExtra("password_type", passwordType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and setupViews because setupTitleBar decides button
        // visibility from it.
        passwordType = getIntent().getIntExtra("password_type", 1);
        setContentView(R.layout.account_set_password);
        initViews();
        setupViews();
        AnalyticsTracker.getInstance().track("ENTER_PASSWORDSETTINGPAGE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.getInstance().onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initViews() {
        titleBar = findViewById(smartisan.lstablet.R.id.toolbar);
        loginButton = findViewById(smartisan.slide.R.id.loginButton);
        loginButton.setOnClickListener(this);
        passwordEditText = findViewById(R.id.account_password);
    }

    private void setupViews() {
        setupTitleBar();
        setupPasswordWatcher();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.main_account_logining));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    private void setupTitleBar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Back only closes this screen; setupTitleBar hides it unless passwordType
                        // is 2.
                        AccountSetPasswordActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.set_pwd))
                .setBottomAction(new TitleBarTextButton(this, R.string.skip) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Skipping opens profile setup without finishing this activity, so it
                        // stays in the back stack.
                        AnalyticsTracker.getInstance().track("CLICKSKIP_PASSWORDSETTINGPAGE");
                        AccountSetPasswordActivity.this.openBaseInfoSetting();
                    }
                })
                .build();
        titleBar.populate(actions);
        // The back arrow shows only in reset mode and Skip only in registration mode 1; any other
        // type, such as 3, hides both.
        if (passwordType != 2) {
            titleBar.getLeftView().setVisibility(View.INVISIBLE);
        }
        if (passwordType == 1) {
            titleBar.getRightView().setVisibility(View.VISIBLE);
        } else {
            titleBar.getRightView().setVisibility(View.INVISIBLE);
        }
    }

    private void setupPasswordWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is tested on the trimmed text but length on the raw text, so six
                // spaces keep the button disabled while "  ab  " (length 6) enables it; submit
                // then runs the stricter checkPassword.
                if (TextUtils.isEmpty(passwordEditText.getText().toString().trim())
                        || passwordEditText.getText().length() < 6) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }
        };
        passwordEditText.addTextChangedListener(watcher);
        // 16 matches the upper bound that getPasswordErrorCode rejects with code 2.
        TextInputHelper.limitLength(passwordEditText, 16);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == smartisan.slide.R.id.loginButton) {
            submit();
        }
    }

    /**
     * Returns true only for error code 0; with showWarn set, any other code is shown as a short
     * toast through getErrorMessage.
     */
    private boolean checkPassword(String psd, boolean showWarn) {
        int code = getPasswordErrorCode(psd);
        if (showWarn && code != 0) {
            ToastUtils.showToastText(this, getErrorMessage(code), Toast.LENGTH_SHORT).show();
        }
        return code == 0;
    }

    /**
     * Codes: 0 valid, 1 empty or shorter than 6, 2 longer than 16, 3 only one character kind.
     * Checks run in that order, so a 5-character letter-only string reports 1, not 3.
     */
    private int getPasswordErrorCode(String pass) {
        if (TextUtils.isEmpty(pass)) {
            return 1;
        }
        if (pass.length() < 6) {
            return 1;
        }
        if (pass.length() > 16) {
            return 2;
        }
        if (hasMixedCharTypes(pass)) {
            return 0;
        } else {
            return 3;
        }
    }

    /**
     * Maps codes 1 to 4 to string resources; any other code, including 0, falls through to the
     * literal "OK".
     */
    private String getErrorMessage(int code){
        String msg = "OK";
        switch (code){
            case 1:
                msg = getString(R.string.pwd_length_is_short);
                break;
            case 2:
                msg = getString(R.string.pwd_length_is_long);
                break;
            case 3:
                msg = getString(R.string.pwd_not_necessary_char);
                break;
            case 4:
                msg = getString(R.string.pwd_not_equals);
                break;
        }
        return msg;
    }

    /**
     * Three flags, each 0 or 1, record whether digits, letters (any case, as Character.isLetter
     * decides) and everything else occur; the sum exceeds 1 when at least two kinds appear.
     * Example: "abc123" gives 1+1+0 = 2, true; "abcdef" gives 1, false; "ab cd!" gives 0+1+1 = 2,
     * true.
     */
    public static boolean hasMixedCharTypes(String str) {
        int digit = 0;
        int lower = 0;
        int other = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                digit = 1;
            } else if (Character.isLetter(str.charAt(i))) {
                lower = 1;
            } else {
                other = 1;
            }
        }
        return digit + lower + other > 1;
    }

    private void submit() {
        // Validation uses the raw text with warnings on, so a rejected password keeps the screen
        // open and shows the reason.
        if (!checkPassword(passwordEditText.getText().toString(), true)) {
            return;
        }
        if (passwordType == 2) {
            resetPassword();
        } else {
            registerAccount();
            // The event is tracked when the request is sent, before its outcome is known.
            AnalyticsTracker.getInstance().track("ENTERPASSWORD");
        }
    }

    /**
     * Sends the phone number from the intent and the new password through initPassword; both
     * callbacks dismiss the loading dialog before any navigation or toast.
     */
    private void registerAccount() {
        LoadingDialog.show(this, "等待中");
        String pwd = passwordEditText.getText().toString();
        String phoneNumber = getIntent().getStringExtra("register_user_cellphone");
        AccountManager.getInstance().initPassword(phoneNumber, pwd, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty result) {
                LoadingDialog.dismiss();
                AccountSetPasswordActivity.this.goAfterRegister();
                // goAfterRegister runs first because it starts the next activity from this one's
                // context.
                AccountSetPasswordActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                LoadingDialog.dismiss();
                // Shows the server-supplied message unchanged.
                ToastUtils.showToastText(AccountSetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void resetPassword() {
        String cellphoneNo = getIntent().getStringExtra("register_user_cellphone");
        String verificationCode = getIntent().getStringExtra("register_user_verification");
        String newPassword = passwordEditText.getText().toString();
        LoadingDialog.show(this, "等待中");
        // The arguments go in this order: phone, new password, then verification code.
        AccountManager.getInstance().resetPassword(cellphoneNo, newPassword, verificationCode, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty result) {
                LoadingDialog.dismiss();
                // The application context is used for the launch because this activity finishes
                // right after.
                final Context context = AccountSetPasswordActivity.this.getApplicationContext();
                RouterLauncher.launch(context);
                AccountSetPasswordActivity.this.finish();
            }

            @Override
            public void onError(int code, String message) {
                LoadingDialog.dismiss();
                // Error code 64 gets its own string resource; every other error shows the server
                // message.
                if (code == 64) {
                    ToastUtils.showToastRes(AccountSetPasswordActivity.this, R.string.code_lost_efficacy, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(AccountSetPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A stored user with a non-empty name skips profile setup and goes to RouterLauncher; a null
     * user or an empty name opens BaseInfoSettingActivity and records the finish event.
     */
    private void goAfterRegister() {
        FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            RouterLauncher.launch(this);
        } else {
            openBaseInfoSetting();
            AnalyticsTracker.getInstance().track("CLICKFINISHED_PASSWORDSETTINGPAGE");
        }
    }

    private void openBaseInfoSetting() {
        Intent intent = new Intent();
        intent.setClass(this, BaseInfoSettingActivity.class);
        startActivity(intent);
    }
}
