/*
 * Supplies fixed configuration strings as static getters: the client-config base address, the
 * feature-file URLs built on it, and credential getters. Both feature URLs are built from
 * getConfigUrl, so setting the messenger.config.url property moves them to the other server too.
 */
package com.jalvivio.libcommonutil.util;

public class AppConfig {

  /**
   * 域名相关
   **/

  public static String getConfigPrefix() {
    return "https://client-config.";
  }

  public static String getRootDomain() { return "messenger.example"; }

  /** The client-config address; the setting messenger.config.url (a system property) points it at another server. */
  public static String getConfigUrl() {
    return System.getProperty("messenger.config.url", getConfigPrefix() + getRootDomain());
  }

  public static String getRootMomentService() {
    return "moments";
  }

  public static String getRedPacketConfigUrl() {
    return getConfigUrl() + "/features/redpacket-v1.json";
  }

  public static String getGoodsConfigUrl() {
    return getConfigUrl() + "/features/mall-v1.json";
  }

  /**
   * 以下为 secret keys
   */

  public static String getABTestinAppKey() {


    return "";
  }

  public static String getALAppSecret() {


    return "";
  }

  public static String getALAppkey() {


    return "";
  }


  public static String getALIdSecret() {


    return "";
  }


  public static String getALRsaSecret() {


    return "";
  }

  public static String getYDLogin() {

    return "";
  }

  public static String getYDProduct() {

    return "";
  }

  public static String getYDRegister() {

    return "";
  }



}
