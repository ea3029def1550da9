/*
 * Custom attachment of type 8 holding a card's bullet ID, ID, name, avatar URL and numeric type.
 * Outgoing cards are assembled with the nested Builder, whose values the private constructor takes
 * once. The base class's toJson then calls packData to write the five fields under their
 * SM-prefixed keys inside the type-8 envelope. Incoming cards start as an empty Builder().build()
 * in CustomAttachParser and are filled by parseData through fromJson.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CardAttachment extends CustomAttachment {
    private static final String KEY_CARD_AVATAR_URL = "SMCardAvatarURL";
    private static final String KEY_CARD_BULLET_ID = "SMCardBulletID";
    private static final String KEY_CARD_ID = "SMCardID";
    private static final String KEY_CARD_NAME = "SMCardName";
    private static final String KEY_CARD_TYPE = "SMCardType";
    /**
     * Expected values for cardType; a card built without calling cardType keeps 0, which matches
     * none of them.
     */
    public static int CARD_TYPE_CONTACT = 1;
    public static int CARD_TYPE_GROUP = 2;
    public static int CARD_TYPE_OTHER = 3;
    private String cardAvatarURL;
    private String cardBulletID;
    private String cardID;
    private String cardName;
    private int cardType;

    /**
     * Takes the builder's values at build time, so changing the Builder afterwards does not alter
     * a built card; super(8) sets the envelope type, matching CustomAttachmentType.Card and the
     * parser's case 8.
     */
    private CardAttachment(Builder builder) {
        super(8);
        this.cardBulletID = builder.bulletId;
        this.cardID = builder.cardID;
        this.cardName = builder.cardName;
        this.cardAvatarURL = builder.cardAvatarURL;
        this.cardType = builder.cardType;
    }

    /**
     * Each method stores one value and returns this so calls chain; any value never set stays
     * null, or 0 for cardType.
     */
    public static final class Builder {
        private String bulletId;
        private String cardAvatarURL;
        private String cardID;
        private String cardName;
        private int cardType;

        public final CardAttachment build() {
            return new CardAttachment(this);
        }

        public final Builder cardAvatarURL(String cardAvatarURL) {
            this.cardAvatarURL = cardAvatarURL;
            return this;
        }

        public final Builder cardBulletId(String bulletId) {
            this.bulletId = bulletId;
            return this;
        }

        public final Builder cardID(String cardID) {
            this.cardID = cardID;
            return this;
        }

        public final Builder cardName(String cardName) {
            this.cardName = cardName;
            return this;
        }

        public final Builder cardType(int cardType) {
            this.cardType = cardType;
            return this;
        }
    }

    public String getCardAvatarURL() {
        return this.cardAvatarURL;
    }

    public String getCardBulletID() {
        return this.cardBulletID;
    }

    public String getCardID() {
        return this.cardID;
    }

    public String getCardName() {
        return this.cardName;
    }

    public int getCardType() {
        return this.cardType;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CARD_BULLET_ID, this.cardBulletID);
        data.put(KEY_CARD_ID, this.cardID);
        data.put(KEY_CARD_NAME, this.cardName);
        data.put(KEY_CARD_AVATAR_URL, this.cardAvatarURL);
        // cardType is boxed explicitly; the string fields go in as they are, including null when
        // never set.
        data.put(KEY_CARD_TYPE, Integer.valueOf(this.cardType));
        return data;
    }

    @Override // com.netease.nim.uikit.business.session.extension.CustomAttachment
    protected void parseData(JSONObject data) {
        this.cardBulletID = data.getString(KEY_CARD_BULLET_ID);
        this.cardID = data.getString(KEY_CARD_ID);
        this.cardName = data.getString(KEY_CARD_NAME);
        this.cardAvatarURL = data.getString(KEY_CARD_AVATAR_URL);
        // getInteger returns null when SMCardType is absent, and intValue then throws;
        // CustomAttachParser.parse catches that and still returns this card with the four string
        // fields already read.
        this.cardType = data.getInteger(KEY_CARD_TYPE).intValue();
    }

    @Override
    public String toString() {
        // Renders the same five fields that packData serializes, in the order the constructor
        // assigns them.
        return "CardAttachment{cardBulletID='" + this.cardBulletID + "', cardID='" + this.cardID + "', cardName='" + this.cardName + "', cardAvatarURL='" + this.cardAvatarURL + "', cardType=" + this.cardType + '}';
    }
}
