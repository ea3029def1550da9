/*
 * Gson fills enabled and enabled_android by reflection from JSON keys with the same names; a
 * missing key leaves 0.
 */
package com.jalvivio.feed.display.bean;

public class FeedDisplayResult {

    private int enabled;
    public void setEnabled(int enabled){ this.enabled = enabled;}
    public int getEnabled(){return enabled;}

    private int enabled_android;
    public void setEnabledAndroid(int enabled_android){ this.enabled_android = enabled_android;}
    public int getEnableAndroid(){return enabled_android;}
}
