/*
 * Opens a screen that shows the signed-in user's own QR code and hosts BulletCaptureFragment for
 * scanning once camera permission is granted. A code comes either from the live camera or from an
 * image picked with PickImageActivity under request code 14. Both paths go to scanCallback, which
 * returns the text to the caller and finishes. onCreate must run initTitleBar before
 * adjustQrLayoutHeight, because the height split uses the measured titleBarHeight. Every finish,
 * including the ones from callbacks and errors, plays the slide-down exit animation.
 */
package com.jalvivio.messenger.uikit.common.qr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.permission.PermissionUtil2;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.activity.PickImageActivity;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.google.zxing.Result;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;

/**
 * 功能描述：二维码扫描界面
 */
public class QRCaptureActivity extends UI {
    private int titleBarHeight;
    /**
     * The temp image path uses a random 32-character file name, so each instance passes its own
     * path to the image picker.
     */
    private String tempImagePath = StorageUtils.getDirPath(StringUtils.get32UUID() + ".jpg", StorageParams.TYPE_TEMP);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_capture_activity);
        initTitleBar();
        checkCameraPermission();
        adjustQrLayoutHeight();
        showMyQrCode();
        Analytics.ActivityPageTracker.registerActivity(this);
    }

    /**
     * 根据屏幕高度调整二维码区域的高度
     */
    private void adjustQrLayoutHeight() {
        // 设置高度
        View qrLayout = findViewById(R.id.my_qr_code_layout);
        // Changes the existing params object in place before the first layout pass. For example,
        // with a 1920 px screen, a 60 px status bar and a 140 px title bar, the height is (1920 -
        // 200) / 2 = 860.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) qrLayout.getLayoutParams();
        DisplayMetrics outMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int screenHeight = outMetrics.heightPixels;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        params.height = (screenHeight - (statusBarHeight + titleBarHeight)) / 2;
    }

    private void showMyQrCode() {
        ImageView qrImgView = findViewById(R.id.iv_my_qr_code);
        int size = (int) getResources().getDimension(R.dimen.qr_code_image_szie);
        FlashUserInfo user = LocalAccountManager.getInstance().getLoginUser();
        // Encodes the app base URL plus "im/qr/u/" plus the account into a square bitmap of the
        // dimension size, using error correction level H and black modules on white.
        Bitmap qrBitmap = QrCodeUtil.encodeQrBitmap(QrCodeUtil.baseUrl + "im/qr/u/" + user.getAccount(), size, size,
                "utf-8", ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE);
        qrImgView.setImageBitmap(qrBitmap);
    }

    /**
     * 添加扫描QR的Fragment
     */
    private void showCaptureFragment() {
        CaptureFragment captureFragment = new BulletCaptureFragment();
        captureFragment.setAnalyzeCallback(scanCallback);
        // A non-null exception means the camera could not be opened, so the screen shows the
        // permission toast and closes instead of showing a blank preview.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    ToastUtils.showToastText(QRCaptureActivity.this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        // replace, not add, keeps at most one capture fragment in qr_container if this method runs
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.qr_container, captureFragment).commit();
    }

    private void checkCameraPermission() {
        //检查相机权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 the camera permission is granted at install time, so the scanner is
            // shown straight away.
            showCaptureFragment();
        } else {
            if (!PermissionUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
                // Request code 1 is the one onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                showCaptureFragment();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial,
            // and the permission is checked again as well.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && PermissionUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
                showCaptureFragment();
            } else {
                ToastUtils.showToastText(this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * 扫描二维码回调的处理函数
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, Result result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result.getText());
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

    private void initTitleBar() {
        TitleBarTextButton rightTextButton = new TitleBarTextButton(this, R.drawable.black_ok_btn_selector, R.string.picker_image_folder,
                R.color.titlebar_button_text_color) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Request code 14 is matched in onActivityResult, which reads the chosen image
                // path from the "file_path" extra.
                PickImageActivity.startWithOptions(QRCaptureActivity.this, 14, 1, tempImagePath,
                        false, 1, true, false,
                        false, 0, 0, 0, true);
            }
        };
        NimTitleBar titleBar = setToolBar(R.id.toolbar,
                new TitleBarActions.Builder()
                        .setLeftAction(new TitleBarBackButton(R.drawable.black_back_btn_selector) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                QRCaptureActivity.this.finish();
                            }
                        })
                        .setBottomAction(rightTextButton)
                        .setTopAction(new TitleBarTitleButton(this, R.string.scan_qrcode_title, R.color.color_N)).build());
        titleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_black_bg_color));
        // UNSPECIFIED specs let the bar report its natural height before any layout. If titleBar
        // is null, titleBarHeight stays 0 and the QR area gets half of the space below the status
        // bar.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        if (titleBar != null) {
            titleBar.measure(widthMeasureSpec, heightMeasureSpec);
            titleBarHeight = titleBar.getMeasuredHeight();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                String path = data.getStringExtra("file_path");
                // 解析二维码
                Bitmap bitmap = QrCodeUtil.decodeBitmapSafely(path);
                // A picked image goes through the same scanCallback as a live scan, so the caller
                // receives the same result extras.
                QrCodeUtil.decodeQrCode(bitmap, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, Result result) {
                        // scanCallback only reads the result text, so the bitmap is passed as
                        // null.
                        scanCallback.onAnalyzeSuccess(null, result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // Unlike a live-scan failure, a picked image without a code only shows a
                        // toast and keeps this screen open for another try.
                        ToastUtils.showToastText(QRCaptureActivity.this, getString(R.string.no_qr_code), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }
}
