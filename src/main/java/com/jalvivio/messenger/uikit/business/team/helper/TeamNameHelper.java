package com.jalvivio.messenger.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.draberen.libstyle.toast.ToastUtils;
import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.ImApi;
import com.im.api.team.TeamCreateParams;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectConfig;
import com.jalvivio.messenger.uikit.business.team.activity.TeamBriefInfoActivity;
import com.jalvivio.yuntu.YuntuClient;
import com.netease.nimlib.sdk.NIMClient;
import com.jalvivio.messenger.MessengerApp;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams and their members as the app shows them, and the small team settings kept in extensions.
 * A member's name is the nick they set in the team, else the alias the user gave the friend, else
 * their user name, else the account. The team's chat lock is the flag "il" in the team's
 * extension; star, stick-to-top and the time the announcement was read are keys of the user's own
 * member extension ("st", "top", "ar").
 */
public final class TeamNameHelper {
    public static final String LOCK_FLAG = "il";
    private static final String EXT_STAR = "st";
    private static final String EXT_TOP = "top";
    private static final String EXT_ANNOUNCEMENT_READ = "ar";

    /** Owner first, then managers, then the rest in the order they joined. */
    public static final Comparator<TeamMember> MEMBER_COMPARATOR = (a, b) -> {
        int byRank = Integer.compare(rank(a), rank(b));
        return byRank != 0 ? byRank : Long.compare(a.getJoinTime(), b.getJoinTime());
    };

    private TeamNameHelper() {
    }

    private static TeamService teams() {
        return NIMClient.getService(TeamService.class);
    }

    private static String myAccount() {
        return MessengerApp.getAccount();
    }

    private static int rank(TeamMember member) {
        if (member.getType() == TeamMemberType.Owner) {
            return 0;
        }
        return member.getType() == TeamMemberType.Manager ? 1 : 2;
    }

    // ------------------------------------------------------------------ names

    public static Team getTeam(String teamId) {
        return TextUtils.isEmpty(teamId) ? null : teams().queryTeamBlock(teamId);
    }

    /**
     * The team's name, or its id when it has none.
     */
    public static String getTeamName(String teamId) {
        Team team = getTeam(teamId);
        return team == null || TextUtils.isEmpty(team.getName()) ? teamId : team.getName();
    }

    public static String getTeamAlias(String teamId) {
        Team team = getTeam(teamId);
        return team == null ? null : team.getName();
    }

    /**
     * For a member of the team, their name in it; else the team's name, or the given name when
     * there is no such team.
     */
    public static String getTeamDisplayName(String teamId, String accountOrDefault) {
        if (getMember(teamId, accountOrDefault) != null) {
            return getTeamMemberDisplayName(teamId, accountOrDefault);
        }
        Team team = getTeam(teamId);
        return team == null || TextUtils.isEmpty(team.getName()) ? accountOrDefault : team.getName();
    }

    public static TeamMember getMember(String teamId, String account) {
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(account)) {
            return null;
        }
        return teams().queryTeamMemberBlock(teamId, account);
    }

    /**
     * The nick the member set in the team, or null.
     */
    public static String getTeamNick(String teamId, String account) {
        TeamMember member = getMember(teamId, account);
        return member == null || TextUtils.isEmpty(member.getTeamNick()) ? null : member.getTeamNick();
    }

    public static String getDisplayNick(String teamId, String account) {
        return getTeamNick(teamId, account);
    }

    /**
     * The member's name in the team: team nick, friend alias, user name or account, in that order.
     */
    public static String getTeamMemberDisplayName(String teamId, String account) {
        String nick = getTeamNick(teamId, account);
        if (nick != null) {
            return nick;
        }
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }

    public static String getDisplayName(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    public static String getMemberDisplayName(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    public static String getMemberName(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    public static String getAitName(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    public static String getTeamNickname(String teamId, String account) {
        return getTeamMemberDisplayName(teamId, account);
    }

    // ------------------------------------------------------------------ roles

    public static boolean isTeamMember(String teamId) {
        Team team = getTeam(teamId);
        return team != null && team.isMyTeam();
    }

    public static boolean isInTeam(String teamId) {
        return isTeamMember(teamId);
    }

    public static boolean isOwner(Team team, String account) {
        return team != null && TextUtils.equals(team.getCreator(), account);
    }

    /**
     * A manager who is not the owner.
     */
    public static boolean isManager(Team team, String account) {
        if (team == null) {
            return false;
        }
        TeamMember member = getMember(team.getId(), account);
        return member != null && member.getType() == TeamMemberType.Manager;
    }

    /**
     * The owner or a manager.
     */
    public static boolean hasManagePermission(String teamId, String account) {
        TeamMember member = getMember(teamId, account);
        return member != null && (member.getType() == TeamMemberType.Owner || member.getType() == TeamMemberType.Manager);
    }

    public static boolean isAdmin(Team team) {
        return team != null && hasManagePermission(team.getId(), myAccount());
    }

    public static boolean isTeamManager(Team team) {
        return isAdmin(team);
    }

    public static boolean isSelfPrivileged(String teamId) {
        return hasManagePermission(teamId, myAccount());
    }

    // ------------------------------------------------------------------ chat lock

    /**
     * The team's chat is locked: only the owner and managers may send.
     */
    public static boolean isChatLocked(Team team) {
        return team != null && LOCK_FLAG.equals(team.getExtension());
    }

    public static boolean isTeamRestricted(Team team) {
        return isChatLocked(team);
    }

    public static boolean isTeamOpen(Team team) {
        return !isChatLocked(team);
    }

    /**
     * The current user may send to the team: it is not locked, or they manage it.
     */
    public static boolean canSend(Team team) {
        return team != null && (!isChatLocked(team) || isAdmin(team));
    }

    public static boolean isLocked(Team team) {
        return canSend(team);
    }

    /**
     * Writes the lock flag ("il" locks, "" opens) into the team's extension.
     */
    public static void setLockFlag(String teamId, String flag) {
        ImApi.getInstance().updateTeam(teamId, ImApi.create(TeamCreateParams.class).setExtension(flag), null);
    }

    /**
     * The sender may revoke their own message; the owner and managers any message of the team.
     */
    public static boolean canRevoke(IMMessage message) {
        if (message == null) {
            return false;
        }
        if (TextUtils.equals(message.getFromAccount(), myAccount())) {
            return true;
        }
        return message.getSessionType() == SessionTypeEnum.Team && isSelfPrivileged(message.getSessionId());
    }

    // ------------------------------------------------------------------ own member settings

    private static Object myExtension(Team team, String key) {
        if (team == null) {
            return null;
        }
        TeamMember me = getMember(team.getId(), myAccount());
        Map<String, Object> extension = me == null ? null : me.getExtension();
        return extension == null ? null : extension.get(key);
    }

    private static void updateMyExtension(String teamId, String key, Object value,
                                          Callback2<? super ApiResult<Void>> callback) {
        Map<String, Object> extension = new HashMap<>();
        TeamMember me = getMember(teamId, myAccount());
        if (me != null && me.getExtension() != null) {
            extension.putAll(me.getExtension());
        }
        extension.put(key, value);
        ImApi.getInstance().getTeamManager().updateMyMemberExtension2(teamId, extension,
                callback == null ? null : callback::call);
    }

    public static boolean isStarred(Team team) {
        return Boolean.TRUE.equals(myExtension(team, EXT_STAR));
    }

    public static boolean isStickyTop(Team team) {
        return Boolean.TRUE.equals(myExtension(team, EXT_TOP));
    }

    public static void markStar(String teamId, String account, boolean star, Callback2<? super ApiResult<Void>> callback) {
        updateMyExtension(teamId, EXT_STAR, star, callback);
    }

    public static void setTeamStarred(String teamId, String account, boolean star, Callback2<? super ApiResult<Void>> callback) {
        markStar(teamId, account, star, callback);
    }

    public static void stickTop(String teamId, String account, boolean top, Callback2<? super ApiResult<Void>> callback) {
        updateMyExtension(teamId, EXT_TOP, top, callback);
    }

    public static void markAnnouncementRead(String teamId, String account, String announcementId, Long time,
                                            Callback2<? super ApiResult<Void>> callback) {
        updateMyExtension(teamId, EXT_ANNOUNCEMENT_READ, time, callback);
    }

    // ------------------------------------------------------------------ actions

    /**
     * The contact picker for adding members: the existing members preselected, min to max picks.
     */
    public static ContactSelectConfig createSelectConfig(List<String> existing, int min, int max) {
        ContactSelectConfig config = ContactSelectConfig.create().setSelectCountRange(min, max, null);
        if (existing != null) {
            config.setPreselectedAccounts(new ArrayList<>(existing));
        }
        return config;
    }

    /** The callback hears whether the team was updated. */
    public static void updateTeamInfo(Activity activity, String teamId, TeamCreateParams params,
                                      Callback2<Boolean> callback) {
        ImApi.getInstance().updateTeam(teamId, params, result -> callback.call(result.isSuccess()));
    }

    /**
     * Copies a changed team field to the team's nearby (location) record, when it has one.
     */
    public static void updateNearbyField(String teamId, String field, String value, String locationId) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        Map<String, String> updates = new HashMap<>();
        updates.put("_id", locationId);
        updates.put(field, value);
        YuntuClient.updateNearbyFields(updates);
    }

    public static void applyJoinTeam(Activity activity, String teamId, Callback2<? super ApiResult<Team>> callback) {
        ImApi.getInstance().applyJoinTeam(teamId, null, callback);
    }

    public static void removeManagers(Activity activity, String teamId, List<String> accounts, Runnable onRemoved) {
        ImApi.getInstance().getTeamManager().removeManagers2(teamId, accounts, result -> {
            if (result.isSuccess()) {
                if (onRemoved != null) {
                    onRemoved.run();
                }
            } else {
                ToastUtils.showToastRes(activity, R.string.team_update_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells which invitees could not be added.
     */
    public static void showFailedInvites(List<String> accounts, Context context) {
        if (accounts == null || accounts.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (String account : accounts) {
            if (names.length() > 0) {
                names.append("、");
            }
            UserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
            names.append(user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account);
        }
        ToastUtils.showToastText(context, context.getString(R.string.team_invite_members_failed, names), Toast.LENGTH_LONG).show();
    }

    public static void handleInvalidAccounts(List<String> accounts, Context context) {
        showFailedInvites(accounts, context);
    }

    /**
     * Finds the team of a scanned team code and shows it: its chat when the user is in it, else
     * its brief info to join from. The callback hears whether the team was found.
     */
    public static void handleTeamQrCode(Activity activity, String teamId, Callback2<? super ApiResult<Team>> callback) {
        ImApi.getInstance().searchTeam(teamId, result -> {
            if (result.isSuccess() && result.getData() != null) {
                TeamBriefInfoActivity.start(activity, result.getData());
            } else {
                ToastUtils.showToastRes(activity, R.string.team_not_exist, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                callback.call(result);
            }
        });
    }

    public static void openTeamFromQrCode(Activity activity, String teamId, Callback2<? super ApiResult<Team>> callback) {
        handleTeamQrCode(activity, teamId, callback);
    }
}
