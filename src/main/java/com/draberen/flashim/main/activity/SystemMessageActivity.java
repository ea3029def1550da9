/*
 * Hosts SystemMessageFragment under a toolbar whose back button closes the screen and whose title
 * is the friend-request string. onCreate inflates the layout, adds the fragment, sets up the
 * toolbar, and then passes the push_msg_id extra from the launching Intent to BusinessHelper.
 */
package com.draberen.flashim.main.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.business.contact.fragment.SystemMessageFragment;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SystemMessageActivity extends UI {

    private SystemMessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initFragment();
        initToolbar();
        // When the launching Intent has no push_msg_id extra, getStringExtra returns null, and
        // that null is what BusinessHelper receives.
        BusinessHelper.handlePushMsgId(getIntent().getStringExtra("push_msg_id"));
    }

    private void initFragment() {
        fragment = new SystemMessageFragment();
        // The container id comes from the ninegrid library's resources, so the inflated layout
        // must contain a view with that id for addFragment to place the fragment.
        fragment.setContainerId(com.lzy.ninegrid.R.id.container);
        addFragment(fragment);
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        SystemMessageActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.friend_request))
                .build());
    }

}
