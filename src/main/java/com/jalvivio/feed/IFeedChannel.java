package com.jalvivio.feed;

import java.io.Serializable;

/**
 * A news channel: its number, the name the source knows it by, and the name shown on its tab.
 */
public interface IFeedChannel extends Serializable {
    long getId();

    String getName();

    String getDisplayName();

    /** Whether the user may take the channel off their tabs. */
    default boolean canUnsubscribe() {
        return true;
    }
}
