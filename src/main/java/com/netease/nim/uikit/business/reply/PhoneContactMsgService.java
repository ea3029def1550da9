/*
 * Sends a chat item to a phone contact both as an SMS invite and as an in-app message. The public
 * sendMessage(accid) picks a Chinese text template from the held message's type, and
 * sendMessage(accid, content) looks up the contact's phone number and name. It then checks whether
 * the number belongs to a registered user, registering it through inviteRegister if the server
 * answers 63. Either way it ends in generateSingUpLink, which puts the server's signup link into
 * the template, sends the SMS, and sends the IM copy. Which IM copy is sent depends on which
 * constructor was used: a held IMMessage, a held audio File, or neither.
 */
package com.netease.nim.uikit.business.reply;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.event.UpdateInactiveContactNameEvent;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.SMSHelper;
import com.netease.nim.uikit.common.util.sys.MediaUtils;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.support.permission.PermissionsChecker;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.AccountManager;
import smartisan.cloud.im.InviteManager;
import smartisan.cloud.im.ResultCallback;
import smartisan.cloud.im.log.ImLogger;

/**
 * Holds at most one payload: mImMessage (forwarded or re-sent) or mFile (sent as voice). With
 * neither set, only a plain text IM is sent, and only if the text is non-empty.
 */
public class PhoneContactMsgService {

    private static final String TAG = "PhoneContactMsgServiceUtil";

    /**
     * Every later String.format on the assembled text substitutes the invite link for the one
     * remaining %s. MSG_AUDIO_TEXT and MSG_CARD are formatted first with the transcript or card
     * name, and then joined to their _END part, which holds the link placeholder.
     */
    private String MSG_AUDIO_TEXT = "我给你发了一条语音，转成文字是 \"%s\"，";
    private String MSG_AUDIO_TEXT_END = "你可以点这个链接 %s 收听原始语音";
    private String MSG_AUDIO = "我给你发了一条纯语音，你可以点这个链接 %s 收听原始语音";
    private String MSG_PIC = "我给你发了一张图片，点击这个链接 %s 查看原图";
    private String MSG_FILE = "我给你发了一个文件，点击这个链接 %s 查看";
    private String MSG_VIDEO = "我给你发了一个视频，点击这个链接 %s 查看";
    private String MSG_LOC = "我给你发了一个定位，点击这个链接 %s 查看";
    private String MSG_CARD = "我给你推荐了\"%s\"的子弹短信名片，";
    private String MSG_CARD_END = "点击这个链接 %s 查看";
    /**
     * Appended only to plain text messages, so its %s becomes the link slot after the escaped user
     * text.
     */
    private  static  final  String MSG_TAIL = "--------\n我正在使用超高效率的子弹短信给你发消息，点击链接，了解更多：%s";


    /**
     * Non-null selects the forward or aims path in generateSingUpLink. The file-taking constructor
     * leaves it null.
     */
    private IMMessage mImMessage;
    /**
     * Defaults to true through the single-argument IMMessage constructor. When false, the held
     * message is re-sent through sendAimsMessage instead of sendForwardMessage.
     */
    private boolean isForward = false;
    /**
     * Audio file for the voice path. It is cleared in every send callback, so a second send from
     * the same instance creates the audio message with a null file.
     */
    private File mFile;

    public PhoneContactMsgService() {}

    public PhoneContactMsgService(IMMessage mImMessage) {
        this(mImMessage, true);
    }

    public PhoneContactMsgService(IMMessage mImMessage, boolean isForward) {
        this.mImMessage = mImMessage;
        this.isForward = isForward;
    }

    public PhoneContactMsgService(File mFile) {
        this.mFile = mFile;
    }

    /**
     * True only when SEND_SMS is granted. It is consulted only on the direct-send path in
     * sendSmsMms.
     */
    private boolean hasSMSPermissions() {
        String[] permissions = new String[]{Manifest.permission.SEND_SMS};
        PermissionsChecker checker = new PermissionsChecker(NimUIKit.getContext());
        return !checker.lacksPermissions(permissions);
    }

    /**
     * Only the phone number is supplied. The two nulls fill the lookup's other parameters, and the
     * result arrives on resultCallback.
     */
    private void checkUserRegistered(String phoneNumber, ResultCallback<UserProfile> resultCallback) {
        InviteManager.getInstance().checkUserStatus(phoneNumber, null, null, resultCallback);
    }

    // 生成注册邀请链接，成功后发送短信和消息
    private void generateSingUpLink(String phoneNumber, String accid, String message) {

        // The link request is asynchronous. SMS and IM are sent only from onSuccess, and each
        // failure path just logs and toasts, so nothing is delivered without a link.
        InviteManager.getInstance().requestInviteSignupLink(phoneNumber, new ResultCallback<InviteSignupLinkResponse>() {
            @Override
            public void onFailed(int code, String errormsg) {
                super.onFailed(code, errormsg);
                ImLogger.d(TAG, "code=" + code + ";errormsg=" + errormsg);
                Context context = NimUIKit.getContext();
                if (code == 8) {
                    // 邀请链接已达到上限
                    NimToast.makeToast(context, context.getString(R.string.send_invite_link_reach_limit), Toast.LENGTH_SHORT).show();
                } else
                    NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                ImLogger.d(TAG, "errorMsg=" + errorMsg);
                Context context = NimUIKit.getContext();
                NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(InviteSignupLinkResponse response) {
                super.onSuccess(response);
                // If the SIM is absent at this point, the link just obtained is dropped and
                // neither SMS nor IM goes out.
                if (SysInfoUtil.hasSimCard()) {
                    // 发短信和IM
                    String content = String.format(message, response.getLink());
                    sendSmsMms(phoneNumber, content);

                    // The IM branch depends on constructor state: a held message wins over a file,
                    // and the text fallback runs only when both are null. The IM text here is the
                    // unformatted template, not content.
                    if (null != mImMessage) {
                        if (isForward) {
                            sendForwardMessage(accid);
                        } else {
                            sendAimsMessage(accid);
                        }
                    } else if (null != mFile) {
                        sendP2PVoiceMessage(accid, message);
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            sendTextMessage(accid, message);
                        }
                    }

                    // Shown after the SMS and IM calls return, whatever their outcome.
                    NimToast.makeToast(NimUIKit.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(NimUIKit.getContext(), R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the number under the contact's name. The callback runs only after checkUserStatus
     * answered 63, and each outcome dismisses the progress dialog.
     */
    private void inviteRegister(String phoneNumber, String userName, String message) {
        InviteManager.getInstance().inviteRegister(phoneNumber, userName, new ResultCallback<UserProfile>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                ImLogger.d(TAG, "inviteRegister onfailed code=" + code + ";errorMsg=" + errorMsg);
                if (code == 8) {
                    Toast.makeText(NimUIKit.getContext(), "今日邀请注册已达上限！", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(NimUIKit.getContext(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                ImLogger.d(TAG, "inviteRegister errormsg=" + errorMsg);
                Toast.makeText(NimUIKit.getContext(), "邀请注册失败", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(UserProfile profile) {
                super.onSuccess(profile);
                DialogMaker.dismissProgressDialog();
                // The event carries the new account id, so listeners can refresh the contact. It
                // is posted before the link request, so it fires even if the link or SMS later
                // fails.
                EventBus.getDefault().post(new UpdateInactiveContactNameEvent(profile.getAccid()));
                // 邀请注册成功，发送短信和IM
                generateSingUpLink(phoneNumber, profile.getAccid(), message);
            }
        });
    }

    /**
     * When SysInfoUtil.isSmartisanDevice() is true, the SMS is sent directly, which needs
     * SEND_SMS; otherwise it is only prefilled in the system SMS app, which the user must still
     * send.
     */
    private void sendSmsMms(String phoneNumber, String message) {
        // 发送短信
        if (SysInfoUtil.isSmartisanDevice()) {
            if (hasSMSPermissions()) {
                SMSHelper.sendShortMessage(phoneNumber, message);
            } else
                NimToast.makeToast(NimUIKit.getContext(), R.string.phone_contact_permission_message, Toast.LENGTH_SHORT).show();
        } else {
            jumpToSmsMms(phoneNumber, message);
        }
    }

    private void sendAimsMessage(String accountId) {
        // The account is a person's, so the session is P2P, as in sendForwardMessage, which also
        // converts robot and audio messages.
        IMMessage message = MessageBuilder.createForwardMessage(mImMessage, accountId, SessionTypeEnum.P2P);

        MsgServiceUtil.sendMessage(message, null, false, false, true, null);
    }

    /**
     * Returns a text copy only for robot messages that have an attachment and were not sent by the
     * robot. All other inputs give null, which sendForwardMessage treats as nothing to send.
     */
    private IMMessage buildForwardRobotMessage(String account, SessionTypeEnum sessionType, IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.robot) {
            if (message.getAttachment() != null) {
                // 机器人发出的消息不转发
                RobotAttachment attachment = (RobotAttachment) message.getAttachment();
                return attachment.isRobotSend() ? null : MessageBuilder.createTextMessage(account, sessionType, message.getContent());
            }
        }
        return null;
    }

    /**
     * Robot messages go through buildForwardRobotMessage, and all others are forwarded as-is to
     * the P2P session of accountId. A null result stops silently.
     */
    private void sendForwardMessage(String accountId) {
        if (mImMessage == null) {
            ImLogger.d(TAG, "mImMessage is null and cannot send voice message");
            return;
        }
        IMMessage message;
        if (mImMessage.getMsgType() == MsgTypeEnum.robot) {
            message = buildForwardRobotMessage(accountId, SessionTypeEnum.P2P, mImMessage);
        } else {
            message = MessageBuilder.createForwardMessage(mImMessage, accountId, SessionTypeEnum.P2P);
        }
        if (message == null) {
            return;
        }

        boolean status = false;
        // Audio without attached text is not delivered at all. With text, only the text is sent,
        // to the forward message's own session, so the recipient gets no audio file.
        if (message.getMsgType() == MsgTypeEnum.audio) {
            if (TextUtils.isEmpty(AudioMessageHelper.getAttachedText(message))) {
                ImLogger.d(TAG, "simple audio not support forward!!!");
                status = false;
            } else {
                status = MsgServiceUtil.sendMessage(MessageBuilder.createTextMessage(message.getSessionId(),
                        message.getSessionType(), AudioMessageHelper.getAttachedText(message)), null, false, false, true, null);
            }
        } else {
            status = MsgServiceUtil.sendMessage(message, null, false, false, true, null);
        }
        // The success toast depends on the boolean from MsgServiceUtil.sendMessage. Nothing is
        // shown when it is false.
        if (status) {
            NimToast.makeToast(NimUIKit.getContext(), R.string.forward_success, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The empty-account and null-file checks only log, and execution continues to build and send
     * the message.
     */
    private void sendP2PVoiceMessage(String account, String text) {
        if (TextUtils.isEmpty(account)) {
            ImLogger.d(TAG, "account is null and cannot send voice message");
        }
        if (mFile == null) {
            ImLogger.d(TAG, "file is null and cannot send voice message");
        }
        // 发送语音消息
        final IMMessage message = MessageBuilder.createAudioMessage(
                account, SessionTypeEnum.P2P, mFile, MediaUtils.getMediaDuration(NimUIKit.getContext(), mFile));
        // The text, when given, travels in the remote extension under EXT_TEXT_ATTACHED_KEY, which
        // is the same key AudioMessageHelper uses elsewhere in this class to read attached text.
        if (!TextUtils.isEmpty(text)) {
            Map<String, Object> map = new HashMap<>(1);
            map.put(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY, text);
            message.setRemoteExtension(map);
        }

        // Each of the three outcomes clears mFile, so the file reference is not kept after the
        // send settles.
        MsgServiceUtil.sendMessage(message, null, true, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                mFile = null;
            }

            @Override
            public void onFailed(int code) {
                mFile = null;
                ImLogger.e(TAG, "send p2p message failed with account:[ " + account + "]  code:[ " + code + "]");
            }

            @Override
            public void onException(Throwable exception) {
                mFile = null;
                ImLogger.e(TAG, "send p2p message exception with account: [ " + account + " ] exception: [" + exception.getMessage() + "]");
            }
        });

        // The message is added to the visible list right after the send call, without waiting for
        // its callback.
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    /**
     * Like the voice path, an empty account is only logged. The result is MsgServiceUtil's
     * boolean.
     */
    private boolean sendTextMessage(String account, String text) {
        if (TextUtils.isEmpty(account)) {
            ImLogger.d(TAG, "account is null and cannot send voice message");
        }
        return MsgServiceUtil.sendMessage(MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text), null, false, false, true, null);
    }

    private void jumpToSmsMms(String phoneNumber, String message) {

        // ACTION_SENDTO with an smsto: URI and the sms_body extra opens a compose screen addressed
        // to the number, with the text prefilled.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Needed because the context from NimUIKit.getContext() is not necessarily an Activity,
        // and starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", message);
        NimUIKit.getContext().startActivity(intent);

    }

    /**
     * Without a held IMMessage, it returns false and sends nothing. Otherwise the template is
     * chosen by type: video, image, card attachment, location, text, audio, and then the file
     * template for anything else.
     */
    public boolean sendMessage(String accid) {

        String content = "";
        boolean isImmessageSucess = false;

        if (null != mImMessage) {

            String myName = AccountManager.getInstance().getLoginUser().getName();
            Context ctx = NimUIKit.getContext();
            if (mImMessage.getMsgType() == MsgTypeEnum.video) {
                content = MSG_VIDEO;
            } else if (mImMessage.getMsgType() == MsgTypeEnum.image) {
                content = MSG_PIC;
            } else if (mImMessage.getAttachment() instanceof CardAttachment) {
                // The card name is formatted in first, and its percent signs are then doubled so
                // that only MSG_CARD_END's %s is left for the link. For example, a card name "A%B"
                // becomes "A%%B".
                content = String.format(MSG_CARD, ((CardAttachment) mImMessage.getAttachment()).getCardName()).replace("%", "%%")
                        + MSG_CARD_END;
            } else if (mImMessage.getMsgType() == MsgTypeEnum.location) {
                content = MSG_LOC;
            } else if (mImMessage.getMsgType() == MsgTypeEnum.text) {
                // String.valueOf turns null content into "null". Doubling % keeps user text
                // literal when the link is formatted in later.
                content = String.valueOf(mImMessage.getContent()).replace("%", "%%") + MSG_TAIL;
            } else if (mImMessage.getMsgType() == MsgTypeEnum.audio) {
                // Without a transcript, the audio-only template is used; otherwise the transcript
                // is embedded and escaped the same way as text.
                String audioText = AudioMessageHelper.getAttachedText(mImMessage);
                if (TextUtils.isEmpty(audioText))
                    content = MSG_AUDIO;
                else
                    content = String.format(MSG_AUDIO_TEXT, audioText).replace("%", "%%") + MSG_AUDIO_TEXT_END;
            } else {
                content = MSG_FILE;
            }

            isImmessageSucess = sendMessage(accid, content);
        }
        return isImmessageSucess;
    }

    /**
     * The content must contain exactly one unescaped %s, since generateSingUpLink formats it with
     * the link. The return value is read from a local that nothing in this method sets to true, so
     * callers receive false.
     */
    public boolean sendMessage(String accid, String content) {

        boolean isImmessageSucess = false;
        final String accountId = accid;
        // The contact id is resolved to a phone number and a display name through the
        // phone-recommend provider. The name is used only if registration is needed.
        final String phoneNumber = NimUIKit.getPhoneRecommendProvider().getNumberByContactId(accountId);
        final String userName = NimUIKit.getPhoneRecommendProvider().getNameByContactId(accountId);
        final String message = content;

        // An empty number means neither SMS nor IM can be addressed, so only the failure toast is
        // shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            Context context = NimUIKit.getContext();
            NimToast.makeToast(context, context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
        } else {
            if (SysInfoUtil.hasSimCard()) {
                // The registration check itself is asynchronous. A successful lookup means the
                // number already has an account, and that profile's accid becomes the IM target
                // instead of accid.
                checkUserRegistered(phoneNumber, new ResultCallback<UserProfile>() {
                    @Override
                    public void onSuccess(UserProfile profile) {
                        // 老用户，发短信和IM
                        DialogMaker.dismissProgressDialog();
                        generateSingUpLink(phoneNumber, profile.getAccid(), message);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ImLogger.d(TAG, "checkUserStatus onfailed code=" + code + ";errorMsg=" + msg);
                        // Code 63 continues into inviteRegister and leaves the progress dialog for
                        // that flow to dismiss. Codes 8, 61 and 66 get their own toasts, and other
                        // codes only dismiss the dialog.
                        if (63 == code) {
                            // 新用户进入邀请注册流程
                            inviteRegister(phoneNumber, userName, message);
                        } else {
                            DialogMaker.dismissProgressDialog();
                            if (code == 8) {
                                Toast.makeText(NimUIKit.getContext(), "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            if (code == 61) {
                                Toast.makeText(NimUIKit.getContext(), "手机号码无效", Toast.LENGTH_SHORT).show();
                            }
                            if (code == 66) {
                                Toast.makeText(NimUIKit.getContext(), "请求超时，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            } else
                Toast.makeText(NimUIKit.getContext(), R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
        }
        return isImmessageSucess;
    }

}
