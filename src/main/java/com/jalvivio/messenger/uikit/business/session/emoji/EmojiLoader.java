package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.regex.Pattern;

/**
 * Finds face codes ("[smile]") in text and gives their images.
 */
public class EmojiLoader {

    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,10}\\]");

    public static Pattern getPattern() {
        return PATTERN;
    }

    /** The face's image, or null when the bracketed text is no face. */
    public static Drawable getDrawable(Context context, String code) {
        return EmojiTable.getDrawable(context, EmojiTable.indexOf(code));
    }
}
