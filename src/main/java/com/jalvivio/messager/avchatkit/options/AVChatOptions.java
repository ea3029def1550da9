package com.jalvivio.messager.avchatkit.options;

import android.app.Activity;
import android.content.Context;

/**
 * What the call kit needs from the app: its main screen and the notification icon.
 */
public class AVChatOptions {

    /** The screen a call returns to when the app is not running. */
    public Class<? extends Activity> mainActivity;

    public int notificationIcon;

    /** Opens the app's main screen; the app decides how. */
    public void launchMain(Context context) {
    }
}
