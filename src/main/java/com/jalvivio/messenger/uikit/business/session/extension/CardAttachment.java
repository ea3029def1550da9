/*
 * Carries a contact or group card as a message payload. Code outside the class creates instances
 * only through CardBuilder, which hands its five values to the private constructor. parseData
 * fills the fields from JSON keys prefixed SMCard, and packData writes those same keys back. The
 * getters expose the values read-only.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class CardAttachment extends BaseAttachment {
    private static final String KEY_CARD_BULLET_ID = "SMCardBulletID";
    private static final String KEY_CARD_ID = "SMCardID";
    private static final String KEY_CARD_NAME = "SMCardName";
    private static final String KEY_CARD_AVATAR_URL = "SMCardAvatarURL";
    private static final String KEY_CARD_TYPE = "SMCardType";
    /**
     * These type values are not enforced: cardType holds whatever int the builder or payload
     * supplies, and a builder without setCardType yields 0.
     */
    public static int CARD_TYPE_CONTACT = 1;
    public static int CARD_TYPE_GROUP = 2;
    public static int CARD_TYPE_OTHER = 3;
    private String cardBulletID;
    private String cardID;
    private String cardName;
    private String cardAvatarURL;
    private int cardType;

    /**
     * Private, so outside code must go through CardBuilder.build; every card built this way gets
     * type code 8.
     */
    private CardAttachment(CardBuilder builder) {
        super(8);
        cardBulletID = builder.cardBulletID;
        cardID = builder.cardID;
        cardName = builder.cardName;
        cardAvatarURL = builder.cardAvatarURL;
        cardType = builder.cardType;
    }


    @Override
    protected void parseData(JSONObject data) {
        cardBulletID = data.getString(KEY_CARD_BULLET_ID);
        cardID = data.getString(KEY_CARD_ID);
        cardName = data.getString(KEY_CARD_NAME);
        cardAvatarURL = data.getString(KEY_CARD_AVATAR_URL);
        // getInteger returns a boxed Integer that is unboxed into the int field, so the payload
        // must carry SMCardType; without it the unboxing throws NullPointerException.
        cardType = data.getInteger(KEY_CARD_TYPE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CARD_BULLET_ID, cardBulletID);
        data.put(KEY_CARD_ID, cardID);
        data.put(KEY_CARD_NAME, cardName);
        data.put(KEY_CARD_AVATAR_URL, cardAvatarURL);
        // cardType is written as a number, which parseData reads back with getInteger.
        data.put(KEY_CARD_TYPE, cardType);
        return data;
    }

    public String getCardBulletID() {
        return cardBulletID;
    }

    public String getCardID() {
        return cardID;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardAvatarURL() {
        return cardAvatarURL;
    }

    public int getCardType() {
        return cardType;
    }

    @Override
    public String toString() {
        return "CardAttachment{" +
                "cardBulletID='" + cardBulletID + '\'' +
                ", cardID='" + cardID + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardAvatarURL='" + cardAvatarURL + '\'' +
                ", cardType=" + cardType +
                '}';
    }

    /**
     * Mutable builder whose setters return itself for chaining; unset strings stay null and an
     * unset type stays 0, and each build call makes a new card from the current values.
     */
    public static final class CardBuilder {
        private String cardBulletID;
        private String cardID;
        private String cardName;
        private String cardAvatarURL;
        private int cardType;

        public CardBuilder setCardBulletID(String cardBulletID) {
            this.cardBulletID = cardBulletID;
            return this;
        }

        public CardBuilder setCardID(String cardID) {
            this.cardID = cardID;
            return this;
        }

        public CardBuilder setCardName(String cardName) {
            this.cardName = cardName;
            return this;
        }

        public CardBuilder setCardAvatarURL(String cardAvatarURL) {
            this.cardAvatarURL = cardAvatarURL;
            return this;
        }

        public CardBuilder setCardType(int cardType) {
            this.cardType = cardType;
            return this;
        }

        public CardAttachment build() {
            return new CardAttachment(this);
        }
    }
}
