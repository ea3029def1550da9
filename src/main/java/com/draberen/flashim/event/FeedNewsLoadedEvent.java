package com.draberen.flashim.event;

/**
 * A page of the news feed finished loading (posted by FeedListFragment).
 */
public class FeedNewsLoadedEvent {
}
