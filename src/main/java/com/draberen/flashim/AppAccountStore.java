/*
 * Holds the process-wide account, context and notification config as static fields, and pushes
 * each account or context change into the messaging, UI and call kits so they all share one
 * current value.
 */
package com.draberen.flashim;

import android.content.Context;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.contact.net.ContactConfig;
import com.jalvivio.messenger.uikit.api.BulletUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class AppAccountStore {
    /**
     * Holds the application context of whatever was passed to setContext, not the passed object
     * itself.
     */
    private static Context context;
    /**
     * NimApplication.getLoginInfo stores the saved account here lower-cased, while the login
     * itself keeps the original case.
     */
    private static String account;

    public static void clearAccount() {
        setAccount(null);
    }

    public static String getAccount() {
        return account;
    }

    /**
     * Every call fans out to BulletUIKit, AVChatKitApp, MessengerApp and the contact caches'
     * ContactConfig to keep them in step; null clears all five.
     */
    public static void setAccount(String account) {
        AppAccountStore.account = account;
        BulletUIKit.setAccount(account);
        AVChatKitApp.setAccount(account);
        MessengerApp.setAccount(account);
        ContactConfig.currentAccount = account;
    }

    /**
     * Only stored and returned here; nothing in this class reads it besides the getter.
     */
    private static StatusBarNotificationConfig notificationConfig;

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // A null context throws NullPointerException here. The two kits get the context as passed,
        // not its application context.
        AppAccountStore.context = context.getApplicationContext();
        AVChatKitApp.setContext(context);
        BulletUIKit.setContext(context);
    }
}
