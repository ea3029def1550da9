package com.jalvivio.messenger.uikit.business.favorite.event;

import com.jalvivio.chat.grpc.FavoriteProto;

/**
 * Posted on the default EventBus after the server confirmed that a favourite was deleted.
 */
public class FavoriteDeleteEvent {
    private final FavoriteProto proto;

    public FavoriteDeleteEvent(FavoriteProto proto) {
        this.proto = proto;
    }

    public FavoriteProto getFavoriteProto() {
        return proto;
    }
}
