/*
 * A callback for a confirm-or-cancel outcome, with one method for each choice.
 */
package com.jalvivio.messenger.uikit.common.util;

public interface SimpleTaskCallback {
    public void onConfirm();
    
    public void onCancel();
}
