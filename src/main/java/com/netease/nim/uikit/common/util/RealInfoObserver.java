/*
 * Declares a callback with two methods, next and reset, taking no arguments and returning nothing.
 */
package com.netease.nim.uikit.common.util;

public interface RealInfoObserver {
    void next();
    void reset();
}
