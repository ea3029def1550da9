/*
 * Immutable-in-practice key made of a category and an emoji name. Equality and hash code both
 * depend on exactly these two fields, so equal keys hash alike and can be used in hash-based
 * collections.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

public class EmojiKey {
    private String category;
    private String emojiName;

    public EmojiKey(String category, String emojiName) {
        this.category = category;
        this.emojiName = emojiName;
    }

    public String getIdentifier() {
        // Category "smile" with name "grin" gives "smile/grin". A null part shows up as the text
        // "null".
        return category + "/" + emojiName;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return emojiName;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof EmojiKey) {
            EmojiKey emojiKey = (EmojiKey) o;
            if (emojiKey.getCategory().equals(category) && emojiKey.getName().equals(emojiName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. A null field counts as 0, so either field may
        // be null here.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (emojiName != null ? emojiName.hashCode() : 0);
        return result;
    }
}
