/*
 * Shows the camera scanner inside the messenger, built on the ZXing capture fragment, with an
 * optional hint text and a torch button placed around the viewfinder frame. onCreate reads the
 * hint text and text size from the arguments and creates the ambient light helper. onCreateView
 * then calls initViews, which finds the views and, once before the first draw, writes the frame
 * size and top margin into the static CameraManager fields and places the texts from them. The
 * helper runs between onStart and onStop and reports changes to updateLightView, which works
 * together with toggleLight through the lightOn and lightVisible flags.
 */
package com.jalvivio.messenger.uikit.common.qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.alipayinside.PaycodeCaptureActivity;
import com.jalvivio.messenger.uikit.business.alipayinside.PaycodeManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.draberen.pullToRefresh.DensityUtils;
import com.uuzuche.lib_zxing.AmbientLightHelper;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;

import java.util.HashSet;
import java.util.Set;

public class BulletCaptureFragment extends CaptureFragment implements SurfaceHolder.Callback {

    private String scannerDesc;  // 扫一扫提示描述
    private int descTextSize;   // 扫一扫提示描述信息字体
    /**
     * Gates playBeepSoundAndVibrate; nothing in this class sets it, so while it stays false the
     * superclass beep and vibration are skipped.
     */
    private boolean scanEnabled = false;

    private TextView lightDesc;
    private ImageView lightImage;
    /**
     * True while the torch is switched on; while set, helper callbacks leave the icon and text as
     * toggleLight left them.
     */
    private boolean lightOn = false;
    /**
     * Last value reported by the ambient light helper; toggleLight reads it to decide whether
     * turning the torch off should also hide the controls.
     */
    private boolean lightVisible = true;
    /**
     * Cleared once by the pre-draw layout when the hint does not fit above the frame; it is never
     * set back to true afterwards.
     */
    private boolean descVisible = true;

    /**
     * Built lazily by getSupportBarcodeFormat and cached, so the host activity is checked only on
     * the first call.
     */
    private Set<BarcodeFormat> supportFormats = null;
    private AmbientLightHelper captureHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("arg_scanner_desc")) {
                scannerDesc = args.getString("arg_scanner_desc");
            }
            if (args.containsKey("arg_desc_text_size")) {
                descTextSize = args.getInt("arg_desc_text_size");
            }
        }
        // The helper is created here but only started in onStart, after onCreateView has assigned
        // lightImage and lightDesc, which the callback uses.
        captureHelper = new AmbientLightHelper(getContext(), visible -> {
            BulletCaptureFragment.this.updateLightView(visible);
        });
    }

    /**
     * With the torch off, a true report hides the icon and text, and a false report shows them
     * with the "open light" image and text. With the torch on, only visibility changes and the
     * "close" state stays.
     */
    private void updateLightView(boolean visible) {
        lightVisible = visible;
        if (visible) {  // 可见
            if (!lightOn) {
                lightImage.setVisibility(View.INVISIBLE);
                lightDesc.setVisibility(View.INVISIBLE);
            }
        } else {
            if (!lightOn) {
                lightImage.setImageResource(R.drawable.qrcode_light_off);
                lightDesc.setText(R.string.qr_code_open_light_des);
            }
            lightImage.setVisibility(View.VISIBLE);
            if (descVisible) {
                lightDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutResources() {
        return R.layout.qr_capture_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initViews(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        captureHelper.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        captureHelper.stop();
    }


     private void initViews(final View root) {
        final TextView scannerDescView = root.findViewById(R.id.tv_scanner_desc);
        if (scannerDesc != null) {
            scannerDescView.setText(scannerDesc);
        }
        lightDesc = root.findViewById(R.id.tv_light_desc);
        // A size of 0 means the argument was absent, so the layout's own sizes are kept. A
        // positive size is applied in pixels to both texts.
        if (descTextSize > 0) {
            scannerDescView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
            lightDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, descTextSize);
        }
        lightImage = root.findViewById(R.id.light_image);
        // 首次绘制前根据测量高度设置取景框位置
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this layout run only once, for the first
                // measured height.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                int h = viewfinderView.getMeasuredHeight();
                // bottomSize defaults to half the height. For example, h = 1600 and finderViewSize
                // = 600 give CameraManager.FRAME_MARGINTOP = (1600 - 800 - 600) / 2 = 100.
                int bottomSize = h / 2;
                // 创建取景框 使用默认大小
                int finderViewSize = (int) getResources().getDimension(R.dimen.finder_view_rect_height);
                // 如果是支付码相关的页面
                if (getActivity() instanceof PaycodeCaptureActivity) {
                    // When the host is PaycodeCaptureActivity, its bottom area height replaces the
                    // half-height default, so the frame is centred in the space above that area.
                    finderViewSize = getResources().getDimensionPixelSize(R.dimen.paycode_finder_view_rect_height);
                    bottomSize = ((PaycodeCaptureActivity) getActivity()).getBottomHeight();
                }
                // These are static fields shared by every CameraManager user, and they must be set
                // before refreshFramingRect reads them.
                CameraManager.FRAME_WIDTH = finderViewSize;
                CameraManager.FRAME_HEIGHT = finderViewSize;

                CameraManager.FRAME_MARGINTOP = (h - bottomSize - CameraManager.FRAME_WIDTH) / 2;
                viewfinderView.refreshFramingRect();
                // 调整提示文本视图
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) scannerDescView.getLayoutParams();
                // The hint sits 9 dp above CameraManager.FRAME_MARGINTOP. If that goes negative, both texts are hidden and
                // descVisible stays false, so updateLightView never shows the torch text again.
                titleParams.topMargin = CameraManager.FRAME_MARGINTOP - DensityUtils.dip2px(AppContextHolder.getContext(), 9) - scannerDescView.getMeasuredHeight();
                scannerDescView.setLayoutParams(titleParams);
                if (titleParams.topMargin < 0) {
                    descVisible = false;
                    scannerDescView.setVisibility(View.GONE);
                    lightDesc.setVisibility(View.GONE);
                }
                RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) lightDesc.getLayoutParams();
                // The torch text starts at finderViewSize + CameraManager.FRAME_MARGINTOP, e.g. 600 + 100 = 700. The icon
                // below ends at the same line plus its original layout margin.
                descParams.topMargin = CameraManager.FRAME_WIDTH + CameraManager.FRAME_MARGINTOP;
                lightDesc.setLayoutParams(descParams);
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) lightImage.getLayoutParams();
                imageParams.topMargin = CameraManager.FRAME_WIDTH + CameraManager.FRAME_MARGINTOP - lightImage.getMeasuredHeight() + imageParams.topMargin;
                lightImage.setLayoutParams(imageParams);
                // Returning false cancels this draw pass, so the frame is next drawn with the new
                // margins and not at the old positions first.
                return false;
            }
        });
        // View.findViewById returns the view itself when its id matches, so the click listener is
        // attached to lightImage.
        lightImage.findViewById(R.id.light_image)
                .setOnClickListener(v -> toggleLight(v));
    }

    /**
     * Switches the camera torch through CodeUtils and swaps the icon and text. When switching off,
     * it hides them only if the helper last reported true, which matches what updateLightView
     * would show with the torch off.
     */
    private void toggleLight(View v) {
        if (lightOn) {
            CodeUtils.enableLight(false);
            if (lightVisible) {
                lightDesc.setVisibility(View.INVISIBLE);
                lightImage.setVisibility(View.INVISIBLE);
            }
            lightDesc.setText(R.string.qr_code_open_light_des);
            lightImage.setImageResource(R.drawable.qrcode_light_off);
            lightOn = false;
        } else {
            CodeUtils.enableLight(true);
            lightDesc.setText(R.string.qr_code_close_light_des);
            lightImage.setImageResource(R.drawable.qrcode_light_on);
            lightOn = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The viewfinder is only created in onCreateView, so the null check covers a fragment
        // destroyed before its view existed.
        if (viewfinderView != null) {
            viewfinderView.stopScanning();
        }
    }

    @Override
    protected Set<BarcodeFormat> getSupportBarcodeFormat() {
        // QR_CODE is always supported. The payment-code formats are added only when the host is
        // PaycodeCaptureActivity, and the HashSet absorbs any duplicate QR_CODE entry.
        if (supportFormats == null) {
            supportFormats = new HashSet<>();
            supportFormats.add(BarcodeFormat.QR_CODE);
            if (getActivity() instanceof PaycodeCaptureActivity) {
                Set<BarcodeFormat> formats = PaycodeManager.getSupportFormat();
                supportFormats.addAll(formats);
            }
        }
        return supportFormats;
    }


    /**
     * 处理二维码解析结果
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // After the superclass has handled the result, the viewfinder is redrawn so its overlay is
        // shown again for the next scan.
        super.handleDecode(result, barcode);
        restartScanning();
    }

    public void restartScanning() {
        viewfinderView.drawViewfinder();
    }

    public void restartPreview() {
        // The handler may be null, for example before the camera has started, so the restart
        // message is sent only when one exists.
        if (getHandler() != null) {
            getHandler().sendEmptyMessage(com.uuzuche.lib_zxing.R.id.restart_preview);
        }
    }

    @Override
    protected void playBeepSoundAndVibrate() {
        if (!scanEnabled) {
            return;
        }
        super.playBeepSoundAndVibrate();
    }
}
