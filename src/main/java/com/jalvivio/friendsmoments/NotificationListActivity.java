/*
 * Hosts NotificationListFragment in the base layout under a title bar that has a back button and
 * the message title. The access token from the launching intent is copied into the fragment's
 * arguments under the same key, and the fragment is placed in the container view.
 */
package com.jalvivio.friendsmoments;

import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;

public class NotificationListActivity extends UI {
    private NotificationListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        setupTitleBar();
        fragment = new NotificationListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_access_token", getIntent().getStringExtra("extra_access_token"));
        fragment.setArguments(bundle);
        fragment.setContainerId(R.id.container);
        addFragment(fragment);
    }

    public void setupTitleBar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        // The back button delegates to onBackPressed, so it behaves like the system back key.
        builder.setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        NotificationListActivity.this.onBackPressed();
                    }
                }).setTopAction(new TitleBarTitleButton(this, R.string.message_title))
                .build();
        // The toolbar id comes from the uikit module's R class rather than this module's.
        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, builder.build());
    }
}
