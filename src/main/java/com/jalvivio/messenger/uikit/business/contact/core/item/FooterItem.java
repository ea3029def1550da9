package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * A one-line footer row: under a kind of search results, its "more" row (SearchTabSorter).
 */
public class FooterItem extends ContactItem {
    public static final int TYPE = -3;

    private final String text;

    public FooterItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
