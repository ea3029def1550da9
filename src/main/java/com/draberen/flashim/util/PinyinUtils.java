/*
 * Thin wrappers over the contact-matching pinyin conversion. getPinyin returns the literal "ERROR"
 * instead of a null or empty result.
 */
package com.draberen.flashim.util;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;

import java.util.List;

public class PinyinUtils {
    public static List<String> getPinyinList(String name) {
        return ContactMatchUtils.toPinyinList(name);
    }

    public static String getPinyin(String name) {
        String pinyin = ContactMatchUtils.toPinyin(name);

        if (TextUtils.isEmpty(pinyin))
            return "ERROR";
        else
            return pinyin;
    }
}
