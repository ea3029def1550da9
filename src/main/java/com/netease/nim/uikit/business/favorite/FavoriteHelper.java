/*
 * Classifies a favorite item by its content kind. Each static check returns false for a null item
 * or a null sub-message, then tests whether that sub-message holds the field that makes it usable.
 * The checks never consult one another, so one item can pass more than one.
 */
package com.netease.nim.uikit.business.favorite;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;

public class FavoriteHelper {

    public static boolean isAudioType(FavoriteProto proto) {
        if(proto == null || proto.getVoice() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(proto.getVoice().getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Either a name or an avatar URL is enough; the card id is not tested at all.
     */
    public static boolean isCardType(FavoriteProto proto) {
        if (proto == null || proto.getCard() == null) {
            return false;
        }
        FavoriteProto.Card card = proto.getCard();
        if (!TextUtils.isEmpty(card.getName()) || !TextUtils.isEmpty(card.getAvatarUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Stricter than the others: both the name and the URL must be non-empty, so a file with a URL
     * but no name is rejected.
     */
    public static boolean isFileType(FavoriteProto proto) {
        if (proto == null || proto.getFile() == null) {
            return false;
        }
        FavoriteProto.File file = proto.getFile();
        if (!TextUtils.isEmpty(file.getName()) && !TextUtils.isEmpty(file.getUrl())) {
            return true;
        }
        return false;
    }

    public static boolean isImageType(FavoriteProto proto) {
        if(proto == null || proto.getImage() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(proto.getImage().getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * The link sits in the url sub-message, and only its inner URL is tested, not its title or
     * thumbnail.
     */
    public static boolean isLinkType(FavoriteProto proto) {
        if(proto == null || proto.getUrl() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(proto.getUrl().getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Coordinates count only when positive. A point at latitude -33.9, longitude 151.2 passes on
     * its longitude alone, while one at -33.9, -70.6 passes only if it has a title or subtitle.
     */
    public static boolean isLocationType(FavoriteProto proto) {
        if (proto == null || proto.getLocation() == null) {
            return false;
        }
        FavoriteProto.Location location = proto.getLocation();
        if (location.getGpsLongitude() > 0 || location.getGpsLatitude() > 0 ||
                !TextUtils.isEmpty(location.getSubTitle()) || !TextUtils.isEmpty(location.getTitle())) {
            return true;
        }
        return false;
    }

    public static boolean isQuoteType(FavoriteProto proto) {
        if(proto == null || proto.getQuoteReply() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(proto.getQuoteReply().getReplyMessage())) {
            return true;
        }
        return false;
    }

    public static boolean isVideoType(FavoriteProto proto) {
        if(proto == null || proto.getVideo() == null) {
            return false;
        }
        if (!TextUtils.isEmpty(proto.getVideo().getUrl())) {
            return true;
        }
        return false;
    }
}
