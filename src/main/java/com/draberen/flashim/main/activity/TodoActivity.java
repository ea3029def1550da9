package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.main.fragment.TodoFragment;

public class TodoActivity extends UI {

    private TodoFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TodoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo_layout);
        initToolbar();
        initFragment();
    }

    public void initToolbar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Calls onBackPressed rather than finish, so the normal back handling runs, as it
                // does in the team list but not in the settings or system message screens.
                TodoActivity.this.onBackPressed();
            }
        });
        builder.setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.postpone_msg_setting));
        setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());
    }

    private void initFragment() {
        fragment = new TodoFragment();
        fragment.setContainerId(R.id.todo_fragment);
        addFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment field is assigned in onCreate, which runs before any result is delivered,
        // even after the activity is recreated. Forwarding lets the fragment handle results of
        // activities started through this activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
