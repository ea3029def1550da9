package com.jalvivio.messager.avchatkit;

import android.content.Context;

import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.jalvivio.messager.avchatkit.options.AVChatOptions;
import com.jalvivio.messager.avchatkit.provider.AVChatConditionProvider;
import com.jalvivio.messager.avchatkit.provider.TeamDataProvider;
import com.jalvivio.messager.avchatkit.provider.UserInfoProvider;
import com.jalvivio.messager.call.CallPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The call kit's state for the whole app: context, account, the app's providers, and whether a
 * call may start. The app sets it up in NimApplication.initAvChat; from then on calls that come in ring.
 */
public class AVChatKitApp {

    private static Context context;
    private static String account;
    private static AVChatOptions options;
    private static UserInfoProvider userInfoProvider;
    private static TeamDataProvider teamDataProvider;
    private static AVChatConditionProvider avChatConditionProvider;
    private static boolean appForeground;
    private static boolean ready = true;
    private static final NotificationMgr notificationMgr = new NotificationMgr();

    /**
     * A call that comes in rings here: it joins the call list as ringing (the ring controller plays the ring) and the
     * call screen opens through AVChatProfile.
     */
    private static final Observer<AVChatData> incomingCallObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            AVChatProfile.getInstance().setAVChatting(true);
            CallPresenter.getInstance().addIncomingCall(data.getAccount(), data);
            AVChatProfile.getInstance().startChatActivityDelayed(data, userInfoProvider.getDisplayName(data.getAccount()),
                    AVChatActivity.SOURCE_INCOMING);
        }
    };

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
        AVChatManager.getInstance().observeIncomingCall(incomingCallObserver, true);
    }

    public static AVChatOptions getOptions() {
        return options;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AVChatKitApp.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AVChatKitApp.account = account;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider provider) {
        userInfoProvider = provider;
    }

    public static TeamDataProvider getTeamDataProvider() {
        return teamDataProvider;
    }

    public static void setTeamDataProvider(TeamDataProvider provider) {
        teamDataProvider = provider;
    }

    public static AVChatConditionProvider getAvChatConditionProvider() {
        return avChatConditionProvider;
    }

    public static void setAvChatConditionProvider(AVChatConditionProvider provider) {
        avChatConditionProvider = provider;
    }

    public static boolean isAppForeground() {
        return appForeground;
    }

    public static void setAppForeground(boolean foreground) {
        appForeground = foreground;
    }

    /** False while the account is being signed in again elsewhere: no call starts then. */
    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        AVChatKitApp.ready = ready;
    }

    /** Starts a call to the account; callType is the AVChatType value. */
    public static void launch(Context context, String account, String displayName, int callType, int source) {
        if (!ready || (avChatConditionProvider != null && !avChatConditionProvider.isAvChatEnabled())) {
            return;
        }
        AVChatProfile.getInstance().setAVChatting(true);
        AVChatActivity.outgoingCall(context, account, displayName, callType, source);
    }

    public static void onCallFinished() {
        AVChatProfile.getInstance().setAVChatting(false);
    }

    public static NotificationMgr getNotificationMgr() {
        return notificationMgr;
    }

    /** The missed-call count shown on the app's badge. */
    public static class NotificationMgr {
        private int badge;

        public void addMissedCall() {
            badge++;
        }

        public int getBadge() {
            return badge;
        }

        public void clearBadge() {
            badge = 0;
        }
    }
}
