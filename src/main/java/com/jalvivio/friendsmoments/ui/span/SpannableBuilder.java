package com.jalvivio.friendsmoments.ui.span;

import android.text.SpannableStringBuilder;

/**
 * Builds text in which pieces carry a span (a clickable user name, a bold reply prefix).
 */
public class SpannableBuilder extends SpannableStringBuilder {

    /** Appends text covered by the span, with the given span flags (0: exclusive-exclusive). */
    public SpannableBuilder appendWithSpan(CharSequence text, Object span, int flags) {
        int start = length();
        append(text);
        setSpan(span, start, length(), flags == 0 ? SPAN_EXCLUSIVE_EXCLUSIVE : flags);
        return this;
    }

    /** Appends a user's name that carries the user's span. */
    public SpannableBuilder appendUserSpan(CharSequence userName, Object span, int flags) {
        return appendWithSpan(userName, span, flags);
    }
}
