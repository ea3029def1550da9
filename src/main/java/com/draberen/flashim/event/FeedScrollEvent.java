package com.draberen.flashim.event;

/**
 * The news feed list was scrolled (posted by FeedListFragment at most once every few seconds).
 */
public class FeedScrollEvent {
}
