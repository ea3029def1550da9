/*
 * Answers profile lookups from the shared bullet user-info cache. Single and batch reads come
 * straight from the cache, while the async read asks the cache for a remote fetch and turns the
 * SDK result code into a success flag for the caller's callback.
 */
package com.netease.nim.uikit.impl.provider;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.user.IBulletUserProfileProvider;
import com.netease.nim.uikit.impl.cache.BulletUserInfoCache;
import com.netease.nim.uikit.impl.database.BulletUserProfile;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

public class BulletUserProfileProvider implements IBulletUserProfileProvider {

    @Override
    public BulletUserProfile getUserProfile(String account) {
        return BulletUserInfoCache.getInstance().getBulletUserInfo(account);
    }

    @Override
    public List<BulletUserProfile> getUserProfiles(List<String> accounts) {
        // Accounts with no cached profile are skipped, so the list can be shorter than the input
        // and its positions need not match the accounts.
        List<BulletUserProfile> profiles = new ArrayList<>();

        for (String account : accounts) {
            BulletUserProfile profile = getUserProfile(account);
            if (profile != null) {
                profiles.add(profile);
            }
        }

        return profiles;
    }

    @Override
    public void getUserProfileAsync(final String account, final SimpleCallback<BulletUserProfile> callback) {
        BulletUserInfoCache.getInstance().getBulletUserProfileFromRemote(account, new RequestCallbackWrapper<BulletUserProfile>() {
            @Override
            public void onResult(int code, BulletUserProfile result, Throwable exception) {
                if (callback != null) {
                    // Only result code 200 counts as success, and the raw code is passed along as
                    // well; a null callback simply drops the result.
                    callback.onResult(code == 200, result, code);
                }
            }
        });
    }
}
