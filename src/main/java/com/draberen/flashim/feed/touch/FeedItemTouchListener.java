/*
 * Operations the touch callback delegates: whether dragging is allowed, moving an item between
 * positions, and dismissing one.
 */
package com.draberen.flashim.feed.touch;

public interface FeedItemTouchListener {
    boolean isDragEnabled();

    boolean moveItem(int from, int to);

    void dismissItem(int position);
}
