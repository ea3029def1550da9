package com.jalvivio.messenger.uikit.business.favorite.event;

import com.jalvivio.chat.grpc.FavoriteProto;

/**
 * Posted when a page's favourite was removed from the news view; favourite lists drop it too.
 */
public class FavoriteRemovedEvent extends FavoriteDeleteEvent {

    public FavoriteRemovedEvent(FavoriteProto proto) {
        super(proto);
    }
}
