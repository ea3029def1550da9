/*
 * Holds a contact card's id, name, avatar url, card type and extension under body type 24. It is
 * built from an IMMessage carrying a CardAttachment, from a CardMessage, or left empty and then
 * filled through loadJson. The JSON keys are "id", "name", "avatarUrl", "cardType" and "ext", and
 * toJson and fromJson use the same keys.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.CardMessage;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class CardBody extends MessageBody {
    private String cardId;
    private String cardName;
    private String avatarUrl;
    private int cardType;
    private String ext;

    public CardBody() {
        super(24);
    }

    public CardBody(IMMessage message) {
        super(24);
        // The attachment must be a CardAttachment, or the cast throws ClassCastException; ext is
        // set only by fromJson, not by either message constructor.
        CardAttachment attachment = (CardAttachment) message.getAttachment();
        this.cardId = attachment.getCardID();
        this.cardName = attachment.getCardName();
        this.avatarUrl = attachment.getCardAvatarURL();
        this.cardType = attachment.getCardType();
    }

    public CardBody(CardMessage message) {
        super(24);
        this.cardId = message.getId();
        this.cardName = message.getName();
        this.avatarUrl = message.getAvatarUrl();
        this.cardType = message.getType();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.cardId = data.getString("id");
        this.cardName = data.getString("name");
        this.avatarUrl = data.getString("avatarUrl");
        // getInteger returns an Integer, so a missing "cardType" key gives null and unboxing it
        // throws; MessageBodyParser.parse catches that and returns this body with only the fields
        // read so far.
        this.cardType = data.getInteger("cardType");
        this.ext = data.getString("ext");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("id", this.cardId);
        data.put("name", this.cardName);
        data.put("avatarUrl", this.avatarUrl);
        data.put("cardType", this.cardType);
        data.put("ext", this.ext);
        return data;
    }

    public String getId() {
        return cardId;
    }

    public String getName() {
        return cardName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCardType() {
        return cardType;
    }

    public String getExt() {
        return ext;
    }
}
