package com.netease.nim.uikit.business.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.fragment.IUserProfileCallback;
import com.netease.nim.uikit.business.contact.fragment.UserProfileFragment;
import com.netease.nim.uikit.business.contact.fragment.UserProfileHelper;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.team.activity.TeamDetailInfoActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.qr.QRCaptureActivity;
import com.netease.nim.uikit.common.util.ActivityUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import smartisan.cloud.im.track.PageLifecycleTracker;

/**
 * 用户资料界面
 * <p/>
 */
public class UserProfileActivity extends UI {

    public static void start(Context context, String account) {
        start(context, account, null, null);
    }

    public static void start(Context context, String account, String lmid, String phoneNumber) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, UserProfileActivity.class);
        intent.putExtra("account", account);
        // lmid and phone number are only added when non-empty, so readers get null for missing
        // values.
        if (!TextUtils.isEmpty(lmid)) {
            intent.putExtra("lmid", lmid);
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            intent.putExtra("phone_number", phoneNumber);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * True only when the context resolves to an Activity of one of these kinds. The first two are
     * matched by simple class name, so any class with that name matches regardless of package.
     */
    private static boolean hiddenSendMsgBtn(final Context context) {
        final Activity activity = ActivityUtils.getActivity(context);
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

    public void initTitleBar() {
        final String account = getIntent().getStringExtra("account");
        TitleBarOptions.Builder builder = new TitleBarOptions.Builder();
        builder.leftAction(new DefaultLeftOptions(UserProfileActivity.this) {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the own-info title when the account is the logged-in user, otherwise the contact
        // title.
        builder.titleAction(new DefaultTitleOptions(this, TextUtils.equals(NimUIKit.getAccount(), account) ? R.string.self_info : R.string.contact_info));
        // The more menu exists only for friends, and friendship is checked once, when the title
        // bar is built.
        if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
            final UserProfileHelper userProfileHelper = new UserProfileHelper(this, account);
            userProfileHelper.setUserProfileCallback(new IUserProfileCallback() {
                @Override
                public void deleteFriendSuccess() {
                    // After the friend is deleted this page closes, since its menu no longer
                    // applies.
                    finish();
                }
            });
            builder.rightAction(new TitleBarOptions.ImageViewOption(R.drawable.nim_titlebar_more_selector) {
                @Override
                public void onClick(View v) {
                    userProfileHelper.showMoreWindow(v);
                }
            });
        }
        setTitleBar(R.id.toolbar, builder.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        // The title bar and the fragment each read the account extra from the intent.
        initTitleBar();
        processUserProfile();
        PageLifecycleTracker.Companion.track(this); //埋点
    }

    //显示用户资料页面
    private void processUserProfile() {
        String account = getIntent().getStringExtra("account");

            UserProfileFragment userProfileFragment = UserProfileFragment.newInstance(account,
                    getIntent().getStringExtra("lmid")
            );
            // The container id must be set before switchContent places the fragment.
            userProfileFragment.setContainerId(R.id.container);
            switchContent(userProfileFragment);

    }

}
