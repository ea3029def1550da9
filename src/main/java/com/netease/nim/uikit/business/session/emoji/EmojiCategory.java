/*
 * Emoticon category for the built-in emoji set. It delegates the count, and the text and drawable
 * for each position, to EmojiManager, and gives no Uri. Its cover is a state list that shows
 * nim_emoji_icon when pressed, checked or selected, and nim_emoji_icon_inactive otherwise.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;

public class EmojiCategory extends EmoticonCategory{

    public EmojiCategory() {
        super("emoji");
        mCoverDrawable = loadCoverDrawable();
    }

    @Override
    public int getCount() {
        return EmojiManager.getDisplayCount();
    }

    @Override
    public String getDisplayText(int pos) {
        return EmojiManager.getDisplayText(pos);
    }

    @Override
    public Drawable getDrawable(int pos) {
        return EmojiManager.getDisplayDrawable(NimUIKit.getContext(), pos);
    }

    @Override
    public Uri getUri(int pos) {
        return null;
    }

    public Drawable loadCoverDrawable() {
        Resources resources = NimUIKit.getContext().getResources();
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, resources.getDrawable(R.drawable.nim_emoji_icon));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, resources.getDrawable(R.drawable.nim_emoji_icon));
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resources.getDrawable(R.drawable.nim_emoji_icon));
        // The empty state set matches every state. StateListDrawable uses the first entry that
        // matches, so this entry must come last; placed first, it would hide the active icon.
        stateListDrawable.addState(new int[]{}, resources.getDrawable(R.drawable.nim_emoji_icon_inactive));

        return stateListDrawable;
    }
}
