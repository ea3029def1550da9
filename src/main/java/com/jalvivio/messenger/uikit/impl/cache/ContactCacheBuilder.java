/*
 * Starts, stops and rebuilds the contact-related caches of the messaging UI, each gated by a flag
 * from UIKitImpl.getOptions() and, for phone contacts and the call log, by runtime permission.
 * buildDataCache runs buildInitCaches on a thread pool, which clears the caches and rebuilds them
 * in a fixed order before UIKitImpl.onCacheReady is called. Observer toggles and the one-time
 * system message sync are separate entry points.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.permission.PermissionUtil;
import com.jalvivio.libcommonutil.util.ThreadPoolUtils;
import com.jalvivio.messenger.contact.cache.ContactSyncManager;
import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.cache.PhoneContactCache;
import com.jalvivio.messenger.contact.cache.UserInfoCache;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.team.ContactsNotifier;

public class ContactCacheBuilder {
    private static final String TAG = "b";

    /**
     * 开启或关闭各缓存的数据变化监听。
     */
    public static void setContactObserversEnabled(boolean enable) {
        UikitOptions options = UIKitImpl.getOptions();
        if (options.friendDataEnabled) {
            FriendDataCache.getInstance().observeFriendEvents(enable);
        }
        if (options.contactSyncEnabled) {
            ContactSyncManager.getInstance().observeChanges(enable);
        }
        if (options.friendCacheEnabled) {
            FriendCacheManager.getInstance().observeChanges(enable);
        }
    }

    /**
     * Without READ_CONTACTS neither registration nor unregistration happens, whatever enable is.
     */
    public static void observePhoneContacts(Context context, boolean enable) {
        if (hasContactPermission(context)) {
            FlashimLog.info("lib.contact", "observePhoneContact register:" + enable);
            PhoneContactCache.getInstance().registerContactObserver(enable);
        }
    }

    /**
     * Only turns observation on; nothing here turns it off.
     */
    public static void observeCallLogIfPermitted(Context context) {
        if (hasCallLogPermission(context)) {
            CallLogCache.getInstance().observeCallLog(true);
        }
    }

    /**
     * Does nothing unless an account exists and the first-load preference is set. The flag is
     * cleared only after syncSystemMessages returns, so if it throws the sync runs again on the
     * next call.
     */
    public static void initFirstLoad() {
        String account = AppContextHolder.getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        if (!MessengerPrefs.getFirstLoad()) {
            return;
        }

        // 同步系统消息
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                SystemMessageCache.syncSystemMessages();
                MessengerPrefs.setFirstLoad(false);
            }
        });
    }

    /**
     * Returns at once; onCacheReady fires on the pool thread only after buildInitCaches has
     * finished.
     */
    public static void buildDataCache(final Context context) {
        // build caches
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                buildInitCaches(context);
                FlashimLog.info(TAG, "build data cache completed");
                UIKitImpl.onCacheReady();
            }
        });

    }

    /**
     * Runs on the calling thread and starts with clearCaches, so every cache built below is reset
     * first.
     */
    public static void buildInitCaches(Context context) {
        clearCaches();
        UikitOptions options = UIKitImpl.getOptions();
        // normal caches
        UserInfoCache.getInstance().buildCache();
        if (options.friendDataEnabled) {
            FriendDataCache.getInstance().buildFriendCache();
        }
        if (options.contactSyncEnabled) {
            ContactSyncManager.getInstance().buildCache();
        }
        if (options.friendCacheEnabled) {
            FriendCacheManager.getInstance().buildCache();
        }
        if (options.clearFriendCacheEnabled) {
            FriendCacheManager.getInstance().clearCache();
        }
        // build contact
        // phone contacts
        if (hasCallLogPermission(context)) {
            // Call log matching reads PhoneContactCache before the rebuild on the next lines, so
            // moving these steps changes what it matches against.
            CallLogCache.getInstance().loadCallLogContacts();
        }
        // A phone contact rebuild needs READ_CONTACTS, the enablePhoneContact option and a
        // non-empty account.
        if (hasContactPermission(context) && options.enablePhoneContact && !TextUtils.isEmpty(AppContextHolder.getAccount())) {
            PhoneContactCache.getInstance().rebuildCache("contact_match_by_login");
        }

        // ContactsNotifier is registered and refreshed last, after all caches above are built.
        ContactsNotifier.getInstence().registerObservers(true);
        ContactsNotifier.getInstence().refresh();
        FlashimLog.info(TAG, "build init completed");
    }

    /**
     * True when runtime permissions are not reported supported, or when READ_CONTACTS is not
     * denied.
     */
    public static boolean hasContactPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        return !PermissionUtil.isRuntimePermissionSupported() || !new PermissionMonitor(context).anyDenied(permissions);
    }

    /**
     * Same test for READ_CALL_LOG; it is the exact negation of
     * CallLogCache.lacksCallLogPermission.
     */
    private static boolean hasCallLogPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_CALL_LOG};
        return !PermissionUtil.isRuntimePermissionSupported() || !new PermissionMonitor(context).anyDenied(permissions);
    }

    /**
     * UserInfoCache is reset unconditionally; the others only when their option is on. The call
     * log cache is not touched here.
     */
    public static void clearCaches() {
        UikitOptions options = UIKitImpl.getOptions();
        // normal caches
        if (options.friendDataEnabled) {
            FriendDataCache.getInstance().clear();
        }
        if (options.contactSyncEnabled) {
            ContactSyncManager.getInstance().clearCache();
        }
        UserInfoCache.getInstance().reset();
        if (options.friendCacheEnabled) {
            FriendCacheManager.getInstance().clearAll();
        }
        if (options.enablePhoneContact) {
            PhoneContactCache.getInstance().reset();
        }
    }
}
