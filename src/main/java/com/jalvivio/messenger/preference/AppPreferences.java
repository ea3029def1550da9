/*
 * Per-account switches and timestamps for notifications, cache clearing and the startup flow,
 * stored through PreferenceHelper in a SharedPreferences file named after the current account.
 * Every getter and setter reopens that file through getSharedPreferences, so MessengerApp must
 * hold a context and the account before any call. Changing the account changes which file later
 * calls use. Boolean getters supply their own defaults, while long getters return 0 when nothing
 * was stored.
 */
package com.jalvivio.messenger.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivio.messenger.MessengerApp;

/**
 * 用户相关的偏好设置，保存在每个用户独立的SharedPreferences中
 */
public class AppPreferences extends PreferenceHelper {

  public static void setMsgIgnore(boolean ignore){
    putBoolean(getSharedPreferences(),"KEY_MSG_IGNORE", ignore);
  }

  public static boolean getMsgIgnore(){
    return getBoolean(getSharedPreferences(), "KEY_MSG_IGNORE", false);
  }

  /**
   * 设置通知栏开关
   */
  public static void setNotificationToggle(boolean on) {
    putBoolean(getSharedPreferences(), "sb_notify_toggle", on);
  }

  /**
   * 获取是否打开状态栏开关。
   *
   * @return 默认状态打开
   */
  public static boolean getNotificationToggle() {
    return getBoolean(getSharedPreferences(), "sb_notify_toggle", true);
  }


  /**
   * 设置铃声开关
   */
  public static void setRingToggle(boolean on) {
    putBoolean(getSharedPreferences(), "KEY_RING_TOGGLE", on);
  }

  /**
   * 设置隐藏内容开关（隐私）
   */
  public static void setHideContentToggle(boolean on) {
    putBoolean(getSharedPreferences(), "KEY_HIDE_CONTENT_TOGGLE", on);
  }

  /**
   * 获取铃声开关
   *
   * @return 默认开关打开
   */
  public static boolean getRingToggle() {
    return getBoolean(getSharedPreferences(), "KEY_RING_TOGGLE", true);
  }

  /**
   * 获取隐藏内容开关
   *
   * @return 默认开关关闭
   */
  public static boolean getHideContentToggle() {
    return getBoolean(getSharedPreferences(), "KEY_HIDE_CONTENT_TOGGLE", false);
  }

  /**
   * 设置呼吸灯开关
   */
  public static void setLedToggle(boolean on) {
    putBoolean(getSharedPreferences(), "KEY_LED_TOGGLE", on);
  }

  /**
   * 获取呼吸灯开关
   *
   * @return 默认开关打开
   */
  public static boolean getLedToggle() {
    return getBoolean(getSharedPreferences(), "KEY_LED_TOGGLE", true);
  }


  /**
   * 获取通知内容隐藏开关
   *
   * @return 默认开关关闭
   */
  public static boolean getNoticeContentToggle() {
    // Uses a separate key from KEY_HIDE_CONTENT_TOGGLE, so the two hide switches are stored
    // independently.
    return getBoolean(getSharedPreferences(), "KEY_NOTICE_CONTENT_TOGGLE", false);
  }

  /**
   * 设置隐藏通知内容
   */
  public static void setNoticeContentToggle(boolean on) {
    putBoolean(getSharedPreferences(), "KEY_NOTICE_CONTENT_TOGGLE", on);
  }

  /**
   * 设置 down time 开关
   */
  public static void setDownTimeToggle(boolean on) {
    putBoolean(getSharedPreferences(), "down_time_toggle", on);
  }

  /**
   * 获取 down time 开关
   *
   * @return  默认开关关闭
   */
  public static boolean getDownTimeToggle() {
    return getBoolean(getSharedPreferences(), "down_time_toggle", false);
  }

  /**
   * 设置通知栏折叠开关
   */
  public static void setNotificationFoldedToggle(boolean on) {
    putBoolean(getSharedPreferences(), "KEY_NOTIFICATION_FOLDED", on);
  }

  /**
   * 获取通知栏折叠开关
   *
   * @return 默认开关打开
   */
  public static boolean getNotificationFoldedToggle() {
    return getBoolean(getSharedPreferences(), "KEY_NOTIFICATION_FOLDED", true);
  }

  public static void setOnlineStateSubsTime(long subMilSeconds) {
    putLong(getSharedPreferences(), "KEY_SUBSCRIBE_TIME", subMilSeconds);
  }

  public static long getOnlineStateSubsTime() {
    return getLong(getSharedPreferences(), "KEY_SUBSCRIBE_TIME");
  }

  private static SharedPreferences getSharedPreferences() {
    // The file name is "Demo." plus the account, so account "abc" gives "Demo.abc". A null account
    // gives "Demo.null", which every call made while no account is set shares.
    return MessengerApp.getContext().getSharedPreferences("Demo." + MessengerApp.getAccount(), Context.MODE_PRIVATE);
  }

  /**
   * 设置自动清理磁盘缓存
   */
  public static void setAutoClearDiskCache(boolean status) {
    // Turning the option on also stamps the current time as the latest clear, so the cache age
    // counts from this moment. Turning it off leaves the old stamp in place.
    putBoolean(getSharedPreferences(), "auto_clear_disk_cache", status);
    if (status) {
      setLatestClearDiskCacheTime(System.currentTimeMillis());
    }
  }

  /**
   * 获取最后一次清理磁盘时间
   */
  public static long getLatestClearDiskCacheTime() {
    // Returns 0 until setAutoClearDiskCache(true) or setLatestClearDiskCacheTime has stored a
    // time.
    return getLong(getSharedPreferences(), "latest_clear_disk_cache_time");
  }


  public static void setLatestClearDiskCacheTime(long latestClearTime) {
    putLong(getSharedPreferences(), "latest_clear_disk_cache_time", latestClearTime);
  }

  public static long getLastQueryLoad() {
    return getLong(getSharedPreferences(), "last_query_load_time");
  }

  public static void setLastQueryLoad(long latestClearTime) {
    putLong(getSharedPreferences(), "last_query_load_time", latestClearTime);
  }

  public static String getStatusConfig() {
    // Returns the empty string when no config has been saved.
    return getString(getSharedPreferences(), "KEY_STATUS_BAR_NOTIFICATION_CONFIG", "");
  }

  public static void setStatusConfig(String value) {
    putString(getSharedPreferences(), "KEY_STATUS_BAR_NOTIFICATION_CONFIG", value);
  }

  public static boolean getShouldLogoutToEnter() {
    // The key contains a space; reader and writer must keep exactly the same spelling to see each
    // other's value.
    return getBoolean(getSharedPreferences(), "should_logout_to enter", false);
  }

  public static void setShouldLogoutToEnter(boolean shouldLogoutToEnter) {
    putBoolean(getSharedPreferences(), "should_logout_to enter", shouldLogoutToEnter);
  }
}
