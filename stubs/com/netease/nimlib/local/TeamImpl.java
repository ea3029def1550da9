// Part of the local IM service standing in for the IM SDK: teams and members for one client session.
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.r.StringUtil;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TeamImpl implements TeamService {
    /** The request to join was sent and waits for a manager. */
    static final int RES_TEAM_APPLY_SENT = 808;

    private final Client c;
    private final NimServer s = NimServer.get();

    TeamImpl(Client c) {
        this.c = c;
    }

    private Records.TeamRecord team(String tid) {
        return s.teams.get(tid);
    }

    private Team view(Records.TeamRecord t) {
        return t == null ? null : new Records.TeamView(t, c.me());
    }

    private static void set(Records.TeamRecord t, TeamFieldEnum field, Serializable v) {
        switch (field) {
            case Name:
                t.name = (String) v;
                break;
            case ICON:
                t.icon = (String) v;
                break;
            case Introduce:
                t.introduce = (String) v;
                break;
            case Announcement:
                t.announcement = (String) v;
                break;
            case Extension:
                t.extension = (String) v;
                break;
            case VerifyType:
                t.verifyType = (VerifyTypeEnum) v;
                break;
            case InviteMode:
                t.inviteMode = (TeamInviteModeEnum) v;
                break;
            default:
                t.beInviteMode = (TeamBeInviteModeEnum) v;
        }
    }

    /**
     * Tells the team's members (and those the change took out) what the caller did: a notification
     * message in the team's session, as the IM service sends on each change.
     */
    private void notifyTeam(String teamId, List<String> to, String event) {
        notifyTeam(teamId, to, new NotificationAttachment(event, null));
    }

    private void notifyTeam(String teamId, List<String> to, NotificationAttachment body) {
        IMMessageImpl m = new IMMessageImpl();
        m.setUuid(StringUtil.generateUuid());
        m.setSessionId(teamId);
        m.setSessionType(SessionTypeEnum.Team);
        m.setMsgType(MsgTypeEnum.notification);
        m.setFromAccount(c.me());
        m.setDirect(MsgDirectionEnum.Out);
        m.setStatus(MsgStatusEnum.success);
        m.setTime(System.currentTimeMillis());
        m.setAttachment(body);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        m.setConfig(config);
        MsgImpl.sendFromServer(m, to);
    }

    /** Adds the accounts that exist; gives back the ones that do not. */
    private List<String> join(Records.TeamRecord t, List<String> accounts) {
        List<String> failed = new ArrayList<>();
        for (String a : accounts) {
            if (!s.exists(a)) {
                failed.add(a);
            } else if (!t.members.containsKey(a)) {
                t.members.put(a, new Records.Member(t.id, a));
            }
        }
        return failed;
    }

    /**
     * The postscript is ignored and the listed accounts that exist join at once, whatever the team
     * type; in the public SDK the postscript goes with the invitations, and for an advanced team
     * that needs the invitee's consent, invitees join only after they accept.
     */
    @Override
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        String me = c.me();
        if (!c.loggedIn()) {
            return Done.fail(ResponseCode.RES_FORBIDDEN);
        }
        synchronized (s) {
            Records.TeamRecord t = new Records.TeamRecord(s.newId(), type == null ? TeamTypeEnum.Normal : type, me);
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) {
                set(t, e.getKey(), e.getValue());
            }
            Records.Member owner = new Records.Member(t.id, me);
            owner.type = TeamMemberType.Owner;
            t.members.put(me, owner);
            List<String> failed = join(t, members == null ? new ArrayList<String>() : members);
            s.teams.put(t.id, t);
            notifyTeam(t.id, new ArrayList<>(t.members.keySet()), "创建了群");
            return Done.ok(new CreateTeamResult(view(t), failed));
        }
    }

    /**
     * Existing accounts join at once whatever the team's be-invite mode; in the public SDK, an
     * advanced team whose be-invite mode needs consent only sends invitations, and the invitees
     * join when they accept.
     */
    @Override
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            boolean mayInvite = t.inviteMode == TeamInviteModeEnum.All ? t.members.containsKey(c.me()) : t.canManage(c.me());
            if (!mayInvite) {
                return Done.fail(ResponseCode.RES_FORBIDDEN);
            }
            List<String> failed = join(t, accounts);
            List<String> added = new ArrayList<>(accounts);
            added.removeAll(failed);
            List<TeamMember> in = new ArrayList<>();
            for (String a : added) {
                in.add(t.members.get(a));
            }
            notifyTeam(teamId, new ArrayList<>(t.members.keySet()),
                    new MemberChangeAttachment("邀请 " + TextUtils.join("、", added) + " 加入了群", in));
            return Done.ok(failed);
        }
    }

    @Override
    public InvocationFuture<Void> removeMembers(String teamId, List<String> accounts) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !t.canManage(c.me()) || accounts.contains(t.owner)) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            List<String> to = new ArrayList<>(t.members.keySet());
            List<TeamMember> out = new ArrayList<>();
            for (String a : accounts) {
                Records.Member m = t.members.remove(a);
                if (m != null) {
                    m.inTeam = false;
                    out.add(m);
                }
            }
            notifyTeam(teamId, to, new MemberChangeAttachment("将 " + TextUtils.join("、", accounts) + " 移出了群", out));
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !t.canManage(c.me())) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            set(t, field, value);
            notifyTeam(teamId, new ArrayList<>(t.members.keySet()), "修改了群资料");
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Void> dismissTeam(String teamId) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !c.me().equals(t.owner)) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            List<String> to = new ArrayList<>(t.members.keySet());
            for (Records.Member m : t.members.values()) {
                m.inTeam = false;
            }
            t.members.clear();
            s.teams.remove(teamId);
            notifyTeam(teamId, to, "解散了群");
            return Done.ok(null);
        }
    }

    /** A member leaves; the owner must hand the team on first. */
    @Override
    public InvocationFuture<Void> quitTeam(String teamId) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !t.members.containsKey(c.me())) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            if (c.me().equals(t.owner)) {
                return Done.fail(ResponseCode.RES_FORBIDDEN);
            }
            List<String> to = new ArrayList<>(t.members.keySet());
            Records.Member left = t.members.remove(c.me());
            left.inTeam = false;
            notifyTeam(teamId, to, new MemberChangeAttachment("退出了群", java.util.Collections.<TeamMember>singletonList(left)));
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Team> queryTeam(String teamId) {
        Team t = queryTeamBlock(teamId);
        return t == null ? Done.<Team>fail(ResponseCode.RES_TEAM_ENOTEXIST) : Done.ok(t);
    }

    @Override
    public Team queryTeamBlock(String teamId) {
        synchronized (s) {
            return view(team(teamId));
        }
    }

    @Override
    public InvocationFuture<Team> searchTeam(String teamId) {
        return queryTeam(teamId);
    }

    @Override
    public List<Team> queryTeamListBlock() {
        List<Team> out = new ArrayList<>();
        synchronized (s) {
            for (Records.TeamRecord t : s.teams.values()) {
                if (t.members.containsKey(c.me())) {
                    out.add(view(t));
                }
            }
        }
        return out;
    }

    @Override
    public int queryTeamCountByTypeBlock(TeamTypeEnum type) {
        int n = 0;
        for (Team t : queryTeamListBlock()) {
            if (t.getType() == type) {
                n++;
            }
        }
        return n;
    }

    /** Free teams take the account at once; others get a request their owner and managers answer. */
    @Override
    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String me = c.me();
        if (!c.loggedIn()) {
            return Done.fail(ResponseCode.RES_FORBIDDEN);
        }
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            if (t.verifyType == VerifyTypeEnum.Free) {
                join(t, java.util.Collections.singletonList(me));
                return Done.ok(view(t));
            }
            if (t.verifyType == VerifyTypeEnum.Private) {
                return Done.fail(ResponseCode.RES_FORBIDDEN);
            }
            for (Records.Member m : t.members.values()) {
                if (m.type == TeamMemberType.Owner || m.type == TeamMemberType.Manager) {
                    SystemMessage sm = new SystemMessage();
                    sm.setMessageId(Long.parseLong(s.newId()));
                    sm.setType(SystemMessageType.ApplyJoinTeam.getValue());
                    sm.setFromAccount(me);
                    sm.setTargetId(teamId);
                    sm.setContent(postscript);
                    sm.setTime(System.currentTimeMillis());
                    s.systemMessages(m.account).add(sm);
                }
            }
            return Done.fail(RES_TEAM_APPLY_SENT);
        }
    }

    private InvocationFuture<Void> answerApply(String teamId, String account, boolean pass) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !t.canManage(c.me())) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            boolean found = false;
            for (Records.Member m : t.members.values()) {
                for (SystemMessage sm : s.systemMessages(m.account)) {
                    if (sm.getType() == SystemMessageType.ApplyJoinTeam && teamId.equals(sm.getTargetId())
                            && account.equals(sm.getFromAccount()) && sm.getStatus() == SystemMessageStatus.init) {
                        sm.setStatus(pass ? SystemMessageStatus.passed : SystemMessageStatus.declined);
                        found = true;
                    }
                }
            }
            if (!found) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            if (pass) {
                join(t, java.util.Collections.singletonList(account));
            }
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Void> passApply(String teamId, String account) {
        return answerApply(teamId, account, true);
    }

    /**
     * The reason is ignored here; the public SDK passes it on to the applicant with the rejection.
     */
    @Override
    public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        return answerApply(teamId, account, false);
    }

    /**
     * Role changes send no notification message to the team here, while in the public SDK adding
     * or removing managers produces a team notification that members receive.
     */
    private InvocationFuture<List<TeamMember>> setRole(String teamId, List<String> accounts, TeamMemberType role) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !c.me().equals(t.owner)) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            List<TeamMember> changed = new ArrayList<>();
            for (String a : accounts) {
                Records.Member m = t.members.get(a);
                if (m != null && m.type != TeamMemberType.Owner) {
                    m.type = role;
                    changed.add(m);
                }
            }
            return Done.ok(changed);
        }
    }

    @Override
    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return setRole(teamId, accounts, TeamMemberType.Manager);
    }

    @Override
    public InvocationFuture<List<TeamMember>> removeManagers(String teamId, List<String> accounts) {
        return setRole(teamId, accounts, TeamMemberType.Normal);
    }

    /**
     * Owner transfer sends no team notification here, unlike the public SDK, where members receive
     * a notification of the new owner; quitting after the transfer is silent too.
     */
    @Override
    public InvocationFuture<List<TeamMember>> transferTeam(String teamId, String account, boolean quit) {
        String me = c.me();
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            if (t == null || !me.equals(t.owner) || !t.members.containsKey(account) || me.equals(account)) {
                return Done.fail(t == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            Records.Member to = t.members.get(account);
            Records.Member from = t.members.get(me);
            to.type = TeamMemberType.Owner;
            from.type = TeamMemberType.Normal;
            t.owner = account;
            List<TeamMember> changed = new ArrayList<>();
            changed.add(to);
            changed.add(from);
            if (quit) {
                t.members.remove(me).inTeam = false;
            }
            return Done.ok(changed);
        }
    }

    @Override
    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            return t == null ? Done.<List<TeamMember>>fail(ResponseCode.RES_ENONEXIST)
                    : Done.ok((List<TeamMember>) new ArrayList<TeamMember>(t.members.values()));
        }
    }

    @Override
    public List<TeamMember> queryMemberListBlock(String teamId) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            return t == null ? new ArrayList<TeamMember>() : new ArrayList<TeamMember>(t.members.values());
        }
    }

    @Override
    public InvocationFuture<TeamMember> queryTeamMember(String teamId, String account) {
        TeamMember m = queryTeamMemberBlock(teamId, account);
        return m == null ? Done.<TeamMember>fail(ResponseCode.RES_ENONEXIST) : Done.ok(m);
    }

    @Override
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            return t == null ? null : t.members.get(account);
        }
    }

    @Override
    public InvocationFuture<Void> updateMemberNick(String teamId, String account, String nick) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            Records.Member m = t == null ? null : t.members.get(account);
            if (m == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            if (!account.equals(c.me()) && !t.canManage(c.me())) {
                return Done.fail(ResponseCode.RES_FORBIDDEN);
            }
            m.nick = nick;
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Void> updateMyMemberExtension(String teamId, Map<String, Object> extension) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            Records.Member m = t == null ? null : t.members.get(c.me());
            if (m == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            m.extension = extension;
            return Done.ok(null);
        }
    }

    @Override
    public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            Records.Member m = t == null ? null : t.members.get(c.me());
            if (m == null) {
                return Done.fail(ResponseCode.RES_ENONEXIST);
            }
            m.notifyType = notifyType;
            return Done.ok(null);
        }
    }

    /**
     * Muting a member sends no team notification here, unlike the public SDK, which tells members
     * of the change.
     */
    @Override
    public InvocationFuture<Void> muteTeamMember(String teamId, String account, boolean mute) {
        synchronized (s) {
            Records.TeamRecord t = team(teamId);
            Records.Member m = t == null ? null : t.members.get(account);
            if (m == null || !t.canManage(c.me()) || account.equals(t.owner)) {
                return Done.fail(m == null ? ResponseCode.RES_ENONEXIST : ResponseCode.RES_FORBIDDEN);
            }
            m.mute = mute;
            return Done.ok(null);
        }
    }
}
