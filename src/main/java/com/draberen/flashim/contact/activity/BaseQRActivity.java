/*
 * Shows a QR code card and shares it as an image to four fixed share targets. Subclasses supply
 * the layout, the saved-file name and whether a fresh image must always be rendered. onCreate
 * binds the QR image, the card and the share icons, and queries the share targets once. A share
 * click resolves an image file and hands it to the target at a fixed index; by default it reuses a
 * card already saved under the subclass's name. The file handed over is kept in qrImageFile, so
 * onStart can delete it when the user comes back, unless it is the saved card itself.
 */
package com.draberen.flashim.contact.activity;

import android.annotation.SuppressLint;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.ShareTargetFilter;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.common.util.ShareUtils;
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.List;

@SuppressLint("Registered")
public abstract class BaseQRActivity extends UI implements View.OnClickListener {

    protected ImageView qrImageView;
    protected ViewGroup cardLayout;
    protected RelativeLayout headerView;
    /**
     * Share targets indexed by onClick as 0 WeChat session, 1 Weibo, 2 QQ, 3 WeChat timeline;
     * shareToApp treats a null entry as an app that is not installed.
     */
    List<ResolveInfo> resolveInfos;
    /**
     * Last file handed to a share target; onStart reads it to decide whether a temporary render
     * must be cleaned up.
     */
    private File qrImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        qrImageView = findViewById(R.id.qr_image_view);
        cardLayout = findViewById(smartisan.slide.R.id.card_layout);
        headerView = (RelativeLayout) findView(smartisan.slide.R.id.settings_header_view);
        findView(R.id.iv_wechat_session).setOnClickListener(this);
        findView(R.id.iv_wechat_timeline).setOnClickListener(this);
        findView(R.id.iv_qq).setOnClickListener(this);
        findView(R.id.iv_weibo).setOnClickListener(this);
        // Queried once per creation, so the order of this list must match the fixed indices used
        // in onClick.
        resolveInfos = ShareTargetFilter.queryShareTargets(this);
    }

    protected abstract int getLayoutResID();

    protected void setupTitleBar(int titlePlaceholder, TitleBarActions.TextAction textAction) {
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setBottomAction(textAction)
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, titlePlaceholder))
                .build());
    }

    /**
     * Renders the whole card layout, not just the QR image, into a bitmap and writes it under the
     * given name. The bitmap is recycled right after saving because only the file is used
     * afterwards. An empty result path is treated by getQRImageFile as a failed share.
     */
    protected String saveQrImage(String name, boolean shouldShowSuccessToast) {
        Bitmap bitmap = ImageSaver.viewToBitmap(cardLayout);
        String savedPath = ImageSaver.saveImage(this, bitmap, name, shouldShowSuccessToast);
        bitmap.recycle();
        return savedPath;
    }

    protected void showQrImage(String url) {
        // The code is drawn as a 213dp square; QRActivity overrides this method with its own size
        // and encoding options.
        int size = ScreenUtil.dpToPx(213f);
        Bitmap matrixBitmap = QrCodeUtil.createQrBitmap(url, size, size);
        qrImageView.setImageBitmap(matrixBitmap);
    }

    protected abstract String getQRImageFileName();

    protected abstract boolean shouldSaveQrImage();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Resolved again on every click, so a temporary file deleted in onStart after an earlier
        // share is rendered anew.
        qrImageFile = getQRImageFile();
        // Without an image file the click is ignored and nothing is shown.
        if (qrImageFile == null) {
            return;
        }
        if (v.getId() == R.id.iv_wechat_session) {
            shareToApp(0, qrImageFile);
        } else if (v.getId() == R.id.iv_weibo) {
            shareToApp(1, qrImageFile);
        } else if (v.getId() == R.id.iv_qq) {
            shareToApp(2, qrImageFile);
        } else if (v.getId() == R.id.iv_wechat_timeline) {
            shareToApp(3, qrImageFile);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after returning from the share app. A file rendered for the last
        // share is cleared from the media store and deleted here; a previously saved card is kept.
        String savedPath = getSavedQRImagePathIfExist();
        // Paths are compared in absolute form. Example: saved card at a.jpg and shared file
        // share_qr_code.jpg differ, so the shared file is removed; when both are the same file,
        // the saved card is kept.
        if (qrImageFile != null && qrImageFile.exists() && (savedPath == null
                || !new File(savedPath).getAbsolutePath().equals(qrImageFile.getAbsolutePath()))) {
            // The media store entry is removed before the file itself, so the gallery index does
            // not keep pointing at a deleted image.
            ShareUtils.deleteImageFromMediaStore(this, qrImageFile.getAbsolutePath());
            qrImageFile.delete();
        }
    }

    private void shareToApp(int index, File qrImageFile) {
        ResolveInfo info = resolveInfos.get(index);
        if (info != null) {
            ShareUtils.shareImageToTarget(this, info, qrImageFile);
        } else {
            ToastUtils.showToastText(this, "未安装该应用", Toast.LENGTH_SHORT).show();
        }
    }

    private File getQRImageFile() {
        String path = getSavedQRImagePathIfExist();
        // A new image is rendered when the subclass forces it or no saved card exists; it uses a
        // fixed temporary name and no success toast.
        if (shouldSaveQrImage() || TextUtils.isEmpty(path)) {
            //not save yet
            path = saveQrImage("share_qr_code.jpg", false);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    /**
     * Builds the expected path from the subclass's file name in image storage and returns it only
     * if that file exists, otherwise null.
     */
    private String getSavedQRImagePathIfExist() {
        String fileName = getQRImageFileName();
        String savePath = DeviceStorage.getInstance().getFilePath(fileName, StorageParams.TYPE_IMAGE);
        return FileUtil.fileExists(savePath) ? savePath : null;
    }
}
