/*
 * Runs the sign-up step where a new user sets a nickname, an optional account ID, an avatar and
 * whether friends are added automatically. Tapping the start button validates the nickname
 * locally, passes it to nameSubmitter.checkName, and on confirm sends it to the server. On success
 * it pushes the auto-add choice, saves the ID if one was entered and passes strict validation,
 * then opens the main screen and finishes. Avatar changes go through the picker (request code 14),
 * come back in onActivityResult and are uploaded right away. The auto-add setting is kept on the
 * local login user, and turning it off needs confirmation in a dialog.
 */
package com.draberen.flashim.contact.wizard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.chat.grpc.EditBasicInfoRequest;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.request.DisposableCollector;
import com.jalvivio.messenger.uikit.common.media.picker.PickerLauncher;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.AccountInputUtil;
import com.jalvivio.messenger.uikit.common.util.AvatarUpdater;
import com.jalvivio.messenger.uikit.common.util.SimpleTaskCallback;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.google.protobuf.Empty;
import com.google.protobuf.StringValue;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.main.activity.RouterLauncher;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;

import java.io.File;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

public class BaseInfoSettingActivity extends UI implements View.OnClickListener {
    private final String     TAG             = BaseInfoSettingActivity.class.getSimpleName();
    private EditText         nickEdit;
    private EditText         bulletIdEdit;
    private TextView         startUsingButton;
    private HeadImageView    headImage       = null;
    private AvatarUpdater    nameSubmitter;
    /**
     * Cleared in onDestroy so nothing it holds outlives the activity.
     */
    private DisposableCollector     requestHelper   = new DisposableCollector();
    private LinearLayout autoAddFriendLayout;
    private CheckBox     autoAddFriendSwitch;
    /**
     * Set only after a successful avatar upload; reported in the start-button analytics event.
     */
    private boolean      headUpdated     = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_base_info_set_activity);
        // Runs before initViews, so the flag is stored as soon as the screen is created.
        MessengerPrefs.setRegistLogin(true);
        initViews();
        setupToolbar();

        nameSubmitter = new AvatarUpdater();
    }

    private void setupToolbar() {
        setToolBar(
                smartisan.lstablet.R.id.toolbar,
                new TitleBarActions.Builder()
                        .setTopAction(new TitleBarTitleButton(this, R.string.wizard_setting_title))
                        .build()
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestHelper.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker
                .getInstance()
                .trackEvent("ENTER_PERSONALINFORMATION");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen cannot be left with back; other keys get
        // default handling.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the request code passed to showPickDialog in pickHeadImage; "file_path"
            // holds the chosen image.
            case 14:
                String photoMediaPath = data.getStringExtra("file_path");
                uploadHeadImage(photoMediaPath);
                break;
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == smartisan.slide.R.id.head_layout) {
            pickHeadImage();
        } else if (id == R.id.auto_add_friend_layout) {
            // Tapping the row flips the checkbox, which then goes through onAutoAddFriendToggled
            // like a direct tap.
            autoAddFriendSwitch.setChecked(!autoAddFriendSwitch.isChecked());
        } else if (id == R.id.start_using_btn) {
            final String nickname = nickEdit.getText().toString().trim();
            final String bulletId = bulletIdEdit.getText().toString().trim();

            // Sent before validation, so the event is recorded even when the checks below reject
            // the input.
            AnalyticsTracker
                    .getInstance()
                    .newEvent("CLICK_STARTBULLET")
                    .put("Set_ProfilePhoto", headUpdated)
                    .put("Set_Name", !TextUtils.isEmpty(nickname))
                    .put("Set_BulletID", !TextUtils.isEmpty(bulletId))
                    .put("TurnOn_AutoAddFriend", autoAddFriendSwitch.isChecked())
                    .send();

            // The text watcher enables the button for any non-empty text, but here the trimmed
            // value is tested, so an all-whitespace name returns at 361 with no toast.
            if (!TextUtils.isEmpty(nickname)) {
                // Length is measured in bytes as counted by StringUtils.getByteLength, and
                // anything under 2 is rejected.
                int nameBytes = StringUtils.getByteLength(nickname);
                if (nameBytes < 2) {
                    ToastUtils
                            .showToastText(this, getString(smartisan.slide.R.string.tip_text_name_min_length),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                boolean noMatch = !TextInputHelper
                        .matchesPattern(nickname, "^[A-Za-z\\u4e00-\\u9fa5\\s\\\u00b7]+$");
                if (noMatch) {
                    ToastUtils
                            .showToastText(this, getString(smartisan.slide.R.string.tip_text_please_correct_name),
                                    Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } else {
                return;
            }

            // Writes the screen title onto this activity's own intent before the name check runs.
            getIntent()
                    .putExtra("click_source",
                            getResources().getString(R.string.wizard_setting_title));
            nameSubmitter
                    .checkName(this, nickname)
                    .setCallback(new SimpleTaskCallback() {
                        @Override
                        public void onConfirm() {
                            // The server call happens only if checkName confirms; on cancel the
                            // keyboard is toggled back onto the nickname field.
                            submitNickname(nickname);
                            FlashimLog.debug("ccc_nnn_ttt", "name next");
                        }

                        @Override
                        public void onCancel() {
                            FlashimLog.debug("ccc_nnn_ttt", "name reset");
                            KeyboardUtil.toggleSoftKeyboard(nickEdit);
                        }
                    });
        }
    }

    private void submitNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            // Dismissed either in navigateToMain or in onError, so every path out of this request
            // closes it.
            LoadingDialog.showLoading(BaseInfoSettingActivity.this, getString(smartisan.slide.R.string.loading));
            EditBasicInfoRequest request = EditBasicInfoRequest.newBuilder()
                    .setNickname(StringValue.newBuilder().setValue(nickname).build())
                    .build();
            AccountManager.getInstance().editBasicInfo(request, new UserCallback<UserProfile>() {
                @Override
                public void onSuccess(UserProfile param) {
                    // The stored switch state is sent only once the nickname is accepted, and its
                    // result is not waited for.
                    updateAutoAddFriend(autoAddFriendSwitch.isChecked());
                    String bulletId = bulletIdEdit.getText().toString();
                    // The ID is optional: an empty field or one failing validateAccountStrict
                    // skips saving it and goes straight to the main screen.
                    if (TextUtils.isEmpty(bulletId)) {
                        navigateToMain(param);
                    } else {
                        if (AccountInputUtil.validateAccountStrict(bulletId, getApplicationContext(), true)) {
                            saveBulletId(bulletId, param);
                        } else {
                            navigateToMain(param);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LoadingDialog.dismissLoading();
                    // Error code 11 gets its own message; any other code shows the server's
                    // errorMsg text.
                    if (errorCode == 11) {
                        ToastUtils.showToastText(BaseInfoSettingActivity.this, getString(smartisan.slide.R.string.tip_name_unuseble), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.showToastText(BaseInfoSettingActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ToastUtils.showToastText(BaseInfoSettingActivity.this, getString(smartisan.slide.R.string.name_not_null), Toast.LENGTH_SHORT).show();
        }
    }

    private void navigateToMain(UserProfile userProfile) {
        LoadingDialog.dismissLoading();
        RouterLauncher.launch(this);
        // Finishing removes the wizard from the back stack once the router has been launched.
        finish();
    }

    private void saveBulletId(String bulletId, final UserProfile userProfile) {
        // Both outcomes go to the main screen, so a failed ID save never blocks sign-up; on error
        // the profile from the nickname step is passed along.
        AccountManager.getInstance().editLmId(bulletId, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                navigateToMain(param);
                ToastUtils.showToastRes(getApplicationContext(), R.string.lmid_update_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                navigateToMain(userProfile);
                AccountInputUtil.showErrorToast(errorCode, getApplicationContext());
            }
        });
    }

    private void updateAutoAddFriend(boolean isEnable) {
        // Passes a plain UserCallback, so neither success nor failure is acted on here.
        AccountManager.getInstance().updateAutoAddFriend(isEnable, new UserCallback<Empty>());
    }

    private void initViews() {
        nickEdit = (EditText) findView(R.id.nick_edt);
        bulletIdEdit = (EditText) findView(R.id.nim_account);
        // Only events carrying KEYCODE_ENTER are consumed; editor actions arriving with a null
        // event return false and get default handling.
        TextView.OnEditorActionListener listener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 屏蔽掉回车
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        };
        nickEdit.setOnEditorActionListener(listener);
        bulletIdEdit.setOnEditorActionListener(listener);
        findView(smartisan.slide.R.id.head_layout).setOnClickListener(this);
        startUsingButton = (TextView) findView(R.id.start_using_btn);
        startUsingButton.setOnClickListener(this);
        // Keeps the start button disabled while the nickname field is empty.
        nickEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(nickEdit.getText().toString())) {
                    startUsingButton.setEnabled(true);
                } else {
                    startUsingButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        headImage = (HeadImageView) findView(smartisan.slide.R.id.head_image);
        headImage.setOnClickListener(this);

        TextInputHelper.limitLength(nickEdit, 20);

        autoAddFriendLayout = (LinearLayout) findView(R.id.auto_add_friend_layout);
        autoAddFriendSwitch = (CheckBox) findView(R.id.auto_add_friend_switch);
        autoAddFriendLayout.setOnClickListener(this);
        autoAddFriendSwitch.setOnCheckedChangeListener(BaseInfoSettingActivity.this::onAutoAddFriendToggled);
        // Stores auto-add as on for the local user before any toggle, so the saved value starts in
        // the enabled state.
        saveAutoAddFriend(true);
    }

    private void onAutoAddFriendToggled(CompoundButton button, boolean isChecked) {
        // Unchecking saves nothing yet; the dialog decides. Checking saves true at once.
        if (!isChecked) {
            showCancelAutoAddDialog();
        } else {
            saveAutoAddFriend(true);
        }
    }

    /**
     * The positive button (cancel) keeps auto-add and the negative button (ok) turns it off;
     * tapping outside or pressing back cancels the dialog.
     */
    private void showCancelAutoAddDialog() {
        BulletAlertMessageDialog alertMessageDialog = new BulletAlertMessageDialog.MessageBuilder2(this)
                .setTitleRes(smartisan.slide.R.string.alert_text)
                .setMessageRes(R.string.wizard_setting_cancel_auto_add_friend)
                .setPositiveButton(com.jalvivio.feed.R.string.cancel, (dialog, which) -> onKeepAutoAddFriend(dialog, which))
                .setNegativeButtonRes(com.jalvivio.feed.R.string.ok, (dialog, which) -> onConfirmCancelAutoAdd(dialog, which))
                .setOnKeyListener((dialog, keyCode, event) -> onCancelDialogKey(dialog, keyCode, event))
                .setCanceledOnTouchOutside(true)
                .build();
        // Closing the dialog without choosing keeps auto-add on, matching the stored value.
        alertMessageDialog.setOnCancelListener(dialog -> autoAddFriendSwitch.setChecked(true));
        alertMessageDialog.show();
    }

    private void onKeepAutoAddFriend(DialogInterface dialog, int which) {
        trackAutoAddChoice("Click_Cancel");
        // Re-checking the switch triggers onAutoAddFriendToggled, which saves true again.
        autoAddFriendSwitch.setChecked(true);
    }

    private void onConfirmCancelAutoAdd(DialogInterface dialog, int which) {
        trackAutoAddChoice("Click_OK");
        // The switch is already unchecked here, so only the stored value needs changing; the
        // server gets it later from submitNickname.
        saveAutoAddFriend(false);
        dialog.dismiss();
    }

    private boolean onCancelDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Logs only the first key-down of a back press, so key-up and key repeats do not send
            // extra events.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                trackAutoAddChoice("Android_Physical_ReturnButton");
            }
        }
        // Returning false leaves the back key to the dialog, which then cancels and runs the
        // cancel listener.
        return false;
    }

    private void saveAutoAddFriend(boolean isAdd) {
        FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
        // The boolean is stored as an int: true becomes 1 and false becomes 2.
        userInfo.setAutoAddFriend(isAdd ? 1 : 2);
        LocalAccountManager.getInstance().saveLoginUser(userInfo);
    }

    private void trackAutoAddChoice(String click) {
        // Sends three boolean flags, exactly one true for the known labels, e.g. "Click_OK" gives
        // true, false, false.
        AnalyticsTracker
                .getInstance()
                .newEvent("DOUBLECHECK_CANCEL_AUTOADDINGFRIENDS")
                .put("Click_OK", "Click_OK".equals(click))
                .put("Click_Cancel", "Click_Cancel".equals(click))
                .put("Android_Physical_ReturnButton",
                        "Android_Physical_ReturnButton".equals(click))
                .send();
    }

    private void pickHeadImage() {
        PickerLauncher.PickerOptions options = new PickerLauncher.PickerOptions();
        options.titleRes = smartisan.slide.R.string.set_head_image;
        options.cropEnabled = true;
        options.showCamera = false;
        // Crops to a 720 by 720 square, with the camera option hidden.
        options.cropWidth = 720;
        options.cropHeight = 720;
        options.keepOriginal = true;
        // Request code 14 is the one onActivityResult routes to uploadHeadImage.
        PickerLauncher.showPickDialog(this, 14, options);
    }

    private void uploadHeadImage(String imagePath) {
        // A cancelled or empty pick result leaves the avatar unchanged.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        File imageFile = new File(imagePath);

        // The cancel listener is empty, so cancelling only hides the dialog while the upload and
        // its callbacks still run.
        LoadingDialog
                .showWithCancelListener(this, null, null, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .setCanceledOnTouchOutside(true);

        AccountManager.getInstance().editAvatar(imageFile, new UserCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile param) {
                ToastUtils.showToastText(BaseInfoSettingActivity.this, getString(R.string.head_update_success), Toast.LENGTH_SHORT).show();
                dismissProgress();
                showHeadImage(param);
                // Set after the new image is shown, so it is true only for a completed upload.
                headUpdated = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissProgress();
                if (errorCode == 11) {
                    ToastUtils.showToastText(BaseInfoSettingActivity.this, getString(R.string.head_unuseble), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(BaseInfoSettingActivity.this, getString(R.string.head_update_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void dismissProgress() {
        LoadingDialog.dismissLoading();
    }

    private void showHeadImage(UserProfile userProfile) {
        if (userProfile != null && CollectionUtil.isNotEmpty(userProfile.getAvatarsList())) {
            // Shows the last avatar in the list, e.g. with three entries the one at index 2; a
            // null profile or empty list hides the image.
            String url = userProfile.getAvatarsList().get(userProfile.getAvatarsList().size() - 1).getUrl();
            headImage.loadDefaultAvatar(url);
            headImage.setVisibility(View.VISIBLE);
        } else {
            headImage.setVisibility(View.GONE);
        }
    }
}
