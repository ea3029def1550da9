package com.jalvivio.messenger.uikit.common.mvp;

/**
 * A screen part that may take the back press: true when it did.
 */
public interface IBackCallback {
    boolean onBackPressed();
}
