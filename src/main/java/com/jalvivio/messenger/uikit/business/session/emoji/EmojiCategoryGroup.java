/*
 * Bundles a list of categories with a page view and a page index.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.view.View;

import java.util.List;

public class EmojiCategoryGroup {
    List<EmojiCategory> categories;
    View pageView;

    public int getCategorySize() {
        return categories.size();
    }

    int pageIndex;
}
