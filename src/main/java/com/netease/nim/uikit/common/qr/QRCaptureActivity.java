/*
 * Screen for scanning a QR code with the camera or from a picked image, and for showing the
 * logged-in account's own code. onCreate sets up the title bar, then either attaches a
 * CaptureFragment at once or asks for camera permission first, and finally renders the user's
 * code. Both decode paths end in analyzeCallback, which returns the outcome to the caller with
 * RESULT_OK and closes the screen; a picked image with no code only shows a toast. Every close
 * uses a slide-down exit transition.
 */
package com.netease.nim.uikit.common.qr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultRightOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.QRUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.permission.LMOpsManagerCompat;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import smartisan.cloud.im.d.FileManager;
import smartisan.cloud.im.d.FileType;
import smartisan.cloud.im.ImClient;
import smartisan.cloud.im.e.PageLifecycleTracker;

public class QRCaptureActivity extends UI {

    /**
     * Request code for the image picker, checked in onActivityResult.
     */
    private static final int PICK_AVATAR_REQUEST = 0x0e;

    private static final String QAACTION = "com.jalvivio.messenger.qr.action";

    /**
     * The only runtime permission involved, used both for the check and for the request.
     */
    private static final String permission = Manifest.permission.CAMERA;

    /**
     * Request code for the camera permission request, matched in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Temporary .jpg path obtained from FileManager when the activity object is created, then
     * given to the image picker as its output path.
     */
    private String outPath = FileManager.create(StringUtil.get32UUID() + ".jpg", FileType.TYPE_TEMP);

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish, so every close, including those from callbacks, uses these
        // transitions.
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from this screen's picker is handled: the file path from the
        // file_path extra is decoded without throwing and then scanned.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_AVATAR_REQUEST) {
            Bitmap bitmap = QRUtil.decodeFileNoThrow(data.getStringExtra("file_path"));
            QRUtil.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    // A code found in the picked image goes through the same callback as a camera
                    // scan, so the result is returned and the screen closes.
                    analyzeCallback.onAnalyzeSuccess(null, result);
                }

                @Override
                public void onAnalyzeFailed() {
                    NimToast.makeToast(QRCaptureActivity.this, QRCaptureActivity.this.getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qr_capture_activity);

        initToolBar();

        // The permission check may attach the scanner at once or leave it to
        // onRequestPermissionsResult, while the user's own code is drawn either way.
        checkCameraPermission();

        initMyQRCode();

        PageLifecycleTracker.Tracker.track(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // Scanning starts only if both the system grant and LMOpsManagerCompat's check
                // pass; an empty grantResults, as from an interrupted request, counts as denied,
                // and the screen toasts and closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && LMOpsManagerCompat.checkNoThrow(this, permission)) {
                    init();
                } else {
                    NimToast.makeToast(this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 初始化我的二维码
     */
    private void initMyQRCode() {
        ImageView ivMyQrcode = (ImageView) findViewById(R.id.iv_my_qr_code);
        // 140 dp in pixels, used as both the width and the height of the generated code.
        int confSize = ScreenUtil.dip2px(140);
        // Encodes a fixed address prefix followed by the account name, as UTF-8 with the highest
        // error-correction level, black on white.
        Bitmap bitmap = QRUtil.createQRCodeBitmap("https://im.messenger.example/im/qr/u/" + ImClient.getInstance().getLoginUser().getAccount(), confSize, confSize, "utf-8", ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE);
        ivMyQrcode.setImageBitmap(bitmap);
    }

    /**
     * 初始化主界面
     */
    private void init() {
        CaptureFragment captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // A non-null exception from camera setup is handled like a missing permission: a toast is
        // shown and the screen closes.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    NimToast.makeToast(QRCaptureActivity.this, QRCaptureActivity.this.getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
        Bundle args = new Bundle();
        args.putInt("layout_id", R.layout.qr_capture_fragment);
        captureFragment.setArguments(args);

        // replace rather than add, so a second init call swaps in a new fragment instead of
        // stacking one.
        getSupportFragmentManager().beginTransaction().replace(R.id.qr_container, captureFragment).commit();
    }

    /**
     * Shared by the camera fragment and the picked-image path. result_type is 1 with the decoded
     * text on success and 2 with an empty string on failure, and both are sent as RESULT_OK, so
     * callers must read result_type to tell them apart.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            QRCaptureActivity.this.setResult(RESULT_OK, resultIntent);
            QRCaptureActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            QRCaptureActivity.this.setResult(RESULT_OK, resultIntent);
            QRCaptureActivity.this.finish();
        }
    };

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        TitleBarOptions barOptions = new TitleBarOptions.Builder()
                .leftAction(new DefaultRightOptions(this, R.string.btn_back) {
                    @Override
                    public void onClick(View view) {
                        QRCaptureActivity.this.finish();
                    }
                })
                .rightAction(new DefaultRightOptions(this, R.string.picker_image_folder) {
                    @Override
                    public void onClick(View view) {
                        // Opens the image picker with outPath as its output path; the reply
                        // arrives in onActivityResult under PICK_AVATAR_REQUEST.
                        PickImageActivity.start(QRCaptureActivity.this, PICK_AVATAR_REQUEST,
                                1, outPath, false, 1, true, false, false, 0, 0);
                    }
                })
                .titleAction(new DefaultTitleOptions(this, R.string.scan_qrcode_title))
                .build();

        setTitleBar(R.id.toolbar, barOptions);
    }

    /**
     * 检查摄像头权限
     */
    private void checkCameraPermission() {
        // Below Android 6.0 camera access is granted at install time, so scanning starts at once;
        // from 6.0 on, a missing permission is requested first and init waits for the answer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            init();
        } else if (!LMOpsManagerCompat.checkNoThrow(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            init();
        }
    }
}
