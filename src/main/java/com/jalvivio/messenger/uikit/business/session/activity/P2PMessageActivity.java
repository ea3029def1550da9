/*
 * One-to-one chat screen built on BaseMessageActivity, which supplies sessionAccount,
 * messageFragment and titleBar. The static start methods pack the account, both extension panels,
 * the record-only flag, an optional anchor and a friend source into the intent; handleIntent reads
 * them back and createFragment passes the extras to MessageFragment marked as P2P. Observers for
 * relation changes, user info and custom notifications are registered in onCreate and dropped in
 * onDestroy, keeping the title, friend tips and input panel in step with whether the peer is a
 * contact. Friend-type changes go out through the contact provider and their result returns as a
 * RelationUpdateEvent.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.contact.cache.RelationUpdateEvent;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.contact.observer.UserInfoListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.UIKitServices;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.util.ContactIdHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.Analytics;

/**
 * 点对点聊天界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * True only between onResume and onStop; handleCommand shows toasts only while it is true.
     */
    private boolean resumed = false;

    private String sessionTitle;

    /**
     * Taken from the "anchor" extra and put back into the fragment arguments; null when no anchor
     * was passed.
     */
    private IMMessage anchorMessage;

    /**
     * Created once in setCurrentSession and reused for later registrations and for removal.
     */
    private UserInfoListener userInfoObserver;

    private FriendAddHelper friendHelper;

    /**
     * Swapped into the message fragment when the peer is removed as a friend; friendCustomization
     * is swapped in when the peer is added.
     */
    private com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel nonFriendCustomization;

    private com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel friendCustomization;

    private FriendSourceType friendSourceType;

    /** 联系人监听 **/
    RelationChangedListener contactChangedObserver = new RelationChangedListener() {
        @Override
        public void onFriendsAdded(List<String> accounts) {
            setTitle(UserInfoHelper.getSessionTitle(sessionAccount, SessionTypeEnum.P2P, true));
            refreshFriendState();
            if (accounts.contains(sessionAccount)) {
                messageFragment.updateCustomization(friendCustomization);
            }
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            setTitle(UserInfoHelper.getSessionTitle(sessionAccount, SessionTypeEnum.P2P, true));
            refreshFriendState();
            if (accounts.contains(sessionAccount)) {
                messageFragment.updateCustomization(nonFriendCustomization);
            }
        }

        @Override
        public void onBlacklistChanged(List<String> blacklist) {
            setTitle(UserInfoHelper.getSessionTitle(sessionAccount, SessionTypeEnum.P2P, true));
            refreshFriendState();
        }

        @Override
        public void onMuteChanged(List<String> account) {
            setTitle(UserInfoHelper.getSessionTitle(sessionAccount, SessionTypeEnum.P2P, true));
            refreshFriendState();
        }

        @Override
        public void onCountChanged(int count) {

        }
    };


    /** 命令通知监听 **/
    Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Only notifications for this peer in a P2P session reach handleCommand.
            if (!sessionAccount.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            handleCommand(message);
        }
    };

    /**
     * 启动聊天
     * @param context 上下文
     * @param account  聊天对象帐号
     * @param customization 定制化的plugin panel内容
     * @param anchor  指定锚点消息
     * @param recordOnly 是否仅查看记录
     * @param friendSource 添加好友的路径
     */
    public static void startWithFriendSource(Context context, String account, com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel customization,
                                             com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel nonFriendCustomization,
                                             IMMessage anchor, boolean recordOnly, FriendSourceType friendSource) {
        // A null context returns without starting. "customization" gets the non-friend panel
        // unless the peer is a contact, and both panels also travel separately so the screen can
        // swap them later. The contact id set after starting is cleared in onDestroy.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("account", account);
        if (!MessageSender.isContact(account)) {
            intent.putExtra("customization", nonFriendCustomization);
        } else {
            intent.putExtra("customization", customization);
        }
        intent.putExtra("friend_customization", customization);
        intent.putExtra("non_friend_customization", nonFriendCustomization);
        intent.putExtra("recordOnly", recordOnly);
        intent.putExtra("friend_source", friendSource);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        context.startActivity(intent);
        ContactIdHolder.setContactId(account);
    }

    public static void startWithCustomization(Context context, String account, com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel customization,
                                              com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel nonFriendCustomization, IMMessage anchor, boolean recordOnly) {
        // Builds the same extras as startWithFriendSource minus the friend source, but starts the
        // screen and sets the contact id only when the account is a contact.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("account", account);
        if (!MessageSender.isContact(account)) {
            intent.putExtra("customization", nonFriendCustomization);
        } else {
            intent.putExtra("customization", customization);
        }
        intent.putExtra("friend_customization", customization);
        intent.putExtra("non_friend_customization", nonFriendCustomization);
        intent.putExtra("recordOnly", recordOnly);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        if (MessageSender.isContact(account)) {
            context.startActivity(intent);
            ContactIdHolder.setContactId(account);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        nonFriendCustomization = (com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel) intent.getSerializableExtra("non_friend_customization");
        friendCustomization = (com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel) intent.getSerializableExtra("friend_customization");
        friendSourceType = intent.getParcelableExtra("friend_source");
        anchorMessage = (IMMessage) intent.getSerializableExtra("anchor");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page tracker is registered under BaseMessageActivity's class name, not this class's.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
        initTitleBar();
        registerObservers(true);
        friendHelper = new FriendAddHelper(this);
        Analytics.ActivityPageTracker.registerActivityName(this, BaseMessageActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        // 清空聊天对象
        ContactIdHolder.setContactId(null);
        friendHelper.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the title is recomputed here.
        initTitleBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so tips and avatar visibility catch up with relation changes made
        // while the screen was stopped.
        refreshFriendState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    private void initTitleBar() {
        sessionTitle = UserInfoHelper.getSessionTitle(sessionAccount, SessionTypeEnum.P2P, true);
        setTitle(sessionTitle);
    }

    /**
     * 监听联系人信息变更
     */
    private void registerObservers(boolean register) {
        if (register) {
            setCurrentSession();
        } else {
            unregisterUserInfoObserver();
        }
        UIKitServices.getRelationChangedObservable().registerListener(contactChangedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    private void setCurrentSession() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoListener() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // The title is rebuilt only when the changed accounts include this peer.
                    if (accounts.contains(sessionAccount)) {
                        initTitleBar();
                    }
                }
            };
        }
        UIKitServices.getUserInfoObservable().registerListener(userInfoObserver, true);
    }

    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UIKitServices.getUserInfoObservable().registerListener(userInfoObserver, false);
        }
    }

    /**
     * 显示命令消息
     */
    protected void handleCommand(final CustomNotification command) {
        // Content is parsed as JSON; when "id" is not 1 the raw content is toasted with a
        // "command: " prefix, and fastjson's getIntValue yields 0 for a missing id, so such
        // content is toasted too. Parse failures are ignored silently.
        if (!resumed) {
            // 不在前台 不显示弹窗
            return;
        }
        String content = command.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id != 1) {
                String tip = "command: " + content;
                ToastUtils.showToastText(P2PMessageActivity.this, tip, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected MessageFragment createFragment() {
        // Reuses the launch extras, which the start methods always set, adding the P2P type and
        // the anchor; the fragment goes into message_fragment_container.
        Bundle bundle = getIntent().getExtras();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putSerializable("anchor", anchorMessage);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    private void refreshFriendState() {
        // The non-friend tip is hidden on both branches; a contact gets the friend tips, while a
        // non-contact gets the avatar container hidden when the title bar has one.
        if (MessageSender.isContact(sessionAccount)) {
            findView(R.id.non_friend_tip).setVisibility(View.GONE);
            showFriendTips();
        } else {
            // 完全隐藏头像区域 not isFriend
            if (titleBar != null && titleBar.getAvatarContainer() != null) {
                titleBar.getAvatarContainer().setVisibility(View.GONE);
            }
            // 隐藏非好友提示
            findView(R.id.non_friend_tip).setVisibility(View.GONE);
        }
    }

    private void showFriendTips() {
        // In the background the level tip is hidden and the title shadow shown, the same as for a
        // relation other than 1.
        if (!AppStateUtils.isForeground()) {
            findView(R.id.add_friend_leveral_tip).setVisibility(View.GONE);
            findView(R.id.title_bar_shadow).setVisibility(View.VISIBLE);
            return;
        }
        // Only relation value 1 shows the tip with its two buttons and hides the shadow.
        boolean alienation = UIKitServices.getContactProvider().getFriendRelation(sessionAccount) == 1;
        if(alienation) {
            findView(R.id.add_friend_leveral_tip).setVisibility(View.VISIBLE);
            findView(R.id.title_bar_shadow).setVisibility(View.GONE);
            findView(R.id.set_to_alienation_friend).setOnClickListener((v) -> onSetAlienationFriend(v));
            findView(R.id.set_to_close_friend).setOnClickListener((v) -> onSetCloseFriend(v));
        }else {
            findView(R.id.add_friend_leveral_tip).setVisibility(View.GONE);
            findView(R.id.title_bar_shadow).setVisibility(View.VISIBLE);
        }
    }

    private void onSetAlienationFriend(View view) {
        // Each button passes its fixed type value to setFriendType.
        setFriendType(2);
    }

    private void onSetCloseFriend(View view) {
        setFriendType(3);
    }

    private void setFriendType(int type) {
        // Needs a connection, else a toast and no request. The input panel is collapsed, then a
        // one-entry map of this peer to the type is sent tagged with this class's simple name, the
        // tag onMoonEvent checks.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtils.showToastRes(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (messageFragment.getInputPanel() != null) {
            messageFragment.getInputPanel().collapse(true);
        }
        Map<String, Integer> params = new HashMap<>();
        params.put(sessionAccount, type);
        UIKitServices.getContactProvider().setContactExtensions(params, P2PMessageActivity.class.getSimpleName(),true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(RelationUpdateEvent event) {
        if (event == null || !event.isAccount(P2PMessageActivity.class.getSimpleName())) {
            return;
        }
        if (event.isSuccess()) {
            ToastUtils.showToastRes(this, R.string.setting_success, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSessionChange(String newSessionId, String oldSessionId) {
        // Messages reload only when the new session is this peer and the fragment exists;
        // TextUtils.equals also accepts nulls.
        if (TextUtils.equals(newSessionId, sessionAccount)) {
            if (messageFragment != null) {
                messageFragment.refreshMessages();
            }
        }
    }
}
