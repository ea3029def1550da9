package com.jalvivio.messenger.uikit.common.ui.dialog;

/**
 * The actions of the kit's menu dialogs (MessageMenuDialog's items).
 */
public class CustomAlertDialog {
    /** What tapping a menu item does. */
    public interface ClickAction {
        void onClick();
    }
}
