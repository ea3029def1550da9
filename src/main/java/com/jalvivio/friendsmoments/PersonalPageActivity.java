/*
 * Hosts PersonalPageFragment for one user's profile page. Its arguments are copied from the
 * launching intent's account, user id and long user id extras. The title bar always has a back
 * button and a title; a chat button is added only when the account is a contact or is the
 * logged-in user. Activity results are forwarded to the fragment, and opening the page records an
 * analytics event.
 */
package com.jalvivio.friendsmoments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import smartisan.cloud.im.LocalAccountManager;

public class PersonalPageActivity extends UI {
    private PersonalPageFragment fragment;
    private String account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_inputpanel_activity);
        // Read into the field before setupTitleBar, which uses it to decide on the chat button.
        account = getIntent().getStringExtra("extra_account");
        setupTitleBar();
        Bundle args = new Bundle();
        args.putString("extra_account", account);
        args.putString("extra_user_id", getIntent().getStringExtra("extra_user_id"));
        // All three extras are copied into the bundle because the fragment's onCreate reads each
        // of them from its arguments.
        args.putString("extra_user_id_long", getIntent().getStringExtra("extra_user_id_long"));
        fragment = PersonalPageFragment.newInstance(args);
        fragment.setContainerId(R.id.container);
        addFragment(fragment);
        AnalyticsTracker.getInstance().trackEvent("Client_Moment_MySpace");
    }

    private void setupTitleBar() {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setLeftAction(new TitleBarBackButton(this) {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                PersonalPageActivity.this.onBackPressed();
            }
        }).setTopAction(new TitleBarTitleButton(this, R.string.personal_page_title));

        // The chat action appears for contacts and for the user's own page; for anyone else the
        // bar shows only back and title.
        if (MessageSender.isContact(account) || account.equals(LocalAccountManager.getInstance().getLoginUser().getAccount())) {
            builder.setBottomAction(new TitleBarActions.DrawableAction(R.drawable.ic_chat_selector) {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppContextHolder.startChat(PersonalPageActivity.this, account);
                    AnalyticsTracker.getInstance().trackEvent("Client_Moment_Chat");
                }
            });
        }
        setToolBar(com.jalvivio.messenger.uikit.R.id.toolbar, builder.build());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            // Every result is passed on, and the fragment reacts to request codes 10 and 100 for
            // wallpaper picking and updating.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
