package com.jalvivio.messenger.uikit.common.activity.titlebar;

/**
 * A title bar button with the back image, for callers that give their own onClick.
 */
public abstract class TitleBarAction extends TitleBarActions.DrawableAction {
    public TitleBarAction() {
        super(com.jalvivio.messenger.uikit.R.drawable.nim_titlebar_back_selector, true);
    }
}
