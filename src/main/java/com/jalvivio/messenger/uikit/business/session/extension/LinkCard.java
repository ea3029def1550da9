/*
 * Common view of a link card: title, url, shown text, icon and click handling.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.content.Context;

public interface LinkCard {

    String getTitle();

    String getUrl();

    String getShowContent();

    String getIcon();

    void clickEvent(Context context);
}
