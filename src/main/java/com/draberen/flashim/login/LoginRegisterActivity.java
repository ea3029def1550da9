/*
 * Shows the first login and registration screen and finishes once a login completes. While the
 * network prompt preference is still set, a blocking dialog must be accepted first: accepting
 * clears the flag, initializes the SDKs and creates the LoginPresenter, while Back kills the
 * process; otherwise the update check and presenter run at once. The login and register buttons
 * open their own activities, and the China Mobile button goes through the presenter. After the
 * presenter reports success through LoginView, a MultiportManager listener compares logged-in
 * devices with the limit and either opens LogoutClientActivity or hands off to RouterLauncher and
 * posts LoginFinishEvent, which this activity also subscribes to.
 */
package com.draberen.flashim.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.ListLoginedDevicesResponse;
import com.jalvivio.datacollect.EventType;
import com.jalvivio.libcommonutil.permission.PermissionRequester;
import com.jalvivio.libcommonutil.util.DeviceUtil;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.util.UpdateManager;
import com.jalvivio.messenger.uikit.common.util.report.NetworkInfoProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.CMCCConfig;
import com.draberen.flashim.NimApplication;
import com.draberen.flashim.login.view.ThirdAuthRelativeLayout;
import com.draberen.flashim.login.thirdauth.LoginPresenter;
import com.draberen.flashim.login.thirdauth.LoginView;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.flashim.main.menu.PrivacyPolicyHelper;
import com.draberen.libstyle.BaseAppCompatActivity;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.taobao.sophix.SophixManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.Analytics;

/**
 * 登录启动界面
 */
public class LoginRegisterActivity extends BaseAppCompatActivity implements LoginView {
    private NimTitleBar titleBar;
    private TextView loginButton;
    private TextView registerButton;
    private TextView loginByChinaMobileButton;
    private ThirdAuthRelativeLayout thirdAuthLayout;
    private LoginPresenter presenter;
    private Context context;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and removes activities
     * above it instead of stacking a new one; extras are merged only when given.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, LoginRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The update check runs only when no network prompt is pending; the prompt's OK handler
        // does not call it later.
        if (!GlobalPreferences.getNetworkPromot()) {
            UpdateManager.getInstance().checkUpdate(this, false);
        } else {
            showNetworkPromptDialog();
        }
        setContentView(R.layout.login_register_activity);
        initViews();
        setupViews();
        requestPermissions();
        // Registered after the views exist; onMessageEvent then finishes this screen on the main
        // thread whenever a LoginFinishEvent is posted to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the device listener stop EventBus and MultiportManager from
        // calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (deviceLoginListener != null) {
            MultiportManager.getInstance().observe(deviceLoginListener, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginFinishEvent event) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics stay off while the network prompt is still pending.
        if (!GlobalPreferences.getNetworkPromot()) {
            Analytics.getInstance().onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!GlobalPreferences.getNetworkPromot()) {
            Analytics.getInstance().onPause(this);
        }
    }

    /**
     * Request code handed to PermissionRequester; onRequestPermissionsResult forwards every result
     * back to it.
     */
    private final int requestCode = 110;
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
    };

    private void requestPermissions() {
        PermissionRequester.from(this).setRequestCode(requestCode).setPermissions(permissions).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initViews() {
        titleBar = findViewById(smartisan.lstablet.R.id.toolbar);
        loginButton = findViewById(R.id.login);
        registerButton = findViewById(R.id.register);
        loginByChinaMobileButton = findViewById(R.id.loginByChinaMobile);
        thirdAuthLayout = findViewById(R.id.main_account_register_third_authority_block);
    }

    private void setupViews() {
        setupTitleBar();
        setupChinaMobileLogin();
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent();
                intent.setClass(context, VerificationCodeLoginActivity.class);
                startActivity(intent);
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                Intent intent = new Intent();
                intent.setClass(context, AccountRegisterActivity.class);
                startActivity(intent);
                AnalyticsTracker.getInstance().track("CLICK_REGISTER");
            }
        });
        setupAgreement();
        // While the prompt is pending the presenter stays null here; the dialog's OK button
        // creates it.
        if (!GlobalPreferences.getNetworkPromot()) {
            initPresenter();
        }
    }

    private void setupChinaMobileLogin() {
        // Required hides the button and returns before a listener is attached; disabled shows it
        // only on a China operator; optional shows it. Both later checks run, so optional wins if
        // both are true, and if neither holds the layout's own visibility stays.
        if (CMCCConfig.getInstance().isPassRequired()) {
            loginByChinaMobileButton.setVisibility(View.GONE);
            return;
        }
        if (CMCCConfig.getInstance().isPassDisabled()) {
            loginByChinaMobileButton.setVisibility(DeviceUtil.isChinaOperator(getContext()) ? View.VISIBLE : View.GONE);
        }
        if (CMCCConfig.getInstance().isPassOptional()) {
            loginByChinaMobileButton.setVisibility(View.VISIBLE);
        }
        loginByChinaMobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Does nothing while ThrottleUtil.isWithinInterval(500) reports true, so rapid
                // repeat taps do not each start a login.
                if (!ThrottleUtil.isWithinInterval(500)) {
                    presenter.loginByChinaMobile();
                }
            }
        });
    }

    private void setupAgreement() {
        TextView tvAgreement = findViewById(R.id.agreement_login);
        // PrivacyPolicyHelper turns the agreement string into linked text; LinkMovementMethod
        // makes the links respond to taps, and the transparent highlight hides the tap flash.
        tvAgreement.setText(PrivacyPolicyHelper.linkifyAgreement(this, getResources().getString(smartisan.slide.R.string.user_privacy_policy_login)));
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * The same presenter is attached to this view and handed to the third-party auth block, so
     * results from either come back through LoginView callbacks.
     */
    private void initPresenter() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
        thirdAuthLayout.setPresenter(presenter);
    }

    private void setupTitleBar() {
        TitleBarActions actions = new TitleBarActions.Builder()
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.update_title))
                .build();
        titleBar.populate(actions);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void onLoginSuccess() {
        // As the first listener, it hears the device list fetched anew, which decides whether
        // login proceeds.
        MultiportManager.getInstance().observe(deviceLoginListener, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the over-limit branch removes this listener; on the success branch the activity
     * finishes and onDestroy removes it. Example: a limit of 3 with 4 devices opens
     * LogoutClientActivity and keeps this screen open; a null list or up to 3 devices lets login
     * proceed.
     */
    private MultiportManager.OnDevicesUpdatedListener deviceLoginListener = new MultiportManager.OnDevicesUpdatedListener() {
        @Override
        public void onDevicesUpdated(List<ListLoginedDevicesResponse.Device> devices, long limit) {
            if (devices != null && devices.size() > limit) {
                LoginRegisterActivity.this.startActivity(new Intent(LoginRegisterActivity.this, LogoutClientActivity.class));
                MultiportManager.getInstance().observe(deviceLoginListener, false);
            } else {
                RouterLauncher.launch(LoginRegisterActivity.this);
                // The event reaches every subscriber on the default EventBus, including this
                // activity's onMessageEvent.
                EventBus.getDefault().post(new LoginFinishEvent());
                LoginRegisterActivity.this.finish();
                // The LOGIN event is reported and BusinessHelper.onLogin runs only after routing
                // has started.
                NetworkInfoProvider.getInstance().newEvent().setType(EventType.LOGIN).report();
                BusinessHelper.onLogin();
            }
        }
    };

    private void showNetworkPromptDialog() {
        // The dialog is not cancellable, and both the cancel listener and handleDialogKey end the
        // process, so leaving it any way but OK stops the app.
        BulletAlertMessageDialog dialog = new BulletAlertMessageDialog.MessageBuilder2(this)
                .setCancelable(false)
                .setShowScrollbar(false)
                .setOnKeyListener((d, keyCode, event) -> handleDialogKey(d, keyCode, event))
                .setTitleRes(R.string.network_prompt_dialog_title)
                .setMessageRes(R.string.network_prompt_dialog_message)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        SophixManager.getInstance().killProcessSafely();
                    }
                })
                .setNegativeButtonRes(com.jalvivio.feed.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        dialog.dismiss();
                        // Clearing the flag makes the later getNetworkPromot checks in onResume
                        // and onPause pass, so analytics resume; the SDKs and then the presenter
                        // are created in that order.
                        GlobalPreferences.setNetworkPromot(false);
                        NimApplication.getInstance().initSdks();
                        // thirdAuthLayout is already set, because initViews ran in onCreate right
                        // after this dialog was built.
                        initPresenter();
                    }
                })
                .build();
        // Skipped if the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Consumes every key by returning true; only Back has an effect, and it kills the process.
     */
    private static boolean handleDialogKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SophixManager.getInstance().killProcessSafely();
        }
        return true;
    }
}
