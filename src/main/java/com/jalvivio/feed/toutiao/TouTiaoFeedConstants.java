/*
 * Holds the partner name that GeneralParameter sends, plus a key string.
 */
package com.jalvivio.feed.toutiao;

public class TouTiaoFeedConstants {
    public static final String PNAME= "YOUR_PARTNER_NAME";
    public static final String SK = "YOUR_SECRET_KEY";
}
