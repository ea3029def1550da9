package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when a page was added to the favourites from the in-app browser.
 */
public class FavoriteRefreshEvent extends FavoriteSyncEvent {

    public FavoriteRefreshEvent(String eventName) {
        super(eventName);
    }
}
