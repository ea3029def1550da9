/*
 * Decides whether a favorite record carries usable content of one kind, with one static check per
 * kind, and each check returns false for a null record. Apart from the share-card check, which
 * tests the oneof case, each check reads its sub-message and needs at least one meaningful field
 * in it. A record whose sub-message holds only default values therefore counts as lacking that
 * content.
 */
package com.jalvivio.messenger.uikit.business.favorite;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;

public class FavoriteContentChecker {

    /**
     * True when either coordinate is above zero or either text is non-empty. A point with
     * longitude -73, latitude -33 and no title or subtitle yields false, because only positive
     * coordinates count.
     */
    public static boolean hasLocation(FavoriteProto proto) {
        if (null == proto || null == proto.getLocation()) {
            return false;
        }
        FavoriteProto.Location location = proto.getLocation();
        if (location.getGpsLongitude() > 0 || location.getGpsLatitude() > 0 || !TextUtils.isEmpty(location.getSubTitle()) || !TextUtils.isEmpty(location.getTitle())) {
            return true;
        }
        return false;
    }

    /**
     * A card counts when it has a name or an avatar URL, and either one alone is enough.
     */
    public static boolean hasCard(FavoriteProto proto) {
        if (null == proto || null == proto.getCard()) {
            return false;
        }
        FavoriteProto.Card card = proto.getCard();
        if (!TextUtils.isEmpty(card.getName()) || !TextUtils.isEmpty(card.getAvatarUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the card check, a file needs both a name and a URL, so a named file with an empty URL
     * yields false.
     */
    public static boolean hasFile(FavoriteProto proto) {
        if (null == proto || null == proto.getFile()) {
            return false;
        }
        FavoriteProto.File file = proto.getFile();
        if (!TextUtils.isEmpty(file.getName()) && !TextUtils.isEmpty(file.getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * The image, video, voice and URL checks each depend only on their URL string being non-empty.
     */
    public static boolean hasImage(FavoriteProto proto) {
        if (null == proto || null == proto.getImage()) {
            return false;
        }
        FavoriteProto.Image image = proto.getImage();
        if (!TextUtils.isEmpty(image.getUrl())) {
            return true;
        }
        return false;
    }

    public static boolean hasVideo(FavoriteProto proto) {
        if (null == proto || null == proto.getVideo()) {
            return false;
        }
        FavoriteProto.Video video = proto.getVideo();
        if (!TextUtils.isEmpty(video.getUrl())) {
            return true;
        }
        return false;
    }

    public static boolean hasVoice(FavoriteProto proto) {
        if (null == proto || null == proto.getVoice()) {
            return false;
        }
        FavoriteProto.Voice voice = proto.getVoice();
        if (!TextUtils.isEmpty(voice.getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * A quote reply counts only by its reply text; the quoted message itself is not examined.
     */
    public static boolean hasQuoteReply(FavoriteProto proto) {
        if (null == proto || null == proto.getQuoteReply()) {
            return false;
        }
        FavoriteProto.QuoteReply quoteReply = proto.getQuoteReply();
        if (!TextUtils.isEmpty(quoteReply.getReplyMessage())) {
            return true;
        }
        return false;
    }

    public static boolean hasUrl(FavoriteProto proto) {
        if (null == proto || null == proto.getUrl()) {
            return false;
        }
        FavoriteProto.Url url = proto.getUrl();
        if (!TextUtils.isEmpty(url.getUrl())) {
            return true;
        }
        return false;
    }

    /**
     * Goes by the oneof case rather than by field contents, so a share card whose fields are all
     * empty still counts.
     */
    public static boolean hasShareCard(FavoriteProto proto) {
        return null != proto && proto.getDatumCase() == FavoriteProto.DatumCase.SHARE_CARD && null != proto.getShareCard();
    }
}
