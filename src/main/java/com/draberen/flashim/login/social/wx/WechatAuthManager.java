/*
 * Wraps the WeChat SDK's IWXAPI. The constructor reads the app id from manifest meta-data and
 * registers it. requestLogin starts an authorization request, and handleLaunchIntent lets
 * WXEntryActivity pass the SDK's returning intent back into its own callbacks.
 */
package com.draberen.flashim.login.social.wx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatAuthManager {


    private IWXAPI api;

    public WechatAuthManager(Context context){
        String appId = null;
        try {
            // If the package lookup fails, the stack trace is printed and appId stays null, yet it
            // is still used below.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData.getString("APP_ID_WECHAT");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The application context is passed, so the API object does not hold on to the calling
        // activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * Returns false without sending anything when WeChat is not installed; otherwise the outcome
     * arrives later in WXEntryActivity.onResp as a SendAuth.Resp.
     */
    public boolean requestLogin(){
        if(!isWeChatInstalled())return false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
        return true;
    }

    public boolean isWeChatInstalled(){
        return api.isWXAppInstalled();
    }

    public void handleLaunchIntent(Activity activity){
        String cls = activity.getClass().getSimpleName();
        // Only the simple name is compared, so a class named WXEntryActivity in any package
        // passes; every other class throws.
        if (cls.equals("WXEntryActivity")) {
            dispatchIntent(activity);
        } else {
            throw new RuntimeException("This can only be called in param WXEntryActivity!");
        }
    }

    private void dispatchIntent(Activity activity) {
        // The cast works because WXEntryActivity implements IWXAPIEventHandler.
        IWXAPIEventHandler handler = (IWXAPIEventHandler) activity;
        api.handleIntent(activity.getIntent(), handler);
    }

    public boolean hasWechatApp() {
        return api.isWXAppInstalled();
    }
}
