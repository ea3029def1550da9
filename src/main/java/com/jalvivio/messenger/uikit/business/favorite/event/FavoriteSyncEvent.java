package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted on the default EventBus when the favourites changed; open favourite lists load them
 * again. The more specific favourite events below extend it, so a list subscribed to this one
 * hears them all.
 */
public class FavoriteSyncEvent {
    private final String eventName;

    public FavoriteSyncEvent() {
        this(null);
    }

    public FavoriteSyncEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
