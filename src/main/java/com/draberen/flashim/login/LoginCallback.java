package com.draberen.flashim.login;

import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;

/**
 * The end of a login run by LoginManager. A failure closes the loading dialog; LoginManager has
 * already shown the server's message.
 */
public class LoginCallback {

    public void onSuccess() {
    }

    public void onFailure(int code, String message) {
        LoadingDialog.dismiss();
    }
}
