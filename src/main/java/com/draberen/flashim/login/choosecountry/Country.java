/*
 * Holds one country entry for the chooser list: display name, dialing code, a pinyin key built
 * from the name by PinyinUtils, and the section letter used for grouping. Sorting uses the pinyin
 * key with a Chinese-locale Collator, so a sorted list falls into letter sections. Two entries are
 * equal when both name and code match. The header and checked flags are display state that the
 * adapters read.
 */
package com.draberen.flashim.login.choosecountry;

import android.text.TextUtils;

import com.draberen.flashim.util.PinyinUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

public class Country implements Serializable, Comparable {

    /**
     * Shared by all instances and used only by compareTo.
     */
    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);
    public String name = null; // 中国
    public String code = null; // 0086
    public String pinyin = null; // zhongguo
    /**
     * 展示国家时所属的字母
     */
    public String letter = null; // z
    public boolean header;
    public boolean checked;

    public int sortOrder = -1;

    private List<String> hanzi; //中|国

    public Country() {

    }

    /**
     * Parses a "name,code" line: "中国,0086" gives name 中国 and code 0086. Null or empty input leaves
     * every field null. Input without a comma throws ArrayIndexOutOfBoundsException at items[1].
     */
    public Country(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] items = content.split(",");
            this.name = items[0];
            this.code = items[1];
            this.pinyin = PinyinUtils.getPinyin(name);
            // The letter is the first character of pinyin, or "" when pinyin is empty.
            this.letter = TextUtils.isEmpty(pinyin) ? "" : pinyin.substring(0, 1);
            hanzi = PinyinUtils.getPinyinList(name);
        }
    }

    /**
     * Unlike the parsing constructor, this one takes letter as given and does not derive it from
     * pinyin.
     */
    public Country(String name, String code, String letter) {
        this.name = name;
        this.code = code;
        this.pinyin = PinyinUtils.getPinyin(this.name);
        this.letter = letter;
        hanzi = PinyinUtils.getPinyinList(name);
    }

    /**
     * Returns an empty array, never null, when hanzi was not set (default constructor or empty
     * content).
     */
    public String[] getHanZi() {
        return hanzi == null ? new String[] {} : hanzi.toArray(new String[] {});
    }

    /**
     * Only name and code decide equality, each compared null-safely. Pinyin, letter, header and
     * checked are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Country country = (Country) obj;
        if (name == null) {
            if (country.name != null) {
                return false;
            }
        } else if (!name.equals(country.name)) {
            return false;
        }
        if (code == null) {
            if (country.code != null) {
                return false;
            }
        } else if (!code.equals(country.code)) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a Country compares as 0.
        if (other instanceof Country) {
            Country object = (Country) other;
            return COLLATOR.compare(pinyin, object.pinyin);
        }
        return 0;
    }
}
