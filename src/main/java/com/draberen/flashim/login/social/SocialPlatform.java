/*
 * String identifiers for the social login platforms. The fields are static but not final.
 */
package com.draberen.flashim.login.social;

/**
 * 社交平台
 */

public class SocialPlatform {

    public static String WECHAT = "wechat";

    public static String QQ = "qq";

    public static String WEIBO = "weibo";

}
