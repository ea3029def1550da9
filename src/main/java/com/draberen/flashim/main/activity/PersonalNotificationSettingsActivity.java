/*
 * Builds one switch row per notification setting, each starting from its stored value. The adapter
 * reports every toggle to onItemChecked, which writes the new state back to the matching
 * preference. The new-message switch also turns the IM client's notifications on or off at once.
 * The ring, vibrate and call rows only change stored values.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draberen.flashim.main.adapter.SettingsAdapter;
import com.draberen.flashim.main.tab.MenuItem2;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification settings: new message notifications, their sound and vibration, and call
 * notifications. NotificationReceiver and the IM client read the same switches.
 */
public class PersonalNotificationSettingsActivity extends UI implements SettingsAdapter.SettingsSwitchListener {

    /**
     * Row ids that onItemChecked matches on; they only need to differ from each other.
     */
    private static final int ITEM_NOTIFICATION = 1;
    private static final int ITEM_RING = 2;
    private static final int ITEM_VIBRATE = 3;
    private static final int ITEM_AV_CHAT = 4;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalNotificationSettingsActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_settings_list);
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.notification_settings))
                .build());

        List<MenuItem2> items = new ArrayList<>();
        items.add(MenuItem2.createFirstItem());
        // The third argument, 2, is the same on every switch row here. The fourth is the stored
        // value that the switch shows at first.
        items.add(new MenuItem2(ITEM_NOTIFICATION, getString(R.string.notification_new_message), 2,
                AppPreferences.getNotificationToggle()));
        items.add(new MenuItem2(ITEM_RING, getString(R.string.notification_ring), 2,
                MessengerPrefs.getLocalRingtoneEnable()));
        items.add(new MenuItem2(ITEM_VIBRATE, getString(R.string.notification_vibrate), 2,
                MessengerPrefs.getLocalVibrateEnable()));
        items.add(new MenuItem2(ITEM_AV_CHAT, getString(R.string.notification_av_chat), 2,
                MessengerPrefs.getAvMsgNotificationEnable()));
        ((ListView) findView(R.id.settings_list)).setAdapter(new SettingsAdapter(this, this, items));
    }

    @Override
    public void onItemChecked(MenuItem2 item, boolean checked) {
        // The item is updated first so it stays in step with the switch the user just moved.
        item.setChecked(checked);
        switch (item.getId()) {
            case ITEM_NOTIFICATION:
                AppPreferences.setNotificationToggle(checked);
                // Both the stored toggle and the running IM client change, so the setting takes
                // effect at once.
                NIMClient.toggleNotification(checked);
                break;
            case ITEM_RING:
                MessengerPrefs.setLocalRingtoneEnable(checked);
                break;
            case ITEM_VIBRATE:
                MessengerPrefs.setLocalVibrateEnable(checked);
                break;
            case ITEM_AV_CHAT:
                MessengerPrefs.setAvMsgNotificationEnable(checked);
                break;
            // Any other id changes no preference.
            default:
                break;
        }
    }
}
