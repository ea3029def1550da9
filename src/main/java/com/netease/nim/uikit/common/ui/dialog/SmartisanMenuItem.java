/*
 * Contract for a popup menu entry: its title, selected state and optional icon.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.widget.ImageView;

public interface SmartisanMenuItem {
    public boolean hasMenuIcon();

    public boolean isSelected();

    public void setMenuIcon(ImageView menuIcon);

    public String getTitle();
}
