/*
 * Settings screen where the user picks either no message shortcut or the floating ball, stored as
 * the global green-channel flag in MessengerPrefs. onCreate inflates the layout and builds the
 * back-and-title toolbar. It then wires the two check items and sets their checked state from the
 * saved flag. Each click writes the flag, shows or hides the floating RapidButton, hides the
 * gesture window and flips the two items so that exactly one stays checked.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.gesture.GestureWindowManager;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.settingitem.ListContentItemCheck;

import smartisan.cloud.im.util.Analytics;

public class ShortcutMessageSettingActivity extends UI {

    /**
     * The two check items act as a radio pair: both click handlers and the restore step in
     * initSettings set them to opposite states.
     */
    private ListContentItemCheck noneItem;
    private ListContentItemCheck ballItem;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShortcutMessageSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_message_settings);
        initToolbar();
        initSettings();

        // Registers the page with the analytics page tracker once the views and listeners are in
        // place.
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    private void initSettings() {
        ViewUtils.replaceEdgeGlow((ScrollView) findView(smartisan.slide.R.id.scroll_view));

        noneItem = findViewById(R.id.shortcut_message_none_layout);
        ballItem = findViewById(R.id.shortcut_message_ball_layout);

        noneItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Persists the choice first, then updates the visible overlays so they match it
                // right away.
                MessengerPrefs.setGlobalGreenchannelState(false);
                RapidButton.getInstance().hide();
                // The gesture window is hidden in both click handlers, so neither choice leaves it
                // on screen.
                GestureWindowManager.getInstance().hide();
                noneItem.setChecked(true);
                ballItem.setChecked(false);
            }
        });

        ballItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                MessengerPrefs.setGlobalGreenchannelState(true);
                RapidButton.getInstance().show();
                GestureWindowManager.getInstance().hide();
                noneItem.setChecked(false);
                ballItem.setChecked(true);
            }
        });

        // Restores the checked item from the stored flag. For example, a saved true gives type 1,
        // which checks the ball item and unchecks the none item. Calling setChecked here does not
        // write the preference, unlike the click handlers.
        int type = getType();
        switch (type) {
            case 0:
                noneItem.setChecked(true);
                ballItem.setChecked(false);
                break;
            case 1:
                noneItem.setChecked(false);
                ballItem.setChecked(true);
                break;
            default:
                break;
        }
    }

    // 1 when the floating ball is enabled, 0 when no shortcut is used
    private int getType() {
        return MessengerPrefs.getGlobalGreenchannelState() ? 1 : 0;
    }

    private void initToolbar() {
        // The back button closes this activity with finish, and the title is the shortcut-message
        // string.
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ShortcutMessageSettingActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.setting_item_shortcut_message))
                .build());
    }

}
