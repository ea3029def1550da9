/*
 * Turns recent-contact records and single messages into the one-line preview text of the session
 * list. Each getDigest overload switches on the message type. Text returns its body, image, video,
 * location, file and robot map to fixed bracketed labels, and tip, audio, call, notification and
 * custom types go to helpers. For audio and tip, the recent-contact path fetches the full latest
 * message by its uuid, then reuses the single-message helpers. The custom helpers take a recent
 * contact or a message, with the other null, and read the session id, sender and session type from
 * whichever is present.
 */
package com.jalvivio.messenger.uikit.impl.summary;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.JsonImageAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareTreeAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.MessageTimeFormatter;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.session.digest.SessionDigest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 各种消息的摘要文本。
public class MessagePreviewProvider  extends SessionDigest {

    /**
     * Types with no case here fall to getAttachmentSummary. It shows the unsupported-type label
     * unless the attachment is a BaseAttachment.
     */
    @Override
    public String getDigest(RecentContact recentContact) {
        String digest;
        MsgTypeEnum msgType = recentContact.getMsgType();

        switch (msgType) {
            case text:
                digest = recentContact.getContent();
                break;
            case image:
                digest = "[图片]";
                break;
            case video:
                digest = "[视频]";
                break;
            case location:
                digest = "[位置]";
                break;
            case file:
                digest = "[文件]";
                break;
            case robot:
                digest = "[机器人消息]";
                break;
            case tip:
                digest = getRecentTipSummary(recentContact);
                break;
            case audio:
                digest = getRecentAudioSummary(recentContact);
                break;
            case avchat:
                // The sender account is passed because it decides whether a missed call gets the
                // missed label (see getAvChatSummary).
                digest = getAvChatSummary(recentContact.getAttachment(), recentContact.getFromAccount());
                break;
            case notification:
                // The contact id serves as the session id. The attachment is cast without a check,
                // so notification records are expected to carry a NotificationAttachment.
                digest = MessageTimeFormatter.getNotificationText(recentContact.getContactId(), recentContact.getFromAccount(), (NotificationAttachment) recentContact.getAttachment());
                break;
            case custom:
                // Passes the recent contact and a null message, so the custom helpers read session
                // data from the recent contact.
                digest = getCustomSummary(recentContact.getAttachment(), recentContact, null);
                break;
            default:
                digest = getAttachmentSummary(recentContact.getAttachment());
                break;
        }

        return digest;
    }

    /**
     * Same mapping as the recent-contact overload, except that audio and tip text come straight
     * from this message's remote extension, with no lookup.
     */
    @Override
    public String getDigest(IMMessage imMessage) {
        String digest;
        MsgTypeEnum msgType = imMessage.getMsgType();
        switch (msgType) {
            case text:
                digest = imMessage.getContent();
                break;
            case image:
                digest = "[图片]";
                break;
            case video:
                digest = "[视频]";
                break;
            case location:
                digest = "[位置]";
                break;
            case file:
                digest = "[文件]";
                break;
            case audio:
                digest = getAudioSummary(imMessage);
                break;
            case avchat:
                digest = getAvChatSummary(imMessage.getAttachment(), imMessage.getFromAccount());
                break;
            case notification:
                // Uses the message's session id where the other overload uses the contact id.
                digest = MessageTimeFormatter.getNotificationText(imMessage.getSessionId(), imMessage.getFromAccount(), (NotificationAttachment) imMessage.getAttachment());
                break;
            case tip:
                digest = getTipSummary(imMessage);
                break;
            case robot:
                digest = "[机器人消息]";
                break;
            case custom:
                // Mirrors the recent-contact call: the message is passed and the recent contact is
                // null.
                digest = getCustomSummary(imMessage.getAttachment(), null, imMessage);
                break;
            default:
                digest = getAttachmentSummary(imMessage.getAttachment());
                break;
        }

        return digest;
    }

    /**
     * 语音消息的显示文本
     */
    private String getRecentAudioSummary(RecentContact recentContact) {
        if (recentContact == null) {
            return "[语音消息]";
        } else {
            // Fetches the full latest message by its uuid so getAudioSummary can read its remote
            // extension. If no message comes back, the plain voice label is used.
            List<String> uuids = new ArrayList<>();
            uuids.add(recentContact.getRecentMessageId());

            List<IMMessage> msgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
            if (CollectionUtil.isNotEmpty(msgList)) {
                return getAudioSummary(msgList.get(0));
            }
            return "[语音消息]";
        }
    }

    /**
     * 语音消息的显示文本
     */
    private String getAudioSummary(IMMessage message) {
        if (message == null) {
            return "[语音消息]";
        } else {
            String strText = "[语音消息]";
            // Returns the string stored under KEY_AUDIO_TEXT when it is non-empty. A missing map,
            // a missing key or an empty value each give the plain voice label. For example,
            // {KEY_AUDIO_TEXT: "hi"} gives "hi", while {KEY_AUDIO_TEXT: ""} gives the label.
            Map<String, Object> remote = message.getRemoteExtension();
            if (remote != null && remote.containsKey(MessageExtKeys.KEY_AUDIO_TEXT)) {
                strText = (String) remote.get(MessageExtKeys.KEY_AUDIO_TEXT);
                if (!TextUtils.isEmpty(strText)) {
                    return strText;
                } else {
                    return "[语音消息]";
                }
            }
            return strText;
        }
    }

    /**
     * 通知消息类型的显示文本
     */
    private String getRecentTipSummary(RecentContact recentContact) {
        if (recentContact == null) {
            return "[通知提醒]";
        }

        List<String> uuids = new ArrayList<>(1);
        uuids.add(recentContact.getRecentMessageId());
        // Looks up the latest message by uuid so the tip text can come from its remote extension.
        // A null or empty result gives the generic tip label.
        List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (msgs == null || msgs.isEmpty()) {
            return "[通知提醒]";
        }

        IMMessage msg = msgs.get(0);
        return getTipSummary(msg);
    }

    /**
     * 通知消息类型的显示文本
     */
    private String getTipSummary(IMMessage message) {
        if (message == null) {
            return "[通知提醒]";
        }

        // A non-empty remote extension supplies the text through its "content" entry. If that
        // entry is absent, the message body is used. For example, {"content": "A joined"} gives "A
        // joined", while {"other": 1} gives getContent().
        String text = null;
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && !remoteExtension.isEmpty()) {
            text = (String) remoteExtension.get("content");
        }

        return text == null ? message.getContent() : text;
    }

    /**
     * 音视频消息的显示文本
     */
    private String getAvChatSummary(MsgAttachment attachment, String fromAccount) {
        // A null attachment, or any attachment that is not an AVChatAttachment, gets the
        // unsupported-type label.
        if (attachment == null || !(attachment instanceof AVChatAttachment)) {
            return "[不支持的消息类型，请更新到最新版本]";
        }

        AVChatAttachment a = (AVChatAttachment) attachment;
        // A missed call is labelled missed only when another account sent the call record.
        // Missed records from the current account fall through to the plain label, as do other
        // non-success states.
        if (a.getState() == AVChatRecordState.Missed && !AppContextHolder.getAccount().equals(fromAccount)) {
            StringBuilder sb = new StringBuilder();
            sb.append("[未接");
            if (a.getType() == AVChatType.VIDEO) {
                sb.append("视频电话]");
            } else {
                sb.append("音频电话]");
            }
            return sb.toString();
        } else if (a.getState() == AVChatRecordState.Success) {
            StringBuilder sb = new StringBuilder();
            if (a.getType() == AVChatType.VIDEO) {
                sb.append("[视频电话]").append(": ");
            } else {
                sb.append("[音频电话]").append(": ");
            }
            sb.append(TimeFormatter.formatDuration(a.getDuration()));
            return sb.toString();
        } else {
            if (a.getType() == AVChatType.VIDEO) {
                return "[视频电话]";
            } else {
                return "[音频电话]";
            }
        }
    }

    /**
     * Builds a reply preview: in team sessions the sender's team display name comes first, then
     * the reply text. For example, a member shown as "A" replying "ok" gives "A: ok", and the same
     * reply in a one-to-one session gives "ok".
     */
    private String getReplySummary(MsgAttachment attachment, RecentContact recentContact, IMMessage message) {
        // One of recentContact and message is expected to be non-null. Each field comes from the
        // recent contact when it is present, and otherwise from the message.
        String sessionId = recentContact != null ? recentContact.getContactId() : message.getSessionId();
        String fromAccount = recentContact != null ? recentContact.getFromAccount() : message.getFromAccount();
        SessionTypeEnum sessionType = recentContact != null ? recentContact.getSessionType() : message.getSessionType();

        StringBuilder sb = new StringBuilder();
        String senderName = null;

        if (sessionType == SessionTypeEnum.Team) {
            senderName = TeamNameHelper.getMemberDisplayName(sessionId, fromAccount);
        }

        // A null or empty display name adds no prefix, so the text never starts with a bare ": ".
        if (!TextUtils.isEmpty(senderName)) {
            sb.append(senderName + ": ");
        }

        // The cast holds because getCustomSummary calls this only after an instanceof
        // SingleReplyAttachment check. An empty reply leaves only the prefix, or an empty string.
        if (attachment != null) {
            SingleReplyAttachment att = (SingleReplyAttachment) attachment;
            if (!TextUtils.isEmpty(att.getReplyMessage())) {
                sb.append(att.getReplyMessage());
            }
        }

        return sb.toString();
    }

    /**
     * The wording depends on the sender. The current account sees "你向" + session name + "推荐了" +
     * card name. Any other sender's nickname is followed by "向你推荐了" + card name.
     */
    private String getCardSummary(MsgAttachment attachment, RecentContact recentContact, IMMessage message) {
        CardAttachment att = (CardAttachment) attachment;
        String fromAccount = recentContact != null ? recentContact.getFromAccount() : message.getFromAccount();
        String fromNick = recentContact != null ? recentContact.getFromNick() : message.getFromNick();
        String sessionId = recentContact != null ? recentContact.getContactId() : message.getSessionId();
        SessionTypeEnum sessionType = recentContact != null ? recentContact.getSessionType() : message.getSessionType();

        StringBuilder sb = new StringBuilder();

        // getAccount() is the receiver of equals, so a null fromAccount compares unequal and takes
        // the else branch.
        if (AppContextHolder.getAccount().equals(fromAccount)) {
            sb.append("你向");
            sb.append(UserInfoHelper.getSessionName(sessionId, sessionType));
            sb.append("推荐了");
            sb.append(att.getCardName());
        } else {
            sb.append(fromNick);
            sb.append("向你推荐了");
            sb.append(att.getCardName());
        }

        return sb.toString();
    }

    /**
     * Picks the preview for a custom attachment through instanceof checks run in order. The first
     * match wins, so an attachment that matches several types is handled by the earliest branch.
     * Null and unmatched types go to getAttachmentSummary.
     */
    private String getCustomSummary(MsgAttachment attachment, RecentContact recentContact, IMMessage message) {
        if (attachment instanceof WebAttachment || attachment instanceof ShareTreeAttachment) {
            return "[链接]";
        } else if (attachment instanceof SingleReplyAttachment) {
            // 回复
            return getReplySummary(attachment, recentContact, message);
        } else if (attachment instanceof CardAttachment) {
            // 个人名片
            return getCardSummary(attachment, recentContact, message);
        } else if (attachment instanceof B2CRedPacketAttachment) {
            //B2C 红包
            return AppContextHolder.getContext().getString(R.string.b2c_redpacket_short_msg);
        } else if (attachment instanceof RedPacketAttachment) {
            // 红包
            return "[红包] " + ((RedPacketAttachment) attachment).getMessage();
        } else if (attachment instanceof B2CRedPacketOpenedAttachment) {
            // B2C 红包被领取
            if (((B2CRedPacketOpenedAttachment) attachment).isMyOpen()) {
                return AppContextHolder.getContext().getString(R.string.you_have_a_b2c_red_packet);
            } else {
                return AppContextHolder.getContext().getString(R.string.other_have_a_b2c_red_packet);
            }
        } else if (attachment instanceof RedPacketOpenedAttachment) {
            // 红包被领取
            String sessionId = recentContact != null ? recentContact.getContactId() : message.getSessionId();
            // The opened red-packet text is built by the attachment itself from the session id,
            // taken from whichever source is non-null.
            return ((RedPacketOpenedAttachment) attachment).getContent(sessionId);
        } else if (attachment instanceof MasterPressAttachment) {
            return ((MasterPressAttachment) attachment).getContent();
        } else if (attachment instanceof JsonImageAttachment) {
            // 自定义表情 (type 11)
            return BaseAttachment.getDefaultMessageText(11);
        } else {
            return getAttachmentSummary(attachment);
        }
    }

    /**
     * 自定义消息类型的显示文本(需要更新新版本的消息类型)
     */
    private String getAttachmentSummary(MsgAttachment attachment) {
        // A null attachment or a non-BaseAttachment gets the unsupported-type label. Otherwise the
        // numeric type picks the text.
        if (attachment == null || !(attachment instanceof BaseAttachment)) {
            return "[不支持的消息类型，请更新到最新版本]";
        }
        BaseAttachment a = (BaseAttachment) attachment;
        int type = a.getType();
        // Types 13 and 15 share one fixed text, and 14 and 16 share another. Every other type
        // shows the attachment's own getContent().
        switch (type) {
            case 13:
            case 15:
                return "你收到一条红包消息";
            case 14:
            case 16:
                return "[红包已经被领取]";
            default:
                return a.getContent();
        }
    }
}
