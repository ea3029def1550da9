/*
 * Mutable holder for two strings; of builds one with both fields set, passing nulls through
 * unchecked.
 */
package com.jalvivio.messenger.uikit.business.session.module;

public class StringPair {
    public String first;
    public String second;

    public static StringPair of(String first, String second) {
        StringPair pair = new StringPair();
        pair.first = first;
        pair.second = second;

        return pair;
    }
}
