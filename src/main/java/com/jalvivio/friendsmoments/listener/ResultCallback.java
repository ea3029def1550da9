package com.jalvivio.friendsmoments.listener;

/**
 * Reports the moment type picked in the title menu (its position and its title), and the menu's
 * dismissal through a separate call.
 */
public interface ResultCallback {

    void onResult(int position, String title);

    void onComplete();
}
