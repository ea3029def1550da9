/*
 * An event holding only a name string, which is set once by the constructor.
 */
package com.netease.nim.uikit.business.favorite.event;

public class UpdateFavoriteEvent {
    String eventName;

    public UpdateFavoriteEvent(String eventName) {
        this.eventName = eventName;
    }
}
