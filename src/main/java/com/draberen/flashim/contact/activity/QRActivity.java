/*
 * Shows the signed-in user's own QR card with name, account id, avatar and a chat passphrase that
 * can be copied. The base class builds the layout and share buttons. This class adds a title
 * button that saves the card under the user's name. It requests a personal passphrase once per
 * creation and redraws the user info and QR code on every resume. Because shouldSaveQrImage
 * returns false, sharing reuses a card already saved under the user's name and renders a temporary
 * file only when none exists.
 */
package com.draberen.flashim.contact.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.GenerateWatchWordResponse;
import com.jalvivio.chat.grpc.WatchWordType;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.api.MessengerUIKit;
import com.jalvivio.messenger.uikit.business.passphrase.PassphraseUtil;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.view.NoAutoWrapTextView;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;
import smartisan.slide.R;

public class QRActivity extends BaseQRActivity implements View.OnClickListener {

    protected LinearLayout passphraseLayout;
    protected NoAutoWrapTextView passphraseTextView;
    protected TextView copyPassphraseView;
    protected TextView passphraseDescriptionView;
    protected TextView qrDescriptionView;
    protected LinearLayout qrLayout;
    protected LinearLayout saveQrLayout;
    protected TextView saveQrView;
    protected TextView lmIdView;
    private ImageView headImageView;
    private TextView accountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title bar save button: writes the current card to storage with a success toast.
        setupTitleBar(R.string.scan_my_qr_code, new TitleBarTextButton(this, R.string.save_image) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Uses the formatted resource name when the login user has a name, which matches
                // getQRImageFileName so later shares find this file. Otherwise it uses a
                // millisecond timestamp followed by qr_code.jpg.
                String name = null;
                FlashUserInfo loginUserInfo = LocalAccountManager.getInstance().getLoginUser();
                if (loginUserInfo != null && !TextUtils.isEmpty(loginUserInfo.getName())) {
                    name = getString(com.jalvivio.messenger.R.string.someone_qr_code_image, loginUserInfo.getName());
                } else {
                    name = System.currentTimeMillis() + "qr_code.jpg";
                }
                saveQrImage(name, true);
            }
        });
        bindHeaderViews();
        passphraseLayout = (LinearLayout) findView(com.jalvivio.messenger.R.id.passphrase_layout);
        passphraseTextView = (NoAutoWrapTextView) findView(com.jalvivio.messenger.R.id.passphrase_text);
        copyPassphraseView = (TextView) findView(com.jalvivio.messenger.R.id.copy_passphrase_tv);
        passphraseDescriptionView = (TextView) findView(com.jalvivio.messenger.R.id.passphrase_description_text);
        qrDescriptionView = (TextView) findView(com.jalvivio.messenger.R.id.qr_description_text);
        qrLayout = (LinearLayout) findView(R.id.qr_layout);
        saveQrLayout = findViewById(com.jalvivio.messenger.R.id.save_qr_layout);
        saveQrView = (TextView) findView(com.jalvivio.messenger.R.id.save_qr);
        ScrollView scrollView = (ScrollView) findView(R.id.scroll_view);
        ViewUtils.replaceEdgeGlow(scrollView);
        Analytics.ActivityPageTracker.registerActivity(this);
        // Called once per creation; the answer arrives in a callback, which is why the views are
        // null-checked there before use.
        getPassphrase();
    }

    private void getPassphrase() {
        PassphraseUtil.INSTANCE.genaratePassphrase(WatchWordType.PERSON_TYPE_WATCH_WORD, new UserCallback<GenerateWatchWordResponse>() {

            @Override
            public void onSuccess(GenerateWatchWordResponse response) {
                String passphrase = response.getWatchWord();
                String delimiter = response.getDelimiter();
                // A new delimiter is stored only when the server sends one, so an empty value
                // keeps the previously stored delimiter.
                if (!TextUtils.isEmpty(delimiter)) {
                    MessengerPrefs.setKeyUserWatchDelimiter(delimiter);
                }
                // Falls back to the passphrase stored by an earlier success; if both are empty the
                // passphrase layout is left as it was.
                if (TextUtils.isEmpty(passphrase)) {
                    passphrase = MessengerPrefs.getUserWatchWord();
                }
                if (passphraseLayout == null || passphraseTextView == null || TextUtils.isEmpty(passphrase) || copyPassphraseView == null) {
                    return;
                }
                passphraseLayout.setVisibility(View.VISIBLE);
                passphraseTextView.setText(passphrase);
                // The tag carries the text to onClick, which copies exactly what is shown.
                copyPassphraseView.setTag(passphrase);
                copyPassphraseView.setOnClickListener(QRActivity.this);
                // Stored so that a later failed request can still show this passphrase from
                // onMessage.
                MessengerPrefs.setUserWatchWord(passphrase);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                if (passphraseLayout == null || passphraseTextView == null || copyPassphraseView == null) {
                    return;
                }
                String chatPassword = MessengerPrefs.getUserWatchWord();
                if (TextUtils.isEmpty(chatPassword)) {
                    passphraseLayout.setVisibility(View.GONE);
                    if (passphraseDescriptionView != null) {
                        passphraseDescriptionView.setVisibility(View.GONE);
                    }
                } else {
                    passphraseLayout.setVisibility(View.VISIBLE);
                    passphraseTextView.setText(chatPassword);
                    copyPassphraseView.setTag(chatPassword);
                    copyPassphraseView.setOnClickListener(QRActivity.this);
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The base handler runs first for every click, including the copy view; the copy branch
        // below reacts only to the copy view's id.
        super.onClick(v);
        if (v.getId() == com.jalvivio.messenger.R.id.copy_passphrase_tv) {
            // A missing or empty tag means no passphrase has been shown yet, so nothing is copied.
            if (v.getTag() == null) {
                return;
            }
            String passphrase = (String) v.getTag();
            if (TextUtils.isEmpty(passphrase)) {
                return;
            }
            // The clipboard comes from the UI kit's context and gets a plain-text clip with the
            // label Pass; the toast only shows when the service is available.
            ClipboardManager cmb = (ClipboardManager) MessengerUIKit.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                cmb.setPrimaryClip(ClipData.newPlainText("Pass", passphrase));
                ToastUtils.showToastRes(this, R.string.passphrase_copy_tips, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the login user and redraws the QR code on every resume, so changes made on other
        // screens appear when the user returns.
        getUserInfo();
    }

    protected void bindHeaderViews() {
        headImageView = (ImageView) findView(R.id.head_image);
        accountView = (TextView) findView(R.id.tv_account);
        lmIdView = (TextView) findView(R.id.tv_lmid);
    }

    @Override
    protected String getQRImageFileName() {
        // Must produce the same name the save button uses for a named user, otherwise
        // getSavedQRImagePathIfExist never finds the saved card.
        return getString(com.jalvivio.messenger.R.string.someone_qr_code_image, LocalAccountManager.getInstance().getLoginUser().getName());
    }

    @Override
    protected boolean shouldSaveQrImage() {
        return false;
    }

    @Override
    protected int getLayoutResID() {
        return com.jalvivio.messenger.R.layout.user_profile_set_activity;
    }

    protected void getUserInfo() {
        FlashUserInfo flashUserInfo = LocalAccountManager.getInstance().loadLoginUser(true);
        showUserInfo(flashUserInfo);
        // The QR payload is the base URL plus im/qr/u/ and the account; for account abc it ends in
        // im/qr/u/abc.
        showQrImage(QrCodeUtil.baseUrl + "im/qr/u/" + flashUserInfo.getAccount());
    }

    @Override
    protected void showQrImage(String url) {
        int size = ScreenUtil.dpToPx(180f);
        // Replaces the base rendering with a 180dp square encoded as UTF-8 at error correction
        // level H, with margin 0 and black modules on white.
        Bitmap matrixBitmap = QrCodeUtil.encodeQrBitmap(url, size, size, "utf-8", ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE);
        qrImageView.setImageBitmap(matrixBitmap);
    }

    private void showUserInfo(FlashUserInfo flashUserInfo) {
        AvatarLoader.getInstance().loadSelfAvatar(headImageView);
        accountView.setText(flashUserInfo.getName());
        // Shows the account id beside a label taken from the string resources.
        ViewUtils.setLabeledText(this, lmIdView, getString(R.string.flash_account),
                flashUserInfo.getLmid());
    }
}
