/*
 * Shows a short network_error toast through the application context when an error carries code
 * 20001, and ignores null errors and all other codes.
 */
package com.jalvivio.messenger.business.base.speech;

import android.widget.Toast;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.business.base.R;
import com.iflytek.cloud.SpeechError;
import com.draberen.libstyle.toast.ToastUtils;

public class RecognizeErrorHandler {

    public static void handleError(SpeechError error) {
        if (error == null) {
            return;
        }

        // 提示用户信息
        if (error.getErrorCode() == 20001) {
            ToastUtils.showToastRes(AppContextHolder.getAPPContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
