/*
 * Persists per-user settings in Android SharedPreferences files whose names end with the logged-in
 * account, so each account keeps its own values. Every public getter and setter goes through the
 * private typed helpers, which open the file anew on each call, so the account current at call
 * time picks the file. Writes use apply, which updates memory at once and writes to disk in the
 * background. Each getter carries its own default for a key that was never written, and the bubble
 * type is stored as an int code mapped through the nested enum.
 */
package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserPreferences {

    /**
     * These strings are the key names inside the preferences file; renaming one makes values
     * already saved under the old name unreachable.
     */
    private static final String KEY_BUBBLE_TYPE = "key_bubble_type";
    private static final String KEY_NEARBY_PERMISSION = "KEY_NEARBY_PERMISSION";

    private static final String KEY_CUSTOM_FRIEND_REQUEST_MSG = "key_custom_friend_request_msg";
    private static final String KEY_SPEECH_LANGUAGE = "key_speech_language";
    private static final String KEY_LOCAL_RING_TOGGLE = "KEY_LOCAL_RING_TOGGLE";
    private static final String KEY_LOCAL_VIBRATE_TOGGLE = "KEY_LOCAL_VIBRATE_TOGGLE";
    private static final String KEY_AV_MSG_NOTIFICATION_TOGGLE = "KEY_AV_MSG_NOTIFICATION";
    private static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";
    private static final String KEY_USER_FIRST_LOGIN = "first_login";
    private static final String KEY_CAN_SHOW_GUIDE_VIDEO = "KEY_CAN_SHOW_GUIDE_VIDEO";
    private static final String KEY_SMS_GUIDE = "KEY_SMS_GUIDE";
    private static final String KEY_ONLY_AUDIO_BUBBLE = "only_audio_bubble";
    private static final String KEY_MIX_AUDIO_BUBBLE = "mix_audio_bubble";
    private static final String KEY_RAPID_SHARE = "KEY_RAPID_SHARE";
    private static final String KEY_YUNTU_ID = "KEY_YUNTU_ID";
    private static final String KEY_SB_NOTIFY_TOGGLE = "sb_notify_toggle";
    /**
     *  recent sessionId and sessionType
     * */
    private static final String KEY_RECENT_SESSION = "KEY_RECENT_SESSION";
    /**
     * Holds the id passed to setRecentDesktop as a plain string; it reads back empty when never
     * set.
     */
    private static final String KEY_RECENT_DESKTOP = "KEY_RECENT_DESKTOP";
    // 全局中心
    private static final String KEY_GLOBAL_CORNER_MODE = "KEY_GLOBAL_CORNER_MODE";
    private static final String KEY_GLOBAL_CORNER_TRIGGER = "KEY_GLOBAL_CORNER_TRIGGER";
    private static final String KEY_GLOBAL_GREEN_CHANNEL = "KEY_GLOBAL_GREEN_CHANNEL";

    /**
     * Each bubble type carries the int code that is persisted under the bubble key, so the stored
     * value is this code, not the ordinal.
     */
    public static enum BubbleType {
        Audio(0),
        Text(1),
        Mix(2);

        private int mCode;

        BubbleType(int code) {
            this.mCode = code;
        }

        public final int getCode() {
            return mCode;
        }

        /**
         * Any code outside 0 to 2 falls back to Mix, e.g. a stored 7 reads back as Mix, which
         * matches the default used by getBubbleType below.
         */
        public static BubbleType getBubbleType(int code) {
            BubbleType type;
            switch (code) {
                case 0:
                    type = Audio;
                    break;
                case 1:
                    type = Text;
                    break;
                case 2:
                    type = Mix;
                    break;
                default:
                    type = Mix;
                    break;
            }

            return type;
        }
    }

    private static SharedPreferences getSharedPreferences() {
        // The file name is the prefix plus the current account, e.g. account abc opens UIKit.abc;
        // every call needs NimUIKit to have a context and an account.
        return NimUIKit.getContext().getSharedPreferences("UIKit." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences getAppSharedPreferences() {
        // A second per-account file, read in this class only by getNotificationToggle.
        return NimUIKit.getContext().getSharedPreferences("Demo." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    private static SharedPreferences getGlobalPreferences() {
        return NimUIKit.getContext().getSharedPreferences("Global." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }

    /**
     * All the typed reads hit the UIKit file; the second argument is returned when the key is
     * absent.
     */
    private static String getString(String key, String value) {
        return getSharedPreferences().getString(key, value);
    }

    private static int getInt(String key, int value) {
        return getSharedPreferences().getInt(key, value);
    }

    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply returns before the disk write finishes, but a read right after already sees the
        // new value in memory.
        editor.apply();
    }

    private static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setLanModeEnable(boolean enable) {
        saveBoolean(KEY_SPEECH_LANGUAGE, enable);
    }

    public static boolean isLanModeEnable() {
        return getBoolean(KEY_SPEECH_LANGUAGE, false);
    }

    public static void setLocalRingtoneEnable(boolean enable) {
        saveBoolean(KEY_LOCAL_RING_TOGGLE, enable);
    }

    public static boolean isLocalRingtoneEnabled() {
        // The ringtone, vibrate and AV notification toggles default to on until the user turns
        // them off.
        return getBoolean(KEY_LOCAL_RING_TOGGLE, true);
    }

    public static void setLocalVibrateEnable(boolean enable) {
        saveBoolean(KEY_LOCAL_VIBRATE_TOGGLE, enable);
    }

    public static boolean isLocalVibrateEnabled() {
        return getBoolean(KEY_LOCAL_VIBRATE_TOGGLE, true);
    }

    public static void setAvMsgNotificationEnable(boolean enable) {
        saveBoolean(KEY_AV_MSG_NOTIFICATION_TOGGLE, enable);
    }

    public static boolean isAvMsgNotificationEnabled() {
        return getBoolean(KEY_AV_MSG_NOTIFICATION_TOGGLE, true);
    }

    public static void setEarPhoneModeEnable(boolean enable) {
        saveBoolean(KEY_EARPHONE_MODE, enable);
    }

    public static boolean isEarPhoneModeEnable() {
        return getBoolean(KEY_EARPHONE_MODE, false);
    }

    public static void setAudioBubbleModeEnable(boolean enable) {
        saveBoolean(KEY_ONLY_AUDIO_BUBBLE, enable);
    }

    public static boolean isAudioBubbleEnable() {
        return getBoolean(KEY_ONLY_AUDIO_BUBBLE, true);
    }

    public static void setMixBubbleModeEnable(boolean enable) {
        saveBoolean(KEY_MIX_AUDIO_BUBBLE, enable);
    }

    public static boolean isMixBubbleEnable() {
        return getBoolean(KEY_MIX_AUDIO_BUBBLE, true);
    }

    public static BubbleType getBubbleType() {
        // Falls back to Mix's code when nothing was saved, so a fresh account gets Mix bubbles.
        int value = getInt(KEY_BUBBLE_TYPE, BubbleType.Mix.getCode());
        return BubbleType.getBubbleType(value);
    }

    public static void setBubbleTyep(BubbleType type) {
        int code = type.getCode();

        saveInt(KEY_BUBBLE_TYPE, code);

    }

    /**
     * Writes false directly; no method in this class sets the key back to true, so
     * canShowGuideVideo stays false afterwards.
     */
    public static void disableGuideVideo() {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(KEY_CAN_SHOW_GUIDE_VIDEO, false);
        editor.apply();
    }

    public static boolean canShowGuideVideo() {
        return getBoolean(KEY_CAN_SHOW_GUIDE_VIDEO, true);
    }

    public static void setSmsGuideVisibilty(boolean canShow) {
        saveBoolean(KEY_SMS_GUIDE, canShow);
    }

    public static boolean isSmsGuideVisible() {
        return getBoolean(KEY_SMS_GUIDE, true);
    }

    public static String getCustomFriendRequestMessage(){
        // Returns an empty string, not null, when no custom message was saved.
        return  getString(KEY_CUSTOM_FRIEND_REQUEST_MSG, "");
    }

    public static void saveCustomFriendRequestMessage(String customFriendRequestMessage){
        saveString(KEY_CUSTOM_FRIEND_REQUEST_MSG, customFriendRequestMessage);
    }

    public static void saveFirstLogin(boolean flag){
        saveBoolean(KEY_USER_FIRST_LOGIN, flag);
    }

    public static boolean getFirstLogin(){
        // Defaults to true, so a user with no saved flag counts as logging in for the first time.
        return getBoolean(KEY_USER_FIRST_LOGIN,true);
    }

    public static void saveNearbyPermission(boolean isChecked){
        saveBoolean(KEY_NEARBY_PERMISSION,isChecked);
    }

    public static boolean getNearbyPermission(){
        return getBoolean(KEY_NEARBY_PERMISSION, false);
    }

    public static void saveRapidShareState(boolean isChecked){
        saveBoolean(KEY_RAPID_SHARE, isChecked);
    }

    public static boolean getRapidShareState(){
        return getBoolean(KEY_RAPID_SHARE, true);
    }

    public static void saveYuntuId(String yuntuId){
        saveString(KEY_YUNTU_ID, yuntuId);
    }

    public static String getYuntuId(){
        return getString(KEY_YUNTU_ID, "");
    }

    /**
     * The caller supplies the whole key, so these entries share the UIKit file's key space with
     * the named keys above; an unset key reads as false.
     */
    public static void saveRecentContactUnread(String key, boolean read) {
        saveBoolean(key, read);
    }

    public static boolean getRecentContactUnread(String key) {
        return getBoolean(key, false);
    }

    public static boolean getNotificationToggle() {
        // Reads the Demo-prefixed file rather than the UIKit one, with true as the default.
        return getAppSharedPreferences().getBoolean(UserPreferences.KEY_SB_NOTIFY_TOGGLE, true);
    }

    public static void setRecentSession(String sessionId, SessionTypeEnum type) {
        // Joins the id and the type's int value with an underscore, e.g. session abc with type
        // value 1 is stored as abc_1.
        saveString(KEY_RECENT_SESSION, sessionId + "_" + type.getValue());
    }

    /**
     * The array needs at least two slots: on success slot 0 gets the session id string and slot 1
     * the SessionTypeEnum; when nothing was saved or the value has no usable underscore it returns
     * false and leaves the array untouched.
     */
    public static boolean getRecentSession(Object[] sessionType) {
        String res = getString(KEY_RECENT_SESSION, "");
        if(!TextUtils.isEmpty(res)) {
            // Splitting at the last underscore keeps ids that contain underscores, e.g. a_b_1
            // gives id a_b and type value 1; an underscore at the very start or end is rejected.
            int index = res.lastIndexOf("_");
            if (index == -1 || index == 0 || index == (res.length() - 1)) {
                return false;
            }

            sessionType[0] = res.substring(0, index);
            // Integer.valueOf throws NumberFormatException if the text after the underscore is not
            // a number.
            sessionType[1] = SessionTypeEnum.typeOfValue(Integer.valueOf(res.substring(index + 1)));
            return true;
        } else {
            return false;
        }
    }

    public static void setRecentDesktop(String recId) {
        saveString(KEY_RECENT_DESKTOP, recId);
    }

    public static String getRecentDesktop() {
        return getString(KEY_RECENT_DESKTOP, "");
    }

    public static void saveGlobalCornerMode(int cornerMode){
        saveInt(KEY_GLOBAL_CORNER_MODE, cornerMode);
    }

    public static int getGlobalCornerMode(){
        // Returns 1 when no corner mode was saved.
        return getInt(KEY_GLOBAL_CORNER_MODE, 1);
    }

    public static void saveGlobalCornerTrigger(boolean trigger){
        saveBoolean(KEY_GLOBAL_CORNER_TRIGGER, trigger);
    }

    public static boolean getGlobalCornerTrigger(){
        return getBoolean(KEY_GLOBAL_CORNER_TRIGGER,false);
    }

    public static void saveGlobalGreenchannelState(boolean isOpen){
        saveBoolean(KEY_GLOBAL_GREEN_CHANNEL,isOpen);
    }

    public static boolean getGlobalGreenchannelState(){
        return getBoolean(KEY_GLOBAL_GREEN_CHANNEL,false);
    }
}
