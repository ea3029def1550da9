/*
 * Confirms a QR-code login for a given account. start() launches the activity with the account in
 * an extra, and onCreate reads it and wires up the toolbar and login button. Tapping the button
 * calls AccountService.qrCodeLogin while a loading dialog is shown. Success shows a toast and
 * closes the screen; a warning shows a toast and leaves the screen open so the button can be
 * pressed again.
 */
package com.draberen.flashim.login.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.google.protobuf.Empty;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;

public class AccountQRCodeLoginActivity extends com.jalvivio.messenger.uikit.common.activity.UI implements View.OnClickListener{
    private String account;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_qr_code_login_activity);
        // Read only here; if the extra is missing, getStringExtra returns null and that null is
        // passed on to the service.
        account = getIntent().getStringExtra("account");
        initToolbar();
        bindViews();
    }

    private void initToolbar() {
        // The toolbar id comes from a different R class than the layout; the back action only
        // finishes this activity.
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.scan_login_title))
                .build()
        );
    }

    private void bindViews() {
        findViewById(R.id.login_btn).setOnClickListener(this);
    }

    /**
     * With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task receives the
     * intent in onNewIntent rather than a new one being created, so onCreate does not run again.
     */
    public static void start(Context context,String account) {
        Intent intent = new Intent();
        intent.setClass(context, AccountQRCodeLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("account",account);
        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if(v.getId() == R.id.login_btn){
            qrCodeLogin(account);
        }
    }

    private void qrCodeLogin(String account){
        Logger.logInfoTagged( "AccountQRCodeLogin", "qrCodeLogin account:" + account );
        // Both callbacks dismiss the dialog, so either reply from the service clears it; until a
        // reply comes, the callback holds a reference to this activity.
        LoadingDialog.show(this,getString(R.string.logining));
        AccountService.getInstance().qrCodeLogin(account, new UserCallback<Empty>() {
            @Override
            public void onSuccess(Empty param) {
                LoadingDialog.dismiss();
                ToastUtils.showToastText(AccountQRCodeLoginActivity.this, getString(R.string.scan_code_login_success),Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onMessage(String warn) {
                // The service's warning text is shown as it is, and the activity stays open.
                LoadingDialog.dismiss();
                ToastUtils.showToastText(AccountQRCodeLoginActivity.this, warn,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
