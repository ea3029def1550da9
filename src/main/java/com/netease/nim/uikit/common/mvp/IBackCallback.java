/*
 * Single-method callback for back presses that returns a boolean to its caller.
 */
package com.netease.nim.uikit.common.mvp;

public interface IBackCallback {
    boolean onBackPressed();
}
