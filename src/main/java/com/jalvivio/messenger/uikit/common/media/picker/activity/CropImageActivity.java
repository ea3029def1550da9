/*
 * Shows a source image in a CropImageView and, on confirm, delivers the crop either as bytes in a
 * "data" extra or as a file written to file_path, which can be held back by a face check. start
 * packs the source path, output size, target path and face-check flag into the launch intent.
 * onCreate builds the title bar, reads the flags and posts the image decode. onClick produces the
 * result and finishes, and onDestroy clears the view and stops any face check still running.
 */
package com.jalvivio.messenger.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.CropImageView;
import com.jalvivio.messenger.uikit.common.util.AvatarFaceChecker;
import com.jalvivio.messenger.uikit.common.util.SimpleTaskCallback;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 裁剪图片界面
 */
public class CropImageActivity extends UI {

    /**
     * The result returns to the caller under cameraRequest. supportOriginal is stored as the
     * "support_face_check" extra, and no "return-data" extra is put, so screens opened through
     * this method always take the save-to-file branch in onClick.
     */
    public static void start(Activity activity, String srcFile, int outputX, int outputY, String filePath, int cameraRequest,
                             boolean supportOriginal) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("src-file", srcFile);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("file_path", filePath);
        intent.putExtra("support_face_check", supportOriginal);
        activity.startActivityForResult(intent, cameraRequest);
    }

    private CropImageView cropView;

    private boolean returnData;

    private String filePath;
    /**
     * Created along with the activity but used only when face check is on; it is cancelled and
     * then released in onDestroy.
     */
    private AvatarFaceChecker resourceHolder = new AvatarFaceChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_crop_image_activity);
        initTitleBar();

        readIntentExtras();
        loadImage();
    }

    private void initTitleBar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
            .setLeftAction(new TitleBarBackButton(this){
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    onBackPressed();
                }
            })
            .setTopAction(new TitleBarTitleButton(this, R.string.crop))
            .build());
    }

    @Override
    protected void onDestroy() {
        // cropView is assigned in loadImage during onCreate, so it is set before this runs.
        cropView.clear();
        resourceHolder.cancelCheck();
        resourceHolder.release();
        super.onDestroy();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        returnData = intent.getBooleanExtra("return-data", false);
        filePath = intent.getStringExtra("file_path");
    }

    private void loadImage() {
        cropView = findViewById(R.id.cropable_image_view);
        Intent intent = getIntent();
        final String srcFile = intent.getStringExtra("src-file");
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        // A missing size extra reaches the view as 0.
        cropView.setOutputSize(outputX, outputY);
        // Posting defers decoding and orientation correction until after onCreate returns. It
        // still runs on the main thread, because the Handler is bound to this thread's looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.decodeFile(srcFile);
                bitmap = FileTypeUtil.adjustOrientation(srcFile, bitmap);
                cropView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Handles ok_btn and cancel_btn and ignores taps on any other view. Each branch that finishes
     * without setResult leaves the caller with RESULT_CANCELED.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.ok_btn) {
            // In byte mode, a null crop still finishes the activity, with no result set.
            if (returnData) {
                byte[] data = cropView.getCroppedImage();
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            } else {
                if (cropView.saveCroppedImage(filePath)) {
                    if (!supportsFaceCheck()) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // The check reports back through callbacks. Only onConfirm reports
                        // RESULT_OK; onCancel finishes with the cropped file already written but
                        // no result set.
                        resourceHolder.withImage(this, filePath).check(new SimpleTaskCallback() {
                            @Override
                            public void onConfirm() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    }
                } else {
                    // When saving fails, the activity finishes with no result. PickImageActivity
                    // treats that non-OK crop result as a cue to run its pick flow again.
                    finish();
                }
            }
        } else if (v.getId() == R.id.cancel_btn) {
            finish();
        }
    }

    private boolean supportsFaceCheck() {
        return getIntent().getBooleanExtra("support_face_check", false);
    }
}
