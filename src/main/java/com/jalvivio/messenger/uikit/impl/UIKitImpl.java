package com.jalvivio.messenger.uikit.impl;

import android.content.Context;

import com.jalvivio.messenger.contact.observer.InitStateListener;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.jalvivio.messenger.contact.provider.ContactProvider;
import com.jalvivio.messenger.contact.provider.NimUserInfoProvider;
import com.jalvivio.messenger.contact.provider.UserProfileProvider;
import com.jalvivio.messenger.uikit.action.ActionHandler;
import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.business.search.SearchMessageListener;
import com.jalvivio.messenger.uikit.business.session.module.MessageFilter;
import com.jalvivio.messenger.uikit.business.session.module.MessageMatcher;
import com.jalvivio.messenger.uikit.impl.team.TeamDataProvider;
import com.jalvivio.messenger.uikit.listener.MessageExtractor;
import com.jalvivio.messenger.uikit.location.LocationSender;
import com.jalvivio.messenger.uikit.session.digest.SessionDigest;
import com.jalvivio.messenger.uikit.session.plugin.MessageActionListener;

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
    private static NimUserInfoProvider userInfoProvider;
    private static TeamDataProvider teamProvider;
    // what the app hands in for the kit's screens to call (SessionHelper, ContactListenerRegistry)
    private static ActionHandler contactEventListener;
    private static ActionHandler phoneContactEventListener;
    private static ActionHandler recommendEventListener;
    private static SearchMessageListener msgSearchEventListener;
    private static MessageMatcher msgRevokeFilter;
    private static MessageFilter msgForwardFilter;
    private static MessageActionListener sessionListener;
    private static SessionDigest recentCustomization;
    private static Object onlineStateContentProvider;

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

    public static synchronized NimUserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) {
            userInfoProvider = new NimUserInfoProvider();
        }
        return userInfoProvider;
    }

    /** The source of contacts' online-state texts that the app hands in. */
    public static void setOnlineStateContentProvider(Object provider) {
        onlineStateContentProvider = provider;
    }

    /** The contacts: aliases, phone numbers, friend levels (ContactManager's provider). */
    public static ContactProvider getContactProvider() {
        return ContactManager.getInstance().getContactProvider();
    }

    /** The users' profiles as the app's server gives them. */
    public static UserProfileProvider getBulletUserProfileProvider() {
        return ContactManager.getInstance().getBulletUserProfileProvider();
    }

    /** Whether the contact caches are built (ContactCacheBuilder.buildDataCache). */
    public static boolean isInitComplete() {
        return ContactManager.getInstance().isBuildCacheComplete();
    }

    /** Told once the contact caches are built. */
    public static void setInitStateListener(InitStateListener listener) {
        ContactManager.getInstance().setInitStateListener(listener);
    }

    /** ContactCacheBuilder has built every cache. */
    public static void onCacheReady() {
        ContactManager.getInstance().notifyCacheComplete();
    }

    /** The user's teams and their members (the team cache). */
    public static synchronized TeamDataProvider getTeamProvider() {
        if (teamProvider == null) {
            teamProvider = new TeamDataProvider();
        }
        return teamProvider;
    }

    /** What a tap on a contact does. */
    public static ActionHandler getContactEventListener() {
        return contactEventListener;
    }

    public static void setContactEventListener(ActionHandler listener) {
        contactEventListener = listener;
    }

    /** What a tap on a phone contact does. */
    public static ActionHandler getPhoneContactEventListener() {
        return phoneContactEventListener;
    }

    public static void setPhoneContactEventListener(ActionHandler listener) {
        phoneContactEventListener = listener;
    }

    /** What a tap on a recommended contact does. */
    public static ActionHandler getRecommendEventListener() {
        return recommendEventListener;
    }

    public static void setRecommendEventListener(ActionHandler listener) {
        recommendEventListener = listener;
    }

    /** What a tap on a message found by search does. */
    public static SearchMessageListener getMsgSearchEventListener() {
        return msgSearchEventListener;
    }

    public static void setMsgSearchEventListener(SearchMessageListener listener) {
        msgSearchEventListener = listener;
    }

    /** Which messages cannot be revoked. */
    public static MessageMatcher getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MessageMatcher filter) {
        msgRevokeFilter = filter;
    }

    /** Which messages cannot be forwarded. */
    public static MessageFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgForwardFilter(MessageFilter filter) {
        msgForwardFilter = filter;
    }

    /** What the chat's message actions do. */
    public static MessageActionListener getSessionListener() {
        return sessionListener;
    }

    public static void setSessionListener(MessageActionListener listener) {
        sessionListener = listener;
    }

    /** How the recent list words a session's last message. */
    public static SessionDigest getRecentCustomization() {
        return recentCustomization;
    }

    public static void setRecentCustomization(SessionDigest customization) {
        recentCustomization = customization;
    }
}
