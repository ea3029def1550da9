/*
 * Keeps one process-wide instance, returned by getInstance. It lazily creates one
 * WechatAuthManager and one TencentLogin, builds both with the application context, and reuses
 * them on later calls.
 */
package com.draberen.flashim.login.social;

import android.content.Context;

import com.jalvivio.libcommonutil.login.TencentLogin;
import com.draberen.flashim.login.social.wx.WechatAuthManager;

/**
 * 社交账号管理类
 */
public class SocialManager {

    private Context appContext;

    private static SocialManager instance;

    private WechatAuthManager wxComponent = null;

    private TencentLogin qqComponent = null;

    public SocialManager(Context context) {
        // Storing the application context keeps this long-lived object from holding a
        // shorter-lived context such as an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls ignore the argument. The public
     * constructor still allows separate instances.
     */
    public static SocialManager getInstance(Context context) {
        if (instance == null) {
            instance = new SocialManager(context);
            return instance;
        }

        return instance;
    }

    public WechatAuthManager getWXComponent() {
        // Created on first request and reused after that; getQQComponent follows the same pattern.
        if (wxComponent == null) {
            wxComponent = new WechatAuthManager(appContext);
        }
        return wxComponent;
    }

    public TencentLogin getQQComponent() {
        if (qqComponent == null) {
            qqComponent = new TencentLogin(appContext);
        }
        return qqComponent;
    }
}
