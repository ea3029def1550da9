/*
 * Friend and black-list calls go to the IM SDK's FriendService, looked up anew on each call, and
 * deliver turns the SDK's InvocationFuture into an ApiResult. Friend requests go instead to
 * ContactRequestManager. Team calls go to one TeamManagerImpl, and wrap adapts the caller's
 * callback to the type it takes. Extension edits read the friend's current extension, change a
 * copy and write the whole map back. The static create builds the parameter objects that the team
 * calls take.
 */
package com.im.api;

import com.im.api.response.ResponseBuilder;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamCreateResult;
import com.im.api.team.TeamManager;
import com.im.api.team.TeamType;
import com.im.api.team.impl.TeamCreateParamsImpl;
import com.im.api.team.impl.TeamManagerImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one entry to the IM service for friends, the black list and teams. Asynchronous calls
 * answer through a Callback2 with an ApiResult (200 on success, the service's code on failure,
 * 1000 when the call threw); a null callback is allowed. The accessors team(), getTeamService(),
 * getTeamApi(), getTeamProvider(), getFriendApi(), getFriendService(), getApiClient() and
 * getService() all hand back the same instance.
 */
public class ImApi {
    /** Friend extension keys, as the contact provider reads them. */
    private static final String EXT_TOP = "top";
    /**
     * Extension key for the level flag that updateFriendLevelFlag writes.
     */
    private static final String EXT_LEVEL = "fl";

    /**
     * Built eagerly when the class loads; every static accessor below returns this object.
     */
    private static final ImApi INSTANCE = new ImApi();

    /**
     * Created with the singleton, so every team call goes through this one manager.
     */
    private final TeamManager teamManager = new TeamManagerImpl();

    private ImApi() {
    }

    public static void init() {
        // The services are looked up from NIMClient on each call; nothing is held before login.
    }

    public static ImApi getInstance() {
        return INSTANCE;
    }

    public static ImApi team() {
        return INSTANCE;
    }

    public static ImApi getTeamService() {
        return INSTANCE;
    }

    public static ImApi getTeamApi() {
        return INSTANCE;
    }

    public static ImApi getTeamProvider() {
        return INSTANCE;
    }

    public static ImApi getFriendApi() {
        return INSTANCE;
    }

    public static ImApi getFriendService() {
        return INSTANCE;
    }

    public static ImApi getApiClient() {
        return INSTANCE;
    }

    public static ImApi getService() {
        return INSTANCE;
    }

    /**
     * A new parameter object of the asked type; TeamCreateParams is the one there is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        // Compares Class objects by identity, so only TeamCreateParams.class itself matches. For
        // example, create(TeamCreateParamsImpl.class) throws IllegalArgumentException.
        if (type == TeamCreateParams.class) {
            return (T) TeamCreateParamsImpl.create();
        }
        throw new IllegalArgumentException("no parameters of type " + type);
    }

    public static <T> T createParams(Class<T> type) {
        return create(type);
    }

    // ---------------------------------------------------------------- account

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    // ---------------------------------------------------------------- friends

    private static FriendService friends() {
        // Not cached; the SDK is asked for the service on every friend call.
        return NIMClient.getService(FriendService.class);
    }

    public List<Friend> getFriends() {
        return friends().getFriends();
    }

    public boolean isMyFriend(String account) {
        return friends().isMyFriend(account);
    }

    public boolean isFriend(String account) {
        return isMyFriend(account);
    }

    public List<String> getBlackList() {
        List<String> list = friends().getBlackList();
        // A null list from the SDK becomes a new empty list, so callers can iterate without a null
        // check; a non-null list is returned as is.
        return list == null ? new ArrayList<>() : list;
    }

    public boolean isInBlackList(String account) {
        return friends().isInBlackList(account);
    }

    /**
     * A friend request goes to the app server's new-friend service (ContactRequestManager), whose
     * records the other side's request list shows.
     */
    public void addFriend(String account, String message, Callback2<? super ApiResult<Void>> callback) {
        ContactRequestManager.getInstance().sendFriendRequest(account, 1, null, message,
                new ContactRequestManager.RequestCallback() {
                    @Override
                    public void onSuccess(List response) {
                        if (callback != null) {
                            // The manager's response list is dropped, and success carries no data.
                            callback.call(ResponseBuilder.success().build());
                        }
                    }

                    @Override
                    public void onError(String reason, int code) {
                        if (callback != null) {
                            // The manager's code replaces the default 1000, and its reason becomes
                            // the message.
                            callback.call(ResponseBuilder.failure().code(code).message(reason).build());
                        }
                    }
                });
    }

    public void acceptFriendRequest(String account, Callback2<? super ApiResult<Void>> callback) {
        // The boolean tells the SDK to accept (true) or decline (false) the request.
        deliver(friends().ackAddFriendRequest(account, true), callback);
    }

    public void rejectFriendRequest(String account, Callback2<? super ApiResult<Void>> callback) {
        deliver(friends().ackAddFriendRequest(account, false), callback);
    }

    public void accept(String account, Callback2<? super ApiResult<Void>> callback) {
        acceptFriendRequest(account, callback);
    }

    public void reject(String account, Callback2<? super ApiResult<Void>> callback) {
        rejectFriendRequest(account, callback);
    }

    public void addBlackList(String account, Callback2<? super ApiResult<Void>> callback) {
        deliver(friends().addToBlackList(account), callback);
    }

    public void removeBlackList(String account, Callback2<? super ApiResult<Void>> callback) {
        deliver(friends().removeFromBlackList(account), callback);
    }

    public void removeFromBlackList(String account, Callback2<? super ApiResult<Void>> callback) {
        removeBlackList(account, callback);
    }

    /**
     * blockToNormal true takes the account off the black list, false puts it on.
     */
    public void updateRelation(String account, boolean blockToNormal, Callback2<? super ApiResult<Void>> callback) {
        if (blockToNormal) {
            removeBlackList(account, callback);
        } else {
            addBlackList(account, callback);
        }
    }

    public void updateFriendAlias(String account, String alias, Callback2<? super ApiResult<Void>> callback) {
        // Only the alias field is sent, so the friend's other fields stay as they are.
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        fields.put(FriendFieldEnum.ALIAS, alias);
        deliver(friends().updateFriendFields(account, fields), callback);
    }

    /**
     * Replaces the friend's whole extension map with the given one.
     */
    public void updateFriendExtension(String account, Map<String, Object> extension,
                                      Callback2<? super ApiResult<Void>> callback) {
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        fields.put(FriendFieldEnum.EXTENSION, extension);
        deliver(friends().updateFriendFields(account, fields), callback);
    }

    /**
     * Adds the given keys to the friend's extension, keeping the others.
     */
    @SuppressWarnings("unchecked")
    public void updateContact(String account, Map params, Callback2<? super ApiResult<Void>> callback) {
        // Starts from a copy of the current extension, so keys not in params survive. For example,
        // current {top:1} with params {fl:2} writes {top:1, fl:2}. With null params the current
        // map is written back unchanged.
        Map<String, Object> extension = currentExtension(account);
        if (params != null) {
            extension.putAll(params);
        }
        updateFriendExtension(account, extension, callback);
    }

    /**
     * The level flag is level 2 ("fl" = 2); clearing it writes 0.
     */
    public void updateFriendLevelFlag(String account, boolean clear, Callback2<? super ApiResult<Void>> callback) {
        Map<String, Object> extension = currentExtension(account);
        // clear true writes 0 and false writes 2; all other extension keys are kept.
        extension.put(EXT_LEVEL, clear ? 0 : 2);
        updateFriendExtension(account, extension, callback);
    }

    /**
     * True unless the friend's extension marks the chat as stuck to the top ("top" = 1).
     */
    public boolean isNotSticky(String account) {
        Object value = currentExtension(account).get(EXT_TOP);
        // Only an Integer equal to 1 counts as sticky. A missing key, 0, a Long 1 or the String
        // "1" all give true.
        return !(value instanceof Integer && (Integer) value == 1);
    }

    private Map<String, Object> currentExtension(String account) {
        // A fresh map on each call, so callers can change it without touching the SDK's Friend. An
        // unknown account or a friend with no extension gives an empty map.
        Map<String, Object> extension = new HashMap<>();
        Friend friend = friends().getFriendByAccount(account);
        if (friend != null && friend.getExtension() != null) {
            extension.putAll(friend.getExtension());
        }
        return extension;
    }

    // ---------------------------------------------------------------- teams

    public TeamManager getTeamManager() {
        return teamManager;
    }

    public int getTeamCount(TeamType type) {
        return teamManager.countTeams(type);
    }

    public void createTeam(TeamCreateParams params, Callback2<? super ApiResult<TeamCreateResult>> callback) {
        // wrap only adapts the callback's type; the manager's result reaches the caller unchanged.
        teamManager.createTeam2(params, wrap(callback));
    }

    public void searchTeam(String teamId, Callback2<? super ApiResult<Team>> callback) {
        teamManager.searchTeam2(teamId, wrap(callback));
    }

    public void applyJoinTeam(String teamId, String message, Callback2<? super ApiResult<Team>> callback) {
        teamManager.applyJoinTeam2(teamId, message, wrap(callback));
    }

    public void addMembers(String teamId, List<String> accounts, Callback2<? super ApiResult<List<String>>> callback) {
        teamManager.addMembers2(teamId, accounts, wrap(callback));
    }

    public void removeTeamMembers(String teamId, List<String> accounts, Callback2<? super ApiResult<Void>> callback) {
        teamManager.removeMembers2(teamId, accounts, wrap(callback));
    }

    public void updateTeam(String teamId, TeamCreateParams params, Callback2<? super ApiResult<Void>> callback) {
        teamManager.updateTeam2(teamId, params, wrap(callback));
    }

    public void updateTeamInfo(String teamId, TeamCreateParams params, Callback2<? super ApiResult<Void>> callback) {
        updateTeam(teamId, params, callback);
    }

    public void updateMemberNick(String teamId, String account, String nick, Callback2<? super ApiResult<Void>> callback) {
        teamManager.updateMemberNick2(teamId, account, nick, wrap(callback));
    }

    public void muteTeam(String teamId, TeamMessageNotifyTypeEnum type, Callback2<? super ApiResult<Void>> callback) {
        teamManager.muteTeam2(teamId, type, wrap(callback));
    }

    public void quitTeam(String teamId, Callback2<? super ApiResult<Void>> callback) {
        teamManager.quitTeam2(teamId, wrap(callback));
    }

    public void dismissTeam(String teamId, Callback2<? super ApiResult<Void>> callback) {
        teamManager.dismissTeam2(teamId, wrap(callback));
    }

    public void transferTeam(String teamId, String account, boolean quit,
                             Callback2<? super ApiResult<List<TeamMember>>> callback) {
        teamManager.transferTeam2(teamId, account, quit, wrap(callback));
    }

    public void queryMemberList(String teamId, Callback2<? super ApiResult<List<TeamMember>>> callback) {
        teamManager.queryMemberList2(teamId, wrap(callback));
    }

    public void getMemberList(String teamId, Callback2<? super ApiResult<List<TeamMember>>> callback) {
        queryMemberList(teamId, callback);
    }

    public void acceptTeamApply(String teamId, String account, Callback2<? super ApiResult<Void>> callback) {
        teamManager.passApply2(teamId, account, wrap(callback));
    }

    public void rejectTeamApply(String teamId, String account, String reason, Callback2<? super ApiResult<Void>> callback) {
        teamManager.rejectApply2(teamId, account, reason, wrap(callback));
    }

    public void accept(String teamId, String account, Callback2<? super ApiResult<Void>> callback) {
        acceptTeamApply(teamId, account, callback);
    }

    public void reject(String teamId, String account, String reason, Callback2<? super ApiResult<Void>> callback) {
        rejectTeamApply(teamId, account, reason, callback);
    }

    // ---------------------------------------------------------------- plumbing

    private static <T> Callback2<T> wrap(Callback2<? super T> callback) {
        // A null callback stays null for the manager. Otherwise a method reference forwards each
        // value, which is needed because a Callback2<? super T> is not a Callback2<T> to the
        // compiler.
        return callback == null ? null : callback::call;
    }

    private static <T> void deliver(InvocationFuture<T> future, Callback2<? super ApiResult<T>> callback) {
        // Exactly one of the three outcomes below runs per future, and each gives one ApiResult; a
        // null callback drops the outcome.
        future.setCallback(new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                if (callback != null) {
                    // The SDK's result becomes the data; for the Void calls this is null.
                    callback.call(ResponseBuilder.success().data(param).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    // The SDK's failure code replaces 1000, and no message is set.
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    // The code stays 1000, and the message is taken from the exception.
                    callback.call(ResponseBuilder.failure().exception(exception).build());
                }
            }
        });
    }
}
