/*
 * Receives the WeChat SDK's callbacks after a login or share: onCreate hands the launching intent
 * to a WechatAuthManager, which routes it to onReq or onResp here. onResp reports share results to
 * ShareResultTracker, sends login outcomes to the rest of the app as a local broadcast, shows a
 * toast for most outcomes and then closes the activity by posting a Handler message.
 */
package com.draberen.flashim.login.social.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.uikit.common.share.ShareResultTracker;
import com.draberen.libstyle.toast.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Finishes the activity when it receives message 1, holding it only through a WeakReference so
     * a queued message does not keep a destroyed activity alive; if the activity is already gone,
     * nothing happens.
     */
    private static class FinishHandler extends Handler {
        private WeakReference<WXEntryActivity> activityRef;

        FinishHandler(WXEntryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                WXEntryActivity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Every onResp path ends by sending message 1 here, so finish runs on a later pass of this
     * thread's looper rather than inside the SDK callback.
     */
    private final Handler finishHandler = new FinishHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager checks that this is WXEntryActivity by simple class name, then lets the SDK
        // parse getIntent() and call back into onReq or onResp.
        WechatAuthManager authManager = new WechatAuthManager(this);
        authManager.handleLaunchIntent(this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        ToastUtils.showToastText(this, "onRequest", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        FlashimLog.logGrpc(WXEntryActivity.class.getSimpleName(), "errCode: " + baseResp.errCode + "\t\terrStr: " + baseResp.errStr);
        // Any SendMessageToWX.Resp counts as a share, and its raw errCode is reported before the
        // code is examined, so failed and cancelled shares are reported too.
        boolean isShare = false;
        String msg = "";
        if (baseResp instanceof SendMessageToWX.Resp) {
            ShareResultTracker.Companion.reportResult(baseResp.errCode);
            isShare = true;
        }
        switch (baseResp.errCode) {
            // Every success branch returns early and skips the shared toast at the end; a
            // successful login shows no toast and only broadcasts the code.
            case BaseResp.ErrCode.ERR_OK:
                if (isShare) {
                    ToastUtils.showToastText(this, "分享成功", Toast.LENGTH_LONG).show();
                    finishHandler.sendEmptyMessage(1);
                    return;
                } else if (baseResp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    broadcastAuthCode(this, code);
                    finishHandler.sendEmptyMessage(1);
                    return;
                } else {
                    msg = "未知的类型返回";
                    ToastUtils.showToastText(this, msg, Toast.LENGTH_LONG).show();
                    finishHandler.sendEmptyMessage(1);
                    return;
                }
            // Login failures are broadcast with a sentinel in place of a code: -1 for user cancel,
            // -2 for denied and -3 for any other error; other response types only get the toast.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (baseResp instanceof SendAuth.Resp) {
                    broadcastAuthCode(this, "-1");
                }
                msg = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (baseResp instanceof SendAuth.Resp) {
                    broadcastAuthCode(this, "-2");
                }
                msg = "授权拒绝";
                break;
            default:

                if (baseResp instanceof SendAuth.Resp)
                    broadcastAuthCode(this, "-3");
                // The raw error code is appended to the text, so a code of -5 ends the toast with
                // -5.
                msg = "异常代码 ： " + baseResp.errCode;
                break;
        }
        ToastUtils.showToastText(this, msg, Toast.LENGTH_LONG).show();
        finishHandler.sendEmptyMessage(1);
    }

    /**
     * Delivers the code only inside this app's process via LocalBroadcastManager; a receiver must
     * register for this exact action string and read the platform and code extras.
     */
    public static void broadcastAuthCode(Context context, String code) {
        Intent intent = new Intent();
        intent.setAction("FLASH.IM.LOCAL_ACTION_RECEIVE_PLATFORM_INFO");
        intent.putExtra("platform", "wechat");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
