/*
 * Shows the signed-in user's own profile and lets them edit the nickname, gender, region,
 * signature and avatar, and export their QR code as a card image. Each text field is edited in a
 * dialog. The dialog's OK handler builds an EditBasicInfoRequest that sets only that one field,
 * shows a loading dialog and sends the request through AccountManager. On success it hides the
 * loading dialog and refreshes every row through getUserInfo. The avatar goes through a picker
 * started with request code 14, then onActivityResult, then uploadAvatar. The activity stays
 * registered for user-info change events from onCreate until onDestroy.
 */
package com.draberen.flashim.contact.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.EditBasicInfoRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.contact.observer.UserInfoListener;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.SelectorDialog;
import com.jalvivio.messenger.uikit.common.ui.widget.SmartisanLunarDatePickerDialog;
import com.jalvivio.messenger.uikit.common.util.AccountInputUtil;
import com.jalvivio.messenger.uikit.common.util.AvatarUpdater;
import com.jalvivio.messenger.uikit.common.util.SimpleTaskCallback;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.google.protobuf.StringValue;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.util.CityPicker;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;
import com.draberen.libstyle.dialog.custom.ChooseGenderDialog;
import com.draberen.libstyle.settingitem.ListContentItemText;
import com.draberen.pullToRefresh.DisplayUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.util.NameFormat;
import smartisan.slide.R;

public class UserProfileSettingActivity extends QRActivity implements UserInfoListener {
    private final String tag = "UserProfileSettingActivity";

    /**
     * Boolean intent extra. When it is true, showAliasDialogIfRequested opens the nickname editor
     * as soon as the screen is created. The start helper below never sets it, so callers must add
     * it to the intent themselves.
     */
    private static final String EXTRA_AUTO_SHOW_DIALOG = "extra_auto_show_dialog";

    //inputNickname
    private Dialog aliasDialog;
    private CityPicker cityPicker;

    //personInfo
    private ListContentItemText genderItem;
    private ListContentItemText regionItem;

    private ListContentItemText nameItem;
    private ListContentItemText signatureItem;
    AbortableFuture<String> uploadFuture;
    private AvatarUpdater avatarUpdater;
    private String[] defaultValues = new String[] { "" };
    private View takePhotoView;

    /**
     * Passes the account id under the "account" extra. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already on top of the task instead of stacking a second one.
     */
    public static void start(Context context, String accountId) {
        Intent intent = new Intent();
        intent.setClass(context, UserProfileSettingActivity.class);
        intent.putExtra("account", accountId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        avatarUpdater = new AvatarUpdater();
        initTitleBar();
        initViews();
        // Registers with true here and unregisters with false in onDestroy. The two calls must
        // stay paired, or the observable keeps calling back into a destroyed activity.
        AppContextHolder.getUserInfoObservable()
                            .registerListener(this, true);
        cityPicker = new CityPicker(this);
        cityPicker.setPickListener(new CityPicker.PickListener() {
            @Override
            public void completePick(String city) {
            }
        });

        Analytics.ActivityPageTracker.registerActivity(this);

        // Tapping the QR image saves the composed card through the override below, with the
        // media-notify flag set.
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                saveQrImage(getQRImageFileName(), true);
            }
        });
        // Runs last in onCreate, after initViews has set up the name row that showAliasDialog
        // reads its current value from.
        showAliasDialogIfRequested();
    }

    private void showAliasDialogIfRequested() {
        if (getIntent().getBooleanExtra(EXTRA_AUTO_SHOW_DIALOG, false)) {
            // Queued through HandlerUtils.post rather than shown inline inside onCreate.
            HandlerUtils.post(this::openAliasEditor);
        }
    }

    private void openAliasEditor() {
        // Inflates a fresh content view on each call, because a view that already belongs to a
        // dismissed dialog cannot be attached to a new one.
        final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final View content = inflater.inflate(R.layout.edit_alias_content, null);
        showAliasDialog(content);
    }

    @Override
    protected String saveQrImage(String fileName, boolean notify) {
        final FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        // The saved image is named after the user, not after fileName
        final String imageName = userInfo != null && !TextUtils.isEmpty(userInfo.getName())
                ? getString(com.jalvivio.messenger.R.string.someone_qr_code_image, userInfo.getName())
                : System.currentTimeMillis() + "qr_code.jpg";
        // Hides the take-photo view and the copy icon, and gives the header a top-of-group
        // background, so the captured header looks like the top of a card. The same three changes
        // are undone after the composition below; keep both sets in step.
        takePhotoView.setVisibility(View.GONE);
        setCopyIconVisible(false);
        headerView.setBackgroundResource(com.jalvivio.feed.R.drawable.setting_list_item_bg_top_selector);
        headerView.setDrawingCacheEnabled(true);
        // The header and QR image bitmaps come from the views' drawing caches. Only qrBitmap and
        // combined are created here, and only those two are recycled at the end.
        Bitmap headerBitmap = headerView.getDrawingCache();
        qrLayout.setDrawingCacheEnabled(true);
        int width = qrLayout.getWidth();
        // The card's lower part is as tall as the QR layout plus the description view. It is
        // redrawn by hand instead of captured.
        int height = qrLayout.getHeight() + qrDescriptionView.getHeight();
        Bitmap qrBitmap = Bitmap
                .createBitmap(getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        Drawable background = getApplicationContext().getResources()
                .getDrawable(com.jalvivio.feed.R.drawable.setting_list_item_bg_bottom_selector);
        background.setBounds(0, 0, width, height);
        Canvas canvas = new Canvas(qrBitmap);
        background.draw(canvas);
        qrImageView.setDrawingCacheEnabled(true);
        Bitmap codeBitmap = qrImageView.getDrawingCache();
        // Centers the code horizontally. For example, a 600 px card with a 400 px code gives
        // codeLeft = (600 - 400) / 2 = 100, with the top edge 35 dp down.
        int codeLeft = (width - codeBitmap.getWidth()) / 2;
        int codeTop = DisplayUtil.dpToPx(getApplication(), 35);
        canvas.drawBitmap(codeBitmap, codeLeft, codeTop, null);

        // Two centered description lines below the QR code
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtil.dpToPx(getApplication(), 13));
        paint.setColor(ContextCompat.getColor(getApplicationContext(), com.jalvivio.feed.R.color.color_B));
        paint.setAntiAlias(true);
        Rect bounds = new Rect();
        String firstLine = getString(R.string.qr_description_text_1);
        paint.getTextBounds(firstLine, 0, firstLine.length(), bounds);
        int centerX = width / 2;
        int firstLineX = centerX - bounds.width() / 2;
        // drawText takes a baseline y, so the first line's baseline sits 39 dp below the bottom of
        // the code. The second line's baseline is lower by the first line's measured bounds height
        // plus 3 dp. Both lines are centered by subtracting half their own measured width from
        // centerX.
        int firstLineY = codeTop + codeBitmap.getHeight() + DisplayUtil.dpToPx(getApplication(), 39);
        canvas.drawText(firstLine, firstLineX, firstLineY, paint);
        int firstLineHeight = bounds.height();
        String secondLine = getString(R.string.qr_description_text_2);
        // Reuses the same Rect, so firstLineHeight must be read before this call overwrites
        // bounds.
        paint.getTextBounds(secondLine, 0, secondLine.length(), bounds);
        canvas.drawText(secondLine, centerX - bounds.width() / 2,
                firstLineY + firstLineHeight + DisplayUtil.dpToPx(getApplication(), 3), paint);

        Bitmap combined = combineBitmaps(headerBitmap, qrBitmap);
        // Restores the view state before saving, so the on-screen views go back to normal even
        // though the bitmaps are already captured.
        takePhotoView.setVisibility(View.VISIBLE);
        setCopyIconVisible(true);
        headerView.setBackgroundResource(com.jalvivio.feed.R.drawable.setting_list_item_bg_single_selector);
        // Returns whatever path ImageSaver reports for the combined bitmap. The bitmap is recycled
        // afterwards, so it must not be used once saveImage returns.
        String savedPath = ImageSaver.saveImage(getApplication(), combined, imageName, notify);
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        if (combined != null && !combined.isRecycled()) {
            combined.recycle();
        }
        return savedPath;
    }

    /**
     * Stacks part1 above part2 on the common background, with one padding margin on every side.
     * For example, part1 600x200, part2 640x700 and padding 32 give a 704x964 bitmap, with part1
     * drawn at (32,32) and part2 at (32,232). A narrower part is left-aligned, not centered.
     */
    private Bitmap combineBitmaps(Bitmap part1, Bitmap part2) {
        int padding = getResources().getDimensionPixelSize(
                com.jalvivio.feed.R.dimen.list_item_left_right_margin);
        int width = Math.max(part1.getWidth(), part2.getWidth()) + padding + padding;
        int height = part1.getHeight() + part2.getHeight() + padding + padding;

        Bitmap bitmap = Bitmap
                .createBitmap(getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        Drawable background = getApplicationContext().getResources()
                .getDrawable(R.drawable.common_bg);
        background.setBounds(0, 0, width, height);

        Canvas canvas = new Canvas(bitmap);

        background.draw(canvas);
        canvas.drawBitmap(part1, padding, padding, null);
        canvas.drawBitmap(part2, padding, padding + part1.getHeight(), null);

        return bitmap;
    }

    private void initTitleBar() {
        // The left action routes through onBackPressed, so back-press handling in the class
        // hierarchy also applies to the toolbar button.
        setToolBar(smartisan.lstablet.R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, com.jalvivio.messenger.R.string.user_information))
                .build()
        );
    }

    @Override protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        // Runs before the rows below are looked up. It also attaches the avatar container's click
        // handler.
        bindHeaderViews();
        genderItem = (ListContentItemText) findView(com.jalvivio.messenger.R.id.setting_gender_item_text);
        regionItem = (ListContentItemText) findView(com.jalvivio.messenger.R.id.setting_region_item_text);
        nameItem = (ListContentItemText) findView(com.jalvivio.messenger.R.id.setting_name_item_text);
        signatureItem = (ListContentItemText) findView(com.jalvivio.messenger.R.id.whats_up_item_text);
        takePhotoView = findViewById(R.id.take_photo);
        // The take-photo view and the copy icon start visible. saveQrImage hides them only while
        // it captures.
        takePhotoView.setVisibility(View.VISIBLE);
        setCopyIconVisible(true);

        // Hides the right-hand header container on this screen.
        findView(R.id.header_right_container).setVisibility(View.GONE);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Copies the login user's lmid. It reads getLoginUser() directly, with no null
                // check.
                AccountInputUtil.copyAccount(
                        LocalAccountManager.getInstance().getLoginUser().getLmid(),
                        view.getContext());
            }
        });

        nameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                final View content = inflater.inflate(R.layout.edit_alias_content, null);
                showAliasDialog(content);
            }

        });

        genderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Reads the current gender once, so pressing OK compares the dialog's choice with
                // the value from when the dialog opened.
                int genderValue = LocalAccountManager.getInstance().getLoginUser().getGender();
                final ChooseGenderDialog dialog = new ChooseGenderDialog(UserProfileSettingActivity.this, genderValue);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setTitle(com.jalvivio.messenger.R.string.please_set_gender);
                dialog.setButton(com.jalvivio.feed.R.string.ok, (dialogInterface, which) -> {
                    // Sends a request only when the choice changed. Pressing OK on an unchanged
                    // value just closes the dialog.
                    if (dialog.getGender() != genderValue) {
                        updateGender(dialog.getGender());
                    }
                    dialogInterface.dismiss();
                });
            }
        });

        regionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SmartisanLunarDatePickerDialog lunarDatePickerDialog = new SmartisanLunarDatePickerDialog(UserProfileSettingActivity.this, new SmartisanLunarDatePickerDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(List<String> dateList) {
                        // Joins the first three selected strings with single spaces, so ["A", "B",
                        // "C"] becomes "A B C" and is sent as the region. The picker must return
                        // at least three entries, or get throws.
                        updateRegion(dateList.get(0) + " " + dateList.get(1) + " " + dateList.get(2));
                    }
                });
                lunarDatePickerDialog.show();
            }
        });

        // Unlike the other rows, this listener has no analytics tracking call.
        signatureItem.setOnClickListener(view -> {
            final LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            final View content = inflater.inflate(R.layout.edit_signature_content, null);
            showSignatureDialog(content);
        });
    }

    /**
     * Adds or removes the small copy icon to the right of the id text. Does nothing when lmIdView
     * is null.
     */
    private void setCopyIconVisible(boolean visible) {
        if (lmIdView == null) {
            return;
        }
        if (visible) {
            Drawable drawable = getResources().getDrawable(
                    com.jalvivio.feed.R.drawable.copy_icon_small);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so its
            // intrinsic size is applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            lmIdView.setCompoundDrawables(null, null, drawable, null);
            lmIdView.setCompoundDrawablePadding(ScreenUtil.dpToPx(6.0F));
        } else {
            lmIdView.setCompoundDrawables(null, null, null, null);
            lmIdView.setCompoundDrawablePadding(0);
        }
    }

    private List<SelectorDialog.SelectorItem> getGenderSelectValues() {
        FlashUserInfo selfImAccountInfo = LocalAccountManager.getInstance().getLoginUser();
        int genderValue = GenderEnum.UNKNOWN.getValue();
        if (selfImAccountInfo != null) {
            genderValue = selfImAccountInfo.getGender();
        }

        List<SelectorDialog.SelectorItem> data = new ArrayList<>();
        data.add(new SelectorDialog.SelectorItem("男", GenderEnum.MALE, GenderEnum.MALE.getValue() == genderValue));
        data.add(new SelectorDialog.SelectorItem("女", GenderEnum.FEMALE, GenderEnum.FEMALE.getValue() == genderValue));
        return data;
    }

    @Override
    protected void bindHeaderViews() {
        super.bindHeaderViews();
        // The avatar picker is started with request code 14, and onActivityResult only uploads for
        // that same code, so the two literals must match.
        RelativeLayout avatarContainer = (RelativeLayout) findView(R.id.avatar_container);
        avatarContainer.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            private void onAvatarClick(View v) {
                PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
                options.titleRes = R.string.set_head_image;
                options.cropEnabled = true;
                options.showCamera = false;
                // Crops a square 720x720 image. Camera capture is turned off, and keepOriginal is
                // passed to the picker.
                options.cropWidth = 720;
                options.cropHeight = 720;
                options.keepOriginal = true;
                PickerLauncher.showPickDialog(UserProfileSettingActivity.this, 14, options);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onAvatarClick(v);
            }
        });
    }

    /**
     * Fills each row from the cached login user after the superclass refresh. It also runs after
     * every successful edit and on matching change events.
     */
    @Override
    protected void getUserInfo() {
        super.getUserInfo();
        FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        // An empty name leaves the row's previous subtitle in place. The signature is always
        // overwritten, even with an empty value.
        if (!TextUtils.isEmpty(userInfo.getName())) {
            nameItem.setSubtitle(userInfo.getName());
        }
        signatureItem.setSubtitle(userInfo.getSignature());
        // Stores the raw gender int as the row's tag. The subtitle shows the male or female label,
        // and any other value, including unknown, shows an empty string.
        genderItem.setTag(userInfo.getGender());
        if (userInfo.getGender() == GenderEnum.MALE.getValue()) {
            genderItem.setSubtitle("男");
        } else if (userInfo.getGender() == GenderEnum.FEMALE.getValue()) {
            genderItem.setSubtitle("女");
        } else {
            genderItem.setSubtitle("");
        }
        // The region string is passed through NameFormat.dedupeName before it is displayed.
        regionItem.setSubtitle(NameFormat.dedupeName(userInfo.getRegion()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 14 uploads. The path is read from the
        // "file_path" extra, and uploadAvatar ignores an empty one.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String path = data.getStringExtra("file_path");
            uploadAvatar(path);
        }
    }

    /**
     * Hides the keyboard before dismissing, while the EditText is still attached to a window. A
     * null EditText or a null dialog skips that step.
     */
    private void closeAliasDialog(final EditText editText_alias) {
        if (editText_alias != null) {
            KeyboardUtil.hideSoftKeyboard(editText_alias);
        }

        if (aliasDialog != null) {
            aliasDialog.dismiss();
        }
    }

    /**
     * Builds and shows the nickname dialog. If checkName reports a cancel, the dialog is shown
     * again with fresh content.
     */
    private void showAliasDialog(View content) {
        final int minHeight =
                getResources().getDimensionPixelSize(com.jalvivio.feed.R.dimen.dlg_custom_content_min_height);
        content.setMinimumHeight(minHeight);
        final EditText editText_alias = content.findViewById(R.id.edit_alias_input);
        // Consumes hardware Enter key events, so Enter adds no line break. IME actions that arrive
        // without a KeyEvent return false and get default handling.
        editText_alias.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    return KeyEvent.KEYCODE_ENTER == event.getKeyCode();
                }
                return false;
            }
        });
        aliasDialog = new BulletAlertCustomViewDialog.CustomViewBuilder(this)
                               .setCustomView(content)
                               .setTitleRes(com.jalvivio.messenger.R.string.wizard_setting_nick_label)
                               .setCanceledOnTouchOutside(true)
                               .setNegativeButton(com.jalvivio.feed.R.string.ok, (dialogInterface, which) -> {
            String name = editText_alias.getText().toString();
            final String validName = name.trim();
            // Trims, then rejects names that StringUtils.getByteLength reports as shorter than 2.
            // The early return skips closeAliasDialog, so the entered text is kept.
            if (StringUtils.getByteLength(validName) < 2) {
                ToastUtils.showToastRes(this, R.string.tip_text_name_min_length,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Tests the untrimmed text. Only Latin letters, CJK ideographs in U+4E00–U+9FA5,
            // whitespace and the middle dot "·" are accepted. The plus sign rejects an empty
            // string.
            if (!TextInputHelper.matchesPattern(name, "^[A-Za-z\\u4e00-\\u9fa5\\s\\·]+$")) {
                ToastUtils.showToastRes(this, R.string.tip_text_please_correct_name,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Records this screen's title as the "click_source" extra on the activity's own intent
            // before checkName runs.
            getIntent().putExtra("click_source",
                    getResources().getString(com.jalvivio.messenger.R.string.user_information));
            // The callback decides the outcome. onConfirm sends the trimmed name, and onCancel
            // reopens the editor. closeAliasDialog below runs right after the callback is
            // attached, without waiting for it.
            avatarUpdater.checkName(this, validName).setCallback(new SimpleTaskCallback() {
                @Override
                public void onConfirm() {
                    updateNickname(validName);
                    FlashimLog.info("ccc_nnn_ttt", "name next");
                }

                @Override
                public void onCancel() {
                    final LayoutInflater inflater =
                            LayoutInflater.from(getApplicationContext());
                    final View content = inflater.inflate(R.layout.edit_alias_content, null);
                    showAliasDialog(content);
                    FlashimLog.info("ccc_nnn_ttt", "name reset");
                }
            });
            closeAliasDialog(editText_alias);
        })
                               .setPositiveButton(com.jalvivio.feed.R.string.cancel, (dialogInterface, which) -> {
                                   aliasDialog.dismiss();
                               })
                               .build();

        // Prefills the editor from the row's subtitle and puts the cursor at the end. An empty
        // subtitle leaves only the hint.
        String oldName = (String) nameItem.getSubTitle();
        if (!TextUtils.isEmpty(oldName)) {
            editText_alias.setText(oldName);
            editText_alias.setSelection(oldName.length());
        }

        editText_alias.setHint(R.string.tip_text_match_user_alias);
        // Caps input at 20 through TextInputHelper, checked before any of the validation above.
        TextInputHelper.limitInput(editText_alias, 20, true);
        // Shows the keyboard when the dialog opens and resizes the window so the buttons stay
        // above it.
        aliasDialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This later call overrides the builder's setCanceledOnTouchOutside(true). The dialog can
        // then be left only through its two buttons or Back.
        aliasDialog.setCanceledOnTouchOutside(false);
        aliasDialog.show();
    }

    /**
     * Mirrors showAliasDialog, but with no validation and a 128-character cap. Whatever text is
     * present, including an empty or unchanged one, is sent when OK is pressed.
     */
    private void showSignatureDialog(View content) {
        final int minHeight = getResources()
                .getDimensionPixelSize(com.jalvivio.feed.R.dimen.dlg_custom_content_min_height);
        content.setMinimumHeight(minHeight);
        final EditText editText_input = content.findViewById(R.id.edit_input);
        editText_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    return KeyEvent.KEYCODE_ENTER == event.getKeyCode();
                }
                return false;
            }
        });

        final Dialog signaturenDialog =
                new BulletAlertCustomViewDialog.CustomViewBuilder(this).setCustomView(content)
                        .setTitleRes(com.jalvivio.messenger.R.string.edit_signature_dialog_title)
                        .setCanceledOnTouchOutside(true)
                        .setNegativeButton(com.jalvivio.feed.R.string.ok, (dialogInterface, which) -> {
                            String signature = editText_input.getText().toString();
                            updateSignature(signature);
                            dialogInterface.dismiss();
                        }).setPositiveButton(com.jalvivio.feed.R.string.cancel, (dialogInterface, which) -> {
                            dialogInterface.dismiss();
                        }).build();

        String oldName = (String) signatureItem.getSubTitle();
        if (!TextUtils.isEmpty(oldName)) {
            editText_input.setText(oldName);
            editText_input.setSelection(oldName.length());
        }
        editText_input.setHint(com.jalvivio.messenger.R.string.signature_hint);
        TextInputHelper.limitInput(editText_input, 128, true);
        signaturenDialog.getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        signaturenDialog.setCanceledOnTouchOutside(false);
        signaturenDialog.show();
    }

    /**
     * Returns quietly for an empty path. Otherwise it shows a cancelable loading dialog whose
     * cancel listener does nothing, so cancelling only hides the spinner while the upload
     * continues.
     */
    private void uploadAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        LoadingDialog.showWithCancelListener(this, null, null, true, new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
            }
        }).setCanceledOnTouchOutside(true);
        AccountManager.getInstance().editAvatar(file, new UserCallback<UserProfile>() {
            @Override public void onSuccess(UserProfile param) {
                // Saves the returned profile locally before finishAvatarUpload refreshes, so
                // getUserInfo reads the new data.
                LocalAccountManager.getInstance().saveAccount(param);
                ToastUtils.showToastRes(UserProfileSettingActivity.this,
                        com.jalvivio.messenger.R.string.head_update_success, Toast.LENGTH_SHORT).show();
                finishAvatarUpload();
            }

            @Override public void onError(int code, String message) {
                // Clears the loading state first on failure. Code 11 gets its own message, and any
                // other code gets the generic upload-failed text.
                finishAvatarUpload();
                if (code == 11) {
                    ToastUtils.showToastText(UserProfileSettingActivity.this,
                            getString(com.jalvivio.messenger.R.string.head_unuseble), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(UserProfileSettingActivity.this,
                            getString(com.jalvivio.messenger.R.string.head_update_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The region, gender and signature updates report failure through onMessage with one generic
     * toast. Only the nickname update inspects error codes through onError.
     */
    private void updateRegion(String region) {
        EditBasicInfoRequest request = EditBasicInfoRequest.newBuilder()
                .setRegion(StringValue.newBuilder().setValue(region).build())
                .build();
        LoadingDialog.show(this, null, true);

        AccountManager.getInstance().editBasicInfo(request, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                FlashimLog.debug("uploadInfo userProfile:" + param.toString());
                LoadingDialog.dismiss();
                // Refreshes all rows from the cached login user instead of writing the new value
                // into the row directly.
                getUserInfo();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, com.jalvivio.messenger.R.string.region_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void updateNickname(final String name) {
        EditBasicInfoRequest request = EditBasicInfoRequest.newBuilder()
                .setNickname(StringValue.newBuilder().setValue(name).build())
                .build();
        LoadingDialog.show(this, null, true);

        AccountManager.getInstance().editBasicInfo(request, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                FlashimLog.debug("uploadInfo userProfile:" + param.toString());
                LoadingDialog.dismiss();
                getUserInfo();
                // Writes the new name straight into the row after getUserInfo, so the row shows
                // the submitted value whatever the cache returns.
                nameItem.setSubtitle(name);
                ToastUtils.showToastRes(UserProfileSettingActivity.this, com.jalvivio.messenger.R.string.nickname_update_success, Toast.LENGTH_SHORT).show();
                // Resets the stored custom friend-request message to an empty string after each
                // successful rename.
                MessengerPrefs.setCustomFriendRequestMessage("");
            }

            @Override
            public void onError(int code, String message) {
                FlashimLog.error("UserProfileSettingActivity", "updateProfileNickname failed code = " + code);
                LoadingDialog.dismiss();

                // Code 11 and code -2 each get a specific toast, and every other code gets the
                // generic failure message.
                if (code == 11) {
                    ToastUtils.showToastText(UserProfileSettingActivity.this, getString(R.string.tip_name_unuseble), Toast.LENGTH_SHORT).show();
                } else if (code == -2) {
                    ToastUtils.showToastText(UserProfileSettingActivity.this, getString(com.jalvivio.feed.R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastRes(UserProfileSettingActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateGender(int gender) {
        // Gender goes inside a wrapper message through setGenderValue, taking the raw int from the
        // gender dialog.
        EditBasicInfoRequest request = EditBasicInfoRequest.newBuilder()
                .setGenderWrapper(EditBasicInfoRequest.GenderWrapper.newBuilder()
                        .setGenderValue(gender).build())
                .build();
        LoadingDialog.show(this, null, true);

        AccountManager.getInstance().editBasicInfo(request, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                FlashimLog.debug("uploadInfo userProfile:" + param.toString());
                LoadingDialog.dismiss();
                getUserInfo();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, com.jalvivio.messenger.R.string.gender_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void updateSignature(final String signature) {
        EditBasicInfoRequest request = EditBasicInfoRequest.newBuilder()
                .setSignature(StringValue.newBuilder().setValue(signature).build())
                .build();
        LoadingDialog.show(this, null, true);

        AccountManager.getInstance().editBasicInfo(request, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                FlashimLog.debug("uploadInfo userProfile:" + param.toString());
                LoadingDialog.dismiss();
                getUserInfo();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, com.jalvivio.messenger.R.string.signature_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessage(String message) {
                LoadingDialog.dismiss();
                ToastUtils.showToastRes(UserProfileSettingActivity.this, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shared by both avatar outcomes: clears uploadFuture, hides the loading dialog and reloads
     * the rows.
     */
    private void finishAvatarUpload() {
        uploadFuture = null;
        LoadingDialog.dismiss();
        getUserInfo();
    }

    @Override
    protected String getQRImageFileName()
    {
        return super.getQRImageFileName();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        AppContextHolder.getUserInfoObservable()
                .registerListener(this, false);
        super.onDestroy();
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        FlashUserInfo info = LocalAccountManager.getInstance().getLoginUser();
        // Refreshes only when the activity is not finishing and the changed accounts include the
        // login user's account. Changes to other accounts are ignored.
        if (!isFinishing() && accounts.contains(info.getAccount())) {
            getUserInfo();
        }
    }
}
