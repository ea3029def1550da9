/*
 * Process-wide static holder for the application context and the current account. It also holds
 * the application id, read by reflection when the class loads, which tells whether this is the
 * main app.
 */
package com.jalvivio.messenger;

import android.content.Context;

import java.lang.reflect.Field;

public class MessengerApp {
  private static Context context = null;

  private static String account = null;

  /**
   * 应用包名,通过反射BuildConfigHelper取到
   * 取得appId可以判断是否是mainApp
   */
  public static final String appId = (String) reflectBuildConfig("APPLICATION_ID");

  /**
   * If reflection fails, appId becomes the empty string and isMainApp is false.
   */
  public static final boolean isMainApp = appId.equals("com.jalvivio.messenger");

  private static Object reflectBuildConfig(String field) {
    try {
      Class<?> helperClass = Class.forName("com.draberen.flashim.BuildConfigHelper");
      Field declaredField = helperClass.getDeclaredField(field);
      declaredField.setAccessible(true);
      return declaredField.get(null);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static void setContext(Context context) {
    MessengerApp.context = context;
  }

  public static Context getContext() {
    return context;
  }

  public static String getAccount() {
    return account;
  }

  /**
   * Returns the same account it stores, so callers can assign it and use it in one expression.
   */
  public static String setAccount(String account) {
    MessengerApp.account = account;
    return account;
  }
}
