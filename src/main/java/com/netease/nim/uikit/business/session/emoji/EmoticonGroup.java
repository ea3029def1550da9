/*
 * Pairs a target view with a type, TYPE_EMOJI or TYPE_CUSTOM, and a list of emoticon categories.
 * The categories keep the order in which addCategory is called, and duplicates are allowed.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EmoticonGroup {
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_CUSTOM = 1;

    View target;
    List<EmoticonCategory> categories;

    int type;

    public EmoticonGroup(View target, int type) {
        this.target = target;
        this.type = type;
        this.categories = new ArrayList<EmoticonCategory>();
    }

    public void addCategory(EmoticonCategory category) {
        categories.add(category);
    }

    public int getCategorySize() {
        return categories.size();
    }
}
