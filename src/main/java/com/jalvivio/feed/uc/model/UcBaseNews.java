/*
 * Holds the fields shared by every feed item and classifies each item by the numeric item_type and
 * style_type codes the server sends. Gson fills the protected fields, and channelId is the only
 * field with a setter.
 */
package com.jalvivio.feed.uc.model;

import com.jalvivio.feed.INews;
import com.jalvivio.libcommonutil.KeepClass;

public class UcBaseNews implements INews, KeepClass {
    protected String id;
    protected String title;
    protected String subhead;
    protected String recoid;
    protected int item_type;
    protected int style_type;

    protected String url;
    protected long channelId;

    /**
     * Item type 8 marks an ad. UCApiClient reports impressions and clicks only for such items.
     */
    public boolean isAd() {
        return item_type == 8;
    }

    public boolean isVideo() {
        return item_type == 30;
    }

    /**
     * Both style 3 and style 6 count as large-thumbnail.
     */
    public boolean isLargeThumbnailStyle() {
        return style_type == 3 || style_type == 6;
    }

    /**
     * Accepts only item types 0 to 4, 8 and 30. Any other code returns false.
     */
    public boolean validateItemType() {
        switch (item_type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 30:
                return true;
            default:
                return false;
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubhead() {
        return subhead;
    }

    public String getRecoid() {
        return recoid;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getStyle_type() {
        return style_type;
    }

    public String getUrl() {
        return url;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public String toString() {
        return "UcBaseNews{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subhead='" + subhead + '\'' +
                ", recoid='" + recoid + '\'' +
                ", item_type=" + item_type +
                ", style_type=" + style_type +
                ", url='" + url + '\'' +
                '}';
    }
}
