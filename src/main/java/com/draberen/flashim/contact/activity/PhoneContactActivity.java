/*
 * Hosts the phone contact fragment for one account and an optional phone number, both passed in as
 * intent extras. When the fragment starts a chat, the contact's name is saved as the account's
 * alias and its phone number is passed to addToGroup. Then an UnactivedMessageActivity is opened
 * for that account with the session customization from SessionHelper.
 */
package com.draberen.flashim.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.api.MessengerUIKit;
import com.jalvivio.messenger.uikit.business.contact.fragment.ChatStarter;
import com.jalvivio.messenger.uikit.business.contact.fragment.PhoneContactFragment;
import com.jalvivio.messenger.uikit.business.session.activity.UnactivedMessageActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.session.SessionHelper;

import java.util.Collections;

public class PhoneContactActivity extends UI {

    public static void start(Context context, String fromAccountId, String phoneNumber) {
        Intent intent = new Intent();
        intent.setClass(context, PhoneContactActivity.class);
        intent.putExtra("account", fromAccountId);
        // The extra is only put when non-empty, so initFragment reads null both for a missing and
        // for an empty number.
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phone_number", phoneNumber);
        }
        // With SINGLE_TOP, an instance already at the top of the task receives the intent instead
        // of a new one being created, so its fragment is not rebuilt.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_contact_activity);
        initToolbar();
        initFragment();
    }

    private void initToolbar() {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.phone_contact))
                .build());
    }

    private void initFragment() {
        String fromAccountId = getIntent().getStringExtra("account");
        String phoneNumber = getIntent().getStringExtra("phone_number");
        PhoneContactFragment phoneContactFragment = PhoneContactFragment.newInstance(
                fromAccountId, phoneNumber);
        // The alias and the phone-number entry are written before the chat screen opens, using the
        // name and number the fragment passes in.
        phoneContactFragment.setPhoneContactCallback(new ChatStarter() {
            @Override
            public void startChat(Context context, String account, String phoneNumber, String name) {
                MessengerUIKit.getContactProvider().setAlias(account, name);
                MessengerUIKit.getContactProvider().addToGroup(account, Collections.singletonList(phoneNumber));
                UnactivedMessageActivity.start(PhoneContactActivity.this, account, name, phoneNumber, SessionHelper.createUnactivedCustomization(), null);
            }
        });
        // The fragment is placed in the view with this id, which has to exist in
        // phone_contact_activity for addFragment to show it.
        phoneContactFragment.setContainerId(com.lzy.ninegrid.R.id.container);
        addFragment(phoneContactFragment);
    }
}
