/*
 * Shows a list of a leading first item and a font size row; tapping the font size row opens
 * FontSettingActivity.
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
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The general settings: the font size.
 */
public class PersonalNormalSettingsActivity extends UI implements SettingsAdapter.SettingsSwitchListener {

    private static final int ITEM_FONT_SIZE = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalNormalSettingsActivity.class);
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
                .setTopAction(new TitleBarTitleButton(this, R.string.normal_settings))
                .build());

        // Final so the click listener reads the same list the adapter shows. A row's position is
        // its index here, so the font size row is at position 1.
        final List<MenuItem2> items = new ArrayList<>();
        items.add(MenuItem2.createFirstItem());
        items.add(new MenuItem2(ITEM_FONT_SIZE, getString(R.string.setting_item_font_size)));
        ListView list = findView(R.id.settings_list);
        list.setAdapter(new SettingsAdapter(this, this, items));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Matched by id rather than position, so rows added before it leave this click
            // working.
            if (items.get(position).getId() == ITEM_FONT_SIZE) {
                FontSettingActivity.start(this);
            }
        });
    }

    /** This screen has no switches. */
    @Override
    public void onItemChecked(MenuItem2 item, boolean checked) {
    }
}
