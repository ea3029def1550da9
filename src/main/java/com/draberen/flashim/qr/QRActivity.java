/*
 * Shows the logged-in user's card with a QR code and lets the user save that card as a JPEG.
 * onCreate builds the title bar and finds the views. onResume reloads the login user each time the
 * screen comes back, binds the avatar, name and labeled lmid, and then draws a QR code for the
 * account. The title bar's save button captures the card layout, writes it to a device storage
 * path and asks the media scanner to index it, with a toast for the outcome.
 */
package com.draberen.flashim.qr;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

public class QRActivity extends UI {
  private ImageView qrImageView;
  private HeadImageView headImageView;
  private TextView accountView;
  private TextView lmidView;
  private ViewGroup cardLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr);
    initTitleBar();
    initViews();
    // qrImageView and cardLayout must be set before onResume draws into qrImageView and before the
    // save button reads cardLayout. Both happen after onCreate returns.
    qrImageView = findViewById(R.id.qr_image_view);
    cardLayout = findView(smartisan.slide.R.id.card_layout);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume, not just once in onCreate, keeps the card in step with the
    // current login user whenever the screen returns.
    getUserInfo();
  }

  private void initViews() {
    headImageView = findView(smartisan.slide.R.id.head_image);
    accountView = findView(smartisan.slide.R.id.tv_account);
    lmidView = findView(smartisan.slide.R.id.tv_lmid);
    findView(smartisan.slide.R.id.button_barcode).setVisibility(View.GONE);
    findView(smartisan.slide.R.id.setting_item_arrow).setVisibility(View.GONE);
  }

  private void initTitleBar() {
    TitleBarTextButton titleBarTextButton =
            new TitleBarTextButton(this, smartisan.slide.R.string.save_image) {
              @Override
              @SensorsDataInstrumented
              public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                saveQrImage();
              }
            };
    // The bottom action saves the card image, the left action closes the activity and the top
    // shows the scan-my-QR title. setToolBar attaches them to the toolbar view.
    TitleBarActions data = new TitleBarActions.Builder()
            .setBottomAction(titleBarTextButton)
            .setLeftAction(
                    new TitleBarBackButton() {
                      @Override
                      @SensorsDataInstrumented
                      public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        finish();
                      }
                    }
            )
            .setTopAction(new TitleBarTitleButton(this, smartisan.slide.R.string.scan_my_qr_code))
            .build();
    setToolBar(smartisan.lstablet.R.id.toolbar, data);
  }

  private void saveQrImage(){
    Bitmap bitmap;
    cardLayout.getDrawingCache(true);
    // The bitmap comes from the card layout's drawing cache, so it holds the card as last drawn,
    // with the avatar, name and QR code.
    bitmap = cardLayout.getDrawingCache();

    // The file name is the current time in milliseconds plus ".jpg", for example
    // 1700000000000.jpg. An empty path means there is nowhere to save, so a failure toast is shown
    // before anything is written.
    String targetPath = DeviceStorage.getInstance()
            .getSavePath(System.currentTimeMillis() + ".jpg", StorageParams.TYPE_IMAGE);
    if (TextUtils.isEmpty(targetPath)) {
      ToastUtils.showToastRes(this, smartisan.slide.R.string.picture_save_fail, Toast.LENGTH_LONG).show();
      return;
    }
    ImageSaver.saveBitmapToFile(bitmap, new File(targetPath));
    String[] paths = new String[] {targetPath};
    // Scanning registers the new file with the media store. An empty path in the callback shows
    // the failure toast, and any other path shows the saved toast.
    MediaScannerConnection.scanFile(this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
      @Override
      public void onScanCompleted(String path, Uri uri) {
        if (TextUtils.isEmpty(path)) {
          ToastUtils.showToastRes(QRActivity.this, smartisan.slide.R.string.picture_save_fail, Toast.LENGTH_LONG).show();
        } else {
          ToastUtils.showToastRes(QRActivity.this, smartisan.slide.R.string.picture_save_to, Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  private void showQrCode(FlashUserInfo user){
    // The bitmap is square, 150 dp a side converted to pixels. It encodes QrCodeUtil.baseUrl
    // followed by "im/qr/u/" and the account.
    int size = ScreenUtil.dpToPx(150.0F);
    Bitmap qrBitmap = QrCodeUtil.createQrBitmap(QrCodeUtil.baseUrl + "im/qr/u/" + user.getAccount(), size, size);
    qrImageView.setImageBitmap(qrBitmap);
  }

  private void getUserInfo() {
    FlashUserInfo user = LocalAccountManager.getInstance().loadLoginUser(true);
    // The same user object feeds both the text views and the QR code, so both show one account.
    bindUserInfo(user);
    showQrCode(user);
  }

  private void bindUserInfo(FlashUserInfo user) {
    headImageView.loadDefaultAvatar(user.getAvatar());
    accountView.setText(user.getName());
    // The lmid is shown in lmidView with the flash_account string as its label.
    ViewUtils.setLabeledText(this, lmidView, getString(smartisan.slide.R.string.flash_account), user.getLmid());
  }
}
