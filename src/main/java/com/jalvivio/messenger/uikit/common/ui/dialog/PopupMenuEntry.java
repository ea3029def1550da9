package com.jalvivio.messenger.uikit.common.ui.dialog;

/**
 * A {@link PopupMenuItem} with an icon, unchecked, no red dot, no unread count and status 0;
 * callers give the title and icon and change what they need.
 */
public abstract class PopupMenuEntry implements PopupMenuItem {
    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    public boolean isRedDotVisible() {
        return false;
    }

    @Override
    public boolean hasRedDot() {
        return isRedDotVisible();
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }
}
