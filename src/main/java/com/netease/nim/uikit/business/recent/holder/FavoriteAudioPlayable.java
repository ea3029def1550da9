/*
 * Adapts a favorited voice record to the audio player's Playable contract. The source path and
 * duration come from the record's voice data, and two playables count as the same audio when their
 * message ids match.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.common.media.audioplayer.Playable;

public class FavoriteAudioPlayable implements Playable {

    private FavoriteProto favoriteProto;

    public FavoriteAudioPlayable(FavoriteProto favoriteProto) {
        this.favoriteProto = favoriteProto;
    }

    @Override
    public String getPath() {
        return favoriteProto.getVoice().getUrl();
    }

    @Override
    public long getDuration() {
        return favoriteProto.getVoice().getDuration();
    }

    /**
     * Matches only another FavoriteAudioPlayable; any other Playable type, including null, gives
     * false.
     */
    @Override
    public boolean isAudioEqual(Playable audio) {
        if (FavoriteAudioPlayable.class.isInstance(audio)) {
            FavoriteAudioPlayable item = (FavoriteAudioPlayable) audio;
            return TextUtils.equals(favoriteProto.getMessageId(), item.getFavoriteProto().getMessageId());
        }
        return false;
    }

    /**
     * The parameter shadows the field, so getFavoriteProto() is used to read the stored record for
     * the message-id comparison.
     */
    public boolean isTheSame(FavoriteProto favoriteProto) {
        return TextUtils.equals(favoriteProto.getMessageId(), getFavoriteProto().getMessageId());
    }

    public FavoriteProto getFavoriteProto() {
        return favoriteProto;
    }
}
