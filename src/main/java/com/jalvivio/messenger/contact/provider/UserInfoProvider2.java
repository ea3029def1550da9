/*
 * A generic user-info source offering a synchronous single and batch read, plus an asynchronous
 * batch fetch that reports through ResultCallback.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

public interface UserInfoProvider2<T extends UserInfo> {
    T getUserInfo(String account);

    List<T> getUserInfos(List<String> accounts);

    void fetchUserInfos(List<String> accounts, ResultCallback<List<T>> callback);
}
