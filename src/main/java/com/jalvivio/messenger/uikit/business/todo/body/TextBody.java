/*
 * Holds plain text under body type 17; MessageBodyParser also produces this type when it meets an
 * unknown type code. It is filled from an IMMessage's content, from a TextMessage, or through
 * loadJson, always using the single key "text".
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.TextMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TextBody extends MessageBody {
    private String text;

    public TextBody() {
        super(17);
    }

    public TextBody(IMMessage message) {
        super(17);
        // The text is the IM message's content; no attachment is read.
        this.text = message.getContent();
    }

    public TextBody(TextMessage message) {
        super(17);
        this.text = message.getText();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.text = data.getString("text");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("text", this.text);
        return data;
    }

    public String getText() {
        return text;
    }
}
