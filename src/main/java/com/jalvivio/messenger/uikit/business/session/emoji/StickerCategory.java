package com.jalvivio.messenger.uikit.business.session.emoji;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker set in the emoji panel: the set's name and its sticker files, read from the app's
 * assets under sticker/NAME/. A pick hands on the set name and the sticker's file name.
 */
public class StickerCategory extends EmojiCategory {

    private final List<String> stickers = new ArrayList<>();

    public StickerCategory(String name, List<String> stickers) {
        super(name);
        this.stickers.addAll(stickers);
    }

    @Override
    public String getItemName(int position) {
        return stickers.get(position);
    }

    @Override
    public Drawable getItemDrawable(int position) {
        return null;
    }

    @Override
    public Uri getItemUri(int position) {
        return Uri.parse("file:///android_asset/sticker/" + getName() + "/" + stickers.get(position));
    }

    @Override
    public int getCount() {
        return stickers.size();
    }
}
