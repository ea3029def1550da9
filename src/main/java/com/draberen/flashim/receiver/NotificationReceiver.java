package com.draberen.flashim.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalvivio.chat.model.PullResponse;
import com.jalvivio.libcommonutil.event.SessionEvent;
import com.jalvivio.libcommonutil.event.TokenInvalidatedEvent;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.preference.AppPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.contact.cache.ContactMatchManager2;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.alipayinside.PaycodeManager;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.jalvivio.messenger.uikit.business.dnd.DndModeManager;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;
import com.jalvivio.messenger.uikit.business.push.PushManager;
import com.jalvivio.messenger.uikit.business.push.PushMessageHolder;
import com.jalvivio.messenger.uikit.business.push.history.PushHistoryCache;
import com.jalvivio.messenger.uikit.business.push.ui.PushListActivity;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.session.model.MessageSessionOptions;
import com.jalvivio.messenger.uikit.business.todo.postpone.PostponeManager2;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.jalvivio.messenger.uikit.common.multi.MultiportManager;
import com.jalvivio.messenger.uikit.common.util.crypto.HashUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.activity.ContactsActivity;
import com.draberen.flashim.main.activity.MainActivity;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Lazily created singleton; all listener bookkeeping lives in this one instance.
 */
public class NotificationReceiver {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile NotificationReceiver instance = null;

    public static NotificationReceiver getInstance() {
        // The unlocked check skips the lock once the instance exists. The second check under the
        // lock stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NotificationReceiver.class) {
                if (instance == null) {
                    instance = new NotificationReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers for listeners and notificationObserver have already run at this point.
     * Adding the default handler therefore works, and as the first listener it registers the
     * observer with NIMClient.
     */
    private NotificationReceiver() {
        updateListener(new DefaultCustomNotificationHandler(), true);
    }

    // 接收自定义通知，依次交给监听者，直到有监听者处理
    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Listeners run in list order, which is newest-added first because updateListener
            // inserts at index 0. The default handler added by the constructor therefore runs
            // after any listener added later.
            for (CustomNotificationListener listener : listeners) {
                boolean handled = listener.onNotification(message);
                if (handled) {
                    break;
                }
            }
        }
    };

    // 通知监听
    public interface CustomNotificationListener {
        /**
         * Return true to stop later listeners from seeing the notification; false passes it on
         * down the list.
         */
        boolean onNotification(CustomNotification message);
    }

    private List<CustomNotificationListener> listeners = new ArrayList<>();

    /**
     * The observer is registered only when the list goes from zero to one listener and
     * unregistered when it drops back to zero, so it is never registered twice. Adding the same
     * listener twice stores two entries, and one removal drops only the first of them.
     */
    public void updateListener(CustomNotificationListener listener, boolean isAdd) {
        if (listener == null) {
            return;
        }

        if (isAdd) {
            listeners.add(0, listener);
            if (listeners.size() == 1) {
                //注册通知监听
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, true);
            }
        } else {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                //取消注册通知监听
                NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, false);
            }
        }
    }

    // 弹出推送通知，点击后按 ns 打开网页或页面
    private void handleNotifyPush(JSONObject jsonObject) {
        // The content fills both the ticker and the body. With an empty "ns" the intent stays
        // null, so the notification is shown with no click action.
        if (jsonObject == null) {
            return;
        }
        Intent intent = null;
        String title = jsonObject.optString("t", "");
        String content = jsonObject.optString("c", "");
        String link = jsonObject.optString("ns", "");
        String msgId = jsonObject.optString("mid");
        if (!TextUtils.isEmpty(link)) {
            // toLowerCase makes the check case-insensitive, and the "http" prefix also covers
            // https. For any other link the notification is shown with no click action.
            if (link.toLowerCase().startsWith("http")) {
                intent = BrowserLauncher.buildBrowserIntent(
                        AppContextHolder.getContext(),
                        link);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (link.toLowerCase().startsWith(AppContextHolder.getContext().getString(R.string.notification_activity_scheme))) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            if (intent != null) {
                // optString without a default yields an empty string when "mid" is absent, so the
                // extra is still set.
                intent.putExtra("push_msg_id",msgId);
            }
        }
        showNotification(content, title, content, intent);
    }

    // 弹出推送通知，并拉取最新一条推送消息
    private void handleCustomPush(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        String title = jsonObject.optString("t", "");
        String content = jsonObject.optString("c", "");
        String msgId = jsonObject.optString("mid");
        // Unlike handleNotifyPush, the click target is always the push list, so this notification
        // always has a click action.
        Intent intent = new Intent(AppContextHolder.getContext(),PushListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push_msg_id",msgId);
        showNotification(content, title, content, intent);
        //拉取最新一条消息
        PushManager.getInstance().fetchPushPage(1L, 1, true, new UserCallback<PullResponse>(){
            @Override
            public void onSuccess(PullResponse pullResponse) {
                super.onSuccess(pullResponse);
                FlashimLog.i("CustomNotificationReceive","onSuccess isDone:"+pullResponse.getIsDone()+" count:"+pullResponse.getMessagesCount());
                // Only the first message of the response is converted, saved and posted; an empty
                // response changes nothing.
                if(pullResponse.getMessagesCount()>0){
                    PushHistoryEntity pushHistoryEntity = PushHistoryCache.toEntity(pullResponse.getMessages(0));
                    PushHistoryCache.saveAsync(pushHistoryEntity);
                    //刷新推送的消息列表
                    EventBus.getDefault().post(new PushMessageHolder(pushHistoryEntity));
                }
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                FlashimLog.d("CustomNotificationReceive", "code: " + code + " msg:" + msg);
            }
        });
    }

    private void handleFriendPush(JSONObject jsonObject, boolean notify) {
        // The friend-request fetch runs on every call, including when notify is false. Only the
        // system notification below depends on notify.
        ContactRequestManager.getInstance().fetchNewFriendRequests(new ContactRequestManager.RequestCallback() {
            @Override
            public void onSuccess(List objects) {
                // The MessageSessionOptions event is posted only when the list is non-empty and
                // its first element is not a SystemMessageRecord.
                if (CollectionUtil.isEmpty(objects) || objects.get(0) instanceof SystemMessageRecord) {
                    return;
                }
                MessageSessionOptions options = new MessageSessionOptions();
                options.setEnabled(true);
                EventBus.getDefault().post(options);
            }

            @Override
            public void onError(String message, int code) {
                // skip
            }
        });
        Log.i(getClass().getSimpleName(), jsonObject.toString());
        String fromAccount = jsonObject.optString("fa", "");
        boolean eject = jsonObject.optBoolean("eject", false);
        // All five conditions must hold: notify set, sender not the current account, app in
        // background, notification toggle on, and "eject" true. A missing "eject" counts as false,
        // so no notification is shown.
        if (notify && !fromAccount.equals(UIKitImpl.getAccount())
                && !ActivityStackManager.getInstance().isAppForeground()
                && AppPreferences.getNotificationToggle() && eject) {
            String type = jsonObject.optString("vc", "");
            String fromName = jsonObject.optString("fn", " ");
            String msgId = jsonObject.optString("mid");
            // A "vc" of "2" shows a request notification and "3" an acceptance; any other or
            // missing value shows nothing.
            if ("2".equals(type)) {
                showFriendNotification(fromAccount, fromName, true,msgId);
            } else if ("3".equals(type)) {
                showFriendNotification(fromAccount, fromName, false,msgId);
            }
        }
    }

    private void handleAlipayPush() {
        new PaycodeManager(AppContextHolder.getContext()).refreshPaycode();
    }

    /**
     * Returns true only when the operation was acted on. An emoji operation while EmojiUtil is
     * disabled, or an unknown "ot", returns false so later listeners still receive it.
     */
    private boolean handleOperationPush(JSONObject jsonObject) {
        String operationType = jsonObject.optString("ot", "");
        if ("postpone".equals(operationType)) {
            handleTodoPush();
            return true;
        } else if ("emoji".equals(operationType)) {
            boolean isSupport = EmojiUtil.isEnabled();
            if (isSupport) {
                CustomExpressionManager.syncAll();
                return true;
            }
        } else if ("emoji_sort".equals(operationType)) {
            boolean isSupport = EmojiUtil.isEnabled();
            if (isSupport) {
                CustomExpressionManager.getInstance().addEmojiKeys(null);
                return true;
            }
        } else if ("favorite".equals(operationType)) {
            handleFavoritePush();
            return true;
        }
        return false;
    }

    private boolean handleTokenPush(JSONObject jsonObject) {
        // While logged out the push is consumed with no action, so no later listener sees it.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return true;
        }
        String targetToken = jsonObject.optString("th", "");
        String token = GrpcClientManager.getInstance().getAccessToken();
        // An empty local token always triggers invalidation. Otherwise the token's hash must start
        // with the "th" value. With "th" "ab12", any token whose hash begins "ab12" matches.
        if (TextUtils.isEmpty(token) || matchesTokenHash(token, targetToken)) {
            EventBus.getDefault().post(new TokenInvalidatedEvent());
            // SessionEvent is posted 200 ms after TokenInvalidatedEvent rather than in the same
            // pass.
            HandlerUtils.postDelayed(NotificationReceiver::postSessionEvent, 200L);
        }
        return true;
    }

    private static void postSessionEvent() {
        EventBus.getDefault().post(new SessionEvent());
    }

    /**
     * An empty target returns false before hashing. Together with the caller's empty-token check,
     * a non-empty token with no "th" never matches.
     */
    private static boolean matchesTokenHash(String token, String targetToken) {
        return !TextUtils.isEmpty(targetToken) && HashUtil.hash(token, null).startsWith(targetToken);
    }

    private void handleMixPushToggle(JSONObject jsonObject) {
        Log.i(getClass().getSimpleName(), jsonObject.toString());
        final String targetToken = jsonObject.optString("th", "");
        String token = GrpcClientManager.getInstance().getAccessToken();
        // A "dms" of "1" means disable, so mix push gets enable(false); any other or missing value
        // gives enable(true).
        final boolean dms = "1".equals(jsonObject.optString("dms", ""));
        // Same token rule as handleTokenPush. The multiport refresh after this block runs whether
        // or not the token matched.
        if (TextUtils.isEmpty(token) || matchesTokenHash(token, targetToken)) {
            NIMClient.getService(MixPushService.class).enable(!dms).setCallback(new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    onEnableSuccess((Void) result);
                }

                public void onEnableSuccess(Void result) {
                    try {
                        // The toggle is written only after mix push is successfully updated. A
                        // failure leaves it unchanged.
                        AppPreferences.setNotificationToggle(!dms);
                        NIMClient.toggleNotification(!dms);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable throwable) {
                    // Exceptions are routed to onFailed, which does nothing, so the stored toggle
                    // and NIMClient's notification state stay as they were.
                    onFailed(-1);
                }
            });
        }
        //更新多端设置
        MultiportManager.getInstance().refresh();
    }

    private void handleTodoPush() {
        PostponeManager2.getInstance().requestSync();
    }

    private void handleFavoritePush() {
        FavoriteManager.getInstance().fetchFavorites(null);
    }

    /**
     * Both early returns skip everything: with the toggle off or DND on there is no notification,
     * sound or vibration.
     */
    private void showNotification(String ticker, String title, String content, Intent intent) {
        if (!AppPreferences.getNotificationToggle()) {
            return;
        }
        boolean inDnmMode = DndModeManager.isInDndMode();
        if (inDnmMode) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(AppContextHolder.getContext())
                //设置状态栏中的小图片，尺寸一般建议在24×24, 这个图片同样也是在下拉状态栏中所显示，如果在那里需要更换更大的图片，可以使用setlargeIcon(Bitmap icon)
                .setSmallIcon(com.jalvivio.feed.R.drawable.message_icon)
                //setTicker是设置状态栏上的文本提示
                .setTicker(ticker)
                //设置内容的标题Title
                .setContentTitle(title)
                //设置通知的正文内容
                .setContentText(content)
                //设置发送时间
                .setWhen(System.currentTimeMillis())
                //设置点击通知之后自动取消
                .setAutoCancel(true);

        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means intents that differ only in extras
            // resolve to one PendingIntent. Its extras are replaced by the latest call's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppContextHolder.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The pre-increment makes the first id 1 and gives each call a new id, so notifications
        // stack instead of replacing one another.
        manager.notify(++notificationId, notification);
        // Sound and a 100 ms vibration follow each shown notification, each gated by its own local
        // preference.
        if (MessengerPrefs.getLocalRingtoneEnable()) {
            AudioMessageHelper.playNotificationSound();
        }
        if (MessengerPrefs.getLocalVibrateEnable()) {
            VibrateUtils.vibrate(100L);
        }

    }

    private void showFriendNotification(String account, String fromName, boolean apply, String msgId) {
        // A request notification is always shown. An acceptance is shown only when the account
        // differs from the current one.
        if (apply || !AppContextHolder.getAccount().equals(account)) {
            Context context = ActivityStackManager.getInstance().getCurrentActivity();
            // The current activity is the launch context when one exists. Without one, the app
            // context needs FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK starts the target in a fresh
            // task. The initial target is ContactsActivity when isMainApp is set, else
            // MainActivity.
            Intent intent = new Intent(context == null ? AppContextHolder.getContext() : context,
                    MessengerApp.isMainApp ? ContactsActivity.class : MainActivity.class);
            if (context == null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            intent.putExtra("push_msg_id", msgId);
            String ticker = "";
            String content = "";
            if (apply) {
                ticker = AppContextHolder.getContext().getString(R.string.new_friend_ticker);
                content = AppContextHolder.getContext().getString(R.string.new_friend_content);
                intent.putExtra("from_new_friend", true);
            } else {
                ticker = AppContextHolder.getContext().getString(R.string.agree_friend_ticker);
                content = AppContextHolder.getContext().getString(R.string.agree_friend_content);
                // Acceptances always open MainActivity regardless of isMainApp, carrying the
                // sender account under the notify-content extra key.
                intent.setClass(context == null ? AppContextHolder.getContext() : context, MainActivity.class);
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", account);
            }
            showNotification(ticker, fromName, content, intent);
        }
    }


    // 默认响应
    private class DefaultCustomNotificationHandler implements CustomNotificationListener {

        @Override
        public boolean onNotification(CustomNotification message) {
            try {
                // Content that is not valid JSON throws, is caught below, and the notification
                // passes on as unhandled with nothing reported.
                JSONObject jsonObject = new JSONObject(message.getContent());
                String type = jsonObject.optString("type");
                // Reported before the type check, so a notification with no type is still tracked
                // if it has a "mid".
                reportPushReceived(jsonObject.optString("mid"));
                if (TextUtils.isEmpty(type)) {
                    return false;
                }
                // "oma", "opa" and "cm" act but then return false, so later listeners also see
                // them. Unknown types also reach the final return false, since there is no default
                // case.
                switch (type) {
                    case "oma":
                        handleNotifyPush(jsonObject);
                        break;
                    case "ur":
                    case "nf":
                        handleFriendPush(jsonObject, true);
                        return true;
                    case "tr":
                        handleFriendPush(jsonObject, false);
                        return true;
                    case "opa":
                        handleCustomPush(jsonObject);
                        break;
                    case "ko":
                        // "ko" and "sc" return their handler's result; handleTokenPush always
                        // returns true.
                        return handleTokenPush(jsonObject);
                    case "cm":
                        ContactMatchManager2.getInstance().handleContactsMatchByPush();
                        return false;
                    case "sc":
                        return handleOperationPush(jsonObject);
                    case "tpu":
                        handleAlipayPush();
                        return true;
                    case "udms":
                        handleMixPushToggle(jsonObject);
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Shared by all notifications from this class and incremented only in showNotification.
     */
    private static int notificationId = 0;

    /**
     * Sends an analytics event carrying the message id. An empty or missing id sends nothing, and
     * tracking errors are caught and printed.
     */
    public static void reportPushReceived(String msgId) {
        JSONObject params = new JSONObject();
        try {
            if (TextUtils.isEmpty(msgId)) {
                return;
            }
            params.put("push_msg_id", msgId);
            AnalyticsTracker.getInstance().track("Client_Common_ReceivePushMessage", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
