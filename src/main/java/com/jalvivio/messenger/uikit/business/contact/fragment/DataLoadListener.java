/*
 * Single-method callback that is told when loading has finished, with no payload.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

public interface DataLoadListener {

    void onDataLoaded();
}
