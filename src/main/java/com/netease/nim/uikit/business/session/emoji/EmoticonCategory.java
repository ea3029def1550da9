/*
 * Base for a set of emoticons shown in a picker. Subclasses supply the item count and, for each
 * position, a text, drawable or Uri. This class holds the name, sort order, page size and cover
 * drawable, and notifyDataChanged forwards to one optional CategoryListener.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class EmoticonCategory {
    private String mName;
    private int mOrder = 0;
    /**
     * Effectively unlimited until setmNumPerPage is called. For example, 5 items give ceil(5 /
     * MAX_VALUE) = 1 page, and 0 items give 0 pages.
     */
    private int mNumPerPage = Integer.MAX_VALUE;
    private CategoryListener mListener;
    protected Drawable mCoverDrawable;

    public EmoticonCategory(String name) {
        mName = name;
    }

    public abstract int getCount();

    public Drawable getCoverDrawable() {
        return mCoverDrawable;
    }

    public abstract String getDisplayText(int pos);

    public abstract Drawable getDrawable(int pos);

    public abstract Uri getUri(int pos);

    public String getName() {
        return mName;
    }

    public int getNumPerPage() {
        return mNumPerPage;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    /**
     * Number of pages needed to show all items, rounded up.
     */
    public int getPageCount() {
        // Float division keeps the fraction for ceil; for example, 45 items at 20 per page give
        // ceil(2.25) = 3.
        return (int)Math.ceil(getCount() / (float)getNumPerPage());
    }

    public void setmNumPerPage(int num) {
        this.mNumPerPage = num;
    }

    public void setListener(CategoryListener listener) {
        mListener = listener;
    }

    public void notifyDataChanged() {
        // With no listener set, a change notice is dropped without effect.
        if (mListener != null) {
            mListener.onCategoryChanged();
        }
    }

    public interface CategoryListener {
        public void onCategoryChanged();
    }
}
