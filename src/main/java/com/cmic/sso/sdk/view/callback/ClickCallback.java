/*
 * Declares a one-method callback that receives a Context when a click happens.
 */
package com.cmic.sso.sdk.view.callback;

import android.content.Context;

public interface ClickCallback {
    void onClick(Context context);
}
