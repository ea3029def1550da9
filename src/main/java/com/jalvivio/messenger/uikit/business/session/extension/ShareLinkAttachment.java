/*
 * Holds a shared-link card (type 21) with a cover, title, description, link, source name, source
 * icon and link kind. parseData and packData map these fields to the SMShareCard* keys of the data
 * object, so an instance read by the parser writes back the same keys. The kind travels as its
 * number through LinkType. getContent builds the summary text from a string resource and the share
 * source, and openUrl opens a link in the browser.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;

/**
 * 分享链接
 * 链接的类型分为商品、新闻、视频
 */
public class ShareLinkAttachment extends BaseAttachment {

    private static final String COVER_URL = "SMShareCardCoverUrl";
    private static final String TITLE = "SMShareCardTitle";
    private static final String DESC = "SMShareCardDesc";
    private static final String URL = "SMShareCardLinkUrl";
    private static final String TYPE = "SMShareCardType";
    private static final String SHARE_SOURCE = "SMShareCardFrom";
    private static final String SHARE_APP_ICON = "SMShareCardFromIconUrl";

    private static final int TYPE_GOODS = 1;
    private static final int TYPE_NEWS = 2;
    private static final int TYPE_VIDEO = 3;

    /**
     * The constants are declared in the order News, Goods, Video but carry the values 2, 1 and 3,
     * so the number written out must come from getValue and not from ordinal().
     */
    public enum LinkType {
        News(TYPE_NEWS),
        Goods(TYPE_GOODS),
        Video(TYPE_VIDEO);
        private int value;

        LinkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown numbers fall back to News; for example, 0 and 4 both give News.
         */
        public static LinkType fromValue(int value) {
            switch (value) {
                case TYPE_NEWS:
                    return News;
                case TYPE_GOODS:
                    return Goods;
                case TYPE_VIDEO:
                    return Video;
                default:
                    return News;
            }
        }
    }

    /**
     * All of these stay null until parseData or a setter fills them.
     */
    private String mCoverUrl;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private String mShareSource;
    private String mShareAppIconUrl;
    private LinkType mLinkType;

    public ShareLinkAttachment() {
        super(21);
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getUrl() {
        return mUrl;
    }

    public LinkType getLinkType() {
        return mLinkType;
    }

    public String getShareSource() {
        return mShareSource;
    }

    public String getShareAppIconUrl() {
        return mShareAppIconUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLinkType(LinkType linkType) {
        mLinkType = linkType;
    }

    /**
     * Maps the raw number the same way parseData does, so 9 is stored as News.
     */
    public void setLinkType(int type) {
        mLinkType = LinkType.fromValue(type);
    }

    public void setShareSource(String shareSource) {
        mShareSource = shareSource;
    }

    public void setAppIconUrl(String appIconUrl) {
        mShareAppIconUrl = appIconUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves the matching string field null.
        mCoverUrl = data.getString(COVER_URL);
        mTitle = data.getString(TITLE);
        mDesc = data.getString(DESC);
        mUrl = data.getString(URL);
        mShareSource = data.getString(SHARE_SOURCE);
        mShareAppIconUrl = data.getString(SHARE_APP_ICON);
        // getIntValue yields 0 for a missing or null type, which fromValue turns into News.
        mLinkType = LinkType.fromValue(data.getIntValue(TYPE));
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(COVER_URL, mCoverUrl);
        object.put(TITLE, mTitle);
        object.put(DESC, mDesc);
        object.put(URL, mUrl);
        object.put(SHARE_SOURCE, mShareSource);
        object.put(SHARE_APP_ICON, mShareAppIconUrl);
        // A null kind is written as News (value 2) rather than left out, and the warning below
        // records the whole attachment through toString.
        object.put(TYPE, (mLinkType != null ? mLinkType : LinkType.News).getValue());
        if(mLinkType == null) {
            AppLog.logWarning("ShareLinkAttachment", "linkType is null, attachment:" + toString());
        }
        return object;
    }

    @Override
    public String toString() {
        return "ShareLinkAttachment{" +
                "mCoverUrl='" + mCoverUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mShareSource='" + mShareSource + '\'' +
                ", mShareAppIconUrl='" + mShareAppIconUrl + '\'' +
                ", mLinkType=" + mLinkType +
                '}';
    }

    @Override
    public String getContent() {
        // Reads the format from resources through the context that AppContextHolder provides.
        return String.format(AppContextHolder.getContext().getString(R.string.share_link_content_from_format),
                getShareSource());
    }

    /**
     * Returns false without opening anything when url is null or empty; otherwise it hands the url
     * to the default browser and returns true.
     */
    public static boolean openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            BrowserLauncher.openUrlDefault(context, url);
            return true;
        }
        return false;
    }
}
