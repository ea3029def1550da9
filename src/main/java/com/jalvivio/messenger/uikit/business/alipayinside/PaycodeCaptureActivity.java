/*
 * Shows the user's pay code as a barcode, a QR code and a masked digit string, and runs a camera
 * scanner on the same screen whose decoded codes go to PaycodeManager. onCreate builds the
 * manager: its paycode handler feeds showPaycode, and its scan callback either closes the screen
 * or restarts the camera preview. onResume asks for a fresh code and onStop pauses requests.
 * Tapping the QR code animates an enlarged copy over a fading background. Tapping the barcode or
 * digits asks for confirmation, then adds a rotated full-size barcode view straight to the
 * WindowManager, which hideFullBarcode or onDestroy removes again. A broadcast receiver closes the
 * screen when one hard-coded package is uninstalled.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.phone.inside.api.model.scan.CodeTypeEnum;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.permission.PermissionUtil2;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.qr.BulletCaptureFragment;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;
import com.jalvivio.messenger.uikit.common.util.BarcodeUtil;
import com.jalvivio.messenger.uikit.common.util.FeatureFlags;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

/**
 * 支付码展示及扫码Activity
 */
public class PaycodeCaptureActivity extends UI {
    private static final String TAG = "PaycodeCaptureActivity";

    /**
     * Set false in onResume and true in onStop, and read through isStopped.
     */
    private boolean stopped = false;

    private ImageView barcodeImage;
    private ImageView qrcodeImage;
    private TextView  digitText;

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    private ImageView fullQrcodeImage;
    private View      fullQrcodeBg;
    private TextView  minePaycodeText;

    private BulletCaptureFragment captureFragment;

    /**
     * True while fullBarcodeView is attached to the WindowManager. It stops showFullBarcode from
     * adding the view twice and tells onDestroy whether to remove it.
     */
    private boolean     fullBarcodeShown = false;
    private View        fullBarcodeView;
    private ImageView   fullBarcodeImage;
    private TextView    fullBarcodeNumber;
    private WindowManager windowManager;

    private PaycodeManager paycodeManager;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * Measured in onCreate (status bar) and initTitleBar (title bar). getBottomHeight and the QR
     * animation offsets use them.
     */
    private int statusBarHeight;
    private int titleBarHeight;

    private View loadingView;

    private View paycodeContainer;

    /**
     * Pixel sizes read from dimension resources in initViews. They size the generated QR and
     * barcode bitmaps and set the QR animation target.
     */
    private int qrcodeSize;
    private int barcodeWidth;
    private int barcodeHeight;
    /**
     * Last non-empty code given to showPaycode. The full-paycode click listener does nothing while
     * this is empty.
     */
    private String paycode;

    //监听支付宝是否被卸载
    private BroadcastReceiver packageRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // The intent data is a package: URI, so its scheme-specific part is the bare
                // package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                // EXTRA_REPLACING is true when the package is being updated rather than removed,
                // so an upgrade does not close the screen.
                boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                if ("com.eg.android.AlipayGphone".equals(packageName) && !isReplacing) {
                    Logger.logError("alipay is uninstalled, finish PaycodeCapture");
                    finish();
                }
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaycodeCaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window, and the pay code on it, out of screenshots and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Either layout has to provide the view ids used by initViews, initTitleBar and
        // showCaptureFragment, since those lookups are not null-checked.
        if (FeatureFlags.isAlipayCoinsEnabled()) {
            setContentView(R.layout.activity_paycode_captures);
        } else {
            setContentView(R.layout.activity_paycode_capture);
        }

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = ScreenUtil.getStatusBarHeight(this);

        // initTitleBar must run before initViews, because getBottomHeight (called from initViews)
        // subtracts the measured titleBarHeight.
        initTitleBar();
        registerPackageReceiver();

        //init paycode manager
        paycodeManager = new PaycodeManager(this);
        // Every code the manager delivers goes to showPaycode, which drops empty ones.
        paycodeManager.setPaycodeHandler(paycode -> onPaycodeReceived(paycode));
        paycodeManager.setAlipayScanCallback(scanCallback);

        // Attaches the scanner now, or after onRequestPermissionsResult if the user still has to
        // grant the camera.
        requestCameraPermission();
        initViews();
    }


    private void onPaycodeReceived(String paycode) {
        showPaycode(paycode);
    }


    /**
     * Registered in onCreate and unregistered in onDestroy, so it covers the whole activity
     * lifetime. The "package" data scheme is needed because package broadcasts carry a package:
     * URI, and a filter without a data scheme does not match them.
     */
    private void registerPackageReceiver() {
        IntentFilter packageReceiverIntent = new IntentFilter();
        packageReceiverIntent.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageReceiverIntent.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, packageReceiverIntent);
    }

    /**
     * A value from 0 to 1 overrides the window brightness. A negative value, as passed from
     * onPause, returns to the user's own setting.
     */
    private void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh code is requested on every resume. Brightness is raised to 0.7 only while the
        // screen is in the foreground and reset in onPause.
        stopped = false;

        minePaycodeText.setText(getString(R.string.paycode_mine, MessengerPrefs.getAlipayUserName()));
        paycodeManager.refreshPaycode();

        setScreenBrightness(0.7f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        setScreenBrightness(-1);
    }


    PaycodeManager.ScanCallback scanCallback = new PaycodeManager.ScanCallback() {
        // A successful deal closes the screen. A failed one re-arms the scanner after 1500 ms.
        @Override
        public void onDealStatus(boolean success) {
            if (success) {
                finish();
            } else {
                //延时后重新开启二维码扫描
                HandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // captureFragment stays null until showCaptureFragment has run, so the
                        // delayed restart checks it first.
                        if (captureFragment != null) {
                            captureFragment.restartPreview();
                        }
                    }
                }, 1500L);
            }
        }
    };

    private void showPaycode(String paycode) {
        // Null or empty codes are dropped, leaving the previous images and the loading view as
        // they were.
        if (TextUtils.isEmpty(paycode)) {
            return;
        }
        this.paycode = paycode;

        //Barcode
        Bitmap barcode = BarcodeUtil.createBarcode(paycode, barcodeWidth, barcodeHeight);
        // A null barcode bitmap leaves the previous barcode image in place.
        if (barcode != null) {
            barcodeImage.setImageBitmap(barcode);
        }

        //Qrcode
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.alipay_paycode_logo);
        Bitmap qrcode = BarcodeUtil.createQrCodeWithLogo(paycode, qrcodeSize, logo);
        // The logo is recycled as soon as createQrCodeWithLogo returns, so it is not used again
        // after this point.
        logo.recycle();
        qrcodeImage.setImageBitmap(qrcode);
        // Refreshes the enlarged copy only while it is on screen. When hidden, the show animation
        // copies qrcodeImage's drawable into it on the next show.
        if (fullQrcodeImage != null && fullQrcodeImage.getVisibility() == View.VISIBLE) {
            fullQrcodeImage.setImageBitmap(qrcode);
        }

        //number-title: first 4 digits, the rest masked
        int codeLength = paycode.length();
        // Builds the first four characters, a space, one asterisk per remaining character, a space
        // and the show-all hint. For example, an 18-digit code starting 1234 gives "1234
        // ************** " plus the hint (14 asterisks). Codes of four or fewer characters leave
        // the text unchanged.
        if (codeLength > 4) {
            StringBuilder digitText = new StringBuilder();
            digitText.append(paycode.substring(0, 4)).append(" ");
            for (int i = 0; i < codeLength - 4; i++) {
                digitText.append("*");
            }

            digitText.append(" ").append(getString(R.string.paycode_show_all_code));
            this.digitText.setText(digitText.toString());
        }

        // The first non-empty code swaps the loading view for the code area.
        paycodeContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        // If the full barcode is open, it is regenerated so it matches the new code.
        if (isFullBarcodeVisible()) {
            setFullBarcode(paycode);
        }
    }
    /**
     * Copies the small QR drawable into fullQrcodeImage. It then animates that image from the
     * small image's screen position to the vertical centre at 1.5x scale while fading the
     * background in.
     */
    private void showFullQrcode() {
        Drawable qrcodeDrawable = qrcodeImage.getDrawable();
        if (qrcodeDrawable == null || fullQrcodeImage.getVisibility() == View.VISIBLE) {
            //二维码未生成或已处于显示状态
            return;
        }

        // The animator is built once. Its start and end positions come from qrcodeImage's screen
        // location at the first call and are reused afterwards.
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();

            int[] location = new int[2];
            qrcodeImage.getLocationOnScreen(location);
            // X stays at the small image's left edge. Y moves from its top minus the status bar to
            // (screenHeight - statusBarHeight - qrcodeSize) / 2. For example, (1920 - 60 - 600) /
            // 2 = 630 px.
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, location[0], location[0]);

            //depend on layout parameter.
            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, location[1] - statusBarHeight,
                    (ScreenUtil.screenHeight - statusBarHeight - qrcodeSize) / 2);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.5f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.5f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fullQrcodeImage,
                    translationXHolder, translationYHolder, scaleXHolder, scaleYHolder);


            PropertyValuesHolder bgAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
            ObjectAnimator bgAnim = ObjectAnimator.ofPropertyValuesHolder(fullQrcodeBg, bgAlpha);


            showAnimator.playTogether(animator, bgAnim);
            showAnimator.setDuration(200);
            showAnimator.setInterpolator(interpolator);
            // Visibility and the drawable are set when the animation starts, so the first frame
            // already shows the image. The hide animation clears both when it ends.
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {
                    fullQrcodeImage.setVisibility(View.VISIBLE);
                    fullQrcodeImage.setImageDrawable(qrcodeImage.getDrawable());
                    fullQrcodeBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animator animator) {

                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });
        }

        // Taps while the animation is running are ignored rather than restarting it.
        if (!showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    /**
     * Returns the space on each side between qrcodeImage's bounds and the bare QR size. For
     * example, a 700 px wide view with a 600 px code gives (700 - 600) / 2 = 50.
     */
    private int[] getQrcodePadding() {
        int[] qrcodePadding = new int[2];

        int paddingView = qrcodeImage.getWidth();
        int paddingViewH = qrcodeImage.getHeight();

        qrcodePadding[0] = (paddingView - qrcodeSize) / 2;
        qrcodePadding[1] = (paddingViewH - qrcodeSize) / 2;
        return qrcodePadding;
    }

    /**
     * Reverses the show animation. The image moves from the centre back to the small image's
     * position and scales from 1.5x to 1x while the background fades out. The views are hidden and
     * the drawable cleared only when the animation ends.
     */
    private void hideFullQrcode() {
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();

            int[] hideLocation = new int[2];
            qrcodeImage.getLocationOnScreen(hideLocation);
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X,
                    hideLocation[0], hideLocation[0]);

            PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                    (ScreenUtil.screenHeight - statusBarHeight - qrcodeSize)/2, hideLocation[1] - statusBarHeight);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.5f, 1f);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(fullQrcodeImage, translationXHolder,
                                                                            translationYHolder, scaleXHolder, scaleYHolder);
            ObjectAnimator bgAnim = ObjectAnimator.ofPropertyValuesHolder(fullQrcodeBg, alphaHolder);
            hideAnimator.playTogether(animator, bgAnim);
            hideAnimator.setDuration(200);
            hideAnimator.setInterpolator(interpolator);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animator) {

                }

                @Override
                public void onAnimationEnd(final Animator animator) {
                    fullQrcodeImage.setImageDrawable(null);
                    fullQrcodeImage.setVisibility(View.GONE);
                    fullQrcodeBg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(final Animator animator) {

                }

                @Override
                public void onAnimationRepeat(final Animator animator) {

                }
            });
        }
        // Background taps during a running hide animation do nothing more.
        if (!hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }



    private void setFullBarcode(String paycode) {
        // Regenerates the full-size barcode only while its view is visible. The size comes from
        // the full-size dimension resources, not the small barcode's.
        if (fullBarcodeView == null || !isFullBarcodeVisible()) {
            return;
        }

        Bitmap bitmap = BarcodeUtil.createBarcode(paycode, getResources().getDimensionPixelSize(R.dimen.paycode_barcode_full_width),
                getResources().getDimensionPixelSize(R.dimen.paycode_barcode_full_height));

        fullBarcodeImage.setImageBitmap(bitmap);
        //group the first 12 digits by 4
        int codeLength = paycode.length();
        // Codes longer than 12 characters show three groups of four, each followed by two spaces,
        // then the rest. For example, 123456789012345678 becomes "1234  5678  9012  345678".
        // Shorter codes are shown as they are.
        if (codeLength > 12) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                sb.append(paycode.substring(i * 4, (i + 1) * 4)).append("  ");
            }
            sb.append(paycode.substring(12));
            fullBarcodeNumber.setText(sb.toString());
        } else {
            fullBarcodeNumber.setText(paycode);
        }
    }

    private void initFullBarcodeView() {
        // Inflated once and with no parent, because it is later added straight to the
        // WindowManager rather than to this activity's layout.
        if (fullBarcodeView == null) {
            fullBarcodeView = LayoutInflater.from(this).inflate(R.layout.paycode_full_barcode, null);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            //Barcode is placed in landscape
            if (fullBarcodeView.getRotation() != 90.0f) {
                // The view is rotated 90 degrees about (width/2, width/2) so the barcode lies in
                // landscape. On a 1080 px wide screen, for example, the pivot is (540, 540).
                fullBarcodeView.setPivotX(displayMetrics.widthPixels / 2);
                fullBarcodeView.setPivotY(displayMetrics.widthPixels / 2);
                fullBarcodeView.setRotation(90.0f);
            }

            fullBarcodeImage = fullBarcodeView.findViewById(R.id.barcode_img);
            fullBarcodeNumber = fullBarcodeView.findViewById(R.id.barcode_number);

            // Tapping the barcode closes the full view.
            fullBarcodeImage.setOnClickListener(view -> hideFullBarcode(view));
            // Posted so it runs after the view is set up. The delegate then forwards touches
            // anywhere within the screen bounds to the barcode image, so a tap anywhere closes it.
            fullBarcodeView.post(() -> expandTouchArea(displayMetrics));
        }
    }

    /**
     * Hides the view, detaches it from the WindowManager and clears fullBarcodeShown so
     * showFullBarcode can add it again. Any exception thrown by removeView is ignored.
     */
    private void hideFullBarcode(View view) {
        fullBarcodeView.setVisibility(View.GONE);
        try {
            windowManager.removeView(fullBarcodeView);
        } catch (Exception e) {

        }
        fullBarcodeShown = false;
    }

    //set touch Area to be max
    private void expandTouchArea(DisplayMetrics displayMetrics) {
        Rect bounds = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        fullBarcodeView.setTouchDelegate(new TouchDelegate(bounds, fullBarcodeImage));
    }

    private void showFullBarcode() {
        // fullBarcodeShown stops a second addView of the same view, which WindowManager refuses.
        // FLAG_SECURE is set on this separate window as well as on the activity's own window.
        if (fullBarcodeShown) {
            return;
        }

        fullBarcodeShown = true;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_SECURE;

        windowManager.addView(fullBarcodeView, params);
    }

    /**
     * Returns 70% of the screen height left below the status bar and title bar. For example, (1920
     * - (60 + 150)) * 0.7 = 1197 px.
     */
    public int getBottomHeight() {
        int screenH = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        return (int)((screenH - (statusBarHeight + titleBarHeight)) * 7.0f / 10.0f);
    }


    private void initViews() {
        RelativeLayout.LayoutParams codeHolderLp = (RelativeLayout.LayoutParams)
                                                    findViewById(R.id.paycode_code_layout).getLayoutParams();
        // The code area height depends on the bar heights measured earlier in onCreate.
        codeHolderLp.height = getBottomHeight();

        paycodeContainer = findViewById(R.id.paycode_container);
        minePaycodeText = findViewById(R.id.mine_paycode);
        barcodeImage = findViewById(R.id.iv_my_paycode_barcode);
        qrcodeImage = findViewById(R.id.iv_my_paycode_qrcode);
        digitText = (TextView) findViewById(R.id.tv_my_paycode_digit);

        fullQrcodeImage = findViewById(R.id.full_qrcode);
        fullQrcodeBg = findViewById(R.id.full_qrcode_bg);

        barcodeImage.setOnClickListener(showFullPaycodeListener);
        digitText.setOnClickListener(showFullPaycodeListener);

        loadingView = findViewById(R.id.paycode_loading);
        View loading = findViewById(R.id.bullet_progressbar);
        loading.setVisibility(View.VISIBLE);

        qrcodeImage.setOnClickListener(view -> onQrcodeClick(view));
        fullQrcodeBg.setOnClickListener(view -> onFullQrcodeBgClick(view));

        // These sizes must be set before showPaycode draws a code, which first happens after
        // onResume calls refreshPaycode.
        qrcodeSize = getResources().getDimensionPixelSize(R.dimen.paycode_qrcode_without_padding_size);
        barcodeWidth = getResources().getDimensionPixelSize(R.dimen.paycode_barcode_without_padding_w);
        barcodeHeight = getResources().getDimensionPixelSize(R.dimen.paycode_barcode_without_padding_h);

        // Inflated here because showPaycode and setFullBarcode call isFullBarcodeVisible, which
        // reads fullBarcodeView directly.
        initFullBarcodeView();
    }

    private void onQrcodeClick(View view) {
        showFullQrcode();
    }

    private void onFullQrcodeBgClick(View view) {
        hideFullQrcode();
    }

    private View.OnClickListener showFullPaycodeListener = new View.OnClickListener() {
        // Taps on the small barcode or the digits ask for confirmation first, and only the OK
        // button opens the full barcode. Nothing happens before a code has arrived.
        @Override
        @SensorsDataInstrumented
        public void onClick(final View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (TextUtils.isEmpty(paycode)) {
                return;
            }

            DialogHelper.showSingleButtonDialog(PaycodeCaptureActivity.this,
                                                   getString(R.string.paycode_alert_dialog_title),
                                                   getString(R.string.paycode_show_full_paycode_dialog_msg),
                                                   R.string.paycode_dialog_ok,
                                                   okButton -> confirmShowFullPaycode(okButton));
        }

        // The view is attached and made visible before it is filled, because setFullBarcode
        // returns early while the view is not visible.
        private void confirmShowFullPaycode(final View view) {
            showFullBarcode();
            fullBarcodeView.setVisibility(View.VISIBLE);
            setFullBarcode(paycode);
        }
    };

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Creates a new scanner fragment, passes it the description text and text size as arguments,
     * and replaces whatever is in capture_container. A camera init error closes the screen with a
     * no-permission toast.
     */
    private void showCaptureFragment() {
        captureFragment = new BulletCaptureFragment();

        Bundle bundle = new Bundle();
        bundle.putString("arg_scanner_desc", getString(R.string.paycode_scan_desc));
        bundle.putInt("arg_desc_text_size",
                getResources().getDimensionPixelSize(R.dimen.paycode_scan_desc_text_size));

        captureFragment.setArguments(bundle);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(final Exception e) {
                if (e != null) {
                    ToastUtils.showToastText(PaycodeCaptureActivity.this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        //Show bullet captureFragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.capture_container, captureFragment).commit();
    }

    private void requestCameraPermission() {
        // Before Android 6.0 permissions are granted at install time, so the scanner starts at
        // once. Otherwise it starts now or after the user answers request code 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showCaptureFragment();
            return;
        }

        if (PermissionUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
            showCaptureFragment();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches requestCameraPermission. An empty result, as from an interrupted
        // request, counts as a denial, and the permission is checked again. Any denial closes the
        // screen.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                    !PermissionUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
                ToastUtils.showToastText(this, getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
                finish();
            } else {
                showCaptureFragment();
            }
        }
    }


    com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback analyzeCallback = new com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, Result result) {
            BarcodeFormat barcodeFormat = result.getBarcodeFormat();
            CodeTypeEnum codeType = null;

            if (PaycodeManager.getSupportFormat().contains(barcodeFormat)) {
                if (barcodeFormat == BarcodeFormat.QR_CODE) {
                    codeType = CodeTypeEnum.QRCODE;
                } else {
                    codeType = CodeTypeEnum.BARCODE;
                }
            }

            // codeType is still null here only for formats PaycodeManager does not support; these
            // close the screen with a toast.
            if (codeType == null) {
                ToastUtils.showToastRes(PaycodeCaptureActivity.this, R.string.paycode_unsupported_code, Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            //call scan code
            paycodeManager.scanCode(result.getText(), codeType);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode also closes the screen.
            Logger.logError("analyze code failed");
            ToastUtils.showToastText(PaycodeCaptureActivity.this, "", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    /**
     * The back button closes the screen. The coins flag chooses the title text and background
     * colour, matching the layout chosen in onCreate.
     */
    private void initTitleBar() {
        TitleBarBackButton btn = new TitleBarBackButton(R.drawable.black_back_btn_selector) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                finish();
            }
        };

        NimTitleBar titleBar;
        if (FeatureFlags.isAlipayCoinsEnabled()) {
            titleBar = setToolBar(R.id.toolbar, new TitleBarActions.Builder().setLeftAction(btn)
                    .setTopAction(new TitleBarTitleButton(this, R.string.paycode_pay_success_title_gold,
                            R.color.color_N)).build());
            titleBar.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            titleBar = setToolBar(R.id.toolbar, new TitleBarActions.Builder().setLeftAction(btn)
                    .setTopAction(new TitleBarTitleButton(this, R.string.paycode_pay_success_title,
                            R.color.color_N)).build());
            titleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_black_bg_color));
        }

        // The bar is measured with unspecified specs because it has not been laid out yet. This
        // gives titleBarHeight for getBottomHeight.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        if (titleBar != null) {
            titleBar.measure(widthMeasureSpec, heightMeasureSpec);
            titleBarHeight = titleBar.getMeasuredHeight();
        }
    }

    /**
     * Needs initFullBarcodeView to have run. The view becomes VISIBLE on confirmation and GONE in
     * hideFullBarcode.
     */
    private boolean isFullBarcodeVisible() {
        return fullBarcodeView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
        // Code requests are paused while the screen is hidden. onResume calls refreshPaycode
        // again.
        paycodeManager.pauseRequests();
    }

    @Override
    protected void onDestroy() {
        // The full barcode window belongs to the WindowManager, not the activity layout, so it is
        // removed here at once if it is still attached.
        if (fullBarcodeShown && fullBarcodeView != null) {
            windowManager.removeViewImmediate(fullBarcodeView);
        }

        super.onDestroy();
        // Pairs with the registration in onCreate. The manager is released last.
        unregisterReceiver(packageRemovedReceiver);
        paycodeManager.release();
    }

    @Override
    public void finish() {
        // Every finish call in this class, from the receiver, the callbacks and the back button,
        // uses the slide-down exit transition.
        super.finish();
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }
}
