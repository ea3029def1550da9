package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 回复消息
 */
public class SingleReplyAttachment extends BaseAttachment {

    private static final String KEY_QUOTE_MSG_ID = "SMQuoteMessageID";
    private static final String KEY_QUOTE_MSG_TYPE = "SMQuoteMessageType";
    private static final String KEY_QUOTE_MSG = "SMQuoteMessage";
    private static final String KEY_REPLY_MSG = "SMReplyMessage";
    private static final String KEY_QUOTE_NAME = "SMQuoteName";
    private String quoteMessageID;
    private String quoteMessageType;
    private String quoteMessage;
    private String replyMessage;
    private String quoteName;

    /**
     * Copies the builder's values through the setters; any value the builder was never given stays
     * null.
     */
    private SingleReplyAttachment(SingleReplyBuilder builder) {
        super(7);
        setQuoteMessageID(builder.quoteMessageId);
        setQuoteMessage(builder.quoteMessage);
        setReplyMessage(builder.replyMessage);
        setQuoteName(builder.quoteName);
        setKeyQuoteMsgType(builder.quoteMessageType);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is replaced, so a key absent from data resets that field to null rather than
        // keeping the built value.
        quoteMessageID = data.getString(KEY_QUOTE_MSG_ID);
        quoteMessage = data.getString(KEY_QUOTE_MSG);
        replyMessage = data.getString(KEY_REPLY_MSG);
        quoteName = data.getString(KEY_QUOTE_NAME);
        quoteMessageType = data.getString(KEY_QUOTE_MSG_TYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Writes the same five keys that parseData reads, so a packed object parses back to equal
        // field values.
        data.put(KEY_QUOTE_MSG_ID, quoteMessageID);
        data.put(KEY_QUOTE_MSG, quoteMessage);
        data.put(KEY_REPLY_MSG, replyMessage);
        data.put(KEY_QUOTE_NAME, quoteName);
        data.put(KEY_QUOTE_MSG_TYPE, quoteMessageType);
        return data;
    }

    public String getQuoteMessageID() {
        return quoteMessageID;
    }

    public void setQuoteMessageID(String quoteMessageID) {
        this.quoteMessageID = quoteMessageID;
    }

    public String getQuoteMessage() {
        return quoteMessage;
    }

    public void setQuoteMessage(String quoteMessage) {
        this.quoteMessage = quoteMessage;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    /**
     * Sets the value stored under SMQuoteMessageType.
     */
    public void setKeyQuoteMsgType(String quoteMessageType) {
        this.quoteMessageType = quoteMessageType;
    }


    /**
     * Each with-method stores one value and returns the same builder, so calls chain in any order
     * before build. Every build call makes a new attachment from the builder's current values.
     */
    public static final class SingleReplyBuilder {
        private String quoteMessageId;
        private String quoteMessage;
        private String replyMessage;
        private String quoteName;
        private String quoteMessageType;

        public SingleReplyBuilder withQuoteMessageId(String quoteMessageId) {
            this.quoteMessageId = quoteMessageId;
            return this;
        }

        public SingleReplyBuilder withQuoteMessage(String quoteMessage) {
            this.quoteMessage = quoteMessage;
            return this;
        }

        public SingleReplyBuilder withReplyMessage(String replyMessage) {
            this.replyMessage = replyMessage;
            return this;
        }

        public SingleReplyBuilder withQuoteName(String quoteName) {
            this.quoteName = quoteName;
            return this;
        }

        public SingleReplyBuilder withQuoteMessageType(String quoteMessageType) {
            this.quoteMessageType = quoteMessageType;
            return this;
        }

        public SingleReplyAttachment build() {
            return new SingleReplyAttachment(this);
        }
    }
}
