package com.jalvivio.messenger.uikit.common.activity.titlebar;

/**
 * A screen part (a tab) that supplies the title bar's right action while it is shown.
 */
public interface TitleBarActionHost {
    TitleBarActions.Action getTitlebarRightAction();

    /** True when this host shows its own title bar actions now. */
    boolean isEnabled();
}
