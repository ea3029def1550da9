/*
 * Reads and writes single entries in the extension maps of three SDK objects: the current user's
 * team membership, a friend record and a recent contact. Reads return null when the object or its
 * map is missing, and writes pass a map to the matching SDK service. Typed wrappers turn recent
 * contact entries into sticky top, sticky bottom and expand-state values, and an in-memory list
 * records team ids flagged as being quit so member change lists can be checked against it.
 */
package com.netease.nim.uikit.business.recent;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtensionHelper {

    /*
     * 最近联系人扩展字段key
     */
    public static final String EXT_DRAFT_KEY = "dt";
    /**
     * Short keys in the recent contact extension map; a value must be read under the same key it
     * was written with, and RecentDraftHelper uses the draft and draft time keys.
     */
    public static final String EXT_DRAFT_TIME_KEY = "dtt";
    public static final String EXT_STICKY_BOTTOM_KEY = "ib";
    public static final String EXT_STICKY_TOP_KEY = "it";
    public static final String EXT_QUIT_TEAM = "eqt";
    //expend status
    public static final String EXT_EXPEND_STATUS_KEY = "ie";


    // =================================
    // 团队成员扩展
    // =================================

    public static Object getTeamMemberExtension(String teamId, String key) {
        // Looks up the logged-in account's member record through the UIKit team provider; null
        // comes back when the provider has no record.
        TeamMember member = NimUIKit.getTeamProvider().getTeamMember(teamId, NimUIKit.getAccount());
        if (member != null) {
            Map<String, Object> extension = member.getExtension();
            return extension == null ? null : extension.get(key);
        }

        return null;
    }

    public static void updateTeamMemberExtension(String teamId, String key, Object value) {
        // Builds a map holding only the given key and passes it to the team service for the
        // current user's membership in this team.
        Map<String, Object> extension = new HashMap<>();
        extension.put(key, value);
        NIMClient.getService(TeamService.class).updateMyMemberExtension(teamId, extension);
    }


    // ==================================
    // 好友扩展
    // ==================================

    public static Object getFriendExtension(String account, String key) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        if (friend != null) {
            Map<String, Object> extension = friend.getExtension();
            return extension == null ? null : extension.get(key);
        }

        return null;
    }

    public static void updateFriendExtension(String account, String key, Object value) {
        Map<String, Object> extension = new HashMap<>();
        extension.put(key, value);
        // The extension map is wrapped as the EXTENSION field, the form updateFriendFields takes.
        Map<FriendFieldEnum, Object> fields = new HashMap<>();
        fields.put(FriendFieldEnum.EXTENSION, extension);
        NIMClient.getService(FriendService.class).updateFriendFields(account, fields);
    }

    // ===================================
    // 最近联系人扩展
    // ===================================
    public static Object getRecentContactExtension(RecentContact recentContact, String key) {
        Map<String, Object> extension = recentContact.getExtension();
        return extension == null ? null : extension.get(key);
    }


    public static void updateRecentContactExtension(RecentContact recentContact, String key, Object value) {
        // Unlike the team and friend updates, this keeps the contact's other entries: it puts into
        // the existing map (or a new one), sets it back, then saves the whole contact through
        // updateRecent.
        Map<String, Object> extension = recentContact.getExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        extension.put(key, value);
        recentContact.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recentContact);
    }

    // =====================================================
    // === 方便拓展
    // ======================================================

    public static void updateStickyTop(RecentContact recentContact, boolean isStickyTop) {
        updateRecentContactExtension(recentContact, EXT_STICKY_TOP_KEY, isStickyTop);
    }

    public static void updateExpendStatus(RecentContact recentContact, int status) {
        updateRecentContactExtension(recentContact, EXT_EXPEND_STATUS_KEY, status);
    }

    public static int isExpend(RecentContact recentContact) {
        Object obj = getRecentContactExtension(recentContact, EXT_EXPEND_STATUS_KEY);
        // Returns -1 when no status was stored; otherwise the stored value is unboxed as an int.
        return obj == null ? -1 : (int) obj;
    }

    public static boolean isStickyTop(RecentContact recentContact) {
        Object obj = getRecentContactExtension(recentContact, EXT_STICKY_TOP_KEY);
        // A missing entry reads as not sticky.
        return obj == null ? false : (boolean) obj;
    }

    public static void updateStickyBottom(RecentContact recentContact, boolean isStickyBottom) {
        updateRecentContactExtension(recentContact, EXT_STICKY_BOTTOM_KEY, isStickyBottom);
    }

    public static boolean isStickyBottom(RecentContact recentContact) {
        boolean isStickyBottom;
        // Team sessions take the answer from UserInfoHelper and ignore the ib entry; other
        // sessions read the entry, with a missing entry meaning false.
        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            isStickyBottom = UserInfoHelper.isStickBottomTeamContact(recentContact.getContactId());
        } else {
            Object obj = getRecentContactExtension(recentContact, EXT_STICKY_BOTTOM_KEY);
            isStickyBottom = obj == null ? false : (boolean) obj;
        }

        return isStickyBottom;
    }

    /**
     * Lives only in process memory; as a list it accepts duplicates, so each setQuitFlag call
     * needs its own clearQuitFlag to remove it.
     */
    private static final List<String> quitTeamCache = new ArrayList<>();

    public static boolean isQuit(String teamId) {
        return quitTeamCache.contains(teamId);
    }

    public static void setQuitFlag(String teamId) {
        quitTeamCache.add(teamId);
    }

    public static void clearQuitFlag(String teamId) {
        quitTeamCache.remove(teamId);
    }

    /**
     * Returns true at the first member that is the logged-in account and whose team id is flagged
     * by setQuitFlag; an empty list gives false.
     */
    public static boolean isQuitTeamFromMemberObserver(List<TeamMember> members) {
        for (TeamMember tm : members) {
            if (TextUtils.equals(tm.getAccount(), NimUIKit.getAccount()) && isQuit(tm.getTid())) {
                return true;
            }
        }
        return false;
    }
}
