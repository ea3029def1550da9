/*
 * Static wrappers over android.util.Log that write every message under one tag, turning a null
 * message into the text "null".
 */
package com.jalvivio.messager.avchatkit.common.log;

import android.util.Log;

/**
 * The call kit's log.
 */
public class AVChatLog {

    private static final String TAG = "AVChat";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
