/*
 * Declares the emoji shop calls. Most of them take a UserCallback and report their result through
 * it, while getEmojiById and resolveEmojiId return their value directly. The requests cover the id
 * sort order, removal, preset packs and their emojis, adding a favorite, uploading an image and
 * paged sync from a version.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiIdsResponse;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiList;
import com.jalvivio.emoji.EmojiPackList;
import com.jalvivio.emoji.EmojiSyncRequest;
import com.jalvivio.emoji.EmojiSyncResponse;
import com.jalvivio.emoji.EmojiSyncResponse2;
import com.jalvivio.emoji.EmojiSyncResult;
import com.jalvivio.emoji.EmojiSyncState;
import com.jalvivio.emoji.PackInfo;

import java.util.List;

import smartisan.cloud.im.UserCallback;

/**
 *  表情商店 apis
 */

public interface EmojiShopApi {
    public void fetchEmojiIds(UserCallback<EmojiIdsResponse> cb);

    public void removeEmojis(List<String> emojiIds, List<? extends EmojiSyncRequest.EmojiItem> items, UserCallback<EmojiSyncResponse2> cb);

    public void fetchEmojiPacks(UserCallback<EmojiPackList> cb);

    public void fetchPackEmojis(PackInfo packInfo, UserCallback<EmojiList> cb);

    public void updateEmoji(EmojiInfo locEmoji, UserCallback<EmojiSyncState> cb);

    /**
     * Width, height, file type and hash travel with the image bytes in one request.
     */
    public void uploadEmoji(byte[] image, int width, int height, EmojiFileType emojiFileType, String hash, UserCallback<EmojiSyncResult> cb);

    /**
     * version is the starting point from which entries are requested.
     */
    public void syncEmojis(long version, UserCallback<EmojiSyncResponse> cb);

    //根据ID
    public EmojiInfo getEmojiById(String emojiId);

    //根据 hash
    public String resolveEmojiId(String hash);
}
