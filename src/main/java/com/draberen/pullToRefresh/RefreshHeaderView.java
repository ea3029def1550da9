/*
 * A LinearLayout that serves both as the pull-down header and, with footer true, as the pull-up
 * footer. That flag picks the id, the inflated layout, the icon and text ids and the strings. The
 * owner calls setVisibleHeight with the current pull distance and setState with one of
 * PullToRefreshBaseView's state constants. setState sets the prompt text and turns the icon. The
 * view starts at height 0, so nothing shows until it is pulled.
 */
package com.draberen.pullToRefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header (or footer) of a pull-to-refresh view: as tall as the pull so far, with a text that
 * tells what letting go will do.
 */
public class RefreshHeaderView extends LinearLayout {

    /** Told each time the header's shown height changes. */
    public interface RefreshHeaderListener {
        void onHeaderHeightChanged(int height);
    }

    /**
     * Fixed at construction; chooses the footer or header resources in the constructor and in
     * setState.
     */
    private final boolean footer;
    private final ImageView icon;
    private final TextView text;
    private int visibleHeight;

    public RefreshHeaderView(Context context, boolean footer) {
        super(context);
        this.footer = footer;
        // Separate ids for header and footer, so the two can be told apart in one hierarchy.
        setId(footer ? R.id.pull_to_refresh_foot : R.id.pull_to_refresh_head);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp of padding on every side, converted to pixels for this screen's density.
        int padding = DensityUtils.dpToPx(context, 12);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(footer ? R.layout.pull_up_to_refresh_base_view
                : R.layout.pull_down_to_refresh_base_view, this, true);
        icon = findViewById(footer ? R.id.footer_refresh_icon : R.id.refresh_icon);
        text = findViewById(footer ? R.id.footer_refresh_text : R.id.refresh_text);
        // Starts collapsed, and this also gives the view layout params before any parent exists.
        setVisibleHeight(0);
    }

    public void setState(int state) {
        int res;
        switch (state) {
            case PullToRefreshBaseView.STATE_RELEASE_TO_REFRESH:
                res = footer ? R.string.pull_up_to_release : R.string.pull_down_to_release;
                break;
            case PullToRefreshBaseView.STATE_REFRESHING:
                res = footer ? R.string.pull_up_refreshing : R.string.pull_down_refreshing;
                break;
            // STATE_NO_MORE uses the same pull-up string for header and footer.
            case PullToRefreshBaseView.STATE_NO_MORE:
                res = R.string.pull_up_no_more;
                break;
            // Any other state, including an unknown value, shows the starting "pull to refresh"
            // prompt.
            default:
                res = footer ? R.string.pull_up_to_refresh : R.string.pull_down_to_refresh;
        }
        text.setText(res);
        // The icon turns 180 degrees only while letting go would refresh, and it turns back for
        // every other state.
        icon.setRotation(state == PullToRefreshBaseView.STATE_RELEASE_TO_REFRESH ? 180 : 0);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public void setVisibleHeight(int height) {
        // Negative pull distances clamp to 0, so for example -30 becomes 0 and the view collapses
        // instead of taking an invalid height.
        visibleHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A view not yet added to a parent has no layout params, so full-width params are made
        // here.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visibleHeight);
        }
        lp.height = visibleHeight;
        // Setting the params again, even when the same object was changed, asks for a new layout
        // so the new height shows.
        setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return visibleHeight;
    }
}
