/*
 * Custom attachment of type 7 holding five string fields: quoted message ID, quoted message, reply
 * message, quoted name and quoted message type. Outgoing instances are assembled with the nested
 * Builder, while the parser creates an empty one through Builder().build() and fills it via
 * fromJson and parseData. Each field travels as a string under its own SM-prefixed key, and the
 * setters let callers change fields after construction.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SingleReplyAttachment extends CustomAttachment {
    private static final String KEY_QUOTE_MSG = "SMQuoteMessage";
    private static final String KEY_QUOTE_MSG_ID = "SMQuoteMessageID";
     private static final String KEY_QUOTE_MSG_TYPE = "SMQuoteMessageType";
    private static final String KEY_QUOTE_NAME = "SMQuoteName";
    private static final String KEY_REPLY_MSG = "SMReplyMessage";
     private String quoteMessage;
    private String quoteMessageID;
    private String quoteMessageType;
     private String quoteName;
    private String replyMessage;

    /**
     * Assigns through the public setters rather than directly; quoteMessageType is stored by
     * setKeyQuoteMsgType.
     */
    private SingleReplyAttachment(Builder builder) {
        // Type 7 matches CustomAttachmentType.SingleReply and the parser's case 7.
        super(7);
        setQuoteMessageID(builder.quoteMessageID);
        setQuoteMessage(builder.quoteMessage);
        setReplyMessage(builder.replyMessage);
        setQuoteName(builder.quoteName);
        setKeyQuoteMsgType(builder.quoteMessageType);
    }

    /**
     * Each method stores one value and returns this for chaining; values never set stay null, and
     * build hands them all to a new attachment.
     */
    public static final class Builder {
        private String quoteMessage;
        private String quoteMessageID;
        private String quoteMessageType;
        private String quoteName;
        private String replyMessage;

        public final SingleReplyAttachment build() {
            return new SingleReplyAttachment(this);
        }

        public final Builder quoteMessage(String quoteMessage) {
            this.quoteMessage = quoteMessage;
            return this;
        }

        public final Builder quoteMessageID(String quoteMessageID) {
            this.quoteMessageID = quoteMessageID;
            return this;
        }

        public final Builder quoteMessageType(String quoteMessageType) {
            this.quoteMessageType = quoteMessageType;
            return this;
        }

        public final Builder quoteName(String quoteName) {
            this.quoteName = quoteName;
            return this;
        }

        public final Builder replyMessage(String replyMessage) {
            this.replyMessage = replyMessage;
            return this;
        }
    }

    public String getQuoteMessage() {
        return this.quoteMessage;
    }

    public String getQuoteMessageID() {
        return this.quoteMessageID;
    }

    public String getQuoteName() {
        return this.quoteName;
    }

    public String getReplyMessage() {
        return this.replyMessage;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected JSONObject packData() {
        // Null fields are put with a null value; fastjson's default toJSONString leaves such keys
        // out, and parseData's getString then reads them back as null, so an unset field
        // round-trips as null.
        JSONObject data = new JSONObject();
        data.put(KEY_QUOTE_MSG_ID, this.quoteMessageID);
        data.put(KEY_QUOTE_MSG, this.quoteMessage);
        data.put(KEY_REPLY_MSG, this.replyMessage);
        data.put(KEY_QUOTE_NAME, this.quoteName);
        data.put(KEY_QUOTE_MSG_TYPE, this.quoteMessageType);
        return data;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected void parseData(JSONObject data) {
        // Every key is optional: getString yields null for an absent key, so a partial data object
        // leaves the missing fields null instead of failing.
        this.quoteMessageID = data.getString(KEY_QUOTE_MSG_ID);
        this.quoteMessage = data.getString(KEY_QUOTE_MSG);
        this.replyMessage = data.getString(KEY_REPLY_MSG);
        this.quoteName = data.getString(KEY_QUOTE_NAME);
        this.quoteMessageType = data.getString(KEY_QUOTE_MSG_TYPE);
    }

    /**
     * Sets quoteMessageType despite its name; the constructor uses it to apply the builder's
     * value.
     */
    public void setKeyQuoteMsgType(String quoteMessageType) {
        this.quoteMessageType = quoteMessageType;
    }

    public void setQuoteMessage(String quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public void setQuoteMessageID(String quoteMessageID) {
        this.quoteMessageID = quoteMessageID;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }
}
