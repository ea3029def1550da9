/*
 * Contract for reading a FlashIMUserInfo profile now or fetching it asynchronously;
 * BulletUserProfileProvider implements it.
 */
package com.jalvivio.messenger.contact.provider;

import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;

public interface UserProfileProvider {
    FlashIMUserInfo getUserProfile(String account);

    void fetchUserProfile(String account, ResultCallback<FlashIMUserInfo> callback);

    // The names the kit's screens call these by.
    default FlashIMUserInfo getUserInfo(String account) {
        // The three default methods only forward, so implementers override just the two abstract
        // methods.
        return getUserProfile(account);
    }

    default void fetchUserInfo(String account, ResultCallback<FlashIMUserInfo> callback) {
        fetchUserProfile(account, callback);
    }

    default void getUserProfileAsync(String account, ResultCallback<FlashIMUserInfo> callback) {
        fetchUserProfile(account, callback);
    }
}
