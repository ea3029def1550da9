/*
 * Base response fields that MetaBean, MomentUserHideBean and OneMomentBean extend: a message, a
 * numeric meta code and a meta description, readable only through getters.
 */
package com.jalvivio.feed.moments.bean;

/**
 * Moments Root Bean
 */

public class RootBean {
    private String msg;
    private int metaCode;
    private String metaDesc;

    public String getMsg() {
        return msg;
    }

    public int getMetaCode() {
        return metaCode;
    }

    public String getMetaDesc() {
        return metaDesc;
    }
}
