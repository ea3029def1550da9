/*
 * Event that carries the favorite just removed; it is posted on the event bus after a successful
 * delete.
 */
package com.netease.nim.uikit.business.favorite.event;

import com.jalvivio.chat.grpc.FavoriteProto;

public class DeleteFavoriteEvent {
    private FavoriteProto proto;

    public DeleteFavoriteEvent(FavoriteProto proto) {
        this.proto = proto;
    }

    public FavoriteProto getFavoriteProto() {
        return proto;
    }
}
