/*
 * Single-method callback; onDone takes no arguments and returns nothing.
 */
package com.jalvivio.friendsmoments.listener;

public interface Callback2 {
    void onDone();
}
