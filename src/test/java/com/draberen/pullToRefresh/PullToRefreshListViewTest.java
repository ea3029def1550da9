/*
 * Feeds synthetic touch events into a PullToRefreshListView and checks its state, header text,
 * visible header height and listener calls. Before each test a fresh view is made with a listener
 * that records each call. pull sends a down, a move halfway and a move to the full distance, and
 * release sends an up. A pull of twice the 60dp header height plus 10 reaches release-to-refresh,
 * and letting go refreshes with the header held at full height until onRefreshComplete resets it.
 * A pull of exactly the header height is cancelled on release.
 */
package com.draberen.pullToRefresh;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulling the list down: a short pull is cancelled, a pull past the header's height refreshes
 * when let go, and the owner's completion puts the view back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView view;
    /**
     * Records the listener calls in order, and is compared as its string form.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is made in code with no attributes, not inflated from a layout.
        view = new PullToRefreshListView(activity, null);
        view.setRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onPullCanceled() {
                heard.add("canceled");
            }

            @Override
            public void onPullReset() {
                heard.add("reset");
            }
        });
    }

    private MotionEvent event(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 10 and only y changes between events; the down time and event time are both
        // now.
        return MotionEvent.obtain(now, now, action, 10, y, 0);
    }

    /** As the framework does: the view intercepts the move that starts the drag, then handles it. */
    private void pull(float distance) {
        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        // The halfway move is the one the view may claim in onInterceptTouchEvent, and only if it
        // does is that same event passed to onTouchEvent, as a parent would route it.
        MotionEvent start = event(MotionEvent.ACTION_MOVE, distance / 2);
        if (view.onInterceptTouchEvent(start)) {
            view.onTouchEvent(start);
        }
        // The last move goes straight to onTouchEvent, as events do once the view has taken the
        // gesture.
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, distance));
    }

    private void release(float y) {
        view.onTouchEvent(event(MotionEvent.ACTION_UP, y));
    }

    @Test
    public void aPullPastTheHeaderRefreshesOnReleaseAndCompletionResets() {
        // subclasses find the header by its id
        assertSame(view.headerView, view.findViewById(R.id.pull_to_refresh_head));
        // 60dp in pixels for the test density; the header's full visible height is compared
        // against it.
        int full = DensityUtils.dpToPx(view.getContext(), 60);
        // full * 2 + 10 is far past the header height, which is enough to reach the release state.
        pull(full * 2 + 10);
        assertEquals(PullToRefreshBaseView.STATE_RELEASE_TO_REFRESH, view.getState());
        assertEquals(view.getContext().getString(R.string.pull_down_to_release), view.headerView.getText().toString());

        release(full * 2 + 10);
        assertEquals(PullToRefreshBaseView.STATE_REFRESHING, view.getState());
        // While refreshing, the header is held at exactly its full height, not at the pulled
        // distance.
        assertEquals(full, view.headerView.getVisibleHeight());
        assertEquals("[refresh]", heard.toString());

        view.onRefreshComplete();
        assertEquals(PullToRefreshBaseView.STATE_RESET, view.getState());
        assertEquals(0, view.headerView.getVisibleHeight());
        assertEquals("[refresh, reset]", heard.toString());
    }

    @Test
    public void aShortPullIsCanceledAndRefreshesNothing() {
        int full = DensityUtils.dpToPx(view.getContext(), 60);
        // A pull of exactly full stays in pull-to-refresh, and releasing from there resets and
        // reports only a cancel.
        pull(full);
        assertEquals(PullToRefreshBaseView.STATE_PULL_TO_REFRESH, view.getState());
        release(full);
        assertEquals(PullToRefreshBaseView.STATE_RESET, view.getState());
        assertEquals(0, view.headerView.getVisibleHeight());
        assertEquals("[canceled]", heard.toString());
    }
}
