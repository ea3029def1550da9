/*
 * Keeps one shared in-memory map of IM user details, keyed by account, for every caller of the
 * single instance. buildCache fills the map from the IM service's locally stored users.
 * fetchNimUserInfos adds whatever a server fetch returns, and clearCache empties the map.
 * getNimUserInfo reads the map first; only after observeChanges(true) does it fall back to the
 * service's local lookup and keep what it finds. The single-account fetch wraps the list fetch and
 * unwraps the first result.
 */
package com.jalvivio.messenger.contact.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM users' details (NimUserInfo) the app has seen, by account: built from the IM service's
 * local users, filled by fetches, emptied on logout.
 */
public class ContactSyncManager {
    private static final ContactSyncManager INSTANCE = new ContactSyncManager();

    /**
     * ConcurrentHashMap lets callbacks put entries while callers read, without extra locking. It
     * rejects null keys and values, so each stored user needs a non-null account. A later put for
     * the same account replaces the earlier entry.
     */
    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    /**
     * Volatile, so a change made through observeChanges on one thread is seen by getNimUserInfo on
     * another.
     */
    private volatile boolean observing;

    public static ContactSyncManager getInstance() {
        return INSTANCE;
    }

    private static UserService service() {
        return NIMClient.getService(UserService.class);
    }

    /**
     * Takes in every user the IM service holds locally.
     */
    public void buildCache() {
        // A null list leaves the map as it was. Entries already present are overwritten by
        // account, never removed here.
        List<NimUserInfo> all = service().getAllUserInfo();
        if (all != null) {
            for (NimUserInfo user : all) {
                users.put(user.getAccount(), user);
            }
        }
    }

    public void clearCache() {
        users.clear();
    }

    /**
     * While observing, getNimUserInfo also looks at the IM service's local users on a miss.
     */
    public void observeChanges(boolean observe) {
        observing = observe;
    }

    public NimUserInfo getNimUserInfo(String account) {
        NimUserInfo user = users.get(account);
        // On a miss with observing off, the result is null and the service is not asked. With
        // observing on, a user the service finds is kept, so the next call for that account is
        // answered from the map.
        if (user == null && observing) {
            user = service().getUserInfo(account);
            if (user != null) {
                users.put(account, user);
            }
        }
        return user;
    }

    public void fetchNimUserInfo(String account, RequestCallbackWrapper<NimUserInfo> callback) {
        // For account "a", the list fetch asks for ["a"]. A null or empty answer reaches the
        // caller as null; otherwise the first user is passed on with the same code and exception.
        fetchNimUserInfos(Collections.singletonList(account), new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                if (callback != null) {
                    callback.onResult(code, result == null || result.isEmpty() ? null : result.get(0), exception);
                }
            }
        });
    }

    /**
     * Fetches the users from the IM service, keeps them, and hands the answer on.
     */
    public void fetchNimUserInfos(List<String> accounts, RequestCallbackWrapper<List<NimUserInfo>> callback) {
        // The accounts go to the service as a fresh ArrayList, so a singleton or other fixed-size
        // list from the caller is not the one passed on.
        service().fetchUserInfo(new ArrayList<>(accounts)).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> result) {
                // Users are stored before the callback runs, so a getNimUserInfo call made inside
                // the callback already finds them.
                if (result != null) {
                    for (NimUserInfo user : result) {
                        users.put(user.getAccount(), user);
                    }
                }
                if (callback != null) {
                    callback.onResult(ResponseCode.RES_SUCCESS, result, null);
                }
            }

            @Override
            public void onFailed(int code) {
                // A failure stores nothing and reports a null result with the service's code. Only
                // the exception path passes a Throwable on, under RES_EXCEPTION.
                if (callback != null) {
                    callback.onResult(code, null, null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onResult(ResponseCode.RES_EXCEPTION, null, exception);
                }
            }
        });
    }
}
