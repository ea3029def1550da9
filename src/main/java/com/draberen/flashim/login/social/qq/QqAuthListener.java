/*
 * Turns results from the QQ SDK's UI callbacks into short toasts. A type code picks the failure
 * and success texts. onComplete shows the failure text for a null or empty JSON result and passes
 * any other result to handleJson, which does nothing here and can be overridden by a subclass;
 * onError and onCancel each show their own toast.
 */
package com.draberen.flashim.login.social.qq;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.draberen.libstyle.toast.ToastUtils;

public class QqAuthListener implements IUiListener {
    private int type;
    private String failText;
    private String successText;

    public QqAuthListener(int type) {
        this.type = type;
        initMessages();
    }

    // type 1: login, type 2: fetching user info
    private void initMessages() {
        if (type == 1) {
            failText = "登录失败";
            successText = "登录成功";
        } else if (type == 2) {
            failText = "获取用户信息失败";
            successText = "获取用户信息成功";
        }
    }

    @Override
    public void onComplete(Object result) {
        if (result == null) {
            ToastUtils.showToastText(AppContextHolder.getContext(),failText,Toast.LENGTH_SHORT).show();
            return;
        }
        // The cast expects the SDK to pass a JSONObject, and any other non-null type throws
        // ClassCastException here.
        JSONObject response = (JSONObject) result;
        if (response.length() == 0) {
            ToastUtils.showToastText(AppContextHolder.getContext(),failText,Toast.LENGTH_SHORT).show();
            return;
        }

        handleJson(response);
    }

    /**
     * Called only with a non-empty response, after both failure checks in onComplete have passed.
     */
    protected void handleJson(JSONObject response) {

    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToastText(AppContextHolder.getContext(),  "onError: " + uiError.errorMessage,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        ToastUtils.showToastText(AppContextHolder.getContext(),  "取消操作",Toast.LENGTH_SHORT).show();
    }
}
