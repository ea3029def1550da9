/*
 * Row model read by PopupMenuAdapter to bind icon, title, check state, badges and status.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.widget.ImageView;

public interface PopupMenuItem {
    void setMenuIcon(ImageView iconView);

    boolean hasIcon();

    boolean isChecked();

    String getTitle();

    boolean hasRedDot();
    
    int getStatus();

    int getUnreadCount();
}
