/*
 * Top-level body of the article-list request as Gson parses it. When their keys are absent, code
 * defaults to 0 and data and errInfo to null. The bean only stores these values; any check of code
 * is left to the caller.
 */
package com.jalvivio.feed.smartisan.bean;

import java.util.List;

public class SmartisanFeedRootBean2 {

    private int code;
    private SmartisanFeedDataBean data;
    private List<String> errInfo;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(SmartisanFeedDataBean data) {
        this.data = data;
    }

    public SmartisanFeedDataBean getData() {
        return data;
    }

    public void setErrInfo(List<String> errInfo) {
        this.errInfo = errInfo;
    }

    public List<String> getErrInfo() {
        return errInfo;
    }

}
