/*
 * Shows one account's profile header above the ice-breaker message list for that account, which is
 * passed in the launch intent. onCreate reads the "account" extra and builds the title bar and
 * header views. It hides the add-time and add-pattern panels, then wraps the account in a P2P
 * SessionContext for an IceBreakerPanel, registers the panel, fills in the user info and loads the
 * messages. The panel is registered in onCreate, cleared of unread state in onPause and
 * unregistered in onDestroy. The header is filled first from a synchronous profile lookup when
 * that gives a result, and again when the async lookup succeeds.
 */
package com.jalvivio.messenger.uikit.business.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.list.IceBreakerPanel;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.views.ViewUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.Analytics;

/**
 * 用户资料界面
 * <p/>
 */
public class UserIceBreakerActivity extends UI {
    private static final String TAG = "UserIceBreakerActivity";
    private IceBreakerPanel mIBMessageListPanel;
    // data
    private String mAccount; // 聊天对象帐号或者群id
    private TextView lmTextView;
    private TextView accountTextView;
    private HeadImageView headImageView;
    private TextView mAddTimeTextView;
    private TextView mAddPatternTextView;

    /**
     * Keeps the three header views that updateUserInfoView writes to, so it must run before
     * updateUserInfo, or those fields are still null when the profile arrives.
     */
    private void bindHeaderView() {
        RelativeLayout header = findView(R.id.settings_header_view);
        header.setBackgroundResource(R.drawable.selector_setting_sub_item_bg_single);
        View arrowView = findView(R.id.setting_item_arrow);
        arrowView.setVisibility(View.GONE);
        View desTV = findView(R.id.button_barcode);
        desTV.setVisibility(View.GONE);

        headImageView = findView(R.id.head_image);
        accountTextView = findView(R.id.tv_account);
        lmTextView = findView(R.id.tv_lmid);

    }

    private void initTitleBar() {
        Activity activity = this;
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(activity) {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(activity, R.string.settting_operation_frist_chat_record))
                .build());
    }

    /**
     * The "account" key here must match the one onCreate reads. With FLAG_ACTIVITY_SINGLE_TOP,
     * launching while this activity is already on top reuses that instance instead of creating a
     * new one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserIceBreakerActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 加载破冰消息
     */
    private void updateIceBreakerMsgs() {
        mIBMessageListPanel.loadIceBreakers();
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // The synchronous result, when not null, fills the header at once; when it is null, the
        // header stays empty until the async callback below delivers a profile.
        FlashIMUserInfo user = AppContextHolder.getBulletUserProfileProvider().getUserProfile(mAccount);
        if (user != null) {
            ImLogger.log(TAG,"getUserProfile, result..." );
            updateUserInfoView(user);
        }
        // A successful non-null async result redraws the header over whatever the synchronous
        // lookup showed; a failure or null result leaves the current header as it is.
        AppContextHolder.getBulletUserProfileProvider().getUserProfileAsync(mAccount, new ResultCallback<FlashIMUserInfo>() {
            @Override
            public void onResult(boolean success, FlashIMUserInfo result, int code) {
                ImLogger.log(TAG,"getUserProfileAsync, result -> "+result );
                if (success && result != null) {
                    updateUserInfoView(result);
                }
            }
        });

    }

    /**
     * The avatar and display name are looked up again by mAccount through UserInfoHelper; only the
     * lmId shown after the divider is taken from the passed profile.
     */
    private void updateUserInfoView(FlashIMUserInfo result){
        headImageView.loadAvatar(UserInfoHelper.getUserAvatar(mAccount));
        accountTextView.setText(UserInfoHelper.getUserDisplayName(mAccount));
        ViewUtil.setCombinedTextWithDivider(this, lmTextView, getString(R.string.flash_account), result.getLmId());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_profile_ice_breaker_activity);
        mAccount = getIntent().getStringExtra("account");

        initTitleBar();
        bindHeaderView();

        RelativeLayout addTimePanel =  findViewById(R.id.setting_friend_add_time_panel);
        addTimePanel.setVisibility(View.GONE);
        mAddTimeTextView = addTimePanel.findViewById(R.id.setting_friend_add_time_text_view);

        RelativeLayout addPatternPanel = findViewById(R.id.setting_friend_add_pattern_panel);
        addPatternPanel.setVisibility(View.GONE);
        mAddPatternTextView = addPatternPanel.findViewById(R.id.setting_friend_add_pattern_text_view);

        // The panel sees this screen as a P2P session with the viewed account, so the ice-breakers
        // it loads belong to that one conversation.
        SessionContext container = new SessionContext(this, mAccount, SessionTypeEnum.P2P, null);
        mIBMessageListPanel = new IceBreakerPanel(container, findViewById(android.R.id.content));
        // This registration is paired with unregister in onDestroy; both must stay in place for
        // the pair to balance.
        mIBMessageListPanel.register();
        updateUserInfo();
        updateIceBreakerMsgs();
        Analytics.ActivityPageTracker.registerActivity(this); //埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs each time the screen leaves the foreground, so messages seen here count as read
        // even if the activity is kept alive.
        mIBMessageListPanel.clearUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIBMessageListPanel.unregister();
    }
}
