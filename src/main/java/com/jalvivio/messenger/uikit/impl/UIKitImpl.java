/*
 * Holds the kit's process-wide state in static fields: the application context, the current
 * account, the options, providers and observables that are created on first use, and the listeners
 * and customizations the app sets. Both init and setAccount call buildContactCaches, which builds
 * only once the kit has started and an account is present, so the caches get built whichever of
 * the two calls comes last. The chat openers all end in the private seven-argument startSession,
 * which names the screen by class and picks the customization extras. Customizations and listeners
 * are read when a screen opens, so they take effect only for screens opened after they are set.
 */
package com.jalvivio.messenger.uikit.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.contact.observer.InitStateListener;
import com.jalvivio.messenger.contact.observer.PhoneContactObservable;
import com.jalvivio.messenger.contact.observer.RelationChangedObservable;
import com.jalvivio.messenger.contact.observer.UserInfoObservable;
import com.jalvivio.messenger.contact.provider.ContactManager;
import com.jalvivio.messenger.contact.provider.ContactProvider;
import com.jalvivio.messenger.contact.provider.NimUserInfoProvider;
import com.jalvivio.messenger.contact.provider.UserProfileProvider;
import com.jalvivio.messenger.uikit.action.ActionHandler;
import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.search.SearchMessageListener;
import com.jalvivio.messenger.uikit.business.session.module.MessageFilter;
import com.jalvivio.messenger.uikit.business.session.module.MessageMatcher;
import com.jalvivio.messenger.uikit.impl.cache.ContactCacheBuilder;
import com.jalvivio.messenger.uikit.impl.team.TeamDataProvider;
import com.jalvivio.messenger.uikit.listener.MessageExtractor;
import com.jalvivio.messenger.uikit.location.LocationSender;
import com.jalvivio.messenger.uikit.session.digest.SessionDigest;
import com.jalvivio.messenger.uikit.session.plugin.MessageActionListener;
import com.jalvivio.messenger.uikit.session.team.TeamChangeNotifier;
import com.jalvivio.messenger.uikit.recent.ContactUpdateDispatcher;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The kit's entry: the application context, the logged-in account, the options and the
 * providers the app hands in (BulletUIKit.init and its setters, from NimApplication). The kit's
 * classes reach it under the names their packages use (AppContextHolder, BulletUIKit, ...).
 */
public class UIKitImpl {
    /**
     * Always the application context (see setContext), so nothing here keeps an activity alive
     * after it finishes; it is null before init.
     */
    private static Context context;
    private static String account;
    private static UikitOptions options;
    /**
     * Set only by init; until then buildContactCaches does nothing, even if an account is already
     * known.
     */
    private static boolean started;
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
    private static TeamChangeNotifier teamChangeNotifier;
    private static ContactUpdateDispatcher messagePreProcessObservable;
    private static Serializable commonP2PSessionCustomization;
    private static Serializable commonNonFriendSessionCustomization;
    private static Serializable commonTeamSessionCustomization;
    private static Serializable unactivedCustomization;
    /**
     * A LinkedHashMap keeps registration order; registering an attachment class a second time
     * replaces its holder and keeps its first position.
     */
    private static final Map<Class<?>, Class<?>> msgItemViewHolders = new LinkedHashMap<>();
    private static Class<?> tipMsgViewHolder;
    // the chat screens (session part), started by name as the kit's screens open them
    private static final String P2P_SESSION = "com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity";
    private static final String USER_PROFILE = "com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity";
    private static final String TEAM_INFO = "com.jalvivio.messenger.uikit.business.team.activity.TeamDetailInfoActivity";
    private static final String SYSTEM_MESSAGE = "com.draberen.flashim.main.activity.SystemMessageActivity";
    private static final String SESSION_SETTING = "com.draberen.flashim.session.activity.SessionSettingActivity";
    private static final String TEAM_SESSION = "com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity";

    /**
     * Order matters: the context is stored before ScreenUtil and the caches use it, and started
     * becomes true before buildContactCaches checks it. A null options argument falls back to
     * default options.
     */
    public static void init(Context context, UikitOptions options) {
        setContext(context);
        ScreenUtil.init(context);
        UIKitImpl.options = options != null ? options : new UikitOptions();
        started = true;
        // Cache observers are switched on before the first build, so the caches can follow changes
        // from the start.
        ContactCacheBuilder.setContactObserversEnabled(true);
        buildContactCaches();
    }

    /** The contact caches of the logged-in account, built once the kit has started. */
    private static void buildContactCaches() {
        // Both conditions must hold. For example, setAccount("a") before init builds nothing; the
        // later init then builds. An empty or null account never builds.
        if (started && !TextUtils.isEmpty(account)) {
            ContactCacheBuilder.buildDataCache(context);
            ContactCacheBuilder.initFirstLoad();
        }
    }

    private static ImageLoaderKit imageLoaderKit;

    /**
     * Created on the first call with whatever getContext returns then; called before init it gets
     * a null context. There is no locking, so two first calls at the same time could each create
     * one.
     */
    public static ImageLoaderKit getImageLoaderKit() {
        if (imageLoaderKit == null) {
            imageLoaderKit = new ImageLoaderKit(getContext());
        }
        return imageLoaderKit;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // A null argument clears the context. Any other context is reduced to its application
        // context.
        UIKitImpl.context = context == null ? null : context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        // TextUtils.equals treats two nulls as equal, so setting the same account again (or null
        // twice) rebuilds nothing. Going from "a" to "b" rebuilds, while going from "a" to null
        // counts as a change but builds nothing because the account is empty.
        boolean changed = !TextUtils.equals(UIKitImpl.account, account);
        UIKitImpl.account = account;
        if (changed) {
            buildContactCaches();
        }
    }

    public static UikitOptions getOptions() {
        // Reading the options before init creates defaults; a later init replaces them with its
        // own argument.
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

    /**
     * Synchronized so callers racing on the first call all share the one provider.
     */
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
        // Delegates to ContactManager's singleton on every call; nothing is cached here, so a
        // provider swapped there shows up at once.
        return ContactManager.getInstance().getContactProvider();
    }

    /** The users' profiles as the app's server gives them. */
    public static UserProfileProvider getBulletUserProfileProvider() {
        return ContactManager.getInstance().getBulletUserProfileProvider();
    }

    /** Tells of changed user infos (ContactManager's observable). */
    public static UserInfoObservable getUserInfoObservable() {
        return ContactManager.getInstance().getUserInfoObservable();
    }

    /** Tells of changed phone contacts. */
    public static PhoneContactObservable getPhoneContactObservable() {
        return ContactManager.getInstance().getPhoneContactObservable();
    }

    /** Tells of friends added or removed, black list and mute changes. */
    public static RelationChangedObservable getRelationChangedObservable() {
        return ContactManager.getInstance().getRelationChangedObservable();
    }

    /** Whether the contact caches are built (ContactCacheBuilder.buildDataCache). */
    public static boolean isInitComplete() {
        // Goes false to true when ContactManager is told of completion through onCacheReady.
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

    /** Friends added or removed, black list and mute changes, under the name the screens use. */
    public static RelationChangedObservable getContactChangedObservable() {
        return getRelationChangedObservable();
    }

    /** Tells of changed teams and members. */
    public static synchronized TeamChangeNotifier getTeamChangedObservable() {
        if (teamChangeNotifier == null) {
            // Created once, with the context as it is at the first call; a later setContext does
            // not reach this instance.
            teamChangeNotifier = new TeamChangeNotifier(getContext());
        }
        return teamChangeNotifier;
    }

    /** Tells of the progress of messages prepared before sending (a video's compression and upload). */
    public static synchronized ContactUpdateDispatcher getMessagePreProcessObservable() {
        if (messagePreProcessObservable == null) {
            // Also created once with the context of the first call; synchronized like the other
            // lazy getters.
            messagePreProcessObservable = new ContactUpdateDispatcher(getContext());
        }
        return messagePreProcessObservable;
    }

    public static boolean isDataReady() {
        // Answers the same as isInitComplete.
        return isInitComplete();
    }

    public static boolean isSmsGuideVisible() {
        // Backed by MessengerPrefs, so the choice outlives the process.
        return MessengerPrefs.getSmsGuide();
    }

    public static void setSmsGuideVisibilty(boolean visible) {
        MessengerPrefs.setSmsGuideVisibilty(visible);
    }

    /** Opens the chat with an account. */
    public static void startChat(Context context, String account) {
        // Opens without an anchor, i.e. without a message to jump to.
        startP2PSession(context, account, null);
    }

    /** Opens the chat with the account of a friend request. */
    public static void startChat(Context context, String account, Object record) {
        startP2PSession(context, account, null);
    }

    public static void startChatting(Context context, String account, IMMessage anchor) {
        startP2PSession(context, account, anchor);
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        // Goes through startSessionWithActivity, so recordOnly is always false on this path.
        startSessionWithActivity(context, account, SessionTypeEnum.P2P, null, null, anchor);
    }

    public static void startP2PSessionWithAnchor(Context context, String account, IMMessage anchor, boolean recordOnly) {
        // Goes straight to the P2P screen with the caller's recordOnly and no back-to screen.
        startSession(context, P2P_SESSION, account, null, anchor, recordOnly);
    }

    /** Opens the chat of an account or, for a team's id, the team's chat. */
    public static void startCustomSession(Context context, String account, IMMessage anchor, boolean recordOnly) {
        // Any non-null team for the id picks the team chat. That branch goes through the
        // three-argument startTeamSession, which opens with recordOnly false whatever the caller
        // passed.
        if (getTeamProvider().getTeamById(account) != null) {
            startTeamSession(context, account, anchor);
        } else {
            startSession(context, P2P_SESSION, account, null, anchor, recordOnly);
        }
    }

    public static void openSession(Context context, String account) {
        startP2PSession(context, account, null);
    }

    public static void openSession(Context context, String account, IMMessage anchor, boolean recordOnly) {
        startP2PSessionWithAnchor(context, account, anchor, recordOnly);
    }

    public static void openSession(Context context, String teamId, IMMessage anchor, boolean recordOnly, boolean team) {
        // With team false, teamId is used as the peer's account.
        if (team) {
            // createTeam is passed as false; only teamId, anchor and recordOnly reach the intent.
            startTeamSessionWithAnchor(context, teamId, anchor, recordOnly, false);
        } else {
            startP2PSessionWithAnchor(context, teamId, anchor, recordOnly);
        }
    }

    /** Opens a team's chat. */
    public static void startTeamChat(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void openTeam(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId) {
        startTeamSession(context, teamId, null);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor) {
        // No customization is passed, so the team screen gets the common team customization.
        startSessionWithActivity(context, teamId, SessionTypeEnum.Team, null, null, anchor);
    }

    /** Opens the contact picker the options describe; the picked accounts come back to onActivityResult. */
    public static void startContactSelector(Activity activity, ContactSelectActivity.Options options, int requestCode) {
        // toConfig turns the options into the launcher's config; requestCode is what the activity
        // sees in onActivityResult.
        ContactSelectLauncher.launch(activity, ContactSelectView.class, ContactSelectActivity.toConfig(options), null,
                requestCode);
    }

    public static void startTeamSession(Context context, String teamId, IMMessage anchor, boolean recordOnly) {
        // Unlike the three-argument overload, this one passes the caller's recordOnly on.
        startSession(context, TEAM_SESSION, teamId, null, anchor, recordOnly);
    }

    public static void startTeamSessionWithAnchor(Context context, String teamId, IMMessage anchor, boolean recordOnly,
                                                  boolean createTeam) {
        startSession(context, TEAM_SESSION, teamId, null, anchor, recordOnly);
    }

    public static void startSession(Context context, String account, SessionTypeEnum type, Serializable customization,
                                    IMMessage anchor) {
        startSessionWithActivity(context, account, type, customization, null, anchor);
    }

    /**
     * Opens the kit's chat screen of the type; the activity class, if any, is the screen to go back
     * to when the team is gone (the team chat's "backToClass").
     */
    public static void startSessionWithActivity(Context context, String account, SessionTypeEnum type,
                                                Serializable customization, Class<? extends android.app.Activity> activity,
                                                IMMessage anchor) {
        // Only SessionTypeEnum.Team gets the team screen; every other type opens the P2P screen.
        String screen = type == SessionTypeEnum.Team ? TEAM_SESSION : P2P_SESSION;
        startSession(context, screen, account, customization, anchor, false, activity);
    }

    private static void startSession(Context context, String activity, String account, Serializable customization,
                                     IMMessage anchor, boolean recordOnly) {
        startSession(context, activity, account, customization, anchor, recordOnly, null);
    }

    private static void startSession(Context context, String activity, String account, Serializable customization,
                                     IMMessage anchor, boolean recordOnly, Class<? extends android.app.Activity> backTo) {
        // A null context opens nothing and reports nothing.
        if (context == null) {
            return;
        }
        // The context supplies the package name for the class-name lookup.
        Intent intent = new Intent().setClassName(context, activity);
        intent.putExtra("account", account);
        // java.lang.Class is Serializable, so the back-to class travels as a Serializable extra;
        // it is null unless startSessionWithActivity gave one.
        intent.putExtra("backToClass", backTo);
        if (TEAM_SESSION.equals(activity)) {
            // An explicit customization wins; otherwise the common team customization, which may
            // itself be null.
            intent.putExtra("customization", customization != null ? customization : commonTeamSessionCustomization);
        } else {
            // Example: for a friend with no explicit customization, "customization" is the common
            // P2P one. For a non-friend it is always the non-friend customization, even when one
            // was passed explicitly.
            Serializable friend = customization != null ? customization : commonP2PSessionCustomization;
            // Friendship is read from the contact provider at launch, not when the screen later
            // changes.
            boolean contact = getContactProvider().isFriend(account);
            intent.putExtra("customization", contact ? friend : commonNonFriendSessionCustomization);
            // Both variants travel as well, so the screen has each one whichever was chosen above.
            intent.putExtra("friend_customization", friend);
            intent.putExtra("non_friend_customization", commonNonFriendSessionCustomization);
        }
        intent.putExtra("recordOnly", recordOnly);
        // With no anchor the extra is left out rather than set to null.
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The chat screens' plugin panels (session.plugin.ExtensionPanel) the app sets at start.
    public static void setCommonP2PSessionCustomization(Serializable customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonNonFriendSessionCustomization(Serializable customization) {
        commonNonFriendSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(Serializable customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void setUnactivedCustomization(Serializable customization) {
        unactivedCustomization = customization;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getCommonP2PSessionCustomization() {
        return (T) commonP2PSessionCustomization;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getCommonNonFriendSessionCustomization() {
        return (T) commonNonFriendSessionCustomization;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getCommonTeamSessionCustomization() {
        return (T) commonTeamSessionCustomization;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getUnactivedCustomization() {
        return (T) unactivedCustomization;
    }

    /** The message holder the app gives an attachment type (read by the chat's holder factory). */
    public static void registerMsgItemViewHolder(Class<?> attachment, Class<?> viewHolder) {
        // The holder factory reads this map, so registrations after a chat has built its holders
        // may not reach that chat.
        msgItemViewHolders.put(attachment, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<?> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static Map<Class<?>, Class<?>> getMsgItemViewHolders() {
        // Returns the live map, not a copy, so changes a caller makes show up here.
        return msgItemViewHolders;
    }

    public static Class<?> getTipMsgViewHolder() {
        return tipMsgViewHolder;
    }

    public static MessengerPrefs.BubbleType getBubbleType() {
        return MessengerPrefs.getBubbleType();
    }

    /** Opens the profile of the account of a friend request. */
    public static void openContactProfile(Context context, String account, java.io.Serializable record) {
        // Same rules as startSession: a null context does nothing, and a non-activity context gets
        // a new task.
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, USER_PROFILE);
        intent.putExtra("account", account);
        // The request record is attached only when present; plain profile openers pass null.
        if (record != null) {
            intent.putExtra("extra_system_message", record);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens an account's profile. */
    public static void openUserProfile(Context context, String account) {
        openContactProfile(context, account, null);
    }

    /** Opens the settings of the chat with an account (its files, search, pin, new team). */
    public static void openUserInfo(Context context, String account) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, SESSION_SETTING);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    /**
     * fromChat does not reach the intent; the profile opens the same way from anywhere.
     */
    public static void openContactInfo(Context context, String account, boolean fromChat) {
        openContactProfile(context, account, null);
    }

    public static void openContactPage(Context context, String account) {
        openContactProfile(context, account, null);
    }

    /** Opens the list of friend and team requests. */
    public static void openFriendRequests(Context context) {
        context.startActivity(new Intent().setClassName(context, SYSTEM_MESSAGE));
    }

    /** Opens a team's detail screen. */
    public static void openTeamInfo(Context context, String teamId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, TEAM_INFO);
        intent.putExtra("TEAM_ID_KEY", teamId);
        // startActivityForResult exists only on an activity, so only then can the result come back
        // to the caller.
        if (context instanceof Activity) {
            // 4: the chat's panel closes the chat when the team was left or dismissed there
            ((Activity) context).startActivityForResult(intent, 4);
        } else {
            // From a non-activity there is no one to receive a result, so the screen starts as a
            // plain new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startTeamInfo(Context context, String teamId) {
        openTeamInfo(context, teamId);
    }

    public static void openContact(Context context, String account) {
        openContactProfile(context, account, null);
    }
}
