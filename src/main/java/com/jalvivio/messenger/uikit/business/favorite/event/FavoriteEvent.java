package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when a favourite was added.
 */
public class FavoriteEvent extends FavoriteSyncEvent {

    public FavoriteEvent(String eventName) {
        super(eventName);
    }
}
