/*
 * Exposes the built-in emoji table as a category named "emoji": the count, display text and
 * drawables come from EmojiTable by position, items have no Uri, and the category cover is a face
 * icon.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

/**
 * 自定义的标准表情，Emoji
 */
public class EmojiDataSource extends EmojiCategory {

    public EmojiDataSource() {
        super("emoji");
        coverDrawable = createFaceIcon();
    }

    @Override
    public int getCount() {
        return EmojiTable.getDisplayCount();
    }

    @Override
    public String getItemName(int position) {
        return EmojiTable.getDisplayText(position);
    }

    @Override
    public Uri getItemUri(int position) {
        return null;
    }

    @Override
    public Drawable getItemDrawable(int position) {
        return EmojiTable.getDrawable(AppContextHolder.getContext(), position);
    }

    /**
     * Every state, including the catch-all empty state set, maps to the same drawable, so the icon
     * looks the same pressed, checked or selected. The empty set is added last because
     * StateListDrawable uses the first matching entry, and an empty set matches any state.
     */
    public Drawable createFaceIcon() {
        Resources resource = AppContextHolder.getContext().getResources();
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                resource.getDrawable(R.drawable.toolbar_face_normal));

        stateListDrawable.addState(new int[]{android.R.attr.state_checked},
                resource.getDrawable(R.drawable.toolbar_face_normal));

        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resource
                .getDrawable(R.drawable.toolbar_face_normal));

        stateListDrawable.addState(new int[]{},
                resource.getDrawable(R.drawable.toolbar_face_normal));

        return stateListDrawable;
    }

}
