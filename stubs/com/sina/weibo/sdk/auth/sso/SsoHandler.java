// Stand-in for the Weibo SDK's sign-in handler: Weibo sign-in is
// not rebuilt, so every sign-in fails.
package com.sina.weibo.sdk.auth.sso;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Context context) {
    }

    /** Starts signing in: the listener hears that Weibo is not available. */
    public void authorize(WbAuthListener listener) {
        if (listener != null) {
            listener.onFailure(new WbConnectErrorMessage("Weibo is not available"));
        }
    }

    /** No Weibo screen is ever started, so no result is one of Weibo's. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
