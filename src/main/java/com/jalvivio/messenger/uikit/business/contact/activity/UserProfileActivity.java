package com.jalvivio.messenger.uikit.business.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.fragment.ContactFriendActions;
import com.jalvivio.messenger.uikit.business.contact.fragment.UserProfileFragment;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.sdk.NIMClient;
import com.jalvivio.messenger.MessengerApp;
import com.netease.nimlib.sdk.friend.FriendService;

/**
 * 用户资料界面: a user's profile (UserProfileFragment), titled as the user's own or a contact's.
 * For a friend the title bar's extra button opens the friend actions (alias, black list, delete).
 */
public class UserProfileActivity extends UI {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_LMID = "lmid";
    private static final String EXTRA_PHONE = "phone_number";
    private static final String EXTRA_SOURCE = "friend_source";
    private static final String EXTRA_SYSTEM_MESSAGE = "extra_system_message";

    public static void start(Context context, String account) {
        start(context, account, null, null, null, null);
    }

    public static void start(Context context, String account, FriendSourceType source) {
        start(context, account, null, null, source, null);
    }

    public static void startWithSource(Context context, String account, FriendSourceType source) {
        start(context, account, source);
    }

    public static void start(Context context, String account, String lmid, String phoneNumber) {
        start(context, account, lmid, phoneNumber, null, null);
    }

    public static void start(Context context, String account, String lmid, String phoneNumber,
                             FriendSourceType source, SystemMessageRecord record) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        // lmid and phone number are only added when non-empty, so readers get null for missing
        // values.
        if (!TextUtils.isEmpty(lmid)) {
            intent.putExtra(EXTRA_LMID, lmid);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra(EXTRA_PHONE, phoneNumber);
        }
        if (source != null) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        if (record != null) {
            intent.putExtra(EXTRA_SYSTEM_MESSAGE, record);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        // The title bar and the fragment each read the account extra from the intent.
        initTitleBar();
        showUserProfile();
    }

    private void initTitleBar() {
        final String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        setupToolbar(account, NIMClient.getService(FriendService.class).isMyFriend(account));
    }

    /**
     * Builds the title bar; the more menu exists only for a friend who is not the user. The
     * profile calls it again when the friendship changes.
     */
    public void setupToolbar(String account, boolean isFriend) {
        boolean self = TextUtils.equals(MessengerApp.getAccount(), account);
        TitleBarActions.Builder builder = new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, getString(self ? R.string.self_info : R.string.contact_info)));
        if (!self && isFriend) {
            final ContactFriendActions actions = new ContactFriendActions(this, account);
            builder.setExtraAction(new TitleBarBackButton(R.drawable.nim_titlebar_more_selector) {
                @Override
                public void onClick(View v) {
                    actions.showMoreMenu(v);
                }
            });
        }
        setToolBar(R.id.toolbar, builder.build());
    }

    //显示用户资料页面
    private void showUserProfile() {
        UserProfileFragment fragment = UserProfileFragment.newInstance(getIntent().getStringExtra(EXTRA_ACCOUNT),
                getIntent().getStringExtra(EXTRA_LMID),
                getIntent().getParcelableExtra(EXTRA_SOURCE),
                (SystemMessageRecord) getIntent().getSerializableExtra(EXTRA_SYSTEM_MESSAGE));
        // The container id must be set before addFragment places the fragment.
        fragment.setContainerId(R.id.container);
        addFragment(fragment);
    }
}
