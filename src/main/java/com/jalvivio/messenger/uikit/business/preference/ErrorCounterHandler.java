/*
 * Counts failures per account and only calls the error callback once repeated failures use up a
 * stored allowance. As an RxJava error consumer, accept either resets the counter and notifies at
 * once (ConfigNullException) or notifies only when the count is already zero or below, then
 * decrements it. The count lives in a shared preferences file keyed by accountKey, so it survives
 * restarts. Callers are expected to call resetCount after a success to restore the allowance.
 */
package com.jalvivio.messenger.uikit.business.preference;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

/**
 * Error counter handler
 * 含本地缓存，默认计数为2，每次错误计数减一，计数减到0后再出错时才将错误上报给用户界面
 */
public class ErrorCounterHandler implements Consumer<Throwable> {
    private static final String TAG = "com.jalvivio.messenger.uikit.business.preference.c";

    // Preferences file name
    private static final String PREFS_KEY = "ERROR_COUNTER_CACHE";

    /**
     * 默认的失败计数，计数<=0时，触发上报
     */
    private static final int DEFAULT_COUNT = 2;

    /**
     * Error callback
     */
    public interface ErrorCallback {
        void onError();
    }

    /**
     * Called directly from accept, on whatever thread delivers the error.
     */
    private ErrorCallback errorCallback;

    // Preferences
    private SharedPreferences preferences;

    // Key of the counter in the preferences
    private String accountKey;

    /**
     * Every instance opens the same preferences file, so two handlers built with the same
     * accountKey share one counter. AppContextHolder must already hold a context.
     */
    public ErrorCounterHandler(String accountKey, ErrorCallback errorCallback) {
        this.accountKey = accountKey;
        this.errorCallback = errorCallback;
        preferences = AppContextHolder.getContext().getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof ConfigNullException) {
            // 配置信息为空时立刻上报
            resetCount();
            errorCallback.onError();
        } else {
            // The check uses the count from before this error. With the default of 2, the first
            // error sees 2 and the second sees 1, so neither notifies. The third sees 0 and
            // notifies, and so does every later error.
            if (shouldNotify()) {
                errorCallback.onError();
            }
            // Decrements with no lower bound, so after repeated failures the count goes to -1, -2
            // and so on.
            decrementCount();
        }
        FlashimLog.error(TAG, throwable.getMessage());
        // apply updates the in-memory preferences at once, so this log shows the count after the
        // update.
        FlashimLog.info(TAG, "counter:" + getCount());
    }

    private boolean shouldNotify() {
        return getCount() <= 0;
    }

    private void decrementCount() {
        int count = getCount();
        count--;
        preferences.edit().putInt(accountKey, count).apply();
    }

    private int getCount() {
        // An account with no stored value counts as DEFAULT_COUNT.
        return preferences.getInt(accountKey, DEFAULT_COUNT);
    }

    public void resetCount() {
        preferences.edit().putInt(accountKey, DEFAULT_COUNT).apply();
    }

    /**
     * A checked exception type that accept recognises with instanceof to skip the counting.
     */
    public static class ConfigNullException extends IllegalAccessException{
        public ConfigNullException() {
            super("Config is NULL!!!!");
        }
    }
}
