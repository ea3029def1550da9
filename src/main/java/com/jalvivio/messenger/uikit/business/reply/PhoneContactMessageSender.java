/*
 * Sends a phone contact an invite link by SMS and mirrors the same content to that contact's
 * in-app account. A caller builds an instance around an IMMessage, an audio File or nothing, then
 * calls sendMessageAsInvite or sendInviteLink; sendMessageAsInvite first picks a text template
 * from the message type. sendInviteLink queries the contact's profile: a known account goes
 * straight to sendInviteSignupLink, while an unregistered one (error 63) goes through
 * registerByInvite first. sendInviteSignupLink fetches the link, formats it into the template,
 * sends the SMS through sendPhoneMessage, then delivers the message, audio file or text, depending
 * on which field the constructor set.
 */
package com.jalvivio.messenger.uikit.business.reply;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.libcommonutil.util.SimUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.model.AccountKey;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.util.ContactSmsUtils;
import com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;

/**
 * 用于在各种需要发送电话短信的路径有公共代码的提取
 */
public class PhoneContactMessageSender {

    /**
     * Each template holds one %s. The link is filled in by the String.format in
     * sendInviteSignupLink, so any literal percent sign merged into a template must already be
     * doubled.
     */
    private String voiceToTextTemplate="我给你发了一条语音，转成文字是 \"%s\"，";
    private String voiceLinkTemplate="你可以点这个链接 %s 收听原始语音";

    private String pureVoiceTemplate ="我给你发了一条纯语音，你可以点这个链接 %s 收听原始语音";

    private String imageTemplate = "我给你发了一张图片，点击这个链接 %s 查看原图";

    private String fileTemplate = "我给你发了一个文件，点击这个链接 %s 查看";

    private String videoTemplate = "我给你发了一个视频，点击这个链接 %s 查看";

    private String locationTemplate = "我给你发了一个定位，点击这个链接 %s 查看";

    /**
     * Appended after the card description built in sendMessageAsInvite, so the card text is
     * followed by a single link placeholder.
     */
    private String viewLinkTemplate="点击这个链接 %s 查看";

    /**
     * Set by the message constructors; when non-null it takes priority over audioFile as the
     * content mirrored to the in-app account.
     */
    private IMMessage message;
    /**
     * Mirrored as an audio message only when message is null. It is cleared in every send
     * callback, so one instance delivers the file at most once.
     */
    private File audioFile;

    /**
     * Chooses between forwardToAccount, which converts robot and audio messages to text, and
     * forwardMessage, which forwards the message unchanged.
     */
    private boolean forwardMode = false;



    /**
     * With neither message nor audioFile set, sendInviteSignupLink mirrors only the template text,
     * and only when that text is non-empty.
     */
    public PhoneContactMessageSender()
    {

    }
    /**
     *
     * @param message
     * @param forwardMode 为 true 时按转发流程发给对方账号（机器人消息和语音消息会转成文本），
     *                  否则直接转发原消息
     */
    public PhoneContactMessageSender(IMMessage message ,boolean forwardMode)
    {
       this.message = message;
       this.forwardMode = forwardMode;
    }

    /**
     * forwardMode stays false here, but it is only read when message is non-null, so it has no
     * effect for this constructor.
     */
    public PhoneContactMessageSender(File audioFile)
    {
        this.audioFile = audioFile;
    }
    /**
     *       发送邀请链接后，把这条消息也发给对方的闪讯账号，默认使用转发流程
     *
     * */
    public PhoneContactMessageSender(IMMessage message)
    {
        this(message,true);
    }
    /**
     *  通知对方来闪讯
     */
    public boolean sendInviteLink(String phone, String contactname, String msgTemplate) {
        // An empty suffix means the template's own %s receives the link and no percent escaping is
        // applied.
        return sendInviteLink(phone,contactname,msgTemplate,"");
    }


    /**
     *  通知对方来闪讯
     *
     */
    public boolean sendInviteLink( final String phone, String contactname, final  String msgTemplate,final String sufflink) {
        // When no name is given, the first entry from getPhoneNumbers(phone) replaces it. From
        // here on this value, not phone, is used for the profile query, the invite and the SMS
        // recipient.
        if (TextUtils.isEmpty(contactname)) {
            String[]  result= AppContextHolder.getContactProvider().getPhoneNumbers(phone);
            if(null != result && result.length > 0)
            {
                contactname = result[0];
            }
            else
            {
                contactname = "";
            }
        }
        // This name is looked up from the raw phone and is only handed to inviteSignup when the
        // user turns out to be unregistered.
        final String finalcontactname = AppContextHolder.getContactProvider().getDisplayName(phone);
        // Reached when the caller passed an empty name and the lookup returned nothing, so there
        // is no recipient to query or text.
        if(TextUtils.isEmpty(contactname) )
        {
            Context context = AppContextHolder.getContext();
            ToastUtils.showToastText(context,context.getString(R.string.send_invite_link_fail),Toast.LENGTH_SHORT).show();
            return false;
        }

        // Checked here to fail fast before any network call; sendInviteSignupLink checks again
        // because the SIM can be removed while the request runs.
        if (!SimUtils.hasSimCard()) {
            ToastUtils.showToastRes(AppContextHolder.getContext(),R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
            return false;
        }
        final String resolvedName = contactname;

        // The outcome arrives asynchronously, so the return value below only reports early
        // rejection. The loading dialog is dismissed in each callback branch except code 63, where
        // registerByInvite dismisses it after its own request.
        queryUserProfile(contactname, new UserCallback<UserProfile>()
        {
            @Override
            public void onSuccess(UserProfile data) {
                LoadingDialog.dismissLoading();
                sendInviteSignupLink(resolvedName, data.getAccid(), msgTemplate, sufflink);
            }

            @Override
            public void onError(int code, String errorMsg) {
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "checkUserStatus onfailed code=" + code + ";errorMsg=" + errorMsg);
                // Code 63 triggers registration; the other handled codes each show their own
                // toast, and any unhandled code just closes the dialog.
                if (code == 63) {
                    //用户未注册
                    registerByInvite(resolvedName, finalcontactname, msgTemplate, sufflink);
                } else {
                    LoadingDialog.dismissLoading();
                    if (code == 8) {
                        ToastUtils.showToastText(AppContextHolder.getContext(),"请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    if (code == 61) {
                        FlashimLog.logDebug("PhoneContactMsgServiceUtil", "checkUserStatus invalid number:" + resolvedName);
                        ToastUtils.showToastText(AppContextHolder.getContext(),"手机号码无效", Toast.LENGTH_SHORT).show();
                    }
                    if (code == 66) {
                        ToastUtils.showToastText(AppContextHolder.getContext(),"请求超时，请稍后再试", Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });
        // Reached after the query is started, so the caller gets false on every path and must rely
        // on the toasts for the real result.
        return false;
    }

    /**
     * 以当前消息为模板，给手机联系人发送邀请链接
     * @param phone
     */
    public boolean sendMessageAsInvite(String phone )
    {
       return  sendMessageAsInvite(phone,(String)null);
    }
    public boolean sendMessageAsInvite(String phone,String contactName )
    {
        boolean result = false;
        if (message != null) {
            LocalAccountManager.getInstance().getLoginUser().getName();

            String template= "";
            String sufflink = "";
            Context context = AppContextHolder.getContext();
            // The branches are tested in order, so a card attachment is recognised only when the
            // type is neither video nor image. Any type not matched falls back to the file
            // template.
            if (message.getMsgType() == MsgTypeEnum.video) {
                template= this.videoTemplate;
            }  else if (message.getMsgType() == MsgTypeEnum.image) {
                template= imageTemplate;
            }else if(message.getAttachment() instanceof CardAttachment)
            {
                // The card name's % is doubled so that the later String.format turns it back into
                // a single % instead of reading it as a format code.
                template=context.getString(R.string.msg_card,((CardAttachment)message.getAttachment()).getCardName().replace("%","%%")) + viewLinkTemplate;
            }else if (message.getMsgType() == MsgTypeEnum.location) {
                template= locationTemplate;
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                //纯文本的直接转发正文

                template= message.getContent();
                sufflink = context.getString(R.string.msg_tail);
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                String audiotext = MessageExtKeys.getAudioText(message);
                if(TextUtils.isEmpty(audiotext))
                {
                template=pureVoiceTemplate;
                }
                else
                {
                    // String.format copies its argument verbatim, so an audio text of "100%" is
                    // inserted as "100%%" and comes out as "100%" after the second format that
                    // adds the link.
                    template= String.format(voiceToTextTemplate, audiotext.replace("%","%%")) + voiceLinkTemplate;
                }
            } else  {
                template=fileTemplate;
            }
            // Stays false when message is null, because nothing is sent in that case.
            result = sendInviteLink(phone, contactName, template,sufflink);
          }
        return result;
    }


    private void queryUserProfile(final String account, final UserCallback<UserProfile> callback) {

        // Both middle arguments are passed as null; only the account and the callback drive the
        // lookup.
        AccountManager.getInstance().getProfile(account, null, null, callback);
    }

    /**
     * 给手机联系人发送带邀请码的短信链接，并发送应用内消息.
     * @param phone         被邀请的手机号
     */
    private void sendInviteSignupLink(final String phone,final String account, final String msgTemplate, final String suffixlink) {

        AccountManager.getInstance().getInviteSignupLink(phone, new UserCallback<InviteSignupLinkResponse>() {
            @Override
            public void onSuccess(InviteSignupLinkResponse data) {
                super.onSuccess(data);
               if (!SimUtils.hasSimCard()) {
                    ToastUtils.showToastRes(AppContextHolder.getContext(),R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
                    return ;
                }
                // Example: with an empty suffix, imageTemplate is used as is and its %s receives
                // the link; with a suffix, the text body's percent signs are doubled so only the
                // suffix can hold a placeholder.
                String templateWithuri =   (TextUtils.isEmpty(suffixlink))? msgTemplate: msgTemplate.replaceAll("%","%%");
                String finalMsg =String.format(templateWithuri +suffixlink, data.getLink());
                //需要双路转发了
                Logger.logError(" content "+finalMsg);
                //当作是短信发送给接收人手机
                PhoneContactMessageSender.this.sendPhoneMessage(phone,finalMsg);
                //同时当作被邀请人收到闪讯消息
                if (PhoneContactMessageSender.this.message != null) {
                    if(  PhoneContactMessageSender.this.forwardMode)
                    {
                        forwardToAccount(account);
                    }else
                    {
                        forwardMessage(account);
                    }
                } else if (null != PhoneContactMessageSender.this.audioFile) {
                    // The template string is stored as the audio message's text extension, not as
                    // a link suffix, despite the parameter name in sendAudioFile.
                    PhoneContactMessageSender.this.sendAudioFile(account,msgTemplate);
                }
                else if(!TextUtils.isEmpty(msgTemplate))
                {
                    PhoneContactMessageSender.this.sendTextP2P(account, msgTemplate);

                }
                // Shown once the SMS and in-app sends have been started, without waiting for
                // either result.
                ToastUtils.showToastText(AppContextHolder.getContext(),"发送成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "code=" + code + ";errormsg=" + errorMsg);

                Context context = AppContextHolder.getContext();

                // Code 8 gets a dedicated limit message; every other failure code shares the
                // generic failure toast.
                if (code == 8) {
                    ToastUtils.showToastText(context,context.getString(R.string.send_invite_link_reach_limit), Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(context,context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMessage(String response) {
                super.onMessage(response);
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "errorMsg=" + response);
                Context context = AppContextHolder.getContext();
                ToastUtils.showToastText(context,context.getString(R.string.send_invite_link_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 为未注册的手机号邀请注册，成功后发送邀请链接
     *
     */
    private void registerByInvite(final String phone, String contactname, final String msgTemplate, final String suffixlink) {

        AccountManager.getInstance().inviteSignup(phone,contactname, new UserCallback<UserProfile>() {

            @Override
            public void onSuccess(UserProfile data) {
                super.onSuccess(data);
                LoadingDialog.dismissLoading();
                // Posts the new account id to EventBus before sending the link; the link request
                // therefore targets an account that was just created.
                EventBus.getDefault().post(new AccountKey(data.getAccid()));
                sendInviteSignupLink(phone,data.getAccid(), msgTemplate, suffixlink);
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "inviteRegister onfailed code=" + code + ";errorMsg=" + errorMsg);
                if (code == 8) {
                    ToastUtils.showToastText(AppContextHolder.getContext(),"今日邀请注册已达上限！", Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(AppContextHolder.getContext(),"邀请注册失败", Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every failure path so the dialog left open by sendInviteLink for
                // code 63 is always closed.
                LoadingDialog.dismissLoading();
            }

            @Override
            public void onMessage(String response) {
                super.onMessage(response);
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "inviteRegister errormsg=" + response);
                ToastUtils.showToastText(AppContextHolder.getContext(),"邀请注册失败", Toast.LENGTH_SHORT).show();
                LoadingDialog.dismissLoading();
            }
        });
    }

    private boolean hasSmsPermission()
    {
        String [] smspermissions = new String[]{Manifest.permission.SEND_SMS};

        // True only when SEND_SMS is granted, as checked through PermissionMonitor.anyDenied on
        // that single permission.
        boolean denied = new PermissionMonitor(AppContextHolder.getContext()).anyDenied(smspermissions);

        return !denied;

    }
    private void  sendSms(String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The flag is required for startActivity whenever the context is not an Activity, and the
        // app-wide context from AppContextHolder is used here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The smsto: scheme opens the default SMS app with the recipient filled in, and sms_body
        // pre-fills the text, so the user still has to press send.
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", message);
        AppContextHolder.getContext().startActivity(intent);
    }
    public void sendPhoneMessage(String phone, String message)
    {
        // Direct sending needs a SIM, device support and the SEND_SMS permission; without
        // permission the message is dropped with a toast rather than falling back to the SMS app.
        if(SimUtils.hasSimCard())
        {
            if(DeviceUtil2.canSendSmsDirectly())
            {
                if(hasSmsPermission())
                {
                    ContactSmsUtils.sendSms(phone, message);
                }else
                {
                    ToastUtils.showToastRes(AppContextHolder.getContext(),R.string.phone_contact_permission_message, Toast.LENGTH_SHORT).show();
                }
            }else {
                //手机短信
                sendSms(phone, message);
            }
        }
        else
        {
            ToastUtils.showToastRes(AppContextHolder.getContext(),R.string.phone_contact_sim_card_absent, Toast.LENGTH_SHORT).show();
        }

    }
    private void forwardMessage(String account) {

        IMMessage msg = MessageBuilder.createForwardMessage(message, account, SessionTypeEnum.P2P);
        // Unlike forwardToAccount, this forwards the original message as it is, without converting
        // robot or audio messages; the account is a person's, so the session is P2P.
        MessageSender.sendMessageWithFlags(msg, null, false, true,true, null);
    }
    private void forwardToAccount(String account )
    {
        if (message == null) {
            FlashimLog.logDebug("PhoneContactMsgServiceUtil", "mImMessage is null and cannot send voice message");
            return;
        }
        // A robot message sent by the robot itself makes buildRobotTextMessage return null, and
        // that case sends nothing.
        IMMessage forwardMsg = (message.getMsgType() == MsgTypeEnum.robot) ? buildRobotTextMessage(account, SessionTypeEnum.P2P, message) : MessageBuilder.createForwardMessage(message, account, SessionTypeEnum.P2P);
        if (forwardMsg == null) {
            return;
        }
        boolean skipSend = false;
        // Audio is never forwarded as audio: with a transcript it becomes a text message to the
        // same session, without one nothing is sent.
        if (forwardMsg.getMsgType() == MsgTypeEnum.audio) {
            String originalText = MessageExtKeys.getAudioText(forwardMsg);
            if (TextUtils.isEmpty(originalText)) {
                FlashimLog.logDebug("PhoneContactMsgServiceUtil", "simple audio not support forward!!!");
                skipSend = true;
            } else {
                forwardMsg = MessageBuilder.createTextMessage(forwardMsg.getSessionId(), forwardMsg.getSessionType(), MessageExtKeys.getAudioText(forwardMsg));
            }
        }
        // The success toast depends on the boolean returned by sendMessageWithFlags, with the same
        // flags used by the other send paths here.
        if (!skipSend && MessageSender.sendMessageWithFlags(forwardMsg, null, false, true,true, null)) {
            Context context = AppContextHolder.getContext();
            ToastUtils.showToastRes(context,R.string.forward_success, Toast.LENGTH_SHORT).show();
        }
    }

    private IMMessage buildRobotTextMessage(String account, SessionTypeEnum sessionType, IMMessage content) {
        // Returns null both for non-robot messages and for robot messages without an attachment,
        // so callers must handle null.
        if (content.getMsgType() == MsgTypeEnum.robot && content.getAttachment() != null) {
            //机器人文本类型
            // 机器人自己发出的消息不转发，否则只取消息的原始文本发送。
            RobotAttachment robotAttachment = (RobotAttachment) content.getAttachment();
            if (robotAttachment.isRobotSend()) {
                return null;
            }

            return MessageBuilder.createTextMessage(account, sessionType, content.getContent());
        }

        return null;
    }
    private boolean sendTextP2P(String account, String msgTemplate)
    {
        // An empty account is only logged; the text message is still built and sent.
        if (TextUtils.isEmpty(account)) {
            FlashimLog.logDebug("PhoneContactMsgServiceUtil", "account is null and cannot send voice message");
        }
        IMMessage msg = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, msgTemplate);

       return  MessageSender.sendMessageWithFlags(msg, null, false, true,true, null);
    }
    private void sendAudioFile(String account, String suffixlink)
    {
        if (TextUtils.isEmpty(account)) {
            FlashimLog.logDebug("PhoneContactMsgServiceUtil", "account is null and cannot send voice message");

        }
        if (audioFile == null) {
            FlashimLog.logDebug("PhoneContactMsgServiceUtil", "file is null and cannot send voice message");
        }

        // The duration is read from the file itself through AudioFileUtils before the message is
        // built.
        IMMessage msg = MessageBuilder.createAudioMessage(account, SessionTypeEnum.P2P, audioFile, AudioFileUtils.getDuration(AppContextHolder.getContext(), audioFile));

        if(!TextUtils.isEmpty(suffixlink))
        {
            // Put under KEY_AUDIO_TEXT so that the receiver side can read it as the audio's text,
            // the same key getAudioText reads in sendMessageAsInvite and forwardToAccount.
            final Map<String, Object> map = new HashMap<String, Object>(1);
            map.put(MessageExtKeys.KEY_AUDIO_TEXT,suffixlink);
            msg.setRemoteExtension(map);
        }


        MessageSender.sendMessageWithSave(msg, null, true, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // Clearing the file on success, failure and exception means a second invite from
                // this instance sends only text.
                audioFile=null;
                 }

            @Override
            public void onFailed(int code) {
                audioFile=null;
                FlashimLog.logError("PhoneContactMsgServiceUtil", "send p2p message failed with account:[ "+account +"]  code:[ "+code +"]");
            }

            @Override
            public void onException(Throwable exception) {
                audioFile=null;
                FlashimLog.logError("PhoneContactMsgServiceUtil", "send p2p message exception with account: [ " + account + " ] exception: [" + exception.getMessage()+"]");

            }
        });
        // Registered with the observer hub right after the send call is issued, without waiting
        // for the callback.
        MessageObserverHub.getInstance().addMessage(msg);

    }



}
