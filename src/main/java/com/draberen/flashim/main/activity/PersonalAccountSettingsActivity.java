/*
 * Shows the account and security screen: lmid and phone rows, a password row, one switch row per
 * third-party platform, and a logout button. A ThirdAuthPresenter2 attached in onCreate reloads
 * platform bindings and reports back through the AccountSettingsView methods setPlatformAccount
 * and setPlatformBound, which set each switch's title and checked state. User toggles travel the
 * other way, from onCheckedChanged to presenter.onSwitchChanged. The lmid and phone subtitles are
 * re-read from LocalAccountManager's login user on every resume and after a successful lmid edit.
 * Logout checks connectivity, finishes, posts a LogoutEvent on the default EventBus and then calls
 * RouterLauncher.
 */
package com.draberen.flashim.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.ThirdPartyPlatform;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.AccountInputUtil;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.libcommonutil.event.LogoutEvent;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.AccountForgetPwdActivity;
import com.draberen.flashim.login.thirdauth.AccountSettingsView;
import com.draberen.flashim.login.thirdauth.ThirdAuthPresenter2;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.dialog.BulletButtonsBottomMessageDialog;
import com.draberen.libstyle.dialog.base.BulletStyleDialog;
import com.draberen.libstyle.settingitem.ListContentItemSwitch;
import com.draberen.libstyle.settingitem.ListContentItemText;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.oauth.OauthClient;

/**
 * 账号与安全设置界面
 */
public class PersonalAccountSettingsActivity extends UI implements CompoundButton.OnCheckedChangeListener, AccountSettingsView {

    /**
     * Lmid row: a tap either opens the edit dialog or copies the lmid, depending on whether an
     * lmid is already set.
     */
    private ListContentItemText lmidPanel;
    private ListContentItemText phonePanel;
    private ListContentItemText passwordPanel;

    /**
     * One switch row per ThirdPartyPlatform. onCheckedChanged matches on their inner switch, while
     * setPlatformBound and setPlatformAccount write to them.
     */
    private ListContentItemSwitch wechatSwitch;
    private ListContentItemSwitch weiboSwitch;
    private ListContentItemSwitch qqSwitch;
    private ListContentItemSwitch smartisanSwitch;
    private ListContentItemSwitch alipaySwitch;

    private TextView logoutButton;

    /**
     * Kept so the OK handler can dismiss the dialog it belongs to; it is reassigned each time the
     * lmid dialog is built.
     */
    private BulletAlertCustomViewDialog editDialog;
    /**
     * Created and attached in initPresenter and detached in onDestroy. Platform toggles, the phone
     * dialog and activity results are all routed to it.
     */
    private ThirdAuthPresenter2 presenter;


    /**
     * Uses a plain explicit intent with no extras and no FLAG_ACTIVITY_NEW_TASK, so the caller
     * should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalAccountSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be found before listeners are bound, and the presenter must
        // exist before loadAccountInfo calls reloadBindings on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_account_settings);
        initToolbar();
        initViews();
        bindSwitchListeners();
        initPresenter();
        loadAccountInfo();
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    private void initPresenter() {
        presenter = new ThirdAuthPresenter2();
        presenter.attachView(this);
    }

    private void loadAccountInfo() {
        presenter.reloadBindings();
    }

    /**
     * Also declared by AccountSettingsView; setPlatformBound calls it to restore the listeners it
     * removed.
     */
    @Override
    public void bindSwitchListeners() {
        wechatSwitch.setOnCheckedChangeListener(this);
        weiboSwitch.setOnCheckedChangeListener(this);
        alipaySwitch.setOnCheckedChangeListener(this);
        qqSwitch.setOnCheckedChangeListener(this);
        smartisanSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Clearing the listeners lets setChecked change a switch without onCheckedChanged forwarding
     * the change to the presenter.
     */
    private void unbindSwitchListeners() {
        wechatSwitch.setOnCheckedChangeListener(null);
        weiboSwitch.setOnCheckedChangeListener(null);
        alipaySwitch.setOnCheckedChangeListener(null);
        qqSwitch.setOnCheckedChangeListener(null);
        smartisanSwitch.setOnCheckedChangeListener(null);
    }

    private void initViews() {
        ScrollView scrollView = (ScrollView) findView(smartisan.slide.R.id.scroll_view);
        ViewUtils.replaceEdgeGlow(scrollView);

        lmidPanel = (ListContentItemText)findView(smartisan.slide.R.id.setting_lmid_panel);
        phonePanel = (ListContentItemText)findView(smartisan.slide.R.id.setting_phone_number_panel);
        passwordPanel = (ListContentItemText)findView(R.id.setting_password_panel);
        wechatSwitch = findViewById(R.id.wechat_layout);
        weiboSwitch = findViewById(R.id.weibo_layout);
        alipaySwitch = findViewById(R.id.alipay_layout);
        qqSwitch = findViewById(R.id.qq_layout);
        smartisanSwitch = findViewById(R.id.smartisan_layout);
        logoutButton = (TextView)findView(R.id.settings_button_logout);

        // Without OAuth support the Smartisan row is hidden, and style 4 goes to qqSwitch if that
        // row is visible, otherwise to alipaySwitch.
        if(!OauthClient.isOauthSupported(this)) {
            smartisanSwitch.setVisibility(View.GONE);
            if (qqSwitch.getVisibility() == View.VISIBLE) {
                qqSwitch.setBackgroundStyle(4);
            } else {
                alipaySwitch.setBackgroundStyle(4);
            }
        }
        lmidPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                FlashUserInfo flashUserInfo = LocalAccountManager.getInstance().getLoginUser();
                boolean setLmid = flashUserInfo.isSetLmid();
                // With canModify fixed at false, the edit dialog opens only while no lmid is set;
                // once one is set, a tap copies the lmid shown in the subtitle.
                boolean canModify = false;
                if (canModify || !setLmid) {//可以编辑或者本身没有lmid
                    showEditLmidDialog(LayoutInflater.from(getApplicationContext()).inflate(smartisan.slide.R.layout.edit_account_content, null));
                }else{
                    String copyStr = lmidPanel.getSubTitle().toString();
                    AccountInputUtil.copyAccount(copyStr, getContext());
                }
            }
        });
        passwordPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                openForgetPassword();
            }
        });
        phonePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The presenter builds and owns the phone-binding dialog; this screen only
                // supplies the explanatory text.
                presenter.showBindPhoneDialog(PersonalAccountSettingsActivity.this,
                        getResources().getString(com.jalvivio.messenger.R.string.change_binded_phone_tip));
            }
        });
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        // Only the red confirm button leads to onLogoutConfirmed and so to logout.
        new BulletButtonsBottomMessageDialog.ButtonsMessageBuilder(this)
                .setMessageRes(R.string.dialog_content_logout)
                .setTitleRes(R.string.dialog_title_logout)
                .addButtonRes(com.jalvivio.feed.R.string.ok, BulletStyleDialog.BulletButtonStyle.RED,
                        (dialogInterface, view) ->
                        onLogoutConfirmed(dialogInterface, view) )
                .build().show();
    }
    private void onLogoutConfirmed(DialogInterface dialogInterface, View view) {
        logout();
    }
    private void logout() {
        // When offline, logout is refused with a toast and nothing else happens.
        boolean isApkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!isApkAvailable) {
            ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // finish() runs first, then the LogoutEvent is posted to other subscribers, then
        // RouterLauncher receives the application context rather than this finishing activity.
        finish();
        EventBus.getDefault().post(new LogoutEvent());
        RouterLauncher.launchAppQuit(getApplicationContext(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so values changed on other screens appear when the user returns
        // here.
        getUserInfo();
    }

    private void getUserInfo() {
        FlashUserInfo flashUserInfo = LocalAccountManager.getInstance().getLoginUser();
        boolean setLmid = flashUserInfo.isSetLmid();
        // The icon matches the lmid row's click behaviour: a copy icon once an lmid is set, an
        // edit icon while it is not.
        int iconRes = setLmid ? smartisan.slide.R.drawable.setting_item_account_copy_colorlist
                : smartisan.slide.R.drawable.setting_item_account_edit_colorlist;
        lmidPanel.setRightIcon(iconRes);
        lmidPanel.setSubtitle(flashUserInfo.getLmid());
        phonePanel.setSubtitle(flashUserInfo.getPhone());
    }

    private void openForgetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, AccountForgetPwdActivity.class);
        startActivity(intent);
    }

    private void initToolbar() {
        TitleBarActions titleBar = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.setting_item_account_and_security))
                .build();
        setToolBar(smartisan.lstablet.R.id.toolbar, titleBar);
    }



    /**
     * Wraps the inflated edit_account_content view in a dialog; the OK handler validates the text
     * and passes it to updateLmid only when it is valid.
     */
    private void showEditLmidDialog(final View contentView) {
        BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(this);
        int height = getResources().getDimensionPixelSize(com.jalvivio.feed.R.dimen.dlg_custom_content_min_height);
        contentView.setMinimumHeight(height);
        final EditText editText = contentView.findViewById(smartisan.slide.R.id.edit_alias_input);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for Enter key events, consuming them; other actions, including IME
                // actions that arrive with a null event, fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        editDialog = builder.setCustomView(contentView).setTitleRes(R.string.edit_account_dialog_title)
                .setNegativeButton(com.jalvivio.feed.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        EditText editText = contentView.findViewById(smartisan.slide.R.id.edit_alias_input);
                        if (editText != null) {
                            String lmid = editText.getText().toString();
                            // Invalid input returns before dismiss, so the dialog stays open with
                            // the typed text.
                            if (!AccountInputUtil.validateAccount(lmid, PersonalAccountSettingsActivity.this.getContext())) {
                                return;
                            }
                            updateLmid(lmid);
                        }
                        // Also reached when the input view is not found, in which case the dialog
                        // closes without any update.
                        if (editDialog != null) {
                            editDialog.dismiss();
                        }
                    }
                }).build();
        editDialog.show();

        // Input binding runs after show(), and the dialog window's soft keyboard is forced
        // visible.
        AccountInputUtil.bindAccountInput(editDialog, editText);
        editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, with its request code, to the presenter.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a loading dialog while AccountManager.editLmId runs, and both callbacks dismiss it. On
     * success the rows are reloaded through getUserInfo and a toast confirms the change. On error
     * the code is logged and passed to AccountInputUtil.showErrorToast.
     */
    private void updateLmid(String lmid){
        LoadingDialog.show(this, null, true);
        AccountManager.getInstance().editLmId(lmid, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile success) {
                FlashimLog.logGrpc("uploadInfo userProfile:" + success.toString());
                LoadingDialog.dismiss();
                getUserInfo();
                ToastUtils.showToastRes(PersonalAccountSettingsActivity.this, R.string.lmid_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String desc) {
                FlashimLog.logError("PersonalAccountActivity", "updateBulletId failed code = " + code);
                LoadingDialog.dismiss();
                AccountInputUtil.showErrorToast(code, PersonalAccountSettingsActivity.this.getContext());
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean bindAccount) {
        // Finds the row that owns the toggled switch by comparing references with each row's
        // getSwitch(); a button matching none is ignored. bindAccount is the new checked state and
        // is passed on with the row.
        ListContentItemSwitch item = null;
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);

        if(compoundButton == wechatSwitch.getSwitch()){
            item = wechatSwitch;
        }else if(compoundButton == weiboSwitch.getSwitch()){
            item = weiboSwitch;
        }else if(compoundButton == alipaySwitch.getSwitch()){
            item = alipaySwitch;
        }else if(compoundButton == qqSwitch.getSwitch()){
            item = qqSwitch;
        }else if(compoundButton == smartisanSwitch.getSwitch()){
            item = smartisanSwitch;
        }
        if (item != null) {
            presenter.onSwitchChanged(item, bindAccount);
        }
    }


    /**
     * Returns this activity; exposed through AccountSettingsView and also passed to
     * AccountInputUtil calls in this class.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Shows the same toast as the offline branch of logout.
     */
    @Override
    public void showOffline() {
        ToastUtils.showToastRes(this, com.jalvivio.feed.R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty title falls back to the platform's default label resource; platforms without
     * a row here leave every title unchanged.
     */
    @Override
    public void setPlatformAccount(ThirdPartyPlatform partyPlatform, String title) {
        if(partyPlatform == ThirdPartyPlatform.WECHAT){
            if(TextUtils.isEmpty(title)){
                wechatSwitch.setTitle(R.string.setting_item_wechat_account_label);
            }else{
                wechatSwitch.setTitle(title);
            }
        }else if(partyPlatform == ThirdPartyPlatform.QQ){
            if(TextUtils.isEmpty(title)){
                qqSwitch.setTitle(R.string.setting_item_qq_account_label);
            }else{
                qqSwitch.setTitle(title);
            }
        }else if(partyPlatform == ThirdPartyPlatform.WEIBO){
            if(TextUtils.isEmpty(title)){
                weiboSwitch.setTitle(R.string.setting_item_weibo_account_label);
            }else{
                weiboSwitch.setTitle(title);
            }
        }else if (partyPlatform == ThirdPartyPlatform.SMARITSAN){
            if(TextUtils.isEmpty(title)){
                smartisanSwitch.setTitle(R.string.setting_item_smartisan_account_label);
            }else{
                smartisanSwitch.setTitle(title);
            }
        } else if (partyPlatform == ThirdPartyPlatform.ALIPAY) {
            if(TextUtils.isEmpty(title)){
                alipaySwitch.setTitle(R.string.setting_item_aliPay_account_label);
            }else{
                alipaySwitch.setTitle(title);
            }
        }
    }

    @Override
    public void setPlatformBound(ThirdPartyPlatform partyPlatform, boolean checked) {
        // Listeners are removed around the update so that showing state from the presenter does
        // not loop back into presenter.onSwitchChanged.
        unbindSwitchListeners();
        if(partyPlatform == ThirdPartyPlatform.WECHAT){
            wechatSwitch.setChecked(checked);
        }else if(partyPlatform == ThirdPartyPlatform.QQ){
            qqSwitch.setChecked(checked);
        }else if(partyPlatform == ThirdPartyPlatform.WEIBO){
            weiboSwitch.setChecked(checked);
        }else if (partyPlatform == ThirdPartyPlatform.ALIPAY){
            alipaySwitch.setChecked(checked);
        }else if (partyPlatform == ThirdPartyPlatform.SMARITSAN){
            smartisanSwitch.setChecked(checked);
        }
        bindSwitchListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and pairs with the attachView call in initPresenter.
        presenter.detachView();
    }
}
