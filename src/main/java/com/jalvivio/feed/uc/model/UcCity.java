/*
 * Gson model for one city-list entry. Its fields are package-private with no getters, so only Gson
 * and code in this package can read them.
 */
package com.jalvivio.feed.uc.model;

import com.jalvivio.libcommonutil.KeepClass;

public final class UcCity implements KeepClass {

    String letter;
    String name;
    String code;

    @Override
    public String toString() {
        return "UcCity{" +
                "letter='" + letter + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
