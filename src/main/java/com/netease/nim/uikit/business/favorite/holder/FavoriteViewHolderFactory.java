/*
 * Picks the view holder class for a favorite from the favorite's datum case, and lists every
 * holder class for callers that need the full set of row types. A static map from protobuf message
 * classes to holder classes is filled when the class loads; it feeds only the full list, while
 * per-item choice relies only on the datum case.
 */
package com.netease.nim.uikit.business.favorite.holder;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.google.protobuf.GeneratedMessageLite;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteViewHolderFactory {

    /**
     * Each key maps to one holder class; registering a key again replaces the earlier holder.
     */
    private static HashMap<Class<? extends GeneratedMessageLite>, Class<? extends FavoriteViewHolderBase>> viewHolders = new HashMap<>();

    static {
        register(FavoriteProto.Image.class, FavoriteViewHolderPicture.class);
        register(FavoriteProto.class, FavoriteViewHolderAudio.class);
        register(FavoriteProto.Card.class, FavoriteViewHolderCard.class);
        register(FavoriteProto.Video.class, FavoriteViewHolderVideo.class);
        register(FavoriteProto.Location.class, FavoriteViewHolderLocation.class);
        register(FavoriteProto.File.class, FavoriteViewHolderFile.class);
        register(FavoriteProto.Url.class, FavoriteViewHolderLink.class);
        register(FavoriteProto.QuoteReply.class, FavoriteViewHolderQuoteReply.class);
    }

    /**
     * HashMap values come back in no defined order, so callers must not depend on the positions of
     * the registered holders; Unknown and Text are always added last.
     */
    public static List<Class<? extends FavoriteViewHolderBase>> getAllViewHolders() {
        List<Class<? extends FavoriteViewHolderBase>> list = new ArrayList<>();

        list.addAll(viewHolders.values());
        list.add(FavoriteViewHolderUnknown.class);
        list.add(FavoriteViewHolderText.class);

        return list;
    }

    /**
     * Returns the superclass when it is a MsgAttachment type; otherwise the first directly
     * implemented interface that is one; otherwise null. For example, a class whose superclass is
     * Object and which implements MsgAttachment gets MsgAttachment back.
     */
    private static Class<? extends MsgAttachment> getSuperClass(Class<? extends MsgAttachment> attachmentClass) {
        Class<? extends MsgAttachment> clazz = (Class<? extends MsgAttachment>) attachmentClass.getSuperclass();

        if (clazz == null || !MsgAttachment.class.isAssignableFrom(clazz)) {
            Class<?>[] interfaces = attachmentClass.getInterfaces();
            for (Class<?> c : interfaces) {
                if (MsgAttachment.class.isAssignableFrom(c)) {
                    //noinspection unchecked
                    return (Class<? extends MsgAttachment>) c;
                }
            }

            clazz = null;
        }

        return clazz;
    }

    /**
     * Dispatches only on the oneof datum case and not on the map. An unset datum, or any case not
     * listed here, falls through to the Unknown holder.
     */
    public static Class<? extends FavoriteViewHolderBase> getViewHolderByType(FavoriteProto proto) {
        if (proto.getDatumCase() == FavoriteProto.DatumCase.IMAGE) {
            return FavoriteViewHolderPicture.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.VIDEO) {
            return FavoriteViewHolderVideo.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.LOCATION) {
            return FavoriteViewHolderLocation.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.FILE) {
            return FavoriteViewHolderFile.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.TEXT) {
            return FavoriteViewHolderText.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.VOICE) {
            return FavoriteViewHolderAudio.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.CARD) {
            return FavoriteViewHolderCard.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.QUOTE_REPLY) {
            return FavoriteViewHolderQuoteReply.class;
        } else if (proto.getDatumCase() == FavoriteProto.DatumCase.URL) {
            return FavoriteViewHolderLink.class;
        } else {
            return FavoriteViewHolderUnknown.class;
        }
    }

    /**
     * Adds to the shared static map with no synchronization; registrations made after load affect
     * only getAllViewHolders.
     */
    public static void register(Class<? extends GeneratedMessageLite> protoClass, Class<? extends FavoriteViewHolderBase> viewHolderClass) {
        viewHolders.put(protoClass, viewHolderClass);
    }

}
