/*
 * Opens a user's profile page and hosts a UserProfileFragment for it. Each start overload passes
 * its arguments on to the six-argument start, which adds an lmid or phone extra only when it is
 * non-empty, and a source or record extra only when it is non-null. onCreate builds the toolbar,
 * asking FriendService whether the account is a friend, and processUserProfile passes the same
 * extras on to the fragment in R.id.container. The extra keys written in start must match the keys
 * read in processUserProfile, or the fragment receives null for them.
 */
package com.jalvivio.messenger.uikit.business.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalvivio.libcommonutil.permission.PermissionUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.fragment.ContactFriendActions;
import com.jalvivio.messenger.uikit.business.contact.fragment.DataLoadListener;
import com.jalvivio.messenger.uikit.business.contact.fragment.UserProfileFragment;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.team.activity.TeamDetailInfoActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.qr.QRCaptureActivity;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import smartisan.cloud.im.util.Analytics;

/**
 * 用户资料界面
 * <p/>
 */
public class UserProfileActivity extends UI {

    /**
     * Same as calling the four-argument start with null lmid and phone number, which in turn
     * passes null source and record.
     */
    public static void start(Context context, String account) {
        start(context, account, null, null);
    }

    public static void start(Context context, String account, FriendSourceType source) {
        start(context, account, null, null, source, null);
    }

    /**
     * Another name for the three-argument start; it adds no behaviour of its own.
     */
    public static void startWithSource(Context context, String account, FriendSourceType source) {
        start(context, account, source);
    }

    public static void start(Context context, String account, String lmid, String phoneNumber) {
        start(context, account, lmid, phoneNumber, null, null);
    }

    /**
     * A null context returns without doing anything. Empty or null optional values are never
     * written, so the fragment gets null for any of them left out here.
     */
    public static void start(Context context, String account, String lmid, String phoneNumber,
                             FriendSourceType source, SystemMessageRecord record) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        if (!TextUtils.isEmpty(lmid)) {
            intent.putExtra("lmid", lmid);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phone_number", phoneNumber);
        }
        if (source != null) {
            intent.putExtra("friend_source", source);
        }
        if (record != null) {
            intent.putExtra("extra_system_message", record);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Finds the activity behind the context through PermissionUtil and returns false when there is
     * none. The first two screens are matched by their simple class name as a string, so renaming
     * those classes stops them from matching; the rest are matched by type.
     */
    private static boolean hiddenSendMsgBtn(final Context context) {
        final Activity activity = PermissionUtil.getActivity(context);
        return activity != null
                && ("AddFriendActivity".equals(activity.getClass().getSimpleName())
                || "RecommendContactActivity".equals(activity.getClass().getSimpleName())
                // 如果是从这些界面进入用户资料界面,顶部栏不显示发消息按钮
                || activity instanceof TeamMessageActivity
                || activity instanceof P2PMessageActivity
                || activity instanceof QRCaptureActivity
                || activity instanceof TeamDetailInfoActivity
        );
    }

    /**
     * 初始化标题栏
     */

    public void setupToolbar(final String account, boolean isFriend) {
        TitleBarActions.Builder builder = new TitleBarActions.Builder();
        builder.setLeftAction(new TitleBarBackButton(UserProfileActivity.this) {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // TextUtils.equals treats two null accounts as equal, so a missing account with no
        // logged-in account also gets the self_info title.
        builder.setTopAction(new TitleBarTitleButton(this, TextUtils.equals(MessengerApp.getAccount(), account) ? R.string.self_info : R.string.contact_info));
        // The more menu exists only for friends; the profile builds the bar again when the
        // friendship changes.
        if (isFriend) {
            // The more-menu helper finishes this activity once its DataLoadListener reports the
            // data as loaded.
            final ContactFriendActions userProfileHelper = new ContactFriendActions(this, account);
            userProfileHelper.setUserProfileCallback(new DataLoadListener() {
                @Override
                public void onDataLoaded() {
                    finish();
                }
            });
            // The more button reuses TitleBarBackButton with the more drawable; a tap opens the
            // menu anchored to the tapped view.
            builder.setBottomAction(new TitleBarBackButton(R.drawable.nim_titlebar_more_selector) {
                @Override
                public void onClick(View v) {
                    userProfileHelper.showMoreMenu(v);
                }
            });
        }
        setToolBar(R.id.toolbar, builder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        String account = getIntent().getStringExtra("account");
        // Friendship is checked only once, here, so the toolbar shows the friend state at the time
        // the page was created.
        setupToolbar(account, NIMClient.getService(FriendService.class).isMyFriend(account));
        processUserProfile();
        Analytics.ActivityPageTracker.registerActivity(this); //埋点
    }

    //显示用户资料页面
    private void processUserProfile() {
        String account = getIntent().getStringExtra("account");

            // Extras that start did not write come back as null. The source must come back as a
            // Parcelable and the record as a Serializable, matching how start stored them.
            UserProfileFragment userProfileFragment = UserProfileFragment.newInstance(account,
                    getIntent().getStringExtra("lmid"), getIntent().getParcelableExtra("friend_source"),
                    (SystemMessageRecord) getIntent().getSerializableExtra("extra_system_message"));
            // This needs getArguments() to be non-null, so newInstance must have set the
            // fragment's arguments already.
            userProfileFragment.getArguments().putString("phone_number", getIntent().getStringExtra("phone_number"));
            userProfileFragment.setContainerId(R.id.container);
            addFragment(userProfileFragment);

    }

}
