/*
 * Callback that the observable invokes on the main thread.
 */
package com.netease.nim.uikit.api.model.contact;

public interface PhoneContactChangeObserver {
    void updateContact();
}
