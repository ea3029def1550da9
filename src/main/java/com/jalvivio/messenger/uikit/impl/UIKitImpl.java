package com.jalvivio.messenger.uikit.impl;

import android.content.Context;

import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.listener.MessageExtractor;
import com.jalvivio.messenger.uikit.location.LocationSender;

/**
 * The kit's entry: the application context, the logged-in account, the options and the
 * providers the app hands in (BulletUIKit.init and its setters, from NimApplication). The kit's
 * classes reach it under the names their packages use (AppContextHolder, BulletUIKit, ...).
 */
public class UIKitImpl {
    private static Context context;
    private static String account;
    private static UikitOptions options;
    private static LocationSender locationProvider;
    private static MessageExtractor customPushContentProvider;

    public static void init(Context context, UikitOptions options) {
        setContext(context);
        UIKitImpl.options = options != null ? options : new UikitOptions();
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        UIKitImpl.context = context == null ? null : context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        UIKitImpl.account = account;
    }

    public static UikitOptions getOptions() {
        if (options == null) {
            options = new UikitOptions();
        }
        return options;
    }

    public static LocationSender getLocationProvider() {
        return locationProvider;
    }

    public static void setLocationProvider(LocationSender provider) {
        locationProvider = provider;
    }

    /** Gives the text and parameters of a message's push. */
    public static MessageExtractor getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    public static void setCustomPushContentProvider(MessageExtractor provider) {
        customPushContentProvider = provider;
    }
}
