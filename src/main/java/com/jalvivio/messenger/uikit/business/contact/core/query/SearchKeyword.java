/*
 * Holds a lowercased search keyword with its fuzzy, alias and search-type options. At construction
 * it classifies the keyword as all digits, all letters or all Chinese, and it splits the keyword
 * into query terms on spaces and on Western or Chinese comma and full-stop marks.
 */
package com.jalvivio.messenger.uikit.business.contact.core.query;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.search.SearchType;

@SuppressLint("DefaultLocale")
public final class SearchKeyword {
    public final boolean allowFuzzy;
    public final boolean enableAlias;
    public final String keyword;
    public Object[] tags;
    public boolean isDigits;
    public boolean isLetters;
    public boolean isChinese;
    public SearchType searchType;

    public SearchKeyword(String text) {
        this(text, false, SearchType.NORMALSEARCH);
    }

    public SearchKeyword(String text, boolean allowFuzzy, SearchType searchType) {
        // toLowerCase without a locale uses the default locale, which the SuppressLint on the
        // class allows. Null or empty text is kept as it is and leaves all three flags false.
        this.keyword = !TextUtils.isEmpty(text) ? text.toLowerCase() : text;
        this.allowFuzzy = allowFuzzy;
        this.searchType = searchType;
        this.enableAlias = false;
        analyze();
    }

    public SearchKeyword(String text, boolean allowFuzzy, boolean enableAlias, SearchType searchType) {
        this.keyword = !TextUtils.isEmpty(text) ? text.toLowerCase() : text;
        this.allowFuzzy = allowFuzzy;
        this.enableAlias = enableAlias;
        this.searchType = searchType;
        analyze();
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }

    // Flags whether the keyword consists only of digits, only of lowercase letters or only of characters in the hanzi table.
    private void analyze() {
        if (TextUtils.isEmpty(this.keyword)) {
            return;
        }

        int digits = 0;
        int letters = 0;
        int chinese = 0;

        for (int i = 0; i < keyword.length(); i++) {
            char ch = keyword.charAt(i);
            if ('0' <= ch && ch <= '9') {
                digits++;
            } else if ('a' <= ch && ch <= 'z') {
                letters++;
            } else if (ContactMatchUtils.indexOfHanzi(ch) != -1) {
                chinese++;
            }
        }

        // Each flag needs every character in its class, so mixed text such as "z1" sets none of
        // them.
        this.isDigits = (digits == keyword.length());
        this.isLetters = (letters == keyword.length());
        this.isChinese = (chinese == keyword.length());
    }

    public String[] getAllQueryStrings() {
        // String.split drops trailing empty terms but keeps empty ones between adjacent
        // separators, so "a, b" gives "a", "" and "b"; an empty keyword gives a single empty term.
        return !TextUtils.isEmpty(this.keyword) ? this.keyword.split("[ ,，.。、]") : new String[]{""};
    }

    public static String[] splitKeywords(String rawStr) {
        return TextUtils.isEmpty(rawStr)? new String[]{""} : rawStr.split("[ ,，.。、]");
    }
}
