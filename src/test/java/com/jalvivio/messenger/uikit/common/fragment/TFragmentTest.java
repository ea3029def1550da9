/*
 * Hosts a TFragment subclass in a minimal UI activity whose only content is a FrameLayout with the
 * id R.id.container. The test adds the fragment through UI.addFragment, then checks that the
 * fragment's inflated layout is the container's only child and that both findView helpers resolve
 * views by id.
 */
package com.jalvivio.messenger.uikit.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A fragment on TFragment, placed by UI into its container: its layout and view lookup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TFragmentTest {

    public static class HostActivity extends UI {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is already in place when the
            // activity and its views are created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
        }
    }

    public static class TipsFragment extends TFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container; a view that already has a parent would fail when it is added there.
            return inflater.inflate(R.layout.tips_bar_layout, container, false);
        }
    }

    @Test
    public void addedFragmentShowsItsLayoutInItsContainer() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        TipsFragment fragment = new TipsFragment();
        // The fragment carries its target container id, which the test sets to the host's
        // FrameLayout before adding it.
        fragment.setContainerId(R.id.container);

        assertSame(fragment, activity.addFragment(fragment));
        // Fragment transactions commit asynchronously on the main looper, so the looper is drained
        // before isAdded and the view tree are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(fragment.isAdded());
        TextView text = fragment.findView(R.id.text);
        assertNotNull(text);
        ViewGroup container = activity.findView(R.id.container);
        assertEquals(1, container.getChildCount());
        assertSame(fragment.getView(), container.getChildAt(0));
    }
}
