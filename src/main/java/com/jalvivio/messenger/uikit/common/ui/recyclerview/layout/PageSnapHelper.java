package com.jalvivio.messenger.uikit.common.ui.recyclerview.layout;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Settles a paged list on a whole page after a fling or a drag.
 */
public class PageSnapHelper extends PagerSnapHelper {
}
