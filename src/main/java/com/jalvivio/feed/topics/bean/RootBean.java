/*
 * Holds a response's metadata code and description. MetaBean extends it with its own fields.
 */
package com.jalvivio.feed.topics.bean;

public class RootBean {

    private int metaCode;
    private String metaDesc;
    public int getMetaCode() {
        return metaCode;
    }
    public void setMetaCode(int metaCode) {
        this.metaCode = metaCode;
    }
    public String getMetaDesc() {
        return metaDesc;
    }
    public void setMetaDesc(String metaDesc) {
        this.metaDesc = metaDesc;
    }

}
