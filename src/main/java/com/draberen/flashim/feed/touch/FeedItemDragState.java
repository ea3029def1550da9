/*
 * Lets a view holder learn when a drag or swipe on it starts and ends.
 */
package com.draberen.flashim.feed.touch;

public interface FeedItemDragState {
    void onDragStarted();
    void onDragEnded();
}
