package com.jalvivio.messenger.uikit.business.user;

import android.text.TextUtils;

import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.ImApi;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The names and avatars the kit shows for an account or a session: a friend's alias first, then
 * the user's nick name, then the account itself; a team session shows the team's name.
 */
public final class UserInfoHelper {
    private static final String KEY_SKIP_NAME_SETTING = "skip_name_setting";

    private UserInfoHelper() {
    }

    /** The name shown for a user: alias, nick name or account. */
    public static String getUserDisplayName(String account) {
        String alias = getAlias(account);
        return TextUtils.isEmpty(alias) ? getUserName(account) : alias;
    }

    public static String getDisplayName(String account) {
        return getUserDisplayName(account);
    }

    public static String getDisplayName(String sessionId, SessionTypeEnum sessionType) {
        return getSessionName(sessionId, sessionType);
    }

    public static String getDisplayName(String sessionId, SessionTypeEnum sessionType, boolean useAlias) {
        return getSessionName(sessionId, sessionType, useAlias);
    }

    public static String getSessionTitle(String sessionId, SessionTypeEnum sessionType) {
        return getSessionName(sessionId, sessionType);
    }

    public static String getSessionTitle(String sessionId, SessionTypeEnum sessionType, boolean useAlias) {
        return getSessionName(sessionId, sessionType, useAlias);
    }

    public static String getSessionName(String sessionId, SessionTypeEnum sessionType) {
        return getSessionName(sessionId, sessionType, true);
    }

    /** A team's name for a team session, else the user's name (with the alias when asked). */
    public static String getSessionName(String sessionId, SessionTypeEnum sessionType, boolean useAlias) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
            return team == null || TextUtils.isEmpty(team.getName()) ? sessionId : team.getName();
        }
        return useAlias ? getUserDisplayName(sessionId) : getUserName(sessionId);
    }

    /** The user's own nick name, or the account when it is not known. */
    public static String getUserName(String account) {
        NimUserInfo user = getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }

    /** The given word (such as "you") for the logged-in account, else the user's name. */
    public static String getUserNameOrSelf(String account, String self) {
        return TextUtils.equals(account, AppContextHolder.getAccount()) ? self : getUserDisplayName(account);
    }

    /** The name the user stands under among the logged-in user's contacts. */
    public static String getContactBookName(String account) {
        return getUserDisplayName(account);
    }

    /** Whether an account is logged in and its own user info is known. */
    public static boolean isAccountReady() {
        return getUserInfo(AppContextHolder.getAccount()) != null;
    }

    public static NimUserInfo getUserInfo(String account) {
        return TextUtils.isEmpty(account) ? null : NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public static String getUserAvatar(String account) {
        NimUserInfo user = getUserInfo(account);
        return user == null ? null : user.getAvatar();
    }

    /**
     * The avatar known now (null when the user is not known yet); an unknown user is fetched and
     * the callback gets the user's info (a FlashIMUserInfo) when it arrives.
     */
    public static String getUserAvatar(String account, ResultCallback callback) {
        NimUserInfo user = getUserInfo(account);
        if (user == null && !TextUtils.isEmpty(account)) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            if (callback != null) {
                                NimUserInfo info = result == null || result.isEmpty() ? null : result.get(0);
                                callback.onResult(code == ResponseCode.RES_SUCCESS && info != null, info == null ? null : new FlashIMUserInfo(info), code);
                            }
                        }
                    });
        }
        return user == null ? null : user.getAvatar();
    }

    /**
     * As getUserAvatar, but the callback of a fetched user gets the avatar's URL.
     */
    public static String getAvatarUrl(String account, ResultCallback<String> callback) {
        return getUserAvatar(account, callback == null ? null : (ResultCallback<FlashIMUserInfo>) (success, info, code) ->
                callback.onResult(success, info == null ? null : info.getAvatar(), code));
    }

    public static boolean isFriend(String account) {
        return ImApi.getInstance().isFriend(account);
    }

    public static boolean isBlocked(String account) {
        return ImApi.getInstance().isInBlackList(account);
    }

    /** Sticks the friend's chat to the top, or unsticks it, in the friend's extension ("top"). */
    public static void setSticky(String account, boolean sticky, Callback2<? super ApiResult<Void>> callback) {
        setFriendFlag(account, "top", sticky, callback);
    }

    /** Whether the user chose to skip the name screen after login (a per-account flag). */
    public static boolean isSkipNameSetting() {
        return MessengerPrefs.getFlag(KEY_SKIP_NAME_SETTING);
    }

    /** A starred friend: "st" in the friend's extension. */
    public static boolean isStarred(String account) {
        return AppContextHolder.getContactProvider().isStar(account);
    }

    public static void setStarred(String account, boolean star, Callback2<? super ApiResult<Void>> callback) {
        setFriendFlag(account, "st", star, callback);
    }

    private static void setFriendFlag(String account, String key, boolean on, Callback2<? super ApiResult<Void>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, on ? 1 : 0);
        ImApi.getInstance().updateContact(account, params, callback);
    }

    /** The friend's chosen "known since" time ("at" in the friend's extension), as a String. */
    public static String getAddTime(String account) {
        return String.valueOf(AppContextHolder.getContactProvider().getAddTime(account));
    }

    public static void updateAddTime(String account, long time, Callback2<? super ApiResult<Void>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("at", time);
        ImApi.getInstance().updateContact(account, params, callback);
    }

    public static void deleteFriend(String account, RequestCallback<Void> callback) {
        NIMClient.getService(FriendService.class).deleteFriend(account).setCallback(callback);
    }

    /** A friend marked with the level flag ("fl" = 2, as ImApi.updateFriendLevelFlag writes it). */
    public static boolean isMarked(String account) {
        return AppContextHolder.getContactProvider().getFriendLevel(account) == 2;
    }

    /** A starred team: "st" in the user's own member extension of the team. */
    public static boolean isTeamStarred(String teamId) {
        String account = AppContextHolder.getAccount();
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(account)) {
            return false;
        }
        TeamMember me = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account);
        Map<String, Object> extension = me == null ? null : me.getExtension();
        return extension != null && Boolean.TRUE.equals(extension.get("st"));
    }

    /** A dismissed team: its local message history goes. */
    public static void onTeamDismissed(String teamId) {
        NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
    }

    public interface UserInfoCallback {
        void onUserInfoLoaded(FlashIMUserInfo userInfo);
    }

    /** The user's info at once when it is known, else once fetched (null when it is not found). */
    public static void fetchUserInfo(String account, UserInfoCallback callback) {
        NimUserInfo user = getUserInfo(account);
        if (user != null) {
            callback.onUserInfoLoaded(new FlashIMUserInfo(user));
            return;
        }
        getUserAvatar(account, (success, result, code) -> callback.onUserInfoLoaded(success ? (FlashIMUserInfo) result : null));
    }

    private static String getAlias(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend == null ? null : friend.getAlias();
    }
}
