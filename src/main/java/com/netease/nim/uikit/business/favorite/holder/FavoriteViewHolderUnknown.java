/*
 * Adds nothing to the base class, so items bound to this holder get only the base class's display
 * and tap behaviour.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;

import com.jalvivio.chat.grpc.FavoriteProto;

public class FavoriteViewHolderUnknown extends FavoriteViewHolderBase {

    public FavoriteViewHolderUnknown(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }
}
