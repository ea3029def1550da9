/*
 * Footer row that carries only its display text, with type code -3 and no group.
 */
package com.netease.nim.uikit.business.contact.core.item;

public class SearchFooterItem extends AbsContactItem{

    private final String text;

    public SearchFooterItem(String text) {
        this.text = text;
    }

    @Override
    public String belongsGroup() {
        return null;
    }

    @Override
    public int getItemType() {
        return -3;
    }

    public String getText() {
        return text;
    }
}
