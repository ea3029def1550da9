/*
 * Makes the system camera's image capture intent with URI read and write grants. startCapture
 * launches it for a result under the caller's request code.
 */
package com.jalvivio.messenger.uikit.common.media.picker.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The system camera's capture intent; the caller puts the output Uri in it.
 */
public class CameraIntents {
    public static Intent createCaptureIntent(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app use the output Uri the caller adds, without holding
        // its own permission for it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static void startCapture(Activity activity, int requestCode, Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}
