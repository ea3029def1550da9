/*
 * Hosts the app's main screen: a single MainFragment created lazily once login and cache sync
 * finish, plus routing of notification, push, call and task intents into sessions, tabs or other
 * activities. The base class calls the handle* and notify* hooks, and this class answers by
 * creating or steering mainFragment, so most steering methods do nothing until the fragment
 * exists. EventBus events for task routing, kick-out and topics arrive on the main thread between
 * registration in onCreate and unregistration in onDestroy. onResume fetches experiment flags and
 * may query for a hot patch, throttled to once an hour through a stored timestamp. Share calls go
 * to a ShareHelper that is initialised in onCreate and released in onDestroy.
 */
package com.draberen.flashim.main.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.ImageView;

import cn.testin.analysis.OnExpUpdateListener;
import cn.testin.analysis.TestinApi;

import com.alibaba.fastjson.JSON;
import com.jalvivio.abtesting.DeviceDataList;
import com.jalvivio.feed.INews;
import com.jalvivio.feed.display.FeedDisplayCallBack;
import com.jalvivio.feed.display.FeedDisplayProxy;
import com.jalvivio.friendsmoments.PublishPostActivity;
import com.jalvivio.invite.ActivityAction;
import com.jalvivio.libcommonutil.event.KickOutEvent;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.lifecycle.ActivityTracker;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.AVChatProfile;
import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.configure.GlobalConfigManager;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.download.AutoDownloadService;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.gesture.GestureWindowManager;
import com.jalvivio.messenger.uikit.business.preference.NotificationConfigHelper;
import com.jalvivio.messenger.uikit.business.redpacket.router.B2CTaskRouter;
import com.jalvivio.messenger.uikit.business.redpacket.router.RedPacketActivityInfo;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLayout;
import com.jalvivio.messenger.uikit.common.activity.MainActivityBase;
import com.jalvivio.messenger.uikit.common.activity.MainTabRouter;
import com.jalvivio.messenger.uikit.common.share.ShareListener;
import com.jalvivio.messenger.uikit.common.share.ShareHelper;
import com.jalvivio.messenger.uikit.common.util.UpdateManager;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.cache.FriendCacheManager;
import com.google.common.base.Objects;
import com.lzy.ninegrid.NineGridView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.contact.activity.AddFriendActivity;
import com.draberen.flashim.contact.activity.UserProfileSettingActivity;
import com.draberen.flashim.contact.wizard.BaseInfoSettingActivity;
import com.draberen.flashim.event.TopicEvent;
import com.draberen.flashim.feed.FeedConfig;
import com.draberen.flashim.login.LoginRegisterActivity;
import com.draberen.flashim.login.LogoutClientActivity;
import com.draberen.flashim.main.fragment.MainFragment;
import com.jalvivio.messenger.uikit.business.redpacket.activity.PhoneContactsActivity;
import com.draberen.flashim.main.menu.PrivacyPolicyHelper;
import com.draberen.flashim.main.tab.MainTab;
import com.draberen.flashim.session.SessionHelper;
import com.draberen.libstyle.settingitem.SwitchEx;
import com.taobao.sophix.SophixManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;
import smartisan.router.RouterAPI;
import smartisan.router.service.LocationPicker;

/**
 * Implements ShareListener by passing each share call to callbackHelper, so pages can ask the
 * activity to share and get results back through it.
 */
public class MainActivity extends MainActivityBase implements ShareListener {

    /**
     * Null until createMainFragment succeeds; several steering methods check it, and back handling
     * falls to the default behaviour while it is null.
     */
    private MainFragment mainFragment;
    private String tag = MainActivity.class.getName();
    /**
     * True between onPause and onResume; notifyLoginSyncCompleted reads it to skip the user
     * agreement prompt while the screen is not in front.
     */
    private boolean paused;


    /**
     * When a share reward succeeds, posts a JsEvent so a listening web layout runs the page's
     * render call; the helper relies on init, handleIntent, onActivityResult and release being
     * called from the matching lifecycle methods below.
     */
    private ShareHelper callbackHelper = new ShareHelper(this, new ShareHelper.RewardListener() {
        @Override
        public void onShareRewardSuccess() {
            EventBus.getDefault().post(new ImBrowserWebLayout.JsEvent("window.rpcRender('shareRewardSuccess')"));
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once when the launcher starts this activity onto a task that already has
        // other activities below it, so the running task resumes instead of stacking a second main
        // screen; this early return also skips EventBus registration and the share helper init.
        if (isLauncherIntent(getIntent())) {
            finish();
            return;
        }
        callbackHelper.init();
        // Tab list is cleared before the layout is set and the base logic runs.
        MainTab.clearTabs();
        paused = false;
        checkAutoStartDialog();
        setContentView(R.layout.activity_main);
        handleBaseLogic();
        // Registered after the content view is set; the @Subscribe methods receive events only
        // from here until onDestroy.
        EventBus.getDefault().register(this);

        // With an account saved, the update check waits until the custom labels load succeeds and
        // then runs one second later, so a failed load makes no update check from this path; with
        // no account the check runs at once.
        if (!TextUtils.isEmpty(AppContextHolder.getAccount())) {
            AccountManager.getInstance().loadCustomLabels(this, new UserCallback<DeviceDataList>() {
                @Override
                public void onSuccess(DeviceDataList data) {
                    Logger.logDebug("", "onSuccess");
                    HandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UpdateManager.getInstance().checkUpdate(MainActivity.this, false);
                        }
                    }, 1000);
                    super.onSuccess(data);
                }

                @Override
                public void onMessage(String errorMsg) {
                    Logger.logDebug("", "onFailed_errorMsg:" + errorMsg);
                    super.onMessage(errorMsg);
                }

                @Override
                public void onError(int code, String errorMsg) {
                    Logger.logDebug("", "onFailed_code:" + code);
                    super.onError(code, errorMsg);
                }

            });
        } else {
            UpdateManager.getInstance().checkUpdate(this, false);
        }
        // Only installs the Glide-backed image loader for NineGridView; see checkAutoAddFriend.
        checkAutoAddFriend();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onB2CTaskRounterEvent(RedPacketActivityInfo redPacketActivityInfo) {
        switch (redPacketActivityInfo.getActivityAction()) {
            case PERSONAL_INFO:
                UserProfileSettingActivity.start(this, AppContextHolder.getAccount());
                break;
            case ACCOUNT_AND_SAFE:
                PersonalAccountSettingsActivity.start(this);
                break;
            case TALK:
            case NEWS:
                B2CTaskRouter.INSTANCE.toMainViewAndSwitchTab(this, redPacketActivityInfo.getActivityAction());
                break;
            case ADDRESS_BOOK:
                PhoneContactsActivity.Companion.starter(this);
                break;
            case ADD_FRIEND_OR_TEAM:
                AddFriendActivity.start(this);
                break;
            case MOMENTS:
                PublishPostActivity.start(this);
                break;
            default:
                break;
        }

    }

    /**
     * Limits hot-patch queries to one per hour across launches by keeping the last query time in
     * AppPreferences; the timestamp is written only when a query is allowed.
     */
    public static class PatchQueryThrottle {

        boolean shouldCheckPatch() {
            // Devices on API 19 or older never query for patches.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                return false;


            long lastQuery = AppPreferences.getLastQueryLoad();
            long now = System.currentTimeMillis();

            // The limit is 3,600,000 ms: with the last query at t, a call at t + 3,600,000 returns
            // false because the gap must be strictly greater, while a call at t + 3,600,001
            // returns true and stores the new time.
            if (now - lastQuery > 1000 * 60 * 60) {
                AppPreferences.setLastQueryLoad(now);
                return true;
            }

            return false;
        }
    }

    @Override
    public void handlerB2CTaskRouter(@NonNull Intent intent) {
        ActivityAction activityAction = B2CTaskRouter.INSTANCE.getActivityAction(intent);
        if (mainFragment != null && activityAction != null) {
            switch (activityAction) {
                case TALK:
                    mainFragment.selectHomeItem(MainTab.RECENT_CONTACTS);
                    break;
                case NEWS:
                    mainFragment.selectHomeItem(MainTab.NEWS);
                    requestPermission();
                    break;
            }
        } else {
            createMainFragment((Bundle) null);
        }
    }

    @Override
    public void handlerTabChange(@NotNull Intent intent) {
        int tabIndex = MainTabRouter.getMainTabIndex(intent);
        switch (tabIndex) {
            case 4:
                mainFragment.selectHomeItem(MainTab.MONEY);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeKO(KickOutEvent event) {
        ActivityTracker.getInstance().finishAll();
        handleKo(null);
    }

    /**
     * Queries SophixManager only when the throttle allows, and the throttle records that query
     * time as it answers.
     */
    private void checkPatch() {
        if (patchThrottle != null) {
            if (patchThrottle.shouldCheckPatch()) {
                SophixManager.getInstance().queryAndLoadNewPatch();
                FlashimLog.logPatchCheck("", "");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The patch query runs when the experiments fetch fails or when needHotFix is 0, its
        // default; a value of 1 or any other value skips it.
        TestinApi.asyncGetExperiments(new OnExpUpdateListener() {

            @Override
            public void onUpdate(boolean succeed) {
                if (succeed) {

                    int needHotFix = TestinApi.getIntegerFlag("needHotFix", 0);

                    switch (needHotFix) {
                        case 0:
                            checkPatch();
                            break;
                        case 1:
                            break;
                        default:
                            break;
                    }

                } else {
                    checkPatch();
                }
            }
        });

        // Config pull and call badge clearing run on every resume, whatever the experiment result.
        GlobalConfigManager.getInstance().pullConfigs();
        AVChatKitApp.getNotificationMgr().clearBadge();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private boolean isLauncherIntent(Intent intent) {
        // True only when this activity is not the task root and the intent is MAIN with the
        // LAUNCHER category; Objects.equal copes with a null action.
        return !isTaskRoot()
                && intent != null
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Objects.equal(intent.getAction(), Intent.ACTION_MAIN);
    }


    @Override
    public void notifyCacheSyncCompleted() {
        // The base routes the intent (login when no account is saved) once the cache is ready.
        super.notifyCacheSyncCompleted();
        // 免打扰
        applyPushNoDisturb(NotificationConfigHelper.getConfig());
    }

    @Override
    public void notifyLoginSyncCompleted() {
        super.notifyLoginSyncCompleted();
        if (TextUtils.isEmpty(AppContextHolder.getAccount())) {
            // 登录未完成
            return;
        }
        FlashUserInfo info = LocalAccountManager.getInstance().getLoginUser();
        boolean skipNameSetting = UserInfoHelper.isSkipNameSetting();
        if (info != null && TextUtils.isEmpty(info.getName()) && !skipNameSetting) {
            FlashimLog.logGrpc(info.toString());
            startActivity(new Intent(this, BaseInfoSettingActivity.class));
            finish();
        } else {
            createMainFragment((Bundle) null);
            if (!paused) {
                if (mainPresenter == null) {
                    // Created on first need and reused on later syncs.
                    mainPresenter = new PrivacyPolicyHelper();
                }
                mainPresenter.showUserAgreement(this);
            }
        }

        // Runs after both branches above; the auto-download service starts when the Wi-Fi
        // preference is on and name setting is not skipped, and the first start time is recorded
        // only while the stored time is still 0.
        if (MessengerPrefs.getWifiAutoDownload() && !skipNameSetting) {
            startService(new Intent(this, AutoDownloadService.class));
            if (MessengerPrefs.getWifiAutoDownloadTime() == 0L) {
                MessengerPrefs.setWifiAutoDownloadTime(System.currentTimeMillis());
            }
        }

        // Starred-state sync and the marker write run on the thread pool for the logged-in
        // account.
        if (info != null) {
            sendEvent(info.getAccount());
        }
    }

    @Override
    public void handleLogin() {
        // Opens login only when LoginManager reports no login; the activity finishes either way.
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginRegisterActivity.start(this, null);
        }
        finish();
    }

    @Override
    public void handleLogout() {
        Intent intent = new Intent(this, LogoutClientActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void handleFCMIntent(@NotNull Intent intent) {
        // Reads the FCM payload as a JSON string map and opens the session named by sessionID and
        // sessionType; if either key is missing nothing opens. sessionType is parsed with
        // Integer.valueOf, so "1" becomes typeOfValue(1) and a non-numeric value throws
        // NumberFormatException.
        String json = NIMClient.getService(MixPushService.class).parseFCMPayload(intent);
        Map<String, String> map = JSON.parseObject(json, Map.class);
        String sessionId = map.get("sessionID");
        String sessionTypeString = map.get("sessionType");
        if (sessionId != null && sessionTypeString != null) {
            int typeInt = Integer.valueOf(sessionTypeString).intValue();
            SessionTypeEnum sessionType = SessionTypeEnum.typeOfValue(typeInt);
            openSession(sessionId, sessionType, null);
        }
    }

    @Override
    public void handleSystemMessageIntent(@NotNull Intent intent) {
        // The notify extra is either a String, opened as a P2P account, or a list of messages; a
        // list opens its session only when it holds exactly one message, so a grouped notification
        // of several messages opens nothing.
        if (intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT") instanceof String) {
            openSession(intent.getStringExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT"), SessionTypeEnum.P2P, null);
        } else {
            // 点击的是消息
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages != null) {
                if (messages.size() == 1) {
                    IMMessage message = messages.get(0);
                    openSession(message.getSessionId(), message.getSessionType(), message);
                }
            }
        }
    }


    @Override
    public void handleNotifyIntent(@NotNull Intent intent) {
        // Reads the from_new_friend extra: with the fragment present it shows the new-friend tab,
        // otherwise the flag is passed as the new fragment's arguments.
        boolean from_oma_notification = intent.getBooleanExtra("from_new_friend", false);
        if (from_oma_notification) {
            if (mainFragment != null) {
                mainFragment.showNewFriendTab();
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_new_friend", true);
                createMainFragment(bundle);
            }
        }
    }

    @Override
    public void handleOMAIntent(@NotNull Intent intent) {
        // Copies the topic id, access token and topic name from the intent into a bundle flagged
        // from_oma_notification; showMainFragment either creates the fragment with it or hands it
        // to showPost.
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_oma_notification", true);
        bundle.putString("extra_topic_id", intent.getStringExtra("extra_topic_id"));
        bundle.putString("extra_access_token", intent.getStringExtra("extra_access_token"));
        bundle.putString("extra_topic_name", intent.getStringExtra("extra_topic_name"));
        showMainFragment(bundle);
    }

    private PrivacyPolicyHelper mainPresenter = null;

    /**
     * State lives in AppPreferences, so the hourly limit holds across activity instances.
     */
    private PatchQueryThrottle patchThrottle = new PatchQueryThrottle();

    private void checkAutoStartDialog() {
        // Stores the feed display value from FeedDisplayProxy in FeedConfig on success and logs
        // the error on failure; nothing in onCreate waits for the answer.
        FeedConfig.init();
        FeedDisplayProxy.getInstance().getFeedDisplay(new FeedDisplayCallBack() {
            @Override
            public void onResponse(Integer value) {
                super.onResponse(value);
                FeedConfig.setFeedDisplay(value);
            }

            @Override
            public void onFailed(Exception e) {
                super.onFailed(e);
                FlashimLog.logErrorWithThrowable(tag, "", e);
            }
        });

    }

    private void openSession(String sessionId, SessionTypeEnum sessionType, IMMessage message) {
        // P2P sessions open directly and team sessions open through the converted-message path
        // with its flag false; other session types are ignored. message is null when the caller
        // only has an id.
        switch (sessionType) {
            case P2P:
                SessionHelper.openP2pSession(this, sessionId, message);
                Analytics.getInstance().trackEventWithLabel("", "");
                BusinessHelper.logEventWithLabel("", "");
                break;
            case Team:
                SessionHelper.openSessionWithConvertedMessage(this, sessionId, message, false);
                Analytics.getInstance().trackEventWithLabel("", "");
                BusinessHelper.logEventWithLabel("", "");
                break;
            default:
        }
    }

    @Override
    public void handleAVChatNotifyIntent(@NotNull Intent intent) {
        // Opens a P2P chat with the account from a call notification; an empty or missing account
        // does nothing.
        String id = intent.getStringExtra("account");
        if (!TextUtils.isEmpty(id)) {
            SessionHelper.startP2pSession(this, id);
            Analytics.getInstance().trackEventWithLabel("", "");
            BusinessHelper.logEventWithLabel("", "");
        }
    }

    @Override
    public void handleAVChatActionIntent(@NotNull Intent intent) {
        // Returns to the call screen only while a call is in progress; otherwise the intent is
        // dropped.
        if (AVChatProfile.getInstance().isAVChatting()) {
            Intent avChatIntent = new Intent();
            avChatIntent.setClass(MainActivity.this, AVChatActivity.class);
            startActivity(avChatIntent);
        }
    }

    @Override
    public void handleKo(@NotNull Intent intent) {
        LocationPicker locationPicker = (LocationPicker) RouterAPI.INSTANCE.getLocalService(LocationPicker.class);
        if (locationPicker != null) {
            locationPicker.logout();
        }
        LoginRegisterActivity.start(this, null);
        RapidButton.getInstance().hide();
        RapidButton.getInstance().onResultClosed(intent);
        GestureWindowManager.getInstance().hide();
        stopService(new Intent(this, AutoDownloadService.class));
        finish();
    }

    public void setMainBarEnabled(boolean enabled) {
        // Shows or hides the tab bar at once; hiding also tells the pager it no longer sits above
        // the bar. Expects mainFragment to exist.
        mainFragment.setTabBarVisible(enabled);
        if (!enabled) {
            mainFragment.setPagerAboveTabBar(false);
        }
    }

    public void animateMainFragment(final boolean visible) {
        // The pager is set to the target state when the animation starts and restored on cancel:
        // hiding sets it to false at start and back to true if cancelled.
        mainFragment.animateTabBar(visible, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mainFragment.setPagerAboveTabBar(visible);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mainFragment.setPagerAboveTabBar(!visible);
            }
        });
    }

    private void applyPushNoDisturb(StatusBarNotificationConfig config) {
        // Copies the app's quiet-hours setting to push only when push has no such config yet and
        // the toggle is on, so an existing push setting is left as is and an off toggle writes
        // nothing.
        if (!NIMClient.getService(MixPushService.class).isPushNoDisturbConfigExist()) {
            if (config.downTimeToggle) {
                NIMClient.getService(MixPushService.class).setPushNoDisturbConfig(config.downTimeToggle, config.downTimeBegin, config.downTimeEnd);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent calls, such as in onMoonEvent, see the new
        // extras; the base then routes it and the share helper gets its turn.
        setIntent(intent);
        super.onNewIntent(intent);
        callbackHelper.handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back order: a handled back press refreshes home; otherwise web navigation and then the
        // post page may consume it; if none does, the task moves to the background instead of
        // closing. Without a fragment the default back runs.
        if (mainFragment != null) {
            if (mainFragment.handleBackPress()) {
                mainFragment.refreshHome();
            } else if (mainFragment.handleWebBack()) {

            } else if (mainFragment.handlePostBack()) {

            } else {
                moveTaskToBack(true);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Clears what the base saved, fragment state included, so nothing is restored on
        // recreation and the fragment is built again through createMainFragment.
        outState.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void createMainFragment(Bundle bundle) {
        // Creates the fragment at most once; later calls, even with a bundle, are ignored.
        // isFragmentCreationBlocked can veto creation, leaving mainFragment null so a later call
        // can try again.
        if (mainFragment == null) {
            if (isFragmentCreationBlocked()) {
                return;
            }
            mainFragment = new MainFragment();
            if (bundle != null) {
                mainFragment.setArguments(bundle);
            }
            showFragment(mainFragment);
        }
    }

    public void forwardNews(INews news) {
        // Ignored until the fragment exists.
        if (mainFragment != null) {
            mainFragment.showNews(news);
        }
    }

    public void showMainFragment(Bundle bundle) {
        // The first call creates the fragment with the bundle as its arguments; later calls hand
        // the bundle to showPost.
        if (mainFragment == null) {
            createMainFragment(bundle);
        } else {
            mainFragment.showPost(bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(TopicEvent notifyEvent) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_topic_id", getIntent().getStringExtra("extra_topic_id"));
        bundle.putString("extra_access_token", getIntent().getStringExtra("extra_access_token"));
        bundle.putString("extra_topic_name", getIntent().getStringExtra("extra_topic_name"));
        MainActivity.this.showMainFragment(bundle);
    }

    public void requestPermission() {
        // Only switches to the home tab; handlerB2CTaskRouter calls it after selecting NEWS.
        if (mainFragment != null) {
            mainFragment.showHomeTab();
        }
    }


    /** Picks the tab without leaving a page that shows over the tabs (a topic opened from its notice). */
    public void selectTab(int index) {
        if (mainFragment != null) {
            mainFragment.selectHomeItem(index, false);
        }
    }

    public void setMainPagerSlideEnable(boolean enable) {
        if (mainFragment != null)
            mainFragment.setSlideEnable(enable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        callbackHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareFile(@Nullable File file) {
        if (callbackHelper != null) {
            callbackHelper.shareFile(file);
        }
    }

    @Override
    public void shareFileTo(@Nullable File file, int requestCode) {
        if (callbackHelper != null) {
            callbackHelper.shareFileTo(file, requestCode);
        }
    }

    @Override
    public void shareBitmap(@Nullable Bitmap bitmap) {
        if (callbackHelper != null) {
            callbackHelper.shareBitmap(bitmap);
        }
    }

    @Override
    public void onShareResult(boolean success) {
        if (callbackHelper != null) {
            callbackHelper.onShareResult(success);
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mainFragment != null) {
            mainFragment.onDestroy();
        }

        // Both shared session customizations drop their actions' container references when this
        // activity goes away.
        clearSessionCustomization(UIKitImpl.getCommonTeamSessionCustomization());
        clearSessionCustomization(UIKitImpl.getCommonP2PSessionCustomization());

        SwitchEx.releaseBitmaps();
        super.onDestroy();
        // Unregistered after super.onDestroy, so events can still arrive during base teardown.
        EventBus.getDefault().unregister(this);
        callbackHelper.release();
    }

    private void clearSessionCustomization(ExtensionPanel customization) {
        // Returns on a null customization or list; null actions are skipped.
        if (customization == null || customization.listeners == null) {
            return;
        }
        ArrayList<BaseAction> actions = customization.listeners;
        for (int i = 0; i < actions.size(); i++) {
            BaseAction action = actions.get(i);
            if (action != null) {
                action.setContainer(null);
            }
        }
    }

    private void checkAutoAddFriend() {
        // Sets a static NineGridView loader that draws each url with Glide as a bitmap; load
        // errors are caught and printed, and getCacheImage always returns null so no cached image
        // is offered.
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                try {
                    com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Bitmap getCacheImage(String url) {
                return null;
            }
        });
    }

    private void sendEvent(final String account) {
        // Runs sendDataAnalytics on the thread pool so user info lookups and writes stay off the
        // main thread.
        ThreadPoolUtils.execute(() -> sendDataAnalytics(account));
    }

    private static void sendDataAnalytics(String account) {
        // Runs once per account: the marker entry written at the end makes later calls return
        // early. Before that it re-applies starred state for each starred friend and team, then
        // saves the extension map back as the EXTEND field. A null user info skips everything.
        NimUserInfo info = (NimUserInfo) AppContextHolder.getUserInfoProvider().getUserInfo(account);
        if (info == null) return;
        Map<String, Object> extension = info.getExtensionMap();
        if (extension != null) {
            if (extension.containsKey("")) {
                return;
            }
        } else {
            extension = new HashMap<>();
        }
        List<String> friends = FriendDataCache.getInstance().getMyFriendAccounts();
        List<Team> teams = FriendCacheManager.getInstance().getAllTeams();

        // 同步联系人收藏状态
        for (String friend : friends) {
            if (UserInfoHelper.isStarred(friend)) {
                UserInfoHelper.setStarred(friend, true, null);
            }
        }
        for (Team team : teams) {
            if (UserInfoHelper.isTeamStarred(team.getId())) {
                TeamNameHelper.setTeamStarred(team.getId(), AppContextHolder.getAccount(), true, null);
            }
        }

        // Written after both loops, so an exception part-way leaves the marker unset and the next
        // login sync tries again.
        extension.put("", 1);
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.EXTEND, extension);
        NIMClient.getService(UserService.class).updateUserInfo(fields);
    }

}
