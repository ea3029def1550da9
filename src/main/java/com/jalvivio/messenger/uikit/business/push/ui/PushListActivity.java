/*
 * Hosts the push message list screen. It shows a title bar with a back button and the push name,
 * then adds the list fragment. On creation, and on each new intent delivered to a running
 * instance, it passes the "push_msg_id" extra to BusinessHelper. Every resume posts a
 * PushPlaceholder on the default EventBus so subscribers can react to the screen being shown.
 */
package com.jalvivio.messenger.uikit.business.push.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.push.PushPlaceholder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class PushListActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_list);
        initTitleBar();
        addFragment(PushListFragment.newInstance());

        // Handles the message id from the intent that launched the activity. The extra may be
        // absent, in which case null is passed.
        BusinessHelper.handlePushMsgId(getIntent().getStringExtra("push_msg_id"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // For a running instance, the new intent arrives here and is not seen by getIntent() in
        // this code, so its extra is read from the parameter.
        BusinessHelper.handlePushMsgId(intent.getStringExtra("push_msg_id"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted on every resume, including returns from other screens, not just the first
        // display.
        EventBus.getDefault().post(new PushPlaceholder());
    }

    private void initTitleBar() {
        TitleBarActions.Builder barActions = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Records the click for analytics before closing the screen.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        PushListActivity.this.finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, com.jalvivio.messenger.uikit.R.string.bullet_opa_name));

        setToolBar(R.id.toolbar, barActions.build());
    }
}
