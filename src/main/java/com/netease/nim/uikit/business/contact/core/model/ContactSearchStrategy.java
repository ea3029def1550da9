/*
 * Search grouping that registers ? with -1 before the letter groups from addABC(0).
 */
package com.netease.nim.uikit.business.contact.core.model;

/**
 * 联系人搜索
 */

public class ContactSearchStrategy extends ContactGroupStrategy {

    public ContactSearchStrategy() {
        add("?", -1, "");
        addABC(0);
    }
}
