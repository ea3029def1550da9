/*
 * ListView pull-to-refresh wrapper that, once constructed, hands its inner refreshable list to
 * ViewUtils.replaceEdgeGlow so the overscroll glow is replaced.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.draberen.pullToRefresh.PullToRefreshListView;

public class NoEdgeEffectPullToRefreshListView extends PullToRefreshListView {
    public NoEdgeEffectPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context,attrs);
        ViewUtils.replaceEdgeGlow(getRefreshableView());
    }
}
