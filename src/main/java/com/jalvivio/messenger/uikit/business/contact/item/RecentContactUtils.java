package com.jalvivio.messenger.uikit.business.contact.item;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * What a recent-session row is: a chat with a friend, with someone on the black list, a session
 * whose messages notify, a notice, or no session at all.
 */
public final class RecentContactUtils {
    private RecentContactUtils() {
    }

    private static boolean isP2P(RecentContact contact) {
        return contact != null && contact.getSessionType() == SessionTypeEnum.P2P;
    }

    public static boolean isFriendSession(RecentContact contact) {
        return isP2P(contact) && NIMClient.getService(FriendService.class).isMyFriend(contact.getContactId());
    }

    public static boolean isBlacklistedSession(RecentContact contact) {
        return isP2P(contact) && NIMClient.getService(FriendService.class).isInBlackList(contact.getContactId());
    }

    /**
     * A one-to-one chat notifies unless the friend is muted; a team unless its notices are off.
     */
    public static boolean shouldNotifyContact(RecentContact contact) {
        if (contact == null) {
            return false;
        }
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            return NIMClient.getService(FriendService.class).isNeedMessageNotify(contact.getContactId());
        }
        if (contact.getSessionType() == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(contact.getContactId());
            return team == null || team.getMessageNotifyType() != TeamMessageNotifyTypeEnum.Mute;
        }
        return true;
    }

    /**
     * A row with no contact, or of a session kind other than one-to-one or team.
     */
    public static boolean isInvalid(RecentContact contact) {
        return contact == null || TextUtils.isEmpty(contact.getContactId())
                || (contact.getSessionType() != SessionTypeEnum.P2P && contact.getSessionType() != SessionTypeEnum.Team);
    }

    /**
     * A row whose last message is a notification (team changes and the like), not a chat message.
     */
    public static boolean isNotice(RecentContact contact) {
        return contact != null && contact.getMsgType() == MsgTypeEnum.notification;
    }
}
