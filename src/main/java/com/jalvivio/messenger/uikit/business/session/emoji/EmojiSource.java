package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unicode emoji of the picker's tabs, by category. Each category names one or more blocks of
 * code points; the picker shows them as text, drawn by the system's emoji font.
 */
public class EmojiSource {

    public static final String[] PEOPLE = {"1F600-1F64F"};
    public static final String[] NATURAL = {"1F400-1F43F", "1F331-1F344"};
    public static final String[] FOOD = {"1F345-1F37F"};
    public static final String[] SPORTS = {"1F3C0-1F3CA", "26BD-26BE"};
    public static final String[] TRAVEL = {"1F680-1F6C5"};
    public static final String[] OBJECT = {"1F4A1-1F4FC"};
    public static final String[] SYMBOLS = {"1F493-1F49F", "2764-2764"};

    public static List<String> getEmojis(Context context, String[] categoryNames) {
        List<String> emojis = new ArrayList<>();
        for (String range : categoryNames) {
            String[] bounds = range.split("-");
            int first = Integer.parseInt(bounds[0], 16);
            int last = Integer.parseInt(bounds[1], 16);
            for (int codePoint = first; codePoint <= last; codePoint++) {
                emojis.add(new String(Character.toChars(codePoint)));
            }
        }
        return emojis;
    }
}
