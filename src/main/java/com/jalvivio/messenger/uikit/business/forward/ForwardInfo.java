/*
 * Serializable description of one item to forward and of its target session, whose public fields
 * ForwardBuilder reads according to type.
 */
package com.jalvivio.messenger.uikit.business.forward;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class ForwardInfo implements Serializable {
    /**
     * Each constant carries a fixed int code returned by getValue.
     */
    public enum ForwardType {
        None(-1),
        Text(1),
        Card(2),
        File(3),
        Link(4),
        Image(5),
        Video(6),
        ShareLinkCard(7);

        ForwardType(int value) {
            this.value = value;
        }

        private int value;

        public int getValue() {
            return value;
        }
    }

    /**
     * Selects which other fields matter; Card uses sessionId and sessionType.
     */
    public ForwardType type;
    public SessionTypeEnum sessionType;
    public String sessionId;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String shareAppKey;
    public String text;
    public String filePath;
    public String subject;
}
