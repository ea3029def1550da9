package com.jalvivio.messenger.uikit.common.listener;

import android.view.KeyEvent;

/**
 * A screen part that gets the activity's key presses: true when it took the key.
 */
public interface KeyListener {
    boolean onKeyEvent(int keyCode, KeyEvent event);
}
