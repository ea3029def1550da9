/*
 * Hosts PersonalSettingsFragment under a title bar. onCreate inflates the layout, builds the
 * toolbar, then creates the fragment, gives it its container id and a SettingsNavigator bound to
 * this activity, and adds it. The title bar's back button calls onBackPressed, so it follows the
 * same path as the system back key.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.setting.PersonalSettingsFragment;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.main.fragment.SettingsNavigator;

/**
 * 编辑名片
 */
public class PersonalListActivity extends UI {

    private PersonalSettingsFragment settingsFragment;

    /**
     * Uses a plain explicit intent with no extras and no FLAG_ACTIVITY_NEW_TASK, so the caller
     * should pass an Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        initToolbar();
        // The container id and navigation callback must be set before the fragment is handed to
        // addFragment().
        settingsFragment = new PersonalSettingsFragment();
        settingsFragment.setContainerId(R.id.fl_personal_list_container);
        settingsFragment.setPersonalSettingsCallback(new SettingsNavigator(this));
        addFragment(settingsFragment);
    }

    public void initToolbar() {
        TitleBarActions.Builder actionBuilder = new TitleBarActions.Builder();

        actionBuilder.setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        });

        actionBuilder.setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.user_profile));

        // Binds the built actions to the toolbar view inside activity_personal_list, so this must
        // run after setContentView.
        setToolBar(R.id.nt_personal_list_title, actionBuilder.build());
    }
}
