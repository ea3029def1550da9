/*
 * Checks that the link text view turns a web address inside plain text into a link: after setText,
 * the text it holds carries exactly one URLSpan, and both its URL and the range it covers equal
 * the address alone, so the words around it stay outside the link.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web address set as the link text view's text becomes a link the view opens on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImBrowserWebLinkTextViewTest {

    @Test
    public void marksTheWebAddressInItsTextAsALink() {
        ImBrowserWebLinkTextView view = new ImBrowserWebLinkTextView(RuntimeEnvironment.getApplication());
        view.setText("see https://example.com/page now");

        // The cast relies on the view storing its text as Spanned; plain text here would throw
        // ClassCastException before any assertion runs.
        Spanned text = (Spanned) view.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/page", links[0].getURL());
        assertEquals("https://example.com/page",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
