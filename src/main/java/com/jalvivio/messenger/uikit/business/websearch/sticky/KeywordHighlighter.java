package com.jalvivio.messenger.uikit.business.websearch.sticky;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * Shows a search result's text with the first occurrence of the keyword coloured, as the contact
 * search's message holder does; text without the keyword is shown plain.
 */
public class KeywordHighlighter {

    public static void highlight(TextView view, String text, String keyword) {
        if (text == null) {
            view.setText(null);
            return;
        }
        int start = TextUtils.isEmpty(keyword) ? -1 : text.indexOf(keyword);
        if (start < 0) {
            view.setText(text);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.color_K)), start,
                start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}
