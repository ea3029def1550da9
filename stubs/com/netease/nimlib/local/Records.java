// Part of the local IM service standing in for the IM SDK: the stored users, friends, teams, members and recent contacts.
package com.netease.nimlib.local;

import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the mutable records that the IM service keeps per account and team, each exposed through
 * the SDK interface it implements. TeamView wraps a shared TeamRecord for one viewing account and
 * reads that record on every call, so later changes to the team show through. It takes the
 * viewer's notify setting and membership from the team's member map, giving All and false when the
 * viewer is not a member. Recent takes its sender, type, content, time and attachment from its
 * last message; its status is a separate override that falls back to that message's status when
 * null.
 */
final class Records {
    private Records() {
    }

    static final class User implements NimUserInfo {
        final String account;
        String name;
        String avatar;
        String signature;
        GenderEnum gender = GenderEnum.UNKNOWN;
        String mobile;
        String extension;

        User(String account) {
            this.account = account;
            this.name = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getMobile() {
            return mobile;
        }

        @Override
        public String getExtension() {
            return extension;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            Map<String, Object> map = new HashMap<>();
            if (extension == null) {
                return map;
            }
            try {
                JSONObject o = new JSONObject(extension);
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    map.put(k, o.get(k));
                }
            } catch (JSONException e) {
                return map;
            }
            return map;
        }

        @Override
        public String toString() {
            return "NimUserInfo{" + account + ", " + name + "}";
        }
    }

    static final class FriendRecord implements Friend {
        final String account;
        String alias;
        Map<String, Object> extension;

        FriendRecord(String account) {
            this.account = account;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getAlias() {
            return alias;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }
    }

    static final class TeamRecord {
        final String id;
        final TeamTypeEnum type;
        final String creator;
        final long createTime = System.currentTimeMillis();
        String owner;
        String name;
        String icon;
        String announcement;
        String introduce;
        String extension;
        VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
        TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
        TeamBeInviteModeEnum beInviteMode = TeamBeInviteModeEnum.NoAuth;
        boolean allMute;
        final Map<String, Member> members = new LinkedHashMap<>();

        TeamRecord(String id, TeamTypeEnum type, String creator) {
            this.id = id;
            this.type = type;
            this.creator = creator;
            this.owner = creator;
        }

        boolean canManage(String account) {
            Member m = members.get(account);
            return m != null && (type == TeamTypeEnum.Normal || m.type == TeamMemberType.Owner || m.type == TeamMemberType.Manager);
        }
    }

    /** A team as one account sees it (its own notify setting, whether it is a member). */
    static final class TeamView implements Team {
        private final TeamRecord t;
        private final String viewer;

        TeamView(TeamRecord t, String viewer) {
            this.t = t;
            this.viewer = viewer;
        }

        @Override
        public String getId() {
            return t.id;
        }

        @Override
        public String getName() {
            return t.name;
        }

        @Override
        public String getIcon() {
            return t.icon;
        }

        @Override
        public TeamTypeEnum getType() {
            return t.type;
        }

        @Override
        public String getAnnouncement() {
            return t.announcement;
        }

        @Override
        public String getIntroduce() {
            return t.introduce;
        }

        @Override
        public String getCreator() {
            return t.owner;
        }

        @Override
        public int getMemberCount() {
            return t.members.size();
        }

        @Override
        public String getExtension() {
            return t.extension;
        }

        @Override
        public long getCreateTime() {
            return t.createTime;
        }

        @Override
        public VerifyTypeEnum getVerifyType() {
            return t.verifyType;
        }

        @Override
        public TeamInviteModeEnum getTeamInviteMode() {
            return t.inviteMode;
        }

        @Override
        public TeamBeInviteModeEnum getTeamBeInviteMode() {
            return t.beInviteMode;
        }

        @Override
        public TeamMessageNotifyTypeEnum getMessageNotifyType() {
            Member m = t.members.get(viewer);
            return m == null ? TeamMessageNotifyTypeEnum.All : m.notifyType;
        }

        @Override
        public boolean isMyTeam() {
            return t.members.containsKey(viewer);
        }

        @Override
        public boolean isAllMute() {
            return t.allMute;
        }

        @Override
        public String toString() {
            return "Team{" + t.id + ", " + t.name + "}";
        }
    }

    static final class Member implements TeamMember {
        final String tid;
        final String account;
        final long joinTime = System.currentTimeMillis();
        TeamMemberType type = TeamMemberType.Normal;
        String nick;
        boolean mute;
        boolean inTeam = true;
        TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
        Map<String, Object> extension;

        Member(String tid, String account) {
            this.tid = tid;
            this.account = account;
        }

        @Override
        public String getTid() {
            return tid;
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public TeamMemberType getType() {
            return type;
        }

        @Override
        public String getTeamNick() {
            return nick;
        }

        @Override
        public long getJoinTime() {
            return joinTime;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public boolean isInTeam() {
            return inTeam;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }
    }

    static final class Recent implements RecentContact {
        final String contactId;
        final SessionTypeEnum sessionType;
        IMMessage last;
        MsgStatusEnum status;
        int unread;
        long tag;
        Map<String, Object> extension;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getFromAccount() {
            return last == null ? null : last.getFromAccount();
        }

        @Override
        public String getFromNick() {
            return last == null ? null : last.getFromNick();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return last == null ? null : last.getUuid();
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return last == null ? MsgTypeEnum.undef : last.getMsgType();
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return status != null ? status : last == null ? null : last.getStatus();
        }

        @Override
        public void setMsgStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            return last == null ? null : last.getContent();
        }

        @Override
        public long getTime() {
            return last == null ? 0 : last.getTime();
        }

        @Override
        public MsgAttachment getAttachment() {
            return last == null ? null : last.getAttachment();
        }

        @Override
        public void setTag(long tag) {
            this.tag = tag;
        }

        @Override
        public long getTag() {
            return tag;
        }

        @Override
        public Map<String, Object> getExtension() {
            return extension;
        }

        @Override
        public void setExtension(Map<String, Object> extension) {
            this.extension = extension;
        }
    }
}
