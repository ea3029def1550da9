// Part of the local IM service standing in for the IM SDK: user profiles for one client session, and
// the server-to-server call by which the app's server (its stand-in) sets a user's name and picture.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserImpl implements UserService {
    private final Client c;
    private final NimServer s = NimServer.get();

    UserImpl(Client c) {
        this.c = c;
    }

    /**
     * The app's server sets a user's name and picture in the IM service when the profile changes, as
     * the real servers do; an empty value leaves the one there.
     */
    public static void setProfileByServer(String account, String name, String avatar) {
        NimServer s = NimServer.get();
        synchronized (s) {
            Records.User u = s.users.get(account);
            if (u != null && name != null && !name.isEmpty()) {
                u.name = name;
            }
            if (u != null && avatar != null && !avatar.isEmpty()) {
                u.avatar = avatar;
            }
        }
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        synchronized (s) {
            return s.users.get(account);
        }
    }

    @Override
    public List<NimUserInfo> getAllUserInfo() {
        synchronized (s) {
            return new ArrayList<NimUserInfo>(s.users.values());
        }
    }

    /** The profiles of the accounts that exist; unknown accounts are left out. */
    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        synchronized (s) {
            for (String a : accounts) {
                if (s.users.containsKey(a)) {
                    out.add(s.users.get(a));
                }
            }
        }
        return Done.ok(out);
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (!c.loggedIn()) {
            return Done.fail(ResponseCode.RES_FORBIDDEN);
        }
        synchronized (s) {
            Records.User u = s.users.get(c.me());
            for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
                Object v = e.getValue();
                switch (e.getKey()) {
                    case Name:
                        u.name = (String) v;
                        break;
                    case AVATAR:
                        u.avatar = (String) v;
                        break;
                    case SIGNATURE:
                        u.signature = (String) v;
                        break;
                    case GENDER:
                        u.gender = GenderEnum.genderOfValue(((Number) v).intValue());
                        break;
                    case MOBILE:
                        u.mobile = (String) v;
                        break;
                    default:
                        u.extension = v == null ? null : v.toString();
                }
            }
        }
        return Done.ok(null);
    }
}
