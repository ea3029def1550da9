/*
 * Serves user info from the shared NIM user-info cache, starting a remote fetch with no callback
 * whenever a synchronous read misses. The batch read reuses the single-account path, so each
 * missing account starts its own fetch. The two async methods always go to the remote side through
 * the cache and turn the SDK result code into a success flag for a SimpleCallback.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NimUserInfoProvider implements IUserInfoProvider<NimUserInfo> {

    @Override
    public NimUserInfo getUserInfo(String account) {
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
        // A miss still returns null right away; the fetch it starts has a null callback, so this
        // caller never hears of its result.
        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
        }

        return userInfo;
    }

    @Override
    public List<NimUserInfo> getUserInfo(List<String> accounts) {
        List<NimUserInfo> profiles = new ArrayList<>();

        // Each account goes through getUserInfo, so every miss starts its own remote fetch and is
        // left out of the list; the order follows the input minus the misses.
        for (String account : accounts) {
            NimUserInfo profile = getUserInfo(account);
            if (profile != null) {
                profiles.add(profile);
            }
        }

        return profiles;
    }

    @Override
    public void getUserInfoAsync(final String account, final SimpleCallback<NimUserInfo> callback) {
        NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
            @Override
            public void onResult(int code, NimUserInfo result, Throwable exception) {
                if (callback != null) {
                    // Code 200 alone counts as success; a null callback discards the result.
                    callback.onResult(code == 200, result, code);
                }
            }
        });
    }

    @Override
    public void getUserInfoAsync(final List<String> accounts, final SimpleCallback<List<NimUserInfo>> callback) {
        // The list form hands all accounts to the cache in one remote request instead of one per
        // account.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> results, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code == 200, results, code);
                }
            }
        });
    }
}
