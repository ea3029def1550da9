/*
 * Abstract binder for one kind of list item, tied to the adapter passed to its constructor:
 * subclasses implement convert to fill a holder from an item of type K at a position. The two
 * helpers build text for search results in which the keyword is coloured with the high_light_red
 * colour resource. A Source value records where the item is shown and can be set, read or reset to
 * UNKNOWN.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;

public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> implements KeepClass {

    protected BaseViewHolder holder;

    private final T adapter;

    protected Source mSource;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    // 生成高亮文本
    protected CharSequence getSpannableString(String content, String keyword) {
        // Null or empty content returns a plain empty string, not a SpannableString, so callers
        // must not cast the result.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        CharSequence charSequence = new SpannableString(content);

        if (TextUtils.isEmpty(keyword)) {
            return charSequence;
        }

        // Both strings are lowercased only for matching; the span is set on the original content,
        // so its case is kept. For content "Alice" and keyword "LI", a match at index 1 colours
        // indices 1 to 3, that is "li", and a result of -1 leaves the text plain.
        int keywordIndex = ContactMatchUtils.indexOfKeyword(content.toLowerCase(), keyword.toLowerCase());
        if (keywordIndex != -1) {
            charSequence = new SpannableString(content);
            ((SpannableString) charSequence).setSpan(new ForegroundColorSpan(AppContextHolder.getContext().getResources().getColor(R.color.high_light_red)), keywordIndex, keywordIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return charSequence;
    }

    // 生成高亮文本
    protected CharSequence getTeamSpannableString(String content, String keyword) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        CharSequence charSequence = new SpannableString(content);

        if (TextUtils.isEmpty(keyword)) {
            return charSequence;
        }

        // Each part of the split keyword is matched and coloured on its own, all on the same
        // SpannableString, so several parts can light up different regions; parts with no match
        // are skipped.
        String[] keywordsPart = SearchKeyword.splitKeywords(keyword);
        for (int i = 0; i < keywordsPart.length; i++) {
            keyword = keywordsPart[i];
            int keywordIndex = ContactMatchUtils.indexOfKeyword(content.toLowerCase(), keyword.toLowerCase());
            if (keywordIndex != -1) {
                ((SpannableString) charSequence).setSpan(new ForegroundColorSpan(AppContextHolder.getContext().getResources().getColor(R.color.high_light_red)), keywordIndex, keywordIndex + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return charSequence;
    }

    /**
     * Called per item with its list position and whether the list is scrolling.
     */
    public abstract void convert(V helper, K item, int position, boolean isScrolling);

    public void release() {

    }

    /**
     * mSource is null until setSource or resetSource is called.
     */
    public void resetSource() {
        mSource = Source.UNKNOWN;
    }

    public void setSource(Source source) {
        mSource = source;
    }

    public Source getSource() {
        return mSource;
    }

    public enum Source {
        UNKNOWN,
        IN_RECENT_CONTACT,
        IN_SESSION,
    }
}
