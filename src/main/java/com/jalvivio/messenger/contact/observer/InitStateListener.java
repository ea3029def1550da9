/*
 * The single callback ContactManager.notifyCacheComplete invokes once the contact cache has been
 * built.
 */
package com.jalvivio.messenger.contact.observer;

public interface InitStateListener {
    void onInitComplete();
}
