/*
 * Decides whether a contact match may run and records when one last ran. It keeps the last match
 * time, a server back-off value and a one-time force flag in a private SharedPreferences file
 * named after the current account. getCache opens that file lazily and caches it, so reset must be
 * called when the account changes before the next access. onHotStart asks canContactMatch and, if
 * allowed, requests a rebuild from PhoneContactCache. canContactMatch checks local contacts,
 * network, login and the READ_CONTACTS permission before comparing the elapsed time with the
 * stored period.
 */
package com.jalvivio.messenger.contact.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.permission.PermissionUtil;
import com.jalvivio.libcommonutil.util.PackageUtil;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.contact.net.ContactExecutor;
import com.draberen.libstyle.NetworkUtil;

/**
 * 通讯录匹配
 */
public class ContactMatchManager2 {

    /**
     * Lazily created singleton; volatile is what lets the double-checked locking in getInstance
     * publish a fully built instance.
     */
    private volatile static ContactMatchManager2 instance;
    private String logTag = "lib.contact";
    /**
     * Cached per account; reset sets it to null so the next getCache opens the file for the
     * account current at that time.
     */
    private volatile SharedPreferences preferences;
    /**
     * True until the first onHotStart call made while logged in, which consumes it without
     * matching.
     */
    private boolean firstStart = true;

    private ContactMatchManager2() {
    }

    public static ContactMatchManager2 getInstance() {
        if (instance == null) {
            synchronized (ContactMatchManager2.class) {
                if (instance == null) {
                    instance = new ContactMatchManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null while no account is set, without caching anything, so callers must check the
     * result; once opened, the same preferences object is returned until reset.
     */
    private SharedPreferences getCache() {
        if (preferences == null) {
            String account = ContactConfig.currentAccount;
            if (TextUtils.isEmpty(account)) {
                FlashimLog.debug(logTag, "ContactMatchTask getCache account empty!");
                return null;
            }
            preferences = AppContextHolder.getAPPContext().getSharedPreferences(account + "_contact_time_preferences_name", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Call on account change: the next hot start is treated as the first one again, and the
     * preferences file is reopened for the new account.
     */
    public void reset() {
        FlashimLog.verbose(logTag, "ContactMatchTask reset.");
        firstStart = true;
        preferences = null;
    }

    /**
     * The first call after construction or reset with a logged-in account only clears firstStart;
     * later calls ask canContactMatch and schedule a rebuild if allowed. Calls made while logged
     * out leave firstStart untouched.
     */
    public void onHotStart() {
        if (!TextUtils.isEmpty(ContactConfig.currentAccount)) {
            if (!firstStart) {
                triggerHotStartMatch();
            }
            firstStart = false;
        }
    }

    private void triggerHotStartMatch() {
        if (canContactMatch()) {
            PhoneContactCache.getInstance().scheduleRebuild("contact_match_by_hot_start");
        }
    }

    public void handleContactsMatchByPush() {
        if (TextUtils.isEmpty(ContactConfig.currentAccount)) {
            FlashimLog.debug(logTag, "handleContactsMatchByPush 未登录！");
            return;
        }
        // The reset of ContactMatchManager runs on the contact executor rather than on the
        // caller's thread.
        ContactExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FlashimLog.debug(logTag, "handleContactsMatchByPush.");
                ContactMatchManager.getInstance().reset();
            }
        });
    }

    /**
     * 存储通讯录匹配的时间
     */
    public void saveContactMatchTime(long timeStamp) {
        if (getCache() == null) return;
        FlashimLog.debug(logTag, "saveContactMatchTime:" + formatTime(timeStamp));
        // commit writes synchronously, so the time is stored before this method returns.
        getCache().edit().putLong("match_time", timeStamp).commit();
    }

    /**
     * canContactMatch reads this value back as seconds and multiplies it by 1000.
     */
    public void saveRetryAfter(long retryAfter) {
        if (getCache() == null) return;
        FlashimLog.warn(logTag, "saveRetryAfter:" + retryAfter);
        getCache().edit().putLong("retry_after", retryAfter).commit();
    }

    /**
     * Removes the back-off only when a positive value is stored, so canContactMatch falls back to
     * the 25-hour period.
     */
    public void clearRetryAfter() {
        if (getCache() == null) return;
        long retryAfter = getCache().getLong("retry_after", 0);
        if (retryAfter > 0) {
            FlashimLog.warn(logTag, "clearRetryAfter.");
            getCache().edit().remove("retry_after").commit();
        }
    }

    public boolean canContactMatch() {
        if (ContactCache.getInstance().isEmpty()) {
            FlashimLog.debug(logTag, "canContactMatch 没有本地联系人！");
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getAPPContext())) {
            FlashimLog.debug(logTag, "canContactMatch 没有网络！");
            return false;
        }

        // Passing this login check also means getCache below returns a non-null preferences
        // object.
        if (TextUtils.isEmpty(ContactConfig.currentAccount)) {
            FlashimLog.debug(logTag, "canContactMatch 未登录！");
            return false;
        }

        if (!hasContactPermission(AppContextHolder.getAPPContext())) {
            FlashimLog.debug(logTag, "canContactMatch 无权限！");
            return false;
        }

        // When the version code is 113, the first check that reaches this point returns true and
        // stores false, so the forced match happens once per account file.
        if (PackageUtil.getVersionCode().intValue() == 113) {
            if (getCache().getBoolean("FORCE_MATCH_VERSION_113", true)) {
                FlashimLog.debug(logTag, "force match!");
                getCache().edit().putBoolean("FORCE_MATCH_VERSION_113", false).commit();
                return true;
            }
        }

        long matchTime = getCache().getLong("match_time", 0);
        // No match has been recorded yet, so matching is allowed at once.
        if (matchTime == 0) return true;

        long defaultPeriod;

        long retryAfter = getCache().getLong("retry_after", 0);
        if (retryAfter > 0) {
            // Example: a retry_after of 3600 gives a period of 3,600,000 ms, one hour.
            defaultPeriod = retryAfter * 1000;
        } else {
            // Default period of 90,000,000 ms, which is 25 hours.
            defaultPeriod = 25 * 60 * 60 * 1000;
        }

        // The comparison is strict: exactly one period after matchTime still returns false.
        boolean can = (System.currentTimeMillis() - matchTime) > defaultPeriod;
        FlashimLog.debug(logTag, "canContactMatch:" + can + ", retryAfter:" + retryAfter + ", matchTime:" + formatTime(matchTime));
        return can;
    }

    public String formatTime(long matchTime) {
        // Formats the epoch milliseconds in the device's default time zone.
        CharSequence format = DateFormat.format("yyyy-MM-dd HH:mm:ss", matchTime);
        return format.toString();
    }

    /**
     * 是否拥有通讯录读取权限
     */
    public static boolean hasContactPermission(Context context) {
        String[] permissions = {android.Manifest.permission.READ_CONTACTS};
        // When runtime permission checks are not required, this returns true without asking the
        // monitor.
        if (!PermissionUtil.isRuntimePermissionRequired()) {
            return true;
        }
        PermissionMonitor monitor = new PermissionMonitor(context);
        return !monitor.anyDenied(permissions);
    }

}
