package com.jalvivio.messenger.uikit.business.contact.core.query;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Names as the lists sort them: trimmed, and by their pinyin, with names that don't start with a
 * letter after the others.
 */
public final class NameFormatter {
    private NameFormatter() {
    }

    /**
     * The name trimmed, "" for null.
     */
    public static String format(String name) {
        return name == null ? "" : name.trim();
    }

    /**
     * The lowercase pinyin of the formatted name; names not starting with a letter get a "~"
     * prefix so they sort last.
     */
    public static String toSortKey(String name) {
        String pinyin = ContactMatchUtils.toPinyin(format(name)).toLowerCase(Locale.ROOT);
        if (pinyin.isEmpty()) {
            return pinyin;
        }
        char first = pinyin.charAt(0);
        return first >= 'a' && first <= 'z' ? pinyin : "~" + pinyin;
    }

    /**
     * Compares two names, empty ones last.
     */
    public static int compareNames(String name1, String name2) {
        boolean empty1 = TextUtils.isEmpty(name1);
        boolean empty2 = TextUtils.isEmpty(name2);
        if (empty1 || empty2) {
            return (empty1 ? 1 : 0) - (empty2 ? 1 : 0);
        }
        return name1.compareTo(name2);
    }
}
