package com.jalvivio.messenger.uikit.business.session.task;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;

/**
 * One sticker image to fetch ahead of showing it: the original or the thumbnail.
 */
public class EmojiLoadTask {

    private final EmojiLoadKey key;

    private EmojiLoadTask(EmojiLoadKey key) {
        this.key = key;
    }

    public static EmojiLoadTask forEmoji(EmojiInfo emoji) {
        return new EmojiLoadTask(EmojiLoadKey.forEmoji(emoji));
    }

    public static EmojiLoadTask forThumbnail(EmojiInfo emoji) {
        return new EmojiLoadTask(EmojiLoadKey.forThumbnail(emoji));
    }

    public EmojiLoadKey getKey() {
        return key;
    }
}
