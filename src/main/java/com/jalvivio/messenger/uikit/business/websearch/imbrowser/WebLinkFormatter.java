package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.text.Spannable;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Marks the web addresses in a link text view's text as links after each edit. The spans are added
 * to the text in place, so the view's text watcher is not run again.
 */
public final class WebLinkFormatter {

    private WebLinkFormatter() {
    }

    public static void format(TextView textView) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Linkify.addLinks((Spannable) text, Linkify.WEB_URLS);
        }
    }
}
