/*
 * Account-independent settings kept in one SharedPreferences file named "Global". Most accessors
 * reach it through MessengerApp's stored context. getIntPref and setIntPref instead take a context
 * from the caller, so they work before MessengerApp has one, and both routes open the same file.
 * String getters default to the empty string.
 */
package com.jalvivio.messenger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.messenger.MessengerApp;

/**
 * 与用户无关的偏好设置
 */
public class GlobalPreferences extends PreferenceHelper {

  private static SharedPreferences getSharedPreferences() {
    return MessengerApp.getContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
  }

  /**
   * Opens the same file as getSharedPreferences, but from a supplied context.
   */
  private static SharedPreferences getGlobalPreferences(Context context){
    return context.getSharedPreferences("Global", Context.MODE_PRIVATE);
  }

  public static void setNetworkPromot(boolean enter) {
    putBoolean(getSharedPreferences(), "prefs_key_networkprompt_enter", enter);
  }


  public static boolean getNetworkPromot() {
    return getBoolean(getSharedPreferences(), "prefs_key_networkprompt_enter", true);
  }

  /**
   * Generic int access for any key the caller names; these keys share the file with the fixed keys
   * below.
   */
  public static int getIntPref(Context context, String key, int defaultValue) {
    return getInt(getGlobalPreferences(context), key, defaultValue);
  }

  public static void setIntPref(Context context, String key, int value) {
    putInt(getGlobalPreferences(context), key, value);
  }


  public static void setRedPacketFirstEnable(boolean enable){
    putBoolean(getSharedPreferences(), "KEY_RED_PACKET_FIRST_ENABLE", enable);
  }

  public static boolean getRedPacketFirstEnable(){
    // Both red packet flags read true until they are set to false.
    return getBoolean(getSharedPreferences(), "KEY_RED_PACKET_FIRST_ENABLE", true);
  }

  public static void setC2GRedPacketFirstEnable(boolean enable){
    putBoolean(getSharedPreferences(), "KEY_C2G_RED_PACKET_FIRST_ENABLE", enable);
  }

  public static boolean getC2GRedPacketFirstEnable(){
    return getBoolean(getSharedPreferences(), "KEY_C2G_RED_PACKET_FIRST_ENABLE", true);
  }

  public static boolean getGlobalCornerTrigger(){
    // Always returns false; nothing is read from storage.
    return false;
  }


  /**
   * share link app configs
   */

  public static void setShareLinkAppConfigs(String value){
      putString(getSharedPreferences(), "key_share_link_app_configs", value);
  }


  public static String getShareLinkAppConfigs(){
      return getString(getSharedPreferences(), "key_share_link_app_configs", "");
  }


  /** -------- UC feed --------*/
  public static void setUCFeedAccessToken(String token){
    putString(getSharedPreferences(), "uc_feed_access_token", token);
  }

  public static String getUCFeedAccessToken(){
    return getString(getSharedPreferences(), "uc_feed_access_token", "");
  }


  public static void setUcFeedAllChannels(String text){
      // The channel list is stored as one string, exactly as given.
      putString(getSharedPreferences(), "uc_feed_all_channels", text);
  }

  public static String getUcFeedAllChannels(){
      return getString(getSharedPreferences(), "uc_feed_all_channels", "");
  }

  public static void setUcInterestedChannels(String text){
      putString(getSharedPreferences(), "uc_feed_interested_channels", text);
  }

  public static String getUcInterestedChannels(){
      return getString(getSharedPreferences(), "uc_feed_interested_channels", "");
  }
}
