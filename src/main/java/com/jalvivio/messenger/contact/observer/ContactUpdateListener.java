/*
 * Callback interface that PhoneContactObservable calls on the main thread when contacts change.
 */
package com.jalvivio.messenger.contact.observer;

/**
 * 加载数据监听
 */

public interface ContactUpdateListener {
    void updateContact();
}
