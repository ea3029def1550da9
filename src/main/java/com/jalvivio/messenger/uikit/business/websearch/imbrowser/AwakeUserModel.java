/*
 * Gson-mapped model for an invite ("awake") payload holding content text, a URL, a phone number
 * and a numeric source code. The source code is turned into a ShareChannel through
 * getInviteSource, and the isFor methods group those channels into SMS, WeChat and QQ families.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import com.jalvivio.invite.ShareChannel;
import com.google.gson.annotations.SerializedName;

public class AwakeUserModel {
    /**
     * The JSON keys are snake_case, so they are mapped explicitly; phone and source have no
     * annotation and bind to JSON keys named exactly like the fields.
     */
    @SerializedName("awake_content")
    private String awakeContent;

    @SerializedName("awake_url")
    private String awakeUrl;

    private String phone;
    private int source;

    /**
     * Face-to-face invites are grouped with SMS.
     */
    public boolean isForSMS() {
        ShareChannel channel = getInviteSource();
        return channel == ShareChannel.SMS || channel == ShareChannel.FACE_TO_FACE;
    }

    public boolean isForWechat() {
        ShareChannel channel = getInviteSource();
        return channel == ShareChannel.WECHAT_LINK
                || channel == ShareChannel.WECHAT_PIC
                || channel == ShareChannel.WECHAT_TEXT
                || channel == ShareChannel.WECHAT_MOMENTS_TEXT
                || channel == ShareChannel.WECHAT_MOMENTS_LINK
                || channel == ShareChannel.WECHAT_MOMENTS_PIC;
    }

    public boolean isForQQ() {
        ShareChannel channel = getInviteSource();
        return channel == ShareChannel.QQ_LINK
                || channel == ShareChannel.QQ_PIC
                || channel == ShareChannel.QQ_TEXT;
    }

    public ShareChannel getInviteSource() {
        return ShareChannel.forNumber(source);
    }

    /**
     * Returns awakeContent, the same value as getContent.
     */
    public String getTitle() {
        return awakeContent;
    }

    public String getContent() {
        return awakeContent;
    }

    public String getUrl() {
        return awakeUrl;
    }

    public String getPhoneNumber() {
        return phone;
    }

    /**
     * Returns the raw number, unlike getInviteSource, which converts it.
     */
    public int getOriginSource() {
        return source;
    }
}
