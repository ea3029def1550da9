/*
 * Overview: Moves the account to a new phone number. The inherited verification-code screen
 * supplies the phone and code to onVerifyCode, which calls the server's updateCellphone. On
 * success, the locally saved login user gets the new phone and the screen finishes with RESULT_OK.
 * On failure, the server's message is shown and the screen stays open for another try.
 */
package com.draberen.flashim.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.jalvivio.chat.grpc.SendVerificationCodeRequest;
import com.jalvivio.chat.grpc.UpdateCellphoneResponse;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountService;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * Moves the account to a new phone number, proven by a code sent to it.
 */
public class UpdateBindPhoneActivity extends SendVerificationCodeActivity {

    /**
     * Started without a result request, so the RESULT_OK set on success reaches no caller when the
     * screen is opened this way.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdateBindPhoneActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.populate(new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, R.string.bind_phone)).build());
    }

    @Override
    protected SendVerificationCodeRequest.Scene getSendType() {
        // Codes for this screen are requested under the cellphone-update scene, not the LOGIN
        // scene that VerificationCodeLoginActivity uses.
        return SendVerificationCodeRequest.Scene.UPDATE_CELLPHONE;
    }

    @Override
    protected void onVerifyCode(final String phone, String code) {
        // Incomplete input returns before the dialog is shown, so no loading dialog is left open.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }
        // Non-cancellable; each of the two callbacks below dismisses it first.
        LoadingDialog.show(this, null, false);
        AccountService.getInstance().updateCellphone(phone, code, new UserCallback<UpdateCellphoneResponse>() {
            @Override
            public void onSuccess(UpdateCellphoneResponse result) {
                LoadingDialog.dismiss();
                // The stored user is changed in place and saved back; only its phone differs
                // afterwards.
                FlashUserInfo user = LocalAccountManager.getInstance().getLoginUser();
                user.setPhone(phone);
                LocalAccountManager.getInstance().saveLoginUser(user);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LoadingDialog.dismiss();
                // The screen stays open, so the user can ask for a new code or correct the number.
                ToastUtils.showToastText(UpdateBindPhoneActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
