/*
 * A section-title row whose text also serves as its display name, so code that reads row names
 * sees the title; the one-argument constructor sets labRes to 0.
 */
package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * A section title row (type -1), with an optional icon.
 */
public class LabelItem extends ContactItem {
    private final String text;
    private final int labRes;

    public LabelItem(String text) {
        this(text, 0);
    }

    public LabelItem(String text, int labRes) {
        this.text = text;
        this.labRes = labRes;
    }

    public String getText() {
        return text;
    }

    @Override
    public String getDisplayName() {
        return text;
    }

    public int getLabRes() {
        return labRes;
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
