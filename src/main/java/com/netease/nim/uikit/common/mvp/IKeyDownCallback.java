/*
 * Single-method callback that receives a key code and its KeyEvent.
 */
package com.netease.nim.uikit.common.mvp;

import android.view.KeyEvent;

public interface IKeyDownCallback {
    void onKeyDown(int keyCode, KeyEvent event);
}
