/*
 * Hosts a MessageListFragment under a title bar that has a back button and the message title.
 * onCreate copies only the access token from the launching intent into the fragment arguments,
 * sets the fragment's container id and adds it.
 */
package com.draberen.flashim.discovery;

import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MessageListActivity extends UI {
    private MessageListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovery_topic_activity);

        initToolbar();
        // A new fragment is built on each onCreate. The token extra is passed as is and may be
        // null if the launching intent lacks it.
        fragment = new MessageListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_access_token", getIntent().getStringExtra("extra_access_token"));
        fragment.setArguments(arguments);
        fragment.setContainerId(com.lzy.ninegrid.R.id.container);
        addFragment(fragment);
    }

    public void initToolbar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        // The back button records the click for analytics and then runs the normal back handling.
        builder.setLeftAction(new TitleBarBackButton(this) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                onBackPressed();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.message_title)).build();
        setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());
    }
}
