/*
 * Abstract base for a pageable set of items: subclasses supply the item count and, by position,
 * each item's name, drawable and URI, while the base keeps a display name, a sort order, a page
 * size and a cover drawable. It holds a single change listener that dispatchChanged calls if one
 * is set, and it derives the page count from the item count and the page size.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class EmojiCategory {
    protected Drawable coverDrawable;

    public interface OnChangeListener {
        void onChanged();
    }

    private String name;
    private int order = 0;
    /**
     * The default of Integer.MAX_VALUE makes any non-empty category a single page.
     */
    private int numPerPage = Integer.MAX_VALUE;
    private EmojiCategory.OnChangeListener listener;

    public EmojiCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    public void setListener(EmojiCategory.OnChangeListener listener) {
        this.listener = listener;
    }

    public void dispatchChanged() {
        if (listener != null)
            listener.onChanged();
    }

    public void setmNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    /**
     * Float division then ceiling: 45 items at 20 per page give 2.25, so 3 pages; 0 items give 0.
     */
    public int getPageCount() {
        return (int) Math.ceil((float) getCount() / getNumPerPage());
    }

    public Drawable getCoverDrawable() {
        return coverDrawable;
    }

    public abstract String getItemName(int position);

    public abstract Drawable getItemDrawable(int position);

    public abstract Uri getItemUri(int position);

    public abstract int getCount();
}
