/*
 * Contract for one state: enter and exit hooks, a name, and per-message handling that reports
 * HANDLED or NOT_HANDLED.
 */
package com.netease.nim.uikit.common.state;

import android.os.Message;

public interface IState {
    public static final boolean HANDLED = true;
    public static final boolean NOT_HANDLED = false;

    void enter();

    void exit();

    String getName();

    boolean processMessage(Message message);
}
