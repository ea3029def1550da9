/*
 * Mutable holder for one int action value with a getter and setter.
 */
package com.jalvivio.messenger.uikit.impl.cache;

public class ActionInfo {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
