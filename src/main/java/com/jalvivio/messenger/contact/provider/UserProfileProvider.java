package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;

/**
 * Profile by account: a synchronous read, and an asynchronous fetch that reports through
 * ResultCallback.
 */
public interface UserProfileProvider {
    FlashIMUserInfo getUserProfile(String account);

    void fetchUserProfile(String account, ResultCallback<FlashIMUserInfo> callback);
}
