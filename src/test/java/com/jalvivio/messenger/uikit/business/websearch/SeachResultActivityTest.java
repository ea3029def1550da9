/*
 * Opens SeachResultActivity with a query in the "EXTRA_DATA" extra. It then reads the URL the
 * first child of its WebSearchLayout, a WebView, was last asked to load, with the search URL
 * system property set and not set.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Web search: the result screen searches the text it is opened with on the web search service the
 * setting names (a loopback address here; the web view shadow fetches nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeachResultActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The property is process-wide; clearing it keeps a URL set here from reaching the test
        // that expects none.
        System.clearProperty(WebSearchLayout.PROP_SEARCH_URL);
    }

    private static String loadedUrl(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachResultActivity.class)
                .putExtra("EXTRA_DATA", query);
        SeachResultActivity screen = Robolectric.buildActivity(SeachResultActivity.class, intent).setup().get();
        WebSearchLayout layout = screen.findViewById(R.id.web_parent);
        // getLastLoadedUrl gives null when loadUrl was never called, which the second test relies
        // on.
        return shadowOf((WebView) layout.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void searchesTheTextOnTheConfiguredService() {
        // The query goes where the %s is.
        System.setProperty(WebSearchLayout.PROP_SEARCH_URL, "http://127.0.0.1:8/search?q=%s");
        // The space in "red panda" comes out as %20, so the query is percent-encoded before it is
        // put in the pattern.
        assertEquals("http://127.0.0.1:8/search?q=red%20panda", loadedUrl("red panda"));
    }

    @Test
    public void withoutASearchServiceNothingIsLoaded() {
        assertNull(loadedUrl("red panda"));
    }
}
