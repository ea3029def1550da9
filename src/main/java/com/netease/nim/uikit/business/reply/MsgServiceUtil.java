/*
 * Static helpers that build IM messages (card, web link, audio with attached text, quoted reply)
 * and send them through the SDK's MsgService after local checks. Team sends pass through
 * sendTeamMessage, which checks membership, all-mute and lock, and then through sendMessage, which
 * checks lock, membership and friendship again. sendMessage then adds forced member push, custom
 * push content and anti-spam before sending. A second path sends SMS invites: it requests an
 * invite link, formats it into MSG_TAIL, and either sends the SMS directly, shows a permission
 * dialog, or opens the system SMS app. Rejections are reported to the user with toasts.
 */
package com.netease.nim.uikit.business.reply;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.SMSHelper;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.database.BulletUserProfile;
import com.netease.nim.uikit.support.permission.PermissionsChecker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.InviteLinkCallback;
import smartisan.cloud.im.InviteLinkManager;
import smartisan.cloud.im.log.ImLogger;

public class MsgServiceUtil{
    public static final String TAG ="MsgServiceUtil";

    /**
     * Every message that sendMessage accepts gets a fresh option with anti-spam enabled, which
     * replaces any option already set on the message.
     */
    public static void addNIMAntiSpamOption(IMMessage message) {
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        message.setNIMAntiSpamOption(antiSpamOption);
    }

    /**
     * Without a registered provider the message is left unchanged. Empty content keeps any push
     * content already on the message, and a null payload keeps any existing payload.
     */
    private static void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKitImpl.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message);
            if (!TextUtils.isEmpty(content)) {
                message.setPushContent(content);
            }
            if (payload != null) {
                message.setPushPayload(payload);
            }
        }
    }

    /**
     * Only team messages with a non-empty account list get a forced push to those accounts; every
     * other message is returned untouched.
     */
    private static void appendTeamMemberPush(IMMessage message, List<String> pushList) {
        if (message.getSessionType() != SessionTypeEnum.Team) {
            return;
        }

        if (pushList == null || pushList.isEmpty()) {
            return;
        }

        MemberPushOption memberPushOption = new MemberPushOption();
        memberPushOption.setForcePush(true);
        String content = message.getContent();
        // Content longer than 100 characters is cut to its first 99 characters. For example, a
        // 150-character text yields 99 characters, while a text of exactly 100 characters is kept
        // whole.
        memberPushOption.setForcePushContent(content != null && content.length() > 100 ? content.substring(0, 99) : content);
        memberPushOption.setForcePushList(pushList);
        message.setMemberPushOption(memberPushOption);
    }

    /**
     * userProfile must be non-null; the card carries its LmId, account, name and avatar, plus the
     * given card type.
     */
    private static IMMessage constructCardMessage(String account, int cardType, SessionTypeEnum sessionTypeEnum, BulletUserProfile userProfile) {
        IMMessage cardMessage = MessageBuilder.createCustomMessage(account, sessionTypeEnum, new CardAttachment.Builder()
                .cardBulletId(userProfile.getLmId())
                .cardID(userProfile.getAccount())
                .cardName(userProfile.getName())
                .cardAvatarURL(userProfile.getAvatar())
                .cardType(cardType).build());
        return cardMessage;
    }

    /**
     * Mutates and returns the same message instance. A non-empty text replaces the remote
     * extension with a one-entry map and also becomes the message content; an empty text leaves
     * the message as it was.
     */
    public static IMMessage createAudioTextMessage(IMMessage audioMessage, String text) {
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> tags = new HashMap<>(1);
            tags.put(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, text);
            audioMessage.setRemoteExtension(tags);
            audioMessage.setContent(text);
        }
        return audioMessage;
    }

    /**
     * The parameters are passed to WebAttachment in the order title, url, description, which
     * differs from this method's own parameter order.
     */
    public static IMMessage createWebLinkMessage(String account, SessionTypeEnum sessionTypeEnum, String title, String description, String url) {
        return MessageBuilder.createCustomMessage(account, sessionTypeEnum, new WebAttachment(title, url, description));
    }

    /**
     * A cached profile produces the card synchronously; otherwise the profile is fetched
     * asynchronously. The callback runs only when that fetch succeeds with a non-null result, so a
     * failed lookup produces no callback at all.
     */
    public static void getCardMessage(final String account, final int cardType, final SessionTypeEnum sessionTypeEnum,
                                           String userId, final GetCardMessageCallback cardMessageCallback) {
        BulletUserProfile userProfile = NimUIKit.getBulletUserProfileProvider().getUserProfile(userId);
        if (userProfile == null) {
            NimUIKit.getBulletUserProfileProvider().getUserProfileAsync(userId, new SimpleCallback<BulletUserProfile>() {
                @Override
                public void onResult(boolean success, BulletUserProfile result, int code) {
                    if (success && result != null && cardMessageCallback != null) {
                        cardMessageCallback.cardMessage(constructCardMessage(account, cardType, sessionTypeEnum, result));
                    }
                }
            });
        } else {
            if (cardMessageCallback != null) {
                cardMessageCallback.cardMessage(constructCardMessage(account, cardType, sessionTypeEnum, userProfile));
            }
        }
    }


    /**
     * Returns null when the team is not known to the local team provider. Unlike person cards, no
     * LmId is set.
     */
    public static IMMessage getTeamCardMessage(final String account, final int cardType, final SessionTypeEnum sessionTypeEnum, final String tid) {
        Team team = NimUIKit.getTeamProvider().getTeamById(tid);
        return team != null ? MessageBuilder.createCustomMessage(account, sessionTypeEnum,
                new CardAttachment.Builder().cardID(team.getId())
                        .cardName(team.getName())
                        .cardAvatarURL(team.getIcon())
                        .cardType(cardType).build()) : null;
    }

    /**
     * Checks only SEND_SMS.
     */
    private static boolean hasSMSPermissions() {
        String[] SMS_PERMISSIONS = {
                Manifest.permission.SEND_SMS,
        };

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(NimUIKit.getContext());
        return !mPermissionsChecker.lacksPermissions(SMS_PERMISSIONS);
    }

    public static boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    public static boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when startActivity is called on a context that is not an
     * Activity. The invite text is prefilled through the "sms_body" extra.
     */
    private static void jumpToSmsMms(String phoneNumber, String inviteLink) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 为Intent设置Flag
        intent.setData(Uri.parse("smsto:" + phoneNumber));// 设置号码
        intent.putExtra("sms_body", inviteLink);// 添加短信内容
        NimUIKit.getContext().startActivity(intent);
    }

    /**
     * Applies only to P2P sessions, where the session id is the peer account.
     */
    private static boolean nonFriend(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.P2P
                && !NimUIKit.getContactProvider().isMyFriend(message.getSessionId());
    }

    /**
     * A team missing from the local provider is not treated as a non-member here; only a known
     * team with isMyTeam() false is.
     */
    private static boolean nonTeamMember(IMMessage message) {
        boolean nonMember = false;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
            if (team != null && !team.isMyTeam()) {
                nonMember = true;
            }
        }
        return nonMember;
    }

    /**
     * Quotes the original message's content, uuid, sender nick and numeric type. The reply is sent
     * as a team message to the original message's session.
     */
    public static boolean replyTextMessageWithText(Team team, IMMessage replyMessage, String text, List<String> topAccountList, RequestCallback callback) {
        SingleReplyAttachment replyAttachment = new SingleReplyAttachment.Builder()
                .quoteMessage(replyMessage.getContent())
                .quoteMessageID(replyMessage.getUuid())
                .quoteName(replyMessage.getFromNick())
                .quoteMessageType(String.valueOf(replyMessage.getMsgType().getValue()))
                .replyMessage(text).build();
        return sendTeamMessage(team, MessageBuilder.createCustomMessage(replyMessage.getSessionId(),
                SessionTypeEnum.Team, replyAttachment), topAccountList, callback);
    }

    /**
     * Sends a reply attachment the caller has already built.
     */
    public static boolean replyTextMessageWithText(Team team, String teamId, SingleReplyAttachment replyAttachment,
                                                   List<String> topAccountList, RequestCallback callback) {
        return sendTeamMessage(team, MessageBuilder.createCustomMessage(teamId,
                SessionTypeEnum.Team, replyAttachment), topAccountList, callback);
    }

    /**
     * Unlike the first overload, this one sets no quoteMessageType on the attachment.
     */
    public static boolean replyTextMessageWithText(Team team, String teamId, String quoteMessage, String quoteName, String quoteMessageUUID,
                                                   String text, List<String> topAccountList, RequestCallback callback) {
        SingleReplyAttachment replyAttachment = new SingleReplyAttachment.Builder()
                .quoteMessage(quoteMessage)
                .quoteMessageID(quoteMessageUUID)
                .quoteName(quoteName)
                .replyMessage(text).build();
        return sendTeamMessage(team, MessageBuilder.createCustomMessage(teamId,
                SessionTypeEnum.Team, replyAttachment), topAccountList, callback);
    }

    /**
     * Defaults: no resend, friend check enabled, no list notification.
     */
    public static boolean sendMessage(IMMessage message, List<String> topAccountList, RequestCallback callback){
        return sendMessage(message, topAccountList, false, false, false, callback);
    }
    /**
     * Passing true skips only the non-friend check; the lock and membership checks still apply.
     */
    public static boolean sendMessage(IMMessage message, List<String> topAccountList, boolean notAddFrientCkeck, RequestCallback callback){
        return sendMessage(message, topAccountList, false, notAddFrientCkeck, false, callback);
    }
    /**
     * The checks run in a fixed order: team lock, then team membership, then P2P friendship, and
     * the first one that fails decides the toast shown. Toasts are posted through UIHandler, so
     * this method can be called off the main thread. A true result means the SDK accepted the send
     * request, not that the message was delivered; the outcome arrives through callback.
     */
    public static boolean sendMessage(final IMMessage message, List<String> topAccountList,
                                   final boolean resend, final boolean notAddFriendCheck, final boolean needNotify, final RequestCallback callback) {
        if (message == null) {
            return false;
        }

        boolean support = true;

        if (teamIsLock(message)) {
            support = false;
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(NimUIKitImpl.getContext(), R.string.team_send_message_not_allow_because_lock, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (nonTeamMember(message)) {
            support = false;
            UIHandler.post(new Runnable() {
                @Override
                public void run() {
                    NimToast.makeToast(NimUIKitImpl.getContext(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
                }
            });
        } else if (nonFriend(message) && !isInBlackList(message.getSessionId())) {
            if (!notAddFriendCheck) {
                support = false;
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NimToast.makeToast(NimUIKitImpl.getContext(), R.string.p2p_send_message_not_allow_because_not_friend, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        if (!support) {
            return false;
        }

        // Forced member push is applied first, then custom push content and payload, then
        // anti-spam.
        appendTeamMemberPush(message, topAccountList);
        appendPushConfig(message);
        addNIMAntiSpamOption(message);
        // resend is passed to the SDK unchanged.
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // Here the message list is notified only after a successful send.
                if (needNotify) {
                    MessageListPanelHelper.getInstance().notifyAddMessage(message);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });

        return true;
    }

    public static boolean sendP2PTextMessage(String p2pId, String text, RequestCallback callback) {
        return sendP2PTextMessage(p2pId, text, false, callback);
    }

    /**
     * This wrapper notifies the message list right away, whether sendMessage accepted or rejected
     * the message.
     */
    public static boolean sendP2PTextMessage(String p2pId, String text, boolean needNotify, RequestCallback callback) {
        IMMessage message = MessageBuilder.createTextMessage(p2pId, SessionTypeEnum.P2P, text);
        boolean res = sendMessage(message, null, callback);
        if (needNotify) {
            MessageListPanelHelper.getInstance().notifyAddMessage(message);
        }
        return res;
    }

    /**
     * Replaces the remote extension with the attached text but, unlike createAudioTextMessage,
     * leaves the message content unchanged.
     */
    public static boolean sendP2PVoiceMessage(IMMessage message, String text, RequestCallback callback) {
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> tags = new HashMap<>(1);
            tags.put(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, text);
            message.setRemoteExtension(tags);
        }
        return sendMessage(message, null, callback);
    }

    public static boolean sendP2PVoiceMessage(String p2pId, File voiceFile, long duration,
                                                            String text, RequestCallback callback) {
        return sendP2PVoiceMessage(p2pId, voiceFile, false, duration, text, callback);
    }

    public static boolean sendP2PVoiceMessage(String p2pId, File voiceFile, boolean needNotify, long duration,
                                                            String text, RequestCallback callback) {
        IMMessage message = MessageBuilder.createAudioMessage(p2pId, SessionTypeEnum.P2P, voiceFile, duration);
        boolean res = sendP2PVoiceMessage(message, text, callback);
        // The notification happens regardless of the send result, as in the text wrapper.
        if (needNotify) {
            MessageListPanelHelper.getInstance().notifyAddMessage(message);
        }
        return res;
    }

    /**
     * With no phone number for the contact, a failure toast is shown immediately. Otherwise an
     * invite link is requested, and on success the SMS body becomes content, a newline and
     * MSG_TAIL filled with the link.
     */
    public static void sendPhoneContactMessage(ContactItem item, final String content) {
        String contactId = item.getContactId();
        String phone = NimUIKit.getPhoneRecommendProvider().getNumberByContactId(contactId);
        if (TextUtils.isEmpty(phone)) {
            Context context = NimUIKit.getContext();
            NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
        } else {
            final String finalPhone = phone;
            InviteLinkManager.getInstance().requestInviteLink(phone, new InviteLinkCallback<InviteSignupLinkResponse>() {
                @Override
                public void onFailed(int code, String errormsg) {
                    super.onFailed(code, errormsg);
                    ImLogger.d(TAG, "code=" + code + ";errormsg=" + errormsg);
                    Context context = NimUIKit.getContext();
                    // Code 8 gets the send_invite_link_reach_limit message; every other code gets
                    // the generic failure message.
                    if (code == 8) {
                        NimToast.makeToast(context, context.getString(R.string.send_invite_link_reach_limit), Toast.LENGTH_SHORT).show();
                    } else {
                        NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(String errormsg) {
                    super.onFailed(errormsg);
                    ImLogger.d(TAG, "errorMsg=" + errormsg);
                    Context context = NimUIKit.getContext();
                    NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(InviteSignupLinkResponse response) {
                    super.onSuccess(response);
                    String inviteLink = String.format(MSG_TAIL, response.getLink());
                    sendSmsMms(finalPhone, content + "\n" + inviteLink);
                }
            });
        }
    }

    /**
     * Format string with a single %s slot, which receives the invite link.
     */
    private static final String MSG_TAIL = "--------\n我正在用“子弹短信”给你发消息，点击 %s 马上给我个回复吧";

    /**
     * Smartisan devices send the SMS directly when SEND_SMS is granted, or otherwise show an
     * explanation dialog and send nothing. Other devices open the system SMS app with the text
     * prefilled, and the user sends it there.
     */
    private static void sendSmsMms(String phoneNumber, String inviteLink) {
        if (SysInfoUtil.isSmartisanDevice()) {
            if (hasSMSPermissions()) {
                SMSHelper.sendShortMessage(phoneNumber, inviteLink);
            } else {
                // Batch invites come from a background task; the dialog is shown on the UI thread.
                UIHandler.post(MsgServiceUtil::showLongClickMenu);
            }
        } else {
            jumpToSmsMms(phoneNumber, inviteLink);
        }
    }

    /**
     * Unlike sendPhoneContactMessage, the SMS body here is only the formatted tail, with no
     * content placed before it.
     */
    public static void sendSmsMmsByInviteLink(String phoneNumber, String inviteLink) {
        inviteLink = String.format(MSG_TAIL, inviteLink);
        sendSmsMms(phoneNumber, inviteLink);
    }

    private static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    /**
     * A null team is looked up by the message's session id. An unknown team, a team the user is
     * not in, an all-muted team or a locked team is rejected with a toast. These toasts are shown
     * directly rather than posted, so this path expects the UI thread. Accepted messages still go
     * through sendMessage, which checks lock and membership again.
     */
    private static boolean sendTeamMessage(Team team, IMMessage message, List<String> topAccountList, RequestCallback callback) {
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
        }

        if (team == null || !team.isMyTeam()) {
            NimToast.makeToast(NimUIKitImpl.getContext(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (team.isAllMute()) {
                NimToast.makeToast(NimUIKitImpl.getContext(), R.string.team_send_message_not_allow_because_mute, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (TeamHelper.isLock(team)) {
                NimToast.makeToast(NimUIKitImpl.getContext(), R.string.team_send_message_not_allow_because_lock, Toast.LENGTH_SHORT).show();
                return false;
            }
            return sendMessage(message, topAccountList, callback);
        }
    }

    public static boolean sendTeamTextMessage(Team team, IMMessage message, List<String> topAccountList, RequestCallback callback) {
        return sendTeamMessage(team, message, topAccountList, callback);
    }

    public static boolean sendTeamTextMessage(Team team, String teamId, List<String> topAccountList, String text, RequestCallback callback) {
        return sendTeamTextMessage(team, teamId, false, topAccountList, text, callback);
    }

    /**
     * The message is built before the team is resolved. needNotify notifies the list whether the
     * send was accepted or not.
     */
    public static boolean sendTeamTextMessage(Team team, String teamId, boolean needNotify, List<String> topAccountList, String text, RequestCallback callback) {
        IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text);
        if (team == null) {
            team = NimUIKit.getTeamProvider().getTeamById(teamId);
        }
        boolean res = sendTeamMessage(team, message, topAccountList, callback);
        if (needNotify) {
            MessageListPanelHelper.getInstance().notifyAddMessage(message);
        }
        return res;
    }

    /**
     * Attaches the text to the audio message, then sends it without list notification.
     */
    public static boolean sendTeamVoiceMessage(Team team, IMMessage message, List<String> topAccountList, String text, RequestCallback callback) {
        message = createAudioTextMessage(message, text);
        return sendTeamVoiceMessage(team, message, false, topAccountList, callback);
    }

    /**
     * As with the other wrappers, notification does not depend on the result of sendTeamMessage.
     */
    public static boolean sendTeamVoiceMessage(Team team, IMMessage message, boolean needNotify, List<String> topAccountList, RequestCallback callback){
        boolean res = sendTeamMessage(team, message, topAccountList, callback);
        if (needNotify) {
            MessageListPanelHelper.getInstance().notifyAddMessage(message);
        }
        return res;
    }

    public static boolean sendTeamVoiceMessage(Team team, String teamId, List<String> topAccountList, File voiceFile,
                                                            long duration, String text, RequestCallback callback) {
        IMMessage message = MessageBuilder.createAudioMessage(teamId, SessionTypeEnum.Team, voiceFile, duration);
        // The audio message is built and given its attached text before sending, with notification
        // off.
        return sendTeamVoiceMessage(team, createAudioTextMessage(message, text), false, topAccountList, callback);
    }

    public static boolean sendTeamVoiceMessage(Team team, String teamId, boolean needNotify, List<String> topAccountList,
                                                            File voiceFile, long duration, String text, RequestCallback callback) {
        IMMessage message = MessageBuilder.createAudioMessage(teamId, SessionTypeEnum.Team, voiceFile, duration);
        return sendTeamVoiceMessage(team, createAudioTextMessage(message, text), needNotify, topAccountList, callback);
    }

    /**
     * Shows the SMS permission explanation over the activity returned by ActivityStackManager as
     * the current one. Its only button, OK, dismisses the dialog.
     */
    private static void showLongClickMenu() {
        CustomDialogBuilder dialogBuilder = CustomDialogBuilder.createCustomDialogBuilder(ActivityStackManager.getInstance().getCurrentActivity());
        final Dialog permissionDialog = dialogBuilder.create();
        dialogBuilder.setMessage(R.string.phone_contact_permission_message)
                .setTitle(R.string.phone_contact_permission_title)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionDialog.dismiss();
                    }
                });
        permissionDialog.show();
    }

    /**
     * A team missing from the local provider is treated as unlocked.
     */
    private static boolean teamIsLock(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
            if (team != null && TeamHelper.isLock(team)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Called at most once for each getCardMessage call, and not at all when the asynchronous
     * profile lookup fails.
     */
    public interface GetCardMessageCallback {
        void cardMessage(IMMessage message);
    }

}
