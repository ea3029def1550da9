package com.jalvivio.messenger.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pinyin of Chinese names for matching and sorting, by the platform's Han-Latin transliterator:
 * each hanzi gives its toneless lowercase syllable, other characters stand for themselves.
 */
public final class ContactMatchUtils {
    private static final char[] KEYPAD = {'2', '2', '2', '3', '3', '3', '4', '4', '4', '5', '5', '5',
            '6', '6', '6', '7', '7', '7', '7', '8', '8', '8', '9', '9', '9', '9'};
    private static final char HANZI_FIRST = '\u4e00';
    private static final char HANZI_LAST = '\u9fa5';

    private static final ConcurrentHashMap<Character, String> CACHE = new ConcurrentHashMap<>();
    private static Transliterator transliterator;

    private ContactMatchUtils() {
    }

    /**
     * Prepares the transliterator; later calls find it ready.
     */
    public static void init(Context context) {
        transliterator();
    }

    /**
     * Forgets the syllables looked up so far.
     */
    public static void refresh() {
        CACHE.clear();
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /**
     * Position of the character in the hanzi table (CJK U+4E00 to U+9FA5), or -1.
     */
    public static int indexOfHanzi(char ch) {
        return ch >= HANZI_FIRST && ch <= HANZI_LAST ? ch - HANZI_FIRST : -1;
    }

    /**
     * The syllable of a hanzi, lowercase and toneless; null for any other character.
     */
    public static String getPinyin(char ch) {
        if (indexOfHanzi(ch) == -1) {
            return null;
        }
        String syllable = CACHE.get(ch);
        if (syllable == null) {
            syllable = transliterator().transliterate(String.valueOf(ch)).trim();
            if (syllable.isEmpty()) {
                return null;
            }
            CACHE.put(ch, syllable);
        }
        return syllable;
    }

    /**
     * The syllable of a hanzi as phone-keypad digits ("zhang" gives "94264"); null as getPinyin.
     */
    public static String getPinyinDigits(char ch) {
        String pinyin = getPinyin(ch);
        if (pinyin == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < pinyin.length(); i++) {
            char c = pinyin.charAt(i);
            digits.append(c >= 'a' && c <= 'z' ? KEYPAD[c - 'a'] : c);
        }
        return digits.toString();
    }

    /**
     * Each character's syllable, or the character itself when it is no hanzi.
     */
    public static List<String> toPinyinList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            String pinyin = getPinyin(ch);
            list.add(pinyin != null ? pinyin : String.valueOf(ch));
        }
        return list;
    }

    /**
     * The text with every hanzi replaced by its syllable ("张三" gives "zhangsan"); "" for empty.
     */
    public static String toPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        for (String part : toPinyinList(text)) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * The spelling of the text, in lowercase.
     */
    public static String getSpelling(String text) {
        return toPinyin(text).toLowerCase(Locale.ROOT);
    }

    /**
     * Where the keyword stands in the content: its index in the text, else the index of the
     * character from which the syllables' initials or the full syllables spell it, else -1.
     */
    public static int indexOfKeyword(String content, String keyword) {
        if (content == null || TextUtils.isEmpty(keyword)) {
            return -1;
        }
        int index = content.indexOf(keyword);
        if (index != -1) {
            return index;
        }
        List<String> syllables = toPinyinList(content);
        for (int start = 0; start < syllables.size(); start++) {
            StringBuilder initials = new StringBuilder();
            StringBuilder full = new StringBuilder();
            for (int i = start; i < syllables.size(); i++) {
                String syllable = syllables.get(i).toLowerCase(Locale.ROOT);
                initials.append(syllable.charAt(0));
                full.append(syllable);
                if (initials.toString().startsWith(keyword) || full.toString().startsWith(keyword)) {
                    return start;
                }
                if (full.length() >= keyword.length() && initials.length() >= keyword.length()) {
                    break;
                }
            }
        }
        return -1;
    }

    /**
     * How well the name matches the keyword, lower is better: 0 when the name starts with it, the
     * index of a direct or pinyin match, else the number of keyword characters missing from the
     * name in order, offset past any match (-1 when none of them occurs).
     */
    public static int fuzzyMatch(String name, String keyword) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return -1;
        }
        int index = indexOfKeyword(name, keyword);
        if (index != -1) {
            return index;
        }
        String spelled = toPinyin(name).toLowerCase(Locale.ROOT);
        int found = 0;
        int from = 0;
        for (int i = 0; i < keyword.length(); i++) {
            int at = spelled.indexOf(keyword.charAt(i), from);
            if (at != -1) {
                found++;
                from = at + 1;
            }
        }
        if (found == 0) {
            return -1;
        }
        return name.length() + (keyword.length() - found);
    }
}
