package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when a page was added to the favourites from the news view.
 */
public class FavoriteChangedEvent extends FavoriteSyncEvent {

    public FavoriteChangedEvent(String eventName) {
        super(eventName);
    }
}
