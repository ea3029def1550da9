/*
 * Boots the app process. attachBaseContext installs multidex, hands the context to shared holders
 * and sets up the Sophix patch manager. onCreate configures the NIM client with any saved login,
 * starts the router and a background logger, then runs initSdks unless shouldInitSdk asks for a
 * network prompt first. initSdks runs in the main process only: it wires the IM, push, UI kit,
 * call kit, contacts and third-party SDKs, and hands slower setup to asyncInit on TaskRunner. A
 * foreground listener links app visibility to the call kit, the clipboard check and, after a
 * failed patch, a process kill.
 */
package com.draberen.flashim;

import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.testin.analysis.TestinApi;
import cn.testin.analysis.TestinConfig;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.jalvivio.feed.utils.LocalCacheHelper;
import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.lifecycle.ActivityTracker;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.call.CallPresenter;
import com.jalvivio.messager.avchatkit.options.AVChatOptions;
import com.jalvivio.messager.avchatkit.provider.AVChatConditionProvider;
import com.jalvivio.messager.avchatkit.provider.TeamDataProvider;
import com.jalvivio.messager.avchatkit.provider.UserInfoCallback;
import com.jalvivio.messager.avchatkit.provider.UserInfoProvider;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.AppStateUtils;
import com.jalvivio.messenger.uikit.common.util.ClipboardHelper;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.business.base.UserIdentityHelper;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.configure.GlobalConfigManager;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.preference.UserPreferences;
import com.jalvivio.messenger.uikit.api.BulletUIKit;
import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.recent.RecentContactManager;
import com.jalvivio.messenger.uikit.recent.RedPacketMessageManager;
import com.jalvivio.messenger.uikit.business.contact.ContactStore;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.font.FontSizeManager;
import com.jalvivio.messenger.uikit.business.preference.MapFeatureSwitch;
import com.jalvivio.messenger.uikit.business.preference.PointConfig;
import com.jalvivio.messenger.uikit.business.preference.RedPacketConfig;
import com.jalvivio.messenger.uikit.business.preference.RewardRuleConfig;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionInitializer;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.iflytek.cloud.SpeechUtility;
import com.netease.nim.uikit.business.forward.RxDownloader;
import com.im.api.ImApi;
import com.netease.mobsecurity.rjsb.watchman;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.draberen.flashim.contact.ContactListenerRegistry;
import com.draberen.flashim.goods.GoodsConfig;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.flashim.online.OnlineStateProvider;
import com.draberen.flashim.push.MixPushHandler;
import com.draberen.flashim.push.PushPayloadBuilder;
import com.draberen.flashim.receiver.GlobalEventReceiver;
import com.draberen.flashim.receiver.NotificationReceiver;
import com.draberen.flashim.session.SessionHelper;
import com.draberen.flashim.session.SessionLocationProvider;
import com.draberen.flashim.session.search.SearchEventBinder;
import com.draberen.libstyle.font.FontScaleManager;
import com.draberen.libstyle.toast.ToastUtils;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import org.jetbrains.annotations.NotNull;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.executor.TaskRunner;
import smartisan.cloud.im.rx.RxHelper;
import smartisan.cloud.im.util.Analytics;
import smartisan.router.RouterAPI;
import smartisan.router.service.LocationPicker;
import smartisan.router.service.TabletStarter;
import smartisan.slide.SlideService;

public class NimApplication extends Application {

    /**
     * Set near the end of attachBaseContext, so getInstance returns null before that point.
     */
    private static NimApplication instance;
    /**
     * Read from a boolean resource in onCreate. It sets the log level and enables AppContextHolder
     * and Logger.
     */
    private boolean debugMode;

    public static NimApplication getInstance() {
        return instance;
    }

    /**
     * Last seen configuration font scale. It is captured in asyncInit and compared by the
     * configuration-change receiver.
     */
    private float fontScale;
    /**
     * Set by the patch-load callback on code 12. It is checked when the app goes to the
     * background, where it leads to killProcessSafely.
     */
    private boolean sophixPatchFailed = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class from a secondary dex is touched, so it comes
        // straight after super.
        MultiDex.install(this);
        // Used as the app version for the patch manager if the package info lookup throws.
        String version = "0.0.0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessengerApp.setContext(this);
        AppContextHolder.setAPPContext(base);
        boolean debugSophix = getResources().getBoolean(R.bool.debug_sophix);

        // The patch manager is only set up above KITKAT (API 19); on older devices
        // sophixPatchFailed stays false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            SophixManager.getInstance().setContext(this)
                    .setAppVersion(version)
                    .setAesKey(null)
                    .setSecretMetaData(AppConfig.getALIdSecret(), AppConfig.getALAppSecret(), AppConfig.getALRsaSecret())
                    .setEnableDebug(debugSophix)
                    .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                        @Override
                        public void onLoad(int mode, int code, String info, int version) {
                            Log.d("hotfix", "onload code  " + code);
                            // Only code 12 marks the patch as failed; any other code is just
                            // logged.
                            if (code != 1 && code == 12) {
                                sophixPatchFailed = true;
                            }
                        }
                    }).initialize();
        }
        instance = this;
        FontScaleManager.setProvider(FontSizeManager.INSTANCE).createDefaultScaledContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        debugMode = getResources().getBoolean(R.bool.debug_mode);
        AppAccountStore.setContext(this);
        AppContextHolder.setEnabled(debugMode);
        LocalCacheHelper.setContext(this);
        AppContext.init(this);
        // getLoginInfo returns null when there is no saved login. As a side effect it pushes the
        // lower-cased saved account into AppAccountStore before the SDK is configured.
        NIMClient.config(this, getLoginInfo(), NimOptionsBuilder.buildSdkOptions(this, MainActivity.class));
        // The router is set up on every start, before and regardless of the SDK decision below.
        initRouter();

        // Logger setup runs on a pool thread, so main-thread code that follows is not ordered
        // after FlashimLog.start.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                initLogger();
            }
        });

        // initSdks runs only when shouldInitSdk is false, and the network-prompt preference is
        // cleared first. When it is true, onCreate initialises no SDKs.
        if (!shouldInitSdk()) {
            GlobalPreferences.setNetworkPromot(false);
            initSdks();
        }
    }

    /**
     * Called only when the configuration font scale changes; it just cancels the current toast.
     */
    private void initStyle() {
        ToastUtils.cancelToast();
    }

    @Override
    public Context getApplicationContext() {
        // Falls back to this Application when the framework returns null, so callers never get
        // null from here.
        Context context = super.getApplicationContext();
        if (context == null) {
            context = this;
        }
        return context;
    }

    public boolean shouldInitSdk() {
        // True only when all four conditions hold: the device needs a network prompt, this is the
        // main process, the prompt preference is still on, and there is no saved login. For
        // example, with needNetworkPrompt true, the main process, the preference on and no token,
        // it returns true and onCreate skips initSdks. getLoginInfo here also updates
        // AppAccountStore.
        return DeviceUtil2.needNetworkPrompt() && NIMUtil.isMainProcess(this) && GlobalPreferences.getNetworkPromot() && getLoginInfo() == null;
    }

    private void initLogger() {
        // Logs live under the SDK storage path plus /app, the same root used for the downloader
        // and the UI kit storage.
        StorageUtils.setRootDir(getApplicationContext(), NimOptionsBuilder.getStoragePath(this) + "/app");
        // Debug mode logs at VERBOSE, otherwise at INFO.
        FlashimLog.start(StorageUtils.getDefaultPath(StorageParams.TYPE_LOG), debugMode ? Log.VERBOSE : Log.INFO);
        String bterLog = getResources().getString(R.string.log_tag);
        Logger.setEnabled(debugMode);
        Logger.setTAG(bterLog);
        Logger.logError("Logger init finished");
    }

    public void initSdks() {
        // Every step below is limited to the main process; other processes of the app skip all of
        // it.
        if (NIMUtil.isMainProcess(this)) {
            Log.d("Application", "init start ");
            ImApi.init();

            // asyncInit runs on TaskRunner and may overlap the rest of this method; nothing here
            // waits for it.
            TaskRunner.getInstance().execute(() -> asyncInit());
            NIMClient.initSDK();
            AnalyticsTracker.getInstance().init(this);
            NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());
            ContactMatchUtils.init(this);
            ContactMatchUtils.refresh();
            initUikit();
            // Message notifications follow the saved preference, while revoke-message
            // notifications are always turned off.
            NIMClient.toggleNotification(AppPreferences.getNotificationToggle());
            NIMClient.toggleRevokeMessageNotification(false);
            SdkObserverRegistry.getInstance().register(true);
            initAvChat();

            NotificationReceiver.getInstance();
            // ActivityStackManager receives lifecycle callbacks before its foreground listener is
            // set below.
            registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
            RedPacketMessageManager.observeReceiveMessages(true);
            RecentContactManager.observeRecentContacts(true);
            ContactStore.getInstance().init(this);


            ActivityStackManager.getInstance().setForegroundStatusListener(new ActivityStackManager.ForegroundStatusListener() {
                @Override
                public void onForegroundChanged(boolean isForeground) {
                    Log.d("hotfix", "isForeground " + isForeground + "/ " + sophixPatchFailed);
                    // After a failed patch load, the process is killed the next time the app moves
                    // to the background.
                    if (!isForeground && sophixPatchFailed) {
                        SophixManager.getInstance().killProcessSafely();

                    }
                    AVChatKitApp.setAppForeground(isForeground);
                    AppStateUtils.setForeground(isForeground);
                    // The clipboard is read only when the app enters the foreground.
                    if (isForeground) {
                        ClipboardHelper.getInstance().getClipboard();
                    }
                }
            });
            // Starts the remote fetch directly; asyncInit also registers this same CMCCConfig
            // instance with GlobalConfigManager.
            CMCCConfig.getInstance().load();

            // Weibo auth info: app key, redirect URL and the requested permission scopes as one
            // comma-separated string.
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://chat.example/"
                    , "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write");
            WbSdk.install(this, authInfo);

            TestinConfig testinConfig = new TestinConfig();
            TestinApi.init(this, AppConfig.getABTestinAppKey(), testinConfig);

            Log.d("Application", "init end ");
        }
    }

    /**
     * Runs on a TaskRunner thread, so none of this setup is guaranteed to be finished when
     * onCreate returns.
     */
    private void asyncInit() {
        Log.d("Application", "asyncInit start ");
        registerConfigs();
        String downloadPath = NimOptionsBuilder.getStoragePath(this) + "/app";
        RxDownloader.INSTANCE.init(this, downloadPath);
        ExpressionInitializer.init(this);
        FlashUserInfo user = LocalAccountManager.getInstance().getLoginUser();
        UserIdentityHelper.init(this, user.getAccount(), user.getPhone());
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        SpeechManager.getInstance().init(this);
        registerGlobalReceivers();
        // The starting font scale is captured before the receiver is registered, so the first
        // change is compared against it.
        fontScale = getResources().getConfiguration().fontScale;
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("NimApplication", "onConfigurationChanged");
                if (intent.getAction().equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                    float curFontScale = getResources().getConfiguration().fontScale;
                    // Only a font-scale change calls initStyle; other configuration changes are
                    // ignored. For example, a change from 1.0 to 1.15 calls initStyle and stores
                    // 1.15, and a later change that keeps 1.15 does nothing.
                    if (curFontScale != fontScale) {
                        initStyle();
                        fontScale = curFontScale;
                    }
                }
            }
        }, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));

        RxHelper.init();

        ZXingLibrary.initDisplayOpinion(this);
        //阿里反馈初始化
        FeedbackAPI.init(this, AppConfig.getALAppkey(), AppConfig.getALAppSecret());
        Analytics.init(this);

        watchman.init(getApplicationContext(), AppConfig.getYDProduct());

        BusinessHelper.prepare();
        BusinessHelper.init(this);
        Log.d("Application", "asyncInit end ");
    }

    /**
     * Registers feature-config providers with GlobalConfigManager. PointConfig is added as a lazy
     * provider, and it and GoodsConfig are added only when MessengerApp.isMainApp is set.
     */
    private void registerConfigs() {
        GlobalConfigManager manager = GlobalConfigManager.getInstance();
        manager.addConfigProvider(MapFeatureSwitch.getInstance());
        manager.addConfigProvider(CMCCConfig.getInstance());
        manager.addConfigProvider(RedPacketConfig.getInstance());
        manager.addConfigProvider(RewardRuleConfig.getInstance());
        if (MessengerApp.isMainApp) {
            manager.addLazyProvider(PointConfig.getInstance());
            manager.addConfigProvider(GoodsConfig.getInstance());
        }
    }

    /**
     * Both the saved account and the token must be non-empty, otherwise this returns null.
     * AppAccountStore gets the lower-cased account but LoginInfo keeps the original, so a saved
     * "AbC" is stored as "abc" while the login uses "AbC".
     */
    private LoginInfo getLoginInfo() {
        String account = UserPreferences.getUserAccount();
        String token = UserPreferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            AppAccountStore.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void initUikit() {
        // init uikit
        BulletUIKit.init(this, buildUikitOptions());
        BulletUIKit.setLocationProvider(new SessionLocationProvider());

        SessionHelper.init();

        ContactListenerRegistry.registerAll();
        SearchEventBinder.start();
        BulletUIKit.setCustomPushContentProvider(new PushPayloadBuilder());
        BulletUIKit.setOnlineStateContentProvider(new OnlineStateProvider());
    }

    private void initRouter() {
        // ActivityTracker is registered for lifecycle callbacks before RouterAPI is initialised.
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        RouterAPI.INSTANCE.init(this);
        // An instance of RouterTargets serves all LocationPicker requests made through the router.
        RouterAPI.INSTANCE.registerLocalService(LocationPicker.class, new RouterTargets());
        // The TabletStarter service launches the slide as usual, then records TabletStarter as the
        // recent desktop preference.
        RouterAPI.INSTANCE.registerLocalService(TabletStarter.class, new SlideService() {
            @Override
            public void launchSlide(@NotNull Context context, Intent data) {
                super.launchSlide(context, data);
                MessengerPrefs.setRecentDesktop(TabletStarter.class.getCanonicalName());
            }
        });
    }

    private UikitOptions buildUikitOptions() {
        UikitOptions options = new UikitOptions();
        // Same storage root as the logger and the downloader.
        String appCacheDir = NimOptionsBuilder.getStoragePath(this) + "/app";
        options.storagePath = appCacheDir;
        return options;
    }

    private void initAvChat() {
        // launchMain is overridden to open the app through RouterLauncher instead of starting
        // mainActivity directly.
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void launchMain(Context context) {
                RouterLauncher.launch(context);
            }
        };
        avChatOptions.mainActivity = MainActivity.class;
        avChatOptions.notificationIcon = com.jalvivio.feed.R.drawable.message_icon;
        AVChatKitApp.init(avChatOptions);
        CallPresenter.init(this);
        AVChatKitApp.setUserInfoProvider(new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // Synchronous lookup from the UI kit's profile provider. getUserInfoAsync fetches
                // instead and forwards the result, dropping it when callback is null.
                return BulletUIKit.getBulletUserProfileProvider().getUserProfile(account);
            }

            @Override
            public void getUserInfoAsync(String account, final UserInfoCallback<UserInfo> callback) {
                BulletUIKit.getBulletUserProfileProvider().fetchUserProfile(account, new ResultCallback<FlashIMUserInfo>() {
                    @Override
                    public void onResult(boolean success, FlashIMUserInfo result, int code) {
                        if (callback != null) {
                            callback.onResult(success, result, code);
                        }
                    }
                });
            }

            @Override
            public String getDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);
            }
        });

        AVChatKitApp.setTeamDataProvider(new TeamDataProvider() {
            @Override
            public String getTeamName(String teamId, String defaultName) {
                return TeamNameHelper.getTeamDisplayName(teamId, defaultName);
            }

            @Override
            public String getTeamNick(String teamId, String account) {
                return TeamNameHelper.getTeamNick(teamId, account);
            }
        });

        AVChatKitApp.setAvChatConditionProvider(new AVChatConditionProvider() {
            @Override
            public boolean isAvChatEnabled() {
                // Audio and video chat is always reported as enabled.
                return true;
            }
        });
    }

    private void registerGlobalReceivers() {
        // One GlobalEventReceiver handles date, time, wired and Bluetooth headset, and
        // connectivity broadcasts.
        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new GlobalEventReceiver(), filter);
    }
}
