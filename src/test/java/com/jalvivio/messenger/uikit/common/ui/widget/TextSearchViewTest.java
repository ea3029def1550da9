/*
 * Checks that TextSearchView.adjustEmptyViewMargin asks for a layout only when the margin changes.
 * The view is laid out once so no request is pending. The first call must then raise a request,
 * and after another layout pass, a repeat call with the same arguments must leave
 * isLayoutRequested false.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The contact picker calls adjustEmptyViewMargin on every global layout: setting the empty view's
 * margin again when it has not changed would ask for another layout, for ever.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextSearchViewTest {

    @Test
    public void anUnchangedMarginAsksForNoNewLayout() {
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextSearchView search = new TextSearchView(host, null);
        host.setContentView(search);
        // Laying out first clears the request that setContentView raised, so the next assertion
        // sees only the request made by adjustEmptyViewMargin.
        layOut(search);

        search.adjustEmptyViewMargin(0, true, 0);
        assertTrue("the first margin is set", search.isLayoutRequested());
        // This pass clears the first call's request; without it the final assertFalse would still
        // see that request.
        layOut(search);
        search.adjustEmptyViewMargin(0, true, 0);
        assertFalse(search.isLayoutRequested());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }
}
