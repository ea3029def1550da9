/*
 * Declares profile lookups by account: a direct single lookup, an asynchronous one that reports
 * through a SimpleCallback, and a batch lookup for a list of accounts.
 */
package com.netease.nim.uikit.api.model.user;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.impl.database.BulletUserProfile;

import java.util.List;

public interface IBulletUserProfileProvider {

    BulletUserProfile getUserProfile(String account);


    void getUserProfileAsync(String account, final SimpleCallback<BulletUserProfile> callback);

    /**
     * Flash 定制接口
     *
     * @param accounts
     * @return
     */
    List<BulletUserProfile> getUserProfiles(List<String> accounts);

}
