/*
 * A contract for objects that free their resources when release is called.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

public interface Releasable {

    void release();
}
