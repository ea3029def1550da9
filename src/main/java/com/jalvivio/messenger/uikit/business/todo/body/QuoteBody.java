/*
 * Holds a quoted reply under body type 22: the quoted user's name, a quote type, the quoted
 * message's id and text, and the reply text. It is filled from an IMMessage carrying a
 * SingleReplyAttachment, from a QuoteReplyMessage, or left empty and then loaded through loadJson.
 * toJson writes the same five keys that fromJson reads.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.QuoteReplyMessage;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class QuoteBody extends MessageBody {
    private String userName;
    private int qrType;
    private String messageId;
    private String message;
    private String replyMessage;

    public QuoteBody() {
        super(22);
    }

    public QuoteBody(IMMessage message) {
        super(22);
        // The attachment must be a SingleReplyAttachment, or the cast throws ClassCastException.
        SingleReplyAttachment attachment = (SingleReplyAttachment) message.getAttachment();
        this.userName = attachment.getQuoteName();
        // qrType is the attachment's own type value, separate from the body type code 22.
        this.qrType = attachment.getType();
        this.messageId = attachment.getQuoteMessageID();
        this.message = attachment.getQuoteMessage();
        this.replyMessage = attachment.getReplyMessage();
    }

    public QuoteBody(QuoteReplyMessage message) {
        super(22);
        this.userName = message.getUserName();
        this.qrType = message.getType();
        this.messageId = message.getMessageId();
        this.message = message.getMessage();
        this.replyMessage = message.getReplyMessage();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.userName = data.getString("userName");
        // A missing "qrType" reads as 0.
        this.qrType = data.getIntValue("qrType");
        this.messageId = data.getString("messageId");
        this.message = data.getString("message");
        // The reply key is the lowercase "replymessage", unlike the camel-case keys around it;
        // toJson writes the same spelling.
        this.replyMessage = data.getString("replymessage");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("userName", this.userName);
        data.put("qrType", this.qrType);
        data.put("messageId", this.messageId);
        data.put("message", this.message);
        data.put("replymessage", this.replyMessage);
        return data;
    }

    public String getUserName() {
        return userName;
    }

    public int getQrType() {
        return qrType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessage() {
        return message;
    }

    public String getReplyMessage() {
        return replyMessage;
    }
}
