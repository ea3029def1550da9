/*
 * Stores the messenger's user settings, one-time flags, cached config JSON and small sets of
 * message ids in Android SharedPreferences, exposed as static getters and setters. Every accessor
 * looks up its file through getSharedPreferences, whose name carries the current account. Each
 * account therefore reads and writes its own file, and a value written under one account is not
 * seen after switching to another. Most reads and writes go through the inherited PreferenceHelper
 * helpers with a fixed key and a default. A few methods use the SharedPreferences editor directly
 * and call apply. The generic key-based accessors and the change-listener registration use the
 * same file, so any key passed in can overlap the fixed keys here.
 */
package com.jalvivio.messenger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.messenger.MessengerApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds no instance state: everything is static, and each call fetches the preferences again for
 * whichever account is current at that moment.
 */
public class MessengerPrefs extends PreferenceHelper {

    /**
     * Generic boolean writer paired with getFlag. The key is used exactly as given, so callers
     * that build composite keys, such as the marked-unread key, must build them the same way on
     * both sides.
     */
    public static void setFlag(String key, boolean value) {
        putBoolean(getSharedPreferences(), key, value);
    }

    /**
     * A missing key reads as false, so a flag that was never set looks the same as one set to
     * false.
     */
    public static boolean getFlag(String key) {
        return getBoolean(getSharedPreferences(), key, false);
    }

    /** A conversation the user marked unread, read back by the recent list. */
    public static boolean isMarkedUnread(String contactId) {
        // The key is the prefix (which already ends in an underscore) followed by the raw id, e.g.
        // contactId "abc" gives "KEY_MARKED_UNREAD_abc". A writer has to call setFlag with that
        // exact string, and a null id yields "KEY_MARKED_UNREAD_null".
        return getFlag("KEY_MARKED_UNREAD_" + contactId);
    }

    public static void setLastReadPushContactTime(long time) {
        putLong(getSharedPreferences(), "KEY_LAST_READ_PUSH_MSG_TIME", time);
    }

    public static long getLastReadPushContactTime() {
        // Resolves to this class's one-argument getLong, which forwards to the helper with the
        // current account's preferences.
        return getLong("KEY_LAST_READ_PUSH_MSG_TIME");
    }

    public static void setLastExtraRewardTime(int arg, long lastExtraRewardTime) {
        // Keeps one timestamp slot per arg value: arg 3 writes "key_last_extra_reward_time_3", and
        // the getter below must receive the same arg to read it back.
        putLong(getSharedPreferences(), "key_last_extra_reward_time_" + arg, lastExtraRewardTime);
    }

    public static long getLastExtraRewardTime(int arg) {
        return getLong(getSharedPreferences(), "key_last_extra_reward_time_" + arg);
    }

    public static void setPushContactUnread(int unread) {
        putInt(getSharedPreferences(), "KEY_PUSH_CONTACTS_UNREAD_NUM", unread);
    }

    public static int getPushContactUnread() {
        return getInt(getSharedPreferences(), "KEY_PUSH_CONTACTS_UNREAD_NUM", 0);
    }

    public static float getChatForRewardProgress() {
        // Progress reads as 0 until something is stored. Chat progress and read progress use
        // separate keys and never affect each other.
        return getFloat(getSharedPreferences(), "key_chat_for_reward_progress", 0);
    }

    public static void setChatForRewardProgress(float progress) {
        putFloat(getSharedPreferences(), "key_chat_for_reward_progress", progress);
    }

    public static float getReadForRewardProgress() {
        return getFloat(getSharedPreferences(), "key_read_for_reward_progress", 0);
    }

    public static void setReadForRewardProgress(float progress) {
        putFloat(getSharedPreferences(), "key_read_for_reward_progress", progress);
    }

    public static int getLastVersionCode() {
        // Returns 0 until setLastVersionCode has run for this account.
        return getInt(getSharedPreferences(), "KEYLAST_VERSION_CODE", 0);
    }

    public static void setLastVersionCode(int lastVersionCode) {
        putInt(getSharedPreferences(), "KEYLAST_VERSION_CODE", lastVersionCode);
    }

    public static int getLastVersionCodeForRecommendCheck() {
        // Tracked under a key separate from KEYLAST_VERSION_CODE, so updating one version marker
        // leaves the other untouched.
        return getInt(getSharedPreferences(), "KEY_LAST_VERSION_CODE_FOR_RECOMMEND_DIALOG_CHECK", 0);
    }

    public static void setLastVersionCodeForRecommendCheck(int lastVersionCodeForRecommendCheck) {
        putInt(getSharedPreferences(), "KEY_LAST_VERSION_CODE_FOR_RECOMMEND_DIALOG_CHECK", lastVersionCodeForRecommendCheck);
    }

    public static void setShowInvitedDialog(boolean bool) {
        putBoolean(getSharedPreferences(), "key_user_show_invited_dialog", bool);
    }

    public static void setRedPacketConfigJson(String json) {
        putString(getSharedPreferences(), "KEY_RED_PACKET_CONFIG_JSON", json);
    }

    public static String getRedPacketConfigJson() {
        // The config JSON getters return the empty string, not null, when nothing is cached, so an
        // empty result means no config is stored.
        return getString(getSharedPreferences(), "KEY_RED_PACKET_CONFIG_JSON", "");
    }

    public static void setPointConfigJson(String json) {
        putString(getSharedPreferences(), "KEY_POINT_CONFIG_JSON", json);
    }

    public static String getChatRewardConfigJson() {
        return getString(getSharedPreferences(), "KEY_CHAT_REWARD_CONFIG_JSON", "");
    }

    public static void setChatRewardConfigJson(String json) {
        putString(getSharedPreferences(), "KEY_CHAT_REWARD_CONFIG_JSON", json);
    }

    public static String getReadRewardConfigJson() {
        return getString(getSharedPreferences(), "KEY_READ_REWARD_CONFIG_JSON", "");
    }

    public static void setReadRewardConfigJson(String json) {
        putString(getSharedPreferences(), "KEY_READ_REWARD_CONFIG_JSON", json);
    }

    public static String getPointConfigJson() {
        return getString(getSharedPreferences(), "KEY_POINT_CONFIG_JSON", "");
    }

    public static boolean getCMCCConfig() {
        return getBoolean(getSharedPreferences(), "KEY_CMCC_CONFIG_JSON", false);
    }

    public static String getPaycodeConfig() {
        // The key repeats the account even though the file name already carries it: account "u1"
        // reads "u1_paycode_config" from "UIKit.u1". If getAccount returns null, the key becomes
        // "null_paycode_config".
        String account = MessengerApp.getAccount();
        return getString(getSharedPreferences(), account + "_paycode_config", "");
    }

    public static void setGoodsConfigJson(String json) {
        putString(getSharedPreferences(), "KEY_GOODS_CONFIG_JSON", json);
    }

    public static String getGoodsConfigJson() {
        return getString(getSharedPreferences(), "KEY_GOODS_CONFIG_JSON", "");
    }

    public static String getSessionId() {
        return getString(getSharedPreferences(), "KEY_SESSION_ID", "");
    }

    public static void setSessionId(String sid) {
        putString(getSharedPreferences(), "KEY_SESSION_ID", sid);
    }

    /**
     * Maps a stored integer code to a bubble mode. The explicit code, not the ordinal, is what
     * gets persisted, so reordering the constants does not change the meaning of stored values as
     * long as each code stays fixed.
     */
    public enum BubbleType {

        Audio(0),
        Text(1),
        Mix(2);

        private int code;

        BubbleType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code outside 0 to 2 falls back to Mix (a stored 5 reads back as Mix), so this never
         * returns null.
         */
        public static BubbleType fromCode(int code) {
            switch (code) {
                case 0:
                    return Audio;
                case 1:
                    return Text;
                case 2:
                    return Mix;
                default:
                    return Mix;
            }
        }
    }

    public static void setBubbleTyep(BubbleType bubbleType) {
        // Persists only the numeric code. Passing null throws a NullPointerException at getCode
        // before anything is written.
        putInt(getSharedPreferences(), "key_bubble_type", bubbleType.getCode());
    }

    public static BubbleType getBubbleType() {
        // An unset preference defaults to Mix's code 2, which fromCode maps back to Mix.
        return BubbleType.fromCode(getInt(getSharedPreferences(), "key_bubble_type", BubbleType.Mix.getCode()));
    }

    public static void setRecentDesktop(String recentDesktop) {
        putString(getSharedPreferences(), "KEY_RECENT_DESKTOP", recentDesktop);
    }

    public static String getRecentDesktop() {
        return getString(getSharedPreferences(), "KEY_RECENT_DESKTOP", "");
    }

    public static void setRecentSession(String sessionId, int sessionType) {
        // Packs both values into one string: "abc" with type 1 becomes "abc_1", and
        // getRecentSession returns that packed form. If the id itself contains an underscore, only
        // the text after the last underscore is the type.
        putString(getSharedPreferences(), "KEY_RECENT_SESSION", sessionId + "_" + sessionType);
    }

    public static String getRecentSession() {
        return getString(getSharedPreferences(), "KEY_RECENT_SESSION", "");
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        putBoolean(getSharedPreferences(), "KEY_EARPHONE_MODE", enable);
    }

    public static boolean getEarPhoneModeEnable() {
        return getBoolean(getSharedPreferences(), "KEY_EARPHONE_MODE", false);
    }

    public static void setLanModeEnable(boolean enable) {
        // The enable flag is stored under "key_speech_language", and getLanModeEnable reads the
        // same key with a default of false.
        putBoolean(getSharedPreferences(), "key_speech_language", enable);
    }

    public static boolean getLanModeEnable() {
        return getBoolean(getSharedPreferences(), "key_speech_language", false);
    }

    public static boolean getFirstLogin() {
        // Defaults to true, so it reports a first login until setFirstLogin(false) has been
        // written. Because the file is per account, each account starts out as a first login.
        return getBoolean(getSharedPreferences(), "first_login", true);
    }

    public static void setFirstLogin(boolean isFirst) {
        putBoolean(getSharedPreferences(), "first_login", isFirst);
    }

    public static boolean getWifiAutoDownload() {
        // Auto-download defaults to on, and only an explicitly stored false turns it off.
        return getBoolean(getSharedPreferences(), "KEY_WIFI_AUTO_DOWNLOAD", true);
    }

    public static void setWifiAutoDownload(boolean download) {
        putBoolean(getSharedPreferences(), "KEY_WIFI_AUTO_DOWNLOAD", download);
    }

    public static long getWifiAutoDownloadTime() {
        return getLong(getSharedPreferences(), "KEY_WIFI_AUTO_DOWNLOAD_TIME");
    }

    public static void setWifiAutoDownloadTime(long time) {
        putLong(getSharedPreferences(), "KEY_WIFI_AUTO_DOWNLOAD_TIME", time);
    }

    public static boolean getHasShowedRecommendDialogInContactTab() {
        return getBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_RECOMMEND_DIALOG", false);
    }

    public static void setHasShowedRecommendDialogInContactTab(boolean bool) {
        putBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_RECOMMEND_DIALOG", bool);
    }

    public static boolean getHasShowedRecommendDialogInRecentTab() {
        return getBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_RECOMMEND_DIALOG_IN_RECENT", false);
    }

    public static void setHasShowedRecommendDialogInRecentTab(boolean bool) {
        putBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_RECOMMEND_DIALOG_IN_RECENT", bool);
    }

    public static boolean getHasShowedManagerDescDialog() {
        return getBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_MANAGER_DESC_DIALOG", false);
    }

    public static void setHasShowedManagerDescDialog(boolean showed) {
        putBoolean(getSharedPreferences(), "KEY_HAS_SHOWED_MANAGER_DESC_DIALOG", showed);
    }

    public static boolean getFirstLoad() {
        // Defaults to true, and stays true for each account until setFirstLoad(false) is written.
        return getBoolean(getSharedPreferences(), "sys_msg_first_load", true);
    }

    public static void setFirstLoad(boolean first) {
        putBoolean(getSharedPreferences(), "sys_msg_first_load", first);
    }

    public static boolean getFirstGetChatReward() {
        return getBoolean(getSharedPreferences(), "key_first_get_chat_reward", true);
    }

    public static void setFirstGetChatReward(boolean first) {
        putBoolean(getSharedPreferences(), "key_first_get_chat_reward", first);
    }

    public static boolean getLowestReward() {
        return getBoolean(getSharedPreferences(), "key_get_the_lowest_reward", false);
    }

    public static void setLowestReward(boolean lowest) {
        putBoolean(getSharedPreferences(), "key_get_the_lowest_reward", lowest);
    }

    public static void setMixBubbleModeEnable(boolean enable) {
        // These two booleans are stored under their own keys. getBubbleType does not consult them;
        // it reads only key_bubble_type.
        putBoolean(getSharedPreferences(), "mix_audio_bubble", enable);
    }

    public static void setAudioBubbleModeEnable(boolean enable) {
        putBoolean(getSharedPreferences(), "only_audio_bubble", enable);
    }

    public static boolean getLocalRingtoneEnable() {
        return getBoolean(getSharedPreferences(), "KEY_LOCAL_RING_TOGGLE", true);
    }

    public static void setLocalRingtoneEnable(boolean enable) {
        putBoolean(getSharedPreferences(), "KEY_LOCAL_RING_TOGGLE", enable);
    }

    public static void setAvMsgNotificationEnable(boolean enable) {
        putBoolean(getSharedPreferences(), "KEY_AV_MSG_NOTIFICATION", enable);
    }

    public static boolean getAvMsgNotificationEnable() {
        return getBoolean(getSharedPreferences(), "KEY_AV_MSG_NOTIFICATION", true);
    }

    public static boolean getLocalVibrateEnable() {
        return getBoolean(getSharedPreferences(), "KEY_LOCAL_VIBRATE_TOGGLE", true);
    }

    public static void setLocalVibrateEnable(boolean enable) {
        putBoolean(getSharedPreferences(), "KEY_LOCAL_VIBRATE_TOGGLE", enable);
    }

    public static boolean getGlobalGreenchannelState() {
        return getBoolean(getSharedPreferences(), "KEY_GLOBAL_GREEN_CHANNEL", false);
    }

    public static void setGlobalGreenchannelState(boolean isOpen) {
        putBoolean(getSharedPreferences(), "KEY_GLOBAL_GREEN_CHANNEL", isOpen);
    }

    public static void setShortVideoOpenBackCamera(boolean isBackCamera) {
        putBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_OPEN_BACK_CAMERA", isBackCamera);
    }

    public static boolean getShortVideoOpenBackCamera() {
        return getBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_OPEN_BACK_CAMERA", true);
    }

    public static void setShortVideoOpenBeauty(boolean isBeauty) {
        putBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_OPEN_BEAUTY", isBeauty);
    }

    public static boolean getShortVideoOpenBeauty() {
        return getBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_OPEN_BEAUTY", true);
    }

    public static void setShortVideoSendTranslation(boolean isSendTranslation) {
        putBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_SEND_TRANSLATION", isSendTranslation);
    }

    public static boolean getShortVideoSendTranslation() {
        return getBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_SEND_TRANSLATION", true);
    }

    public static void setShortVideoDefaultFilter(String defaultFilter) {
        putString(getSharedPreferences(), "KEY_SHORT_VIDEO_DEFAULT_FILTER", defaultFilter);
    }

    public static String getShortVideoDefaultFilter() {
        return getString(getSharedPreferences(), "KEY_SHORT_VIDEO_DEFAULT_FILTER", "");
    }

    public static int getGlobalCornerMode() {
        // An unset value reads as 1 rather than 0.
        return getInt(getSharedPreferences(), "KEY_GLOBAL_CORNER_MODE", 1);
    }

    public static boolean getRapidShareState() {
        return getBoolean(getSharedPreferences(), "KEY_RAPID_SHARE", true);
    }

    public static void setRapidShareState(boolean state) {
        putBoolean(getSharedPreferences(), "KEY_RAPID_SHARE", state);
    }

    public static boolean getNearbyPermission() {
        return getBoolean(getSharedPreferences(), "KEY_NEARBY_PERMISSION", false);
    }

    public static void setNearbyPermission(boolean granted) {
        putBoolean(getSharedPreferences(), "KEY_NEARBY_PERMISSION", granted);
    }

    public static String getCustomFriendRequestMessage() {
        return getString(getSharedPreferences(), "key_custom_friend_request_msg", "");
    }

    public static void setCustomFriendRequestMessage(String msg) {
        putString(getSharedPreferences(), "key_custom_friend_request_msg", msg);
    }

    public static String getYuntuId() {
        return getString(getSharedPreferences(), "KEY_YUNTU_ID", "");
    }

    public static long getTeamNotice(String tid) {
        // The key is the prefix joined directly to the team id with no separator, e.g. tid "42"
        // uses "KEY_TEAM_NOTICE42".
        return getLong(getSharedPreferences(), "KEY_TEAM_NOTICE" + tid);
    }

    public static void updateTeamNotice(String tid, long lastUpdateTime) {
        long notice = getLong(getSharedPreferences(), "KEY_TEAM_NOTICE" + tid);
        // Keeps the stored time from moving backwards. With 100 stored, an update of 50 writes
        // nothing and an update of 150 replaces it; an equal value also writes nothing.
        if (notice < lastUpdateTime) {
            putLong(getSharedPreferences(), "KEY_TEAM_NOTICE" + tid, lastUpdateTime);
        }
    }
    // register or login 
    public static boolean getShowEditAccount() {
        // Defaults to true, so this reads as enabled until setShowEditAccount(false) is stored.
        return getBoolean(getSharedPreferences(), "KEY_SHOW_EDIT_ACCOUNT", true);
    }
    public static boolean getFirstRegistLogin() {
        // Read side of setRegistLogin. Both use KEY_FIRST_REGIST_LOGIN, and the read defaults to
        // false.
        return getBoolean(getSharedPreferences(), "KEY_FIRST_REGIST_LOGIN", false);
    }

    public static void setShowEditAccount(boolean bool) {
        putBoolean(getSharedPreferences(), "KEY_SHOW_EDIT_ACCOUNT", bool);
    }
    public static void setRegistLogin(boolean bool) {
        putBoolean(getSharedPreferences(), "KEY_FIRST_REGIST_LOGIN", bool);
    }

    public static void setSmsGuideVisibilty(boolean visibilty) {
        // Write side of getSmsGuide, which defaults to true when nothing was stored.
        putBoolean(getSharedPreferences(), "KEY_SMS_GUIDE", visibilty);
    }

    public static boolean getSmsGuide() {
        return getBoolean(getSharedPreferences(), "KEY_SMS_GUIDE", true);
    }

    public static Set<String> getStringSet(String key) {
        // Returns null when the key is absent. The returned set belongs to SharedPreferences and
        // must not be modified, which is why the private set helpers below copy it before changing
        // it.
        return getSharedPreferences().getStringSet(key, null);
    }

    public static boolean getSendMessageByEnter() {
        // Reads the key directly from SharedPreferences rather than through the helper, with a
        // default of false.
        return getSharedPreferences().getBoolean("KEY_SEND_BY_ENTER", false);
    }

    public static void setSendMessageByEnter(boolean visibilty) {
        // Writes with apply, which updates the in-memory value at once and saves to disk in the
        // background, so a read that follows in this process already sees the new value.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("KEY_SEND_BY_ENTER", visibilty);
        editor.apply();
    }

    public static String getAlipayAuthToken() {
        String account = MessengerApp.getAccount();
        // These per-account payment keys put the account name in front of the key on top of using
        // the per-account file; account "u1" reads a key starting "u1_". After an account switch
        // nothing is found and "" is returned.
        return getSharedPreferences().getString(account + "_alipay_auth_token", "");
    }

    public static void setAlipayAuthToken(String token) {
        String account = MessengerApp.getAccount();
        getSharedPreferences().edit().putString(account + "_alipay_auth_token", token).apply();
    }

    public static String getAlipayUserName() {
        String account = MessengerApp.getAccount();
        return getSharedPreferences().getString(account + "_alipay_user_name", "");
    }

    public static void setAlipayUserName(String name) {
        String account = MessengerApp.getAccount();
        getSharedPreferences().edit().putString(account + "_alipay_user_name", name).apply();
    }

    public static String getAlipayUserId() {
        String account = MessengerApp.getAccount();
        return getSharedPreferences().getString(account + "_alipay_user_id", "");
    }

    public static void setAlipayUserId(String uid) {
        String account = MessengerApp.getAccount();
        getSharedPreferences().edit().putString(account + "_alipay_user_id", uid).apply();
    }

    public static boolean getFirstTimeCreatePaycode() {
        String account = MessengerApp.getAccount();
        // Defaults to true per account until setFirstTimeCreatePaycode(false) is written.
        return getSharedPreferences().getBoolean(account + "_first_time_create_paycode", true);
    }

    public static void setFirstTimeCreatePaycode(boolean firstTime) {
        String account = MessengerApp.getAccount();
        getSharedPreferences().edit().putBoolean(account + "_first_time_create_paycode", firstTime).apply();
    }

    public static boolean getPaycodeMenuClicked() {
        // Unlike the paycode values above, this key has no account prefix, though it still lives
        // in the current account's file.
        return getSharedPreferences().getBoolean("paycode_menu_clicked", false);
    }

    public static void setPaycodeMenuClicked(boolean clicked) {
        getSharedPreferences().edit().putBoolean("paycode_menu_clicked", clicked).apply();
    }

    public static boolean getShowDiscovery() {
        return getBoolean(getSharedPreferences(), "KEY_SHOW_DISCOVERY", false);
    }

    public static void setShowDiscovery(boolean showDiscovery) {
        putBoolean(getSharedPreferences(), "KEY_SHOW_DISCOVERY", showDiscovery);
    }

    private static SharedPreferences getSharedPreferences() {
        // The file name is "UIKit." plus the current account, so account "u1" opens "UIKit.u1"; if
        // getAccount returns null, the name becomes "UIKit.null". Context caches one instance per
        // name, so repeated calls for the same account share one in-memory map. MODE_PRIVATE
        // limits the file to this app.
        return MessengerApp.getContext().getSharedPreferences("UIKit." + MessengerApp.getAccount(),
                Context.MODE_PRIVATE);
    }

    public static void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is attached to the file of the account that is current at registration.
        // SharedPreferences holds listeners only weakly, so the caller must keep its own
        // reference. Unregistering after an account switch targets a different file and leaves the
        // original registration in place.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** Ids of messages whose cropping is in progress. */
    public static void addMsgIdInCrop(String msgId) {
        // Ids are stored in a set, so adding the same id twice stores it once.
        addToStringSet("KEY_MSG_IDS_IN_CROP", msgId);
    }

    public static boolean containsMsgIdInCrop(String msgId) {
        // A missing key counts as an empty set, so this returns false rather than throwing.
        return stringSetContains("KEY_MSG_IDS_IN_CROP", msgId);
    }

    public static boolean removeMsgIdInCrop(String msgId) {
        // Returns true only when the id was present and the reduced set was written back.
        return stringSetRemove("KEY_MSG_IDS_IN_CROP", msgId);
    }

    /** The system account (id 2, as ContactFactory.fromSystemAccount gives it) has a system chat. */
    public static boolean isSystemAccount(String account) {
        // Compares against the literal "2". A null account gives false rather than an exception.
        return "2".equals(account);
    }

    /** Ids of messages that should show a fail icon because their cropping was interrupted. */
    public static void addFailIconWhenCropInterrupted(String msgId) {
        // Kept under a key separate from the in-crop set, so adding an id here does not mark it as
        // in crop, and the reverse holds too.
        addToStringSet("KEY_SHOW_FAIL_ICON_WHEN_CROP_INTERRUPTED", msgId);
    }

    public static boolean containsFailIconWhenCropInterrupted(String msgId) {
        return stringSetContains("KEY_SHOW_FAIL_ICON_WHEN_CROP_INTERRUPTED", msgId);
    }

    public static boolean removeFailIconWhenCropInterrupted(String msgId) {
        return stringSetRemove("KEY_SHOW_FAIL_ICON_WHEN_CROP_INTERRUPTED", msgId);
    }

    private static void addToStringSet(String key, String value) {
        // Follows read, copy, add, write back. The set from getStringSet belongs to
        // SharedPreferences and must stay unmodified, and writing back a changed original instance
        // may not be detected as a change.
        Set<String> msgIdInCope = getStringSet(key);
        if (msgIdInCope == null) {
            msgIdInCope = new HashSet<>();
        }
        // Copies even the freshly created empty set, so both branches end with a private mutable
        // copy.
        msgIdInCope = new HashSet<>(msgIdInCope);
        msgIdInCope.add(value);
        putStringSet(getSharedPreferences(), key, msgIdInCope);
    }

    private static boolean stringSetContains(String key, String value) {
        Set<String> msgIdInCope = getStringSet(key);
        return msgIdInCope != null && msgIdInCope.contains(value);
    }

    private static boolean stringSetRemove(String key, String value) {
        Set<String> msgIdInCope = getStringSet(key);
        boolean containAndRemoved = false;
        if (msgIdInCope != null) {
            // Copies before removing, for the same reason as in addToStringSet.
            msgIdInCope = new HashSet<>(msgIdInCope);
            containAndRemoved = msgIdInCope.remove(value);
        }
        // Skips the write when nothing was removed, which covers both an absent id and a missing
        // key.
        if (containAndRemoved) {
            putStringSet(getSharedPreferences(), key, msgIdInCope);
        }
        return containAndRemoved;
    }

    public static String getUserWatchWord() {
        // The watch word and the delimiter are stored as separate strings, each defaulting to "".
        return getString(getSharedPreferences(), "user_watch_word", "");
    }

    public static void setUserWatchWord(String userWatchWord) {
        putString(getSharedPreferences(), "user_watch_word", userWatchWord);
    }

    public static String getKeyUserWatchDelimiter() {
        return getString(getSharedPreferences(), "user_watch_delimiter", "");
    }

    public static void setKeyUserWatchDelimiter(String userWatchDelimiter) {
        putString(getSharedPreferences(), "user_watch_delimiter", userWatchDelimiter);
    }

    /**
     * The generic accessors take raw keys in the same per-account file. A key that matches a fixed
     * one above changes that setting too: saveBoolean("KEY_EARPHONE_MODE", true) makes
     * getEarPhoneModeEnable return true.
     */
    public static void saveLong(String key, long value) {
        putLong(getSharedPreferences(), key, value);
    }

    public static long getLong(String key) {
        return getLong(getSharedPreferences(), key);
    }

    public static void putString(String key, String value) {
        // Overloads the helper's three-argument putString, and the two-argument form always
        // targets the current account's file.
        putString(getSharedPreferences(), key, value);
    }

    /**
     * In these generic getters, missing strings read as "", missing booleans as false and missing
     * ints as 0.
     */
    public static String getString(String key) {
        return getString(getSharedPreferences(), key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(getSharedPreferences(), key, value);
    }

    public static boolean loadBoolean(String key) {
        return getBoolean(getSharedPreferences(), key, false);
    }

    public static void saveInt(String key, int value) {
        putInt(getSharedPreferences(), key, value);
    }

    public static int getInt(String key) {
        return getInt(getSharedPreferences(), key, 0);
    }

    public static boolean getShortVideoUseSoftEncoder() {
        return getBoolean(getSharedPreferences(), "KEY_SHORT_VIDEO_USE_SOFT_ENCODER", false);
    }

    /**
     * 朋友圈隐藏
     **/
    public static void setNewHideMomentUser(boolean value) {
        putBoolean(getSharedPreferences(), "MOMENT_HAS_NEW_HIDE_USERS", value);
    }

    /**
     * Reads the flag written by setNewHideMomentUser, and returns false when it was never written.
     */
    public static boolean getMomentHasNewHideUsers() {
        return getBoolean(getSharedPreferences(), "MOMENT_HAS_NEW_HIDE_USERS", false);
    }
}
