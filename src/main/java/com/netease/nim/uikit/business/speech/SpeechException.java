/*
 * Turns a recognizer error into user feedback: only NO_NETWORK shows a short network-error toast.
 * Null errors and all other codes are ignored here.
 */
package com.netease.nim.uikit.business.speech;

import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.netease.nim.uikit.R;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nim.uikit.common.ui.toast.NimToast;

public class SpeechException {

    public static final int NO_NETWORK = 20001;
    public static final int SHORT_SPEECH = 10118;
    public static final int START_RECORD_ERROR = 20006;

    public static void process(SpeechError error) {
        if (error == null) {
            return;
        }
        switch (error.getErrorCode()) {
            case NO_NETWORK:
                NimToast.makeToast(UIKitImpl.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
                break;

        }
    }
}
