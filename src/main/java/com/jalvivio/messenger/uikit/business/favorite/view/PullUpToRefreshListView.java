/*
 * Extends a pull-to-refresh list that has no edge glow, so that a pull-up is allowed only once the
 * inner list has more than two child views, and lets callers move the refresh header down by a top
 * margin.
 */
package com.jalvivio.messenger.uikit.business.favorite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalvivio.messenger.uikit.common.ui.widget.NoEdgeEffectPullToRefreshListView;
import com.draberen.pullToRefresh.HeaderListView;
import com.draberen.pullToRefresh.R;
import com.draberen.pullToRefresh.RefreshHeaderView;

public class PullUpToRefreshListView extends NoEdgeEffectPullToRefreshListView {

    public PullUpToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeaderMargin(int margin) {
        RefreshHeaderView herderView = findViewById(R.id.pull_to_refresh_head);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) herderView.getLayoutParams();
        // Only the existing params object is changed here; no new params are set and no relayout
        // is requested in this method.
        layoutParams.topMargin = margin;
    }

    @Override
    protected boolean isReadyForPullUp() {
        HeaderListView listView = getRefreshableView();
        // Counts child views currently attached to the list, not adapter items, so a missing list
        // or 0, 1 or 2 children returns false.
        return listView != null && listView.getChildCount() > 2;
    }
}
