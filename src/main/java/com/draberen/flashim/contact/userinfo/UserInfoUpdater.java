/*
 * Sends profile-field changes for the current user to the NIM UserService and relays the outcome
 * to an optional caller callback. updateField wraps one field/value pair into a map and hands it
 * to updateFields. updateFields issues the request and handles logging and the failure toast
 * before the caller's callback runs.
 */
package com.draberen.flashim.contact.userinfo;

import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.draberen.flashim.AppAccountStore;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import smartisan.slide.R;

public class UserInfoUpdater {

    private static final String TAG = "a";

    public static void updateField(UserInfoFieldEnum field, Object value,
                                   final RequestCallbackWrapper<Void> callback) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        updateFields(fields, callback);
    }

    private static void updateFields(final Map<UserInfoFieldEnum, Object> fields,
                                     final RequestCallbackWrapper<Void> callback) {
        NIMClient.getService(UserService.class).updateUserInfo(fields)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Success only logs the field count. A failure toast is shown only when an
                        // exception accompanies the non-success code, so a bare error code is just
                        // forwarded.
                        if(code == ResponseCode.RES_SUCCESS) {
                            FlashimLog.info(TAG, "update userInfo success, update fields count=" + fields.size());
                        } else if(exception != null) {
                            ToastUtils.showToastRes(AppAccountStore.getContext(), R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                            FlashimLog.info(TAG, "update userInfo failed, exception=" + exception.getMessage());
                        }
                        // callback may be null; when present, it receives the original code,
                        // result and exception.
                        if(callback != null) {
                            callback.onResult(code, result, exception);
                        }

                    }
                });
    }
}
