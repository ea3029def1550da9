package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalvivio.messenger.uikit.R;

/**
 * The built-in faces: each is written in a message as its code in brackets and drawn from its
 * image wherever EmojiSpanHelper finds the code.
 */
public class EmojiTable {

    private static final String[] CODES = {
            "[smile]", "[laugh]", "[wink]", "[cry]", "[angry]", "[love]", "[ok]", "[thumbsup]"
    };

    private static final int[] IMAGES = {
            R.drawable.emoji_face_smile, R.drawable.emoji_face_laugh, R.drawable.emoji_face_wink,
            R.drawable.emoji_face_cry, R.drawable.emoji_face_angry, R.drawable.emoji_face_love,
            R.drawable.emoji_face_ok, R.drawable.emoji_face_thumbsup
    };

    public static int getDisplayCount() {
        return CODES.length;
    }

    public static String getDisplayText(int index) {
        return index >= 0 && index < CODES.length ? CODES[index] : null;
    }

    public static Drawable getDrawable(Context context, int index) {
        return index >= 0 && index < IMAGES.length ? context.getResources().getDrawable(IMAGES[index]) : null;
    }

    /** The position of a face code, or -1. */
    static int indexOf(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }
}
