/*
 * Holds the JSON a page passes to shareTree, mapped by Gson with snake_case keys for the URL,
 * share type and target. Predicates on shareType and shareTo decide between in-app sharing and
 * image sharing, and checkNotNull gates both paths. Implementing Serializable lets it go into an
 * Intent or Bundle as a Serializable extra.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 分享拉人进群任务内容
 * "title": "领取拉人进群现金", //标题
 * "next_url": "https://www.baidu.com", //跳转的url
 * "share_type": "INNER", //分享的类型（比如内部）
 * "share_to": "6677" //分享目标：好友/微信/QQ/微博/朋友圈
 */
public class ShareTreeModel implements Serializable {

    private static final String INNER = "INNER";
    private static final String WECHAT_LINK = "WECHAT_LINK";
    private static final String QQ_LINK = "QQ_LINK";
    private static final String WEIBO_LINK = "WEIBO_LINK";
    private static final String OUTER = "OUTER";
    private static final String WECHAT_MOMENTS = "WECHAT_MOMENTS";

    private String title;
    private String icon;
    private String cash;

    @SerializedName("next_url")
    private String nextUrl;

    @SerializedName("share_type")
    private String shareType;


    @SerializedName("share_to")
    private String shareTo;

    public String getShareType() {
        return shareType;
    }

    public String getShareTo() {
        return shareTo;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getCash() {
        // Empty or missing cash falls back to the default_money string resource, read through the
        // application context.
        return TextUtils.isEmpty(cash) ? AppContextHolder.getContext().getString(R.string.default_money) : cash;
    }

    public boolean isInner() {
        return INNER.equals(shareType);
    }

    public boolean isWechat() {
        return WECHAT_LINK.equals(shareTo);
    }

    public boolean isQQ() {
        return QQ_LINK.equals(shareTo);
    }

    public boolean isSina() {
        return WEIBO_LINK.equals(shareTo);
    }

    public boolean isMoments() {
        return WECHAT_MOMENTS.equals(shareTo);
    }

    /**
     * True only for INNER shares that name a target; shareTree then sends straight to that target
     * instead of opening member selection.
     */
    public boolean isSingleUserShare() {
        return !TextUtils.isEmpty(shareTo) && isInner();
    }

    /**
     * Both branches need a non-empty shareType and nextUrl; the first also requires shareType
     * "INNER", the second a non-empty shareTo. So {share_type:"INNER", next_url:"u"} passes
     * without share_to, while {share_type:"OUTER", next_url:"u"} fails.
     */
    public boolean checkNotNull() {
        return (isInner() && !TextUtils.isEmpty(shareType) && !TextUtils.isEmpty(nextUrl))
                || (!TextUtils.isEmpty(shareTo) && !TextUtils.isEmpty(shareType) && !TextUtils.isEmpty(nextUrl));
    }
}
