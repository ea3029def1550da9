/*
 * Supplies NIM UserInfo objects from ContactSyncManager. The synchronous lookups return only what
 * that manager already holds and start a background fetch on a miss. fetchUserInfos requests a
 * batch and reports the outcome through a ResultCallback.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.cache.ContactSyncManager;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * userInfo 网易云信默认提供实现
 */
public class NimUserInfoProvider implements UserInfoProvider2<UserInfo> {

    @Override
    public UserInfo getUserInfo(String account) {
        return getNimUserInfo(account);
    }

    public NimUserInfo getNimUserInfo(String account) {
        NimUserInfo userInfo = ContactSyncManager.getInstance().getNimUserInfo(account);
        // On a miss the fetch starts with no callback, so this call still returns null and the
        // fetched data is never handed back to this caller.
        if (userInfo == null) {
            ContactSyncManager.getInstance().fetchNimUserInfo(account,null);
        }
        return userInfo;
    }

    @Override
    public List<UserInfo> getUserInfos(List<String> accounts) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        for (String account : accounts) {
            NimUserInfo userInfo = getNimUserInfo(account);
            // Misses are dropped, so the result can be shorter than accounts and positions need
            // not match. For example, three accounts with one uncached give two entries and start
            // one fetch.
            if (userInfo != null) {
                list.add(userInfo);
            }
        }
        return list;
    }

    @Override
    public void fetchUserInfos(List<String> accounts, final ResultCallback<List<UserInfo>> callback) {
        ContactSyncManager.getInstance().fetchNimUserInfos(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                handleResult(code, result, exception);
            }

            public void handleResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (callback != null) {
                    // The raw List cast lets a List<NimUserInfo> pass as a List<UserInfo>. Success
                    // means code equals RES_SUCCESS, and the exception is not passed on.
                    callback.onResult(code == ResponseCode.RES_SUCCESS, (List) result, code);
                }
            }
        });
    }

}
