/*
 * Holds the JSON fields a web page passes to shareReward: the reward income, its source and the
 * URL used in the share image.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.text.TextUtils;

/**
 * 分享积分内容
 */
public class ShareRewardModel {

    private String income;
    private String source;
    private String url;
    private String message;

    public String getIncome() {
        return income;
    }


    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Message is optional; income, source and url must each be non-null and non-empty, so
     * {income:"5", source:"x"} fails for lack of url.
     */
    public boolean checkNotNull() {
        return !TextUtils.isEmpty(income) && !TextUtils.isEmpty(source) && !TextUtils.isEmpty(url);
    }

    @Override
    public String toString() {
        return "ShareRewardModel{" +
                "income='" + income + '\'' +
                ", source='" + source + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
