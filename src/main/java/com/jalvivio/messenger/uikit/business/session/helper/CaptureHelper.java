package com.jalvivio.messenger.uikit.business.session.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalvivio.messenger.uikit.common.media.picker.model.GenericFileProvider;

import java.io.File;

/**
 * Records a video with the camera app into a file of the app's own, and hands the file back.
 */
public class CaptureHelper {

    public interface CaptureCallback {
        void onCaptured(File file, String source);
    }

    private final Activity activity;
    private final CaptureCallback callback;
    private File output;

    public CaptureHelper(Activity activity, CaptureCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void startCapture(int requestCode) {
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "video");
        dir.mkdirs();
        output = new File(dir, System.currentTimeMillis() + ".mp4");
        Uri uri = GenericFileProvider.getUriForFile(activity, activity.getPackageName() + ".generic.file.provider", output);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The recording finished: the file is handed on when the camera wrote it. */
    public void handleResult(Intent data) {
        if (output != null && output.isFile() && output.length() > 0) {
            callback.onCaptured(output, "camera");
        }
    }
}
