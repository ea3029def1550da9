package com.jalvivio.messenger.uikit.business.session.helper;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The one-line texts of messages shown outside their bubble: the new-message tip of the chat
 * screen and team notifications.
 */
public class MessageTimeFormatter {

    /** "Sender: digest" for a team message, the digest alone for a one-to-one message. */
    public static String format(IMMessage message) {
        String digest = UIKitImpl.getRecentCustomization().getDigest(message);
        if (TextUtils.isEmpty(digest)) {
            digest = message.getContent();
        }
        if (message.getSessionType() == SessionTypeEnum.Team) {
            return TeamNameHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()) + ": " + digest;
        }
        return digest;
    }

    /** A team notification: what the notification says, or who did what. */
    public static String getNotificationText(String teamId, String fromAccount, NotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        if (!TextUtils.isEmpty(attachment.getDetail())) {
            return attachment.getDetail();
        }
        return TeamNameHelper.getTeamMemberDisplayName(teamId, fromAccount) + " " + attachment.getEvent();
    }
}
