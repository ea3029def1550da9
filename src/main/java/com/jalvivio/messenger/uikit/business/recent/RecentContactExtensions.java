package com.jalvivio.messenger.uikit.business.recent;

import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values kept with a conversation (in the recent contact's extension, saved through the IM
 * service) or with the logged-in member of a team, and the teams being quit right now.
 */
public class RecentContactExtensions {

    private static final Set<String> QUITTING_TEAMS = Collections.synchronizedSet(new HashSet<>());

    public static Object getExtension(RecentContact recent, String key) {
        Map<String, Object> extension = recent == null ? null : recent.getExtension();
        return extension == null ? null : extension.get(key);
    }

    public static void putExtension(RecentContact recent, String key, Object value) {
        if (recent == null) {
            return;
        }
        Map<String, Object> extension = recent.getExtension() == null ? new HashMap<>() : new HashMap<>(recent.getExtension());
        extension.put(key, value);
        recent.setExtension(extension);
        NIMClient.getService(MsgService.class).updateRecent(recent);
    }

    /** A value of the logged-in account's membership of the team, or null. */
    public static Object getTeamMemberExtension(String teamId, String key) {
        TeamMember me = NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, AppContextHolder.getAccount());
        Map<String, Object> extension = me == null ? null : me.getExtension();
        return extension == null ? null : extension.get(key);
    }

    /** The logged-in account is leaving this team (until removeQuitFlag). */
    public static void setQuitFlag(String teamId) {
        QUITTING_TEAMS.add(teamId);
    }

    public static void removeQuitFlag(String teamId) {
        QUITTING_TEAMS.remove(teamId);
    }

    /** True when the removed members include the logged-in account leaving by its own choice. */
    public static boolean containsQuitSelf(List<TeamMember> removed) {
        if (removed == null) {
            return false;
        }
        String me = AppContextHolder.getAccount();
        for (TeamMember member : removed) {
            if (me != null && me.equals(member.getAccount()) && QUITTING_TEAMS.remove(member.getTid())) {
                return true;
            }
        }
        return false;
    }
}
