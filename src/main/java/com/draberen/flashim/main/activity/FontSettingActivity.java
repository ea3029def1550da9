/*
 * Lets the user choose a font size and, once they confirm, stores it, applies it and relaunches
 * the app so screens come up with the new scale. onCreate builds the title bar and attaches
 * FontSettingFragment. The confirm button in the title bar calls applyFontAndRestart, which hands
 * off to restartApp. The chosen size is held by the FontSizeManager singleton, which is saved from
 * this activity before the scale is applied.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.font.FontSettingFragment;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.NimApplication;
import com.draberen.libstyle.toast.ToastUtils;

public class FontSettingActivity extends UI {
    private FontSettingFragment fontFragment;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FontSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_setting);
        initToolbar();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initToolbar() {
        TitleBarBackButton leftButton = new TitleBarBackButton(FontSettingActivity.this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        };
        // Fallback confirm button with the standard selector and color_N, used when the app is not
        // the main app.
        TitleBarTextButton rightButton = new TitleBarTextButton(
                FontSettingActivity.this,
                R.drawable.nim_titlebar_standard_button_selector,
                R.string.btn_ok, R.color.color_N) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                applyFontAndRestart();
            }
        };
        TitleBarTextButton button;
        // In the main app the confirm button uses titlebar_btn_selector and color_H instead.
        // Either way a click runs applyFontAndRestart.
        if (MessengerApp.isMainApp) {
            button = new TitleBarTextButton(FontSettingActivity.this,
                    R.drawable.titlebar_btn_selector, R.string.btn_ok,
                    R.color.color_H) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    applyFontAndRestart();
                }
            };
        } else {
            button = rightButton;
        }

        // The confirm button takes the bottom slot of the title bar, with the back button on the
        // left and the title on top.
        TitleBarActions.Builder builder = new TitleBarActions.Builder()
                .setTopAction(
                        new TitleBarTitleButton(this,
                                R.string.setting_item_font_size))
                .setLeftAction(leftButton).setBottomAction(button);
        setToolBar(R.id.toolbar, builder.build());
    }

    private void initFragment() {
        fontFragment = new FontSettingFragment();
        fontFragment.setContainerId(R.id.font_fragment);
        addFragment(fontFragment);
    }

    /**
     * The size is saved before the scale is applied. Any pending toast is cancelled before the
     * relaunch so it does not stay over the restarted task. The slide transition is set right
     * after restartApp starts the launch intent, so it applies to that switch.
     */
    private void applyFontAndRestart() {
        FontSizeManager.INSTANCE.saveSize(this);
        FontSizeManager.INSTANCE.applyFontScale();
        ToastUtils.cancelToast();
        restartApp();
        overridePendingTransition(
                com.jalvivio.feed.R.anim.slide_in_from_left,
                com.jalvivio.feed.R.anim.slide_out_to_right);
    }

    /**
     * Relaunches the app from its launcher activity using the application's base context. It does
     * nothing if the context, package manager, package name or launch intent is null.
     */
    private static void restartApp() {
        Context context = NimApplication.getInstance().getBaseContext();
        if (null == context) {
            return;
        }
        PackageManager pkgMgr = context.getPackageManager();
        String pgkName = context.getPackageName();
        if (null == pkgMgr || null == pgkName) {
            return;
        }
        Intent intent = pkgMgr.getLaunchIntentForPackage(pgkName);
        if (null != intent) {
            // NEW_TASK lets the launch start from a non-activity context. CLEAR_TASK removes the
            // activities already in the task, this one included, so the relaunched screens are
            // created fresh with the new font scale.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
