/*
 * Fixed addresses for the news feed; NEWS_BASE_URL is the Retrofit base URL that channel paths are
 * appended to.
 */
package com.jalvivio.feed.netease;

/**
 * Netease News Url
 */

public class NeteaseFeedConstants {

    public static final String START_URL = "https://3g.163.com/";

    public static final String NEWS_BASE_URL = "https://coop.3g.163.com/api/bullet/infoList/channel/";
}
