/*
 * Exposes FlashIMUserInfo profiles through UserInfoCache. getUserProfile reads the cache
 * synchronously, and fetchUserProfile asks the cache to fetch and turns its NIM-style result into
 * the module's ResultCallback.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.cache.UserInfoCache;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;

/**
 * 用户信息提供者实现类
 */

public class BulletUserProfileProvider implements UserProfileProvider {

    @Override
    public FlashIMUserInfo getUserProfile(String account) {
        return UserInfoCache.getInstance().getUserInfo(account);
    }

    @Override
    public void fetchUserProfile(String account, final ResultCallback<FlashIMUserInfo> callback) {
        UserInfoCache.getInstance().fetchUserInfo(account, new RequestCallbackWrapper<FlashIMUserInfo>() {
            @Override
            public void onResult(int code, FlashIMUserInfo result, Throwable exception) {
                handleResult(code, result, exception);
            }

            public void handleResult(int code, FlashIMUserInfo result, Throwable exception) {
                if (callback != null) {
                    // Success means code equals RES_SUCCESS, the raw code is passed along for
                    // failures, and the exception is dropped. With a null callback the fetch still
                    // runs but its result is discarded.
                    callback.onResult(code == ResponseCode.RES_SUCCESS, result, code);
                }
            }
        });
    }

}
