/*
 * Static helpers that build, check and send chat messages through the NIM MsgService. Text, audio
 * and card messages are funnelled into sendMessageInternal. That method applies team, membership
 * and friend checks, then sets push, anti-spam and unread options before submitting. Team sends
 * first pass through sendTeamMessageChecked. Send results reach the caller's RequestCallback and a
 * shared list of success listeners. Failure codes can trigger a local blacklist marker or a
 * mute-status dialog. The class also holds dialog and toast helpers and sends SMS invites, either
 * directly or through the system SMS app.
 */
package com.jalvivio.messenger.uikit.business.reply;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.JudgeInfoResponse;
import com.jalvivio.libcommonutil.log.base.LogBase;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.business.base.ResultCallback;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.listener.MessageExtractor;
import com.jalvivio.messenger.uikit.business.feedback.AccountAppealActivity;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareTreeAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.activity.slide.ActivityStackManager;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.util.ContactSmsUtils;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.report.ReportManager;
import com.im.api.ImApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nimlib.sdk.team.model.Team;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import smartisan.cloud.im.UserCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageSender {
    /**
     * Holds the most recent dialog from showSafetyDialog or showAlertDialog; each call replaces
     * the previous reference.
     */
    private static BulletAlertMessageDialog alertDialog;
    /**
     * Listeners called from the onSuccess of every send that goes through sendMessageInternal.
     */
    private static List<SendSuccessListener> sendSuccessListeners = new ArrayList<>();

    public interface SendSuccessListener {
        void onSuccess(IMMessage iMMessage);
    }


    /**
     * Adds or removes one listener. Because the list allows duplicates, a listener added twice is
     * called twice per send, and one removal takes out only one occurrence.
     */
    public static void updateSendSuccessListener(SendSuccessListener sendSuccessListener, boolean isAdd) {
        if(sendSuccessListeners == null){
            sendSuccessListeners = new ArrayList<>();
        }
        if(isAdd){
            sendSuccessListeners.add(sendSuccessListener);
        }else {
            sendSuccessListeners.remove(sendSuccessListener);
        }

    }

    /**
     * Accounts no message is sent to from a contact list: none (null or empty), the user's own
     * and the system account.
     */
    public static boolean isExcludedAccount(String account) {
        return TextUtils.isEmpty(account) || account.equals(UIKitImpl.getAccount())
                || MessengerPrefs.isSystemAccount(account);
    }

    /**
     * 发送单聊文本消息
     *
     * @param contactId 联系人账号
     * @param text      文本内容
     * @return 是否已提交发送
     */
    public static boolean sendP2PText(String contactId, String text, RequestCallback callback) {
        return sendP2PTextWithOptions(contactId, text, false, callback);
    }

    /**
     * 发送单聊文本消息，本地插入消息
     *
     * @param contactId 联系人账号
     * @param text      文本内容
     * @param needSave  是否通知本地保存
     * @return 是否已提交发送
     */
    public static boolean sendP2PTextWithOptions(String contactId, String text, boolean needSave, RequestCallback callback) {
        // The observer is notified even when sendMessage refused the message.
        IMMessage message = MessageBuilder.createTextMessage(contactId, SessionTypeEnum.P2P, text);
        boolean isSuccess = sendMessage(message, null, callback);
        if(needSave){
            MessageObserverHub.getInstance().notifyMessage(message);
        }
        return isSuccess;
    }

    public static boolean sendTeamText(Team team, String teamId, List<String> memberIds, String text, RequestCallback callback) {
        return sendTeamTextWithOptions(team, teamId, false, memberIds, text, callback);
    }

    /**
     * 发送群聊文本消息, 可指定 @成员辅助逻辑
     *
     * @param team      群对象
     * @param teamId    群组id
     * @param needSave  是否通知本地保存
     * @param memberIds 指定@的群成员列表
     * @param text      文本内容
     * @return 是否已提交发送
     */
    public static boolean sendTeamTextWithOptions(Team team, String teamId, boolean needSave, List<String> memberIds, String text, RequestCallback callback) {
        IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, text);
        // With no team object given, it is looked up by id. sendTeamMessageChecked repeats the
        // lookup by the message's session id if this one also finds nothing.
        if (team == null) {
            team = AppContextHolder.getTeamProvider().getTeamById(teamId);
        }
        boolean isSuccess  = sendTeamMessageChecked(team, message, memberIds, callback);
        if(needSave){
            MessageObserverHub.getInstance().notifyMessage(message);
        }
        return isSuccess;
    }

    /**
     * 发送单聊语音消息
     *
     * @param contactId    联系人账号
     * @param file         语音文件
     * @param needSave     保存到本地DB
     * @param duration     语音时长
     * @param audioPath    远程扩展字段内容
     * @param callback     成功请求回调
     */
    public static boolean sendP2PAudio(String contactId, File file, boolean needSave, long duration, String audioPath, RequestCallback callback) {
        IMMessage message = MessageBuilder.createAudioMessage(contactId, SessionTypeEnum.P2P, file, duration);
        boolean isSuccess = sendMessageWithExtension(message, audioPath, callback);
        if(needSave){
            MessageObserverHub.getInstance().notifyMessage(message);
        }
        return isSuccess;
    }

    /**
     * Unlike attachExtension, this only sets the remote extension and leaves the message content
     * unchanged. An empty audioPath sends the message with no extension.
     */
    public static boolean sendMessageWithExtension(IMMessage message, String audioPath, RequestCallback callback) {
        if(!TextUtils.isEmpty(audioPath)){
            Map<String, Object> remoteExtension = new HashMap<>(1);
            remoteExtension.put(MessageExtKeys.EXTENSION_KEY, audioPath);
            message.setRemoteExtension(remoteExtension);
        }
        return sendMessage(message, null, callback);
    }

    /**
     * 发送群聊语音消息
     *
     * @param team         群对象
     * @param teamId       群组id
     * @param needSave     保存到本地DB
     * @param memberIds     群组成员
     * @param file         语音文件
     * @param duration     语音时长
     * @param audioPath    远程扩展字段内容
     * @param callback     成功请求回调
     */
    public static boolean sendTeamAudio(Team team, String teamId, boolean needSave, List<String> memberIds, File file, long duration, String audioPath, RequestCallback callback) {
        IMMessage message = MessageBuilder.createAudioMessage(teamId, SessionTypeEnum.Team, file, duration);
        message = attachExtension(message, audioPath);

        // needSave notifies the observer hub even when the team checks refuse the message.
        return sendTeamMessage(team, message, needSave, memberIds, callback);
    }
    public static boolean sendTeamMessageWithExtension(Team team, IMMessage message, List<String> memberIds, String audioPath, RequestCallback callback) {
        message = attachExtension(message, audioPath);
        return sendTeamMessage(team, message, false, memberIds, callback);
    }


    public static boolean sendTeamMessage(Team team, IMMessage message, boolean needSave, List<String> memberIds, RequestCallback callback) {
        // The boolean reflects only whether the message was submitted. The observer is notified
        // regardless of that result when needSave is set.
        boolean isSuccess = sendTeamMessageChecked(team, message, memberIds, callback);
        if (needSave) {
            MessageObserverHub.getInstance().notifyMessage(message);
        }
        return isSuccess;
    }

    /**
     * Besides the remote extension keyed by MessageExtKeys.EXTENSION_KEY, the path is also written
     * into the message content. Null or empty paths leave the message untouched.
     */
    public static IMMessage attachExtension(IMMessage message, String audioPath) {
        if (!TextUtils.isEmpty(audioPath)) {
            Map<String, Object> remoteExtension = new HashMap<>(1);
            remoteExtension.put(MessageExtKeys.EXTENSION_KEY, audioPath);
            message.setRemoteExtension(remoteExtension);
            message.setContent(audioPath);
        }
        return message;
    }

    /**
     * 获取用户资料后构建名片消息
     */
    public static void sendCardWhenProfileReady(final Activity activity, final String sessionId, final int sessionType,
                                                final SessionTypeEnum sessionTypeEnum, final String cardID, final CardReadyCallback messageCallback) {
        // A cached profile triggers the callback at once with code 0. Otherwise the profile is
        // fetched, and the callback runs only on a successful, non-null result.
        FlashIMUserInfo userInfo = AppContextHolder.getBulletUserProfileProvider().getUserProfile(cardID);
        if (userInfo == null) {
            AppContextHolder.getBulletUserProfileProvider().fetchUserProfile(cardID, new ResultCallback<FlashIMUserInfo>() {
                @Override
                public void onResult(boolean isSuccess, FlashIMUserInfo userInfo, int errorCode) {
                    // Any other outcome, including success with a null messageCallback, takes the
                    // failure branch when an activity is present. That branch shows a toast and
                    // finishes the activity.
                    if (isSuccess && userInfo != null && messageCallback != null) {
                        messageCallback.onCardReady(buildCardMessage(sessionId, sessionType, sessionTypeEnum, userInfo), errorCode);
                    } else if (activity != null) {
                        LogBase.logDebug("CardAction", "名片消息为空");
                        // Error code 63 selects the user-not-exist text; every other code gets the
                        // generic card failure text.
                        if (errorCode == 63) {
                            ToastUtils.showToastRes(activity, R.string.user_not_exist, 0).show();
                        } else {
                            ToastUtils.showToastRes(activity, R.string.failed_get_card, 0).show();
                        }
                        activity.finish();
                    }
                }
            });
        } else {
            if (messageCallback != null) {
                messageCallback.onCardReady(buildCardMessage(sessionId, sessionType, sessionTypeEnum, userInfo), 0);
            }
        }
    }

    public static IMMessage buildCardMessage(String sessionId, int sessionType,
                                             SessionTypeEnum sessionTypeEnum, FlashIMUserInfo userInfo) {
        // sessionType goes into the card as its card type, separately from sessionTypeEnum, which
        // addresses the message. The card id is the account, and the lmId goes in as the bullet
        // id.
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new CardAttachment.CardBuilder()
                .setCardBulletID(userInfo.getLmId())
                .setCardID(userInfo.getAccount())
                .setCardName(userInfo.getName())
                .setCardAvatarURL(userInfo.getAvatar())
                .setCardType(sessionType).build());
    }

    public static IMMessage buildWebMessage(String sessionId, SessionTypeEnum sessionTypeEnum,
                                                   String title, String webIcon, String url) {
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new WebAttachment(title, url, webIcon));
    }


    public static IMMessage buildShareTreeMessage(String sessionId, SessionTypeEnum sessionTypeEnum,
                                                   String title, String webIcon, String url) {
        // The same title, icon and url as buildWebMessage, but wrapped in a ShareTreeAttachment,
        // so the message is a different custom type.
        ShareTreeAttachment attachment = new ShareTreeAttachment();
        attachment.setTitle(title);
        attachment.setIcon(webIcon);
        attachment.setUrl(url);
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, attachment);
    }


    public static IMMessage buildShareLinkMessage(String sessionId, SessionTypeEnum sessionTypeEnum,
                                                  String appIconUrl, String shareSource, String iconUrl, String url,
                                                  String title, String desc, ShareLinkAttachment.LinkType linkType) {
        ShareLinkAttachment attachment = new ShareLinkAttachment();
        attachment.setShareSource(shareSource);
        attachment.setCoverUrl(iconUrl);
        attachment.setAppIconUrl(appIconUrl);
        attachment.setUrl(url);
        attachment.setTitle(title);
        attachment.setDesc(desc);
        attachment.setLinkType(linkType);
        return MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, attachment);
    }

    /**
     * 判断群组发消息条件
     *
     * @return 是否已提交发送
     */
    private static boolean sendTeamMessageChecked(Team team, IMMessage message, List<String> memberIds, RequestCallback callback) {
        // Checks run in this order, each refusing with its own toast: team missing or not joined,
        // then all members muted, then TeamNameHelper.isLocked returning false. Only after all
        // three pass is the message sent.
        if (team == null) {
            team = AppContextHolder.getTeamProvider().getTeamById(message.getSessionId());
        }

        if (team == null || !team.isMyTeam()) {
            showToastRes(R.string.team_send_message_not_allow);
            return false;
        }

        if (team.isAllMute()) {
            showToastRes(R.string.team_send_message_not_allow_because_mute);
            return false;
        }
        if(!TeamNameHelper.isLocked(team)){
            showToastRes(R.string.team_send_message_not_allow_because_lock);
            return false;
        }

        return sendMessage(message, memberIds, callback);
    }

    public static void enableAntiSpam(IMMessage message) {
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        // Called on every message that reaches the send step of sendMessageInternal.
        antiSpamOption.enable = true;
        message.setNIMAntiSpamOption(antiSpamOption);
    }

    public static void disablePushAndUnreadCount(IMMessage message) {
        CustomMessageConfig config = message.getConfig();
        if (config == null) {
            config = new CustomMessageConfig();
        }
        // Push and unread count are switched off only when the sender's account equals the session
        // id, i.e. a P2P message to oneself. In every other case the config is left as it was, and
        // a freshly created config is discarded.
        if (message.getFromAccount().equals(message.getSessionId())) {
            config.enablePush = false;
            config.enableUnreadCount = false;
            message.setConfig(config);
        }
    }

    public static void disableUnreadCount(IMMessage message) {
        CustomMessageConfig config = message.getConfig();
        if (config == null) {
            config = new CustomMessageConfig();
        }
        // Unlike disablePushAndUnreadCount, this applies to every message and always writes the
        // config back.
        config.enableUnreadCount = false;
        message.setConfig(config);
    }

    private static void markSendFailedForBlacklist(Context context, IMMessage message) {
        //发送失败,存本地标记未不发送黑名单
        message.setStatus(MsgStatusEnum.success);
        MessageUtils.putExtension(message, "is_send_failed_with_bl", "true");
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        //添加一个tip
        IMMessage messageTip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        messageTip.setContent(context.getString(R.string.black_list_send_tip));
        messageTip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        messageTip.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(messageTip, true);
    }

    private static void checkMuteStatus(final Context context) {
        // Asks ReportManager for the user's judge status and shows a mute dialog from the
        // response. Errors and null responses only produce a log line.
        ReportManager.getInstance().checkJudgeStatus(new UserCallback<JudgeInfoResponse>() {
            @Override
            public void onSuccess(JudgeInfoResponse response) {
                super.onSuccess(response);
                if (response!=null){
                    showMuteDialog(context,response.getEndTime(),response.getUserStatus());
                }
            }
            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                LogBase.logDebug("MsgServiceUtil", "getEndMuteTime onFailed");
            }
        });
    }

    private static void showMuteDialog(Context context, long endTime, JudgeInfoResponse.UserStatus status) {
        // Nothing is shown for an ACTIVE user, or when the context is not an Activity.
        // sendMessageWithFlags supplies UIKitImpl.getContext() as that context.
        if (!(context instanceof Activity) || status == JudgeInfoResponse.UserStatus.ACTIVE) {
            return;
        }
        // A positive end time means a timed mute, shown with its formatted end; zero or a negative
        // value is treated as permanent and gets the appeal dialog.
        if (endTime > 0) {
            showSafetyDialog(context, endTime);
        } else {
            showAlertDialog((Activity) context, R.string.forever_mute_content);
        }
    }


    private static void showSafetyDialog(Context context, long endTime) {
        // The formatted end time fills the placeholder of safety_content. This dialog has no
        // buttons set here and cannot be dismissed by touching outside.
        String timeStr = TimeFormatter.format(endTime);
        String content = context.getString(R.string.safety_content, timeStr);
        BulletAlertMessageDialog.MessageBuilder2 builder2 = new BulletAlertMessageDialog.MessageBuilder2(context);
        builder2.setCancelable(true);
        alertDialog = builder2.setTitleRes(R.string.safety_tip)
                .setMessage(content)
                .setCanceledOnTouchOutside(false)
                .build();
        alertDialog.show();

    }

    public static void showAppealDialog(Activity context) {
        showAlertDialog(context, R.string.appeal_content);
    }

    public static void showAlertDialog(Activity context, @StringRes int contentRes) {
        if (context == null) {
            return;
        }
        BulletAlertMessageDialog.MessageBuilder2 builder2 = new BulletAlertMessageDialog.MessageBuilder2(context);
        builder2.setCancelable(false);
        // The positive button, labelled cancel, has no listener. The negative button opens the
        // appeal screen through gotoAppeal.
        builder2.setTitleRes(R.string.alert_text)
                .setMessageRes(contentRes)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(R.string.cancel, null)
                .setNegativeButtonRes(R.string.goto_appeal, (dialog, which) -> {
                    gotoAppeal(context, dialog, which);
                });
        alertDialog = builder2.build();
        alertDialog.show();
    }

    private static void gotoAppeal(Activity context, DialogInterface dialog, int which) {
        // The dialog and button index are not used; only the activity is needed to start the
        // appeal screen.
        AccountAppealActivity.start(context);
    }


    /**
     * ***************************** 发送消息 ********************************
     */
    /**
     * 消息发送
     */
    public static boolean sendMessage(IMMessage message, List<String> memberIds, RequestCallback callback) {
        // The plain send: no resend flag, the friend check applies, and the observer hub is not
        // notified.
        return sendMessageWithFlags(message, memberIds, false, false, false, callback);
    }


    /**
     * 发送消息
     * @param message 消息体
     * @param memberIds 需要@的人
     * @param checkBlack 为 true 时不校验对方是否为好友
     * @param callback  成功请求回调
     * @return 是否已提交发送
     */
    public static boolean sendMessageWithSave(IMMessage message, List<String> memberIds, boolean checkBlack, RequestCallback callback) {
        // Only checkBlack is forwarded. noBizChecks and notifyObserver stay false, so this path
        // does not notify the observer hub.
        return sendMessageWithFlags(message, memberIds, false, checkBlack, false, callback);
    }


    /**
     * noBizChecks 传给 sendMessage 的重发标记
     * checkBlack 为 true 时不校验对方是否为好友
     * notifyObserver 发送成功后是否通知外层保存
     */
    public static boolean sendMessageWithFlags(IMMessage message, List<String> memberIds, boolean noBizChecks,
                                               boolean checkBlack, boolean notifyObserver, RequestCallback callback) {
        // This context is used later for the blacklist tip text and the mute dialog, and the mute
        // dialog needs an Activity.
        Context context = UIKitImpl.getContext();
        return sendMessageInternal(context, message, memberIds, noBizChecks, checkBlack, notifyObserver, callback);
    }

    public static boolean sendMessageInternal(Context context, IMMessage message, List<String> memberIds, boolean noBizChecks,
                                       boolean checkBlack, boolean notifyObserver, RequestCallback callback) {
        if (message == null) {
            return false;
        }
        // The lock check uses a fresh lookup. A team message whose team the provider cannot find
        // counts as not locked and is refused here, before isNotMyTeam runs.
        if (message.getSessionType() == SessionTypeEnum.Team && !isTeamLocked(message)) {
            showToastRes(R.string.team_send_message_not_allow_because_lock);
            return false;
        }
        //单聊群聊都要处理
        // 判断群是不是被解散了或者被移除了
        // 即使查询不到群信息也允许发送消息
        if (isNotMyTeam(message)){
            showToastRes(R.string.team_send_message_not_allow);
            return false;
        }
        //不在联系人列表的提示

        if (isNotFriend(message) && !isFriend(message.getSessionId()) && !checkBlack) {
            // Reached only when the contact provider and ImApi both report no friendship and
            // checkBlack is false. Team messages never reach it.
            showToastRes(R.string.p2p_send_message_not_allow_because_not_friend);
            return false;
        }

        // The options are set after every check has passed, so a refused message is left
        // unchanged. Each call writes onto the message itself.
        setAitPushOption(message, memberIds);
        applyCustomPushContent(message);
        enableAntiSpam(message);
        disablePushAndUnreadCount(message);

        // noBizChecks is passed as the SDK's second sendMessage argument. The outcome arrives only
        // later, through the three overrides.
        NIMClient.getService(MsgService.class).sendMessage(message, noBizChecks).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (callback != null) {
                    callback.onSuccess(aVoid);
                }
                if (notifyObserver) {
                    MessageObserverHub.getInstance().notifyMessage(message);
                }
                // Success listeners run after the caller's callback and the optional observer
                // notification, in the order they were added.
                if (sendSuccessListeners != null && !sendSuccessListeners.isEmpty()) {
                    for (SendSuccessListener sendSuccessListener : sendSuccessListeners) {
                        sendSuccessListener.onSuccess(message);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // Code 7101 leads to the local blacklist marking and 423 to a mute-status query.
                // Either way, and for any other code, the caller's callback then receives the
                // code.
                if (code == 7101) {
                    markSendFailedForBlacklist(context, message);
                }else if (code==423){
                    checkMuteStatus(context);
                }
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (callback != null) {
                    callback.onException(throwable);
                }
            }
        });
        // True means only that the message was handed to the SDK. Delivery failure is reported
        // through the callback, not through this value.
        return true;
    }


    private static boolean isTeamLocked(IMMessage message) {
        Team team = AppContextHolder.getTeamProvider().getTeamById(message.getSessionId());
        // True only when the team is found and TeamNameHelper.isLocked accepts it.
        return !(team == null || !TeamNameHelper.isLocked(team));
    }

    /**
     * 返回true表示已不在该群，不能发送
     */
    private static boolean isNotMyTeam(IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = AppContextHolder.getTeamProvider().getTeamById(message.getSessionId());
            // A team that cannot be found returns false here, so it is not refused by this check.
            return team != null && !team.isMyTeam();
        }
        return false;
    }

    /**
     * Only P2P sessions are checked, against the contact provider.
     */
    private static boolean isNotFriend(IMMessage message) {
        // 单聊
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            // 是否是好友
            if (!AppContextHolder.getContactProvider().isFriend(message.getSessionId())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Uses the contact provider, whereas isFriend below asks ImApi. sendMessageInternal refuses
     * only when both report no friendship.
     */
    public static boolean isContact(String account){
        return AppContextHolder.getContactProvider().isFriend(account);
    }

    public static boolean isFriend(String account) {
        return ImApi.getInstance().isFriend(account);
    }

    private static void setAitPushOption(IMMessage message, List<String> memberIds) {
        // Only team messages with a non-empty member list get a force-push option; everything else
        // returns unchanged.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            if (memberIds == null || memberIds.isEmpty()) {
                return;
            }
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true);

            // The push text names the sender by their display name in this team. A result longer
            // than 100 characters is cut to its first 99; for example, 120 characters become 99.
            String aitStr = AppContextHolder.getContext().getString(R.string.team_ait_str,
                    TeamNameHelper.getDisplayName(message.getSessionId(), message.getFromAccount()));
            // 推送内容限制 100 字
            aitStr = (aitStr.length() > 100) ? aitStr.substring(0, 99) : aitStr;
            pushOption.setForcePushContent(aitStr);

            // When the list holds that all-members marker, the force-push list is set to null
            // rather than to the given ids.
            if (memberIds.contains("所有人")) {
                // 全员@
                pushOption.setForcePushList(null);
            } else {
                pushOption.setForcePushList(memberIds);
            }

            message.setMemberPushOption(pushOption);
        }
    }

    private static void applyCustomPushContent(IMMessage message) {
        // The provider is optional. Empty extracted text keeps the existing push content, and a
        // null payload leaves the payload unset.
        MessageExtractor provider = UIKitImpl.getCustomPushContentProvider();
        if (provider != null) {
            String content = provider.extractText(message);
            Map<String, Object> payload = provider.extractParams(message);
            if (!TextUtils.isEmpty(content)) {
                message.setPushContent(content);
            }
            if (payload != null) {
                message.setPushPayload(payload);
            }
        }
    }

    public static void sendSmsInvite(final String mobile, final String link) {
        // The link fills the single %s of the fixed invitation text.
        sendSms(mobile, String.format("--------\n我正在用“子弹短信”给你发消息，点击 %s 马上给我个回复吧", link));
    }

    private static void sendSms(final String mobile, final String text) {
        // On devices that support sending contact SMS directly, the message goes out only with
        // permission, and the dialog is shown instead. Other devices hand the text to the system
        // SMS app.
        if (DeviceUtil2.isSupportContactSms()) {
            if (hasSmsPermission()) {
                ContactSmsUtils.sendSms(mobile, text);
            } else {
                // The invites go out from a background task; the dialog is shown on the UI thread.
                HandlerUtils.post(MessageSender::showSmsPermissionDialog);
            }
        } else {
            sendSmsIntent(mobile, text);
        }
    }

    private static boolean hasSmsPermission() {
        // True when no permission in the array is denied; the array holds only SEND_SMS.
        PermissionMonitor mPermissionMonitor = new PermissionMonitor(AppContextHolder.getContext());
        String[] permissions = new String[]{Manifest.permission.SEND_SMS};
        return !mPermissionMonitor.anyDenied(permissions);
    }

    private static void showSmsPermissionDialog() {
        // The dialog is built on whichever activity the stack manager reports as current at the
        // time the post runs.
        BulletAlertMessageDialog.MessageBuilder2 builder2 = new BulletAlertMessageDialog.MessageBuilder2(ActivityStackManager.getInstance().getCurrentActivity());
        builder2.setMessageRes(R.string.phone_contact_permission_message)
                .setTitleRes(R.string.phone_contact_permission_title)
                .setFlagT(true)
                .setNegativeButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records the click for Sensors Data analytics before the dialog is
                        // dismissed.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        dialog.dismiss();
                    }
                }).build().show();
    }

    private static void sendSmsIntent(String mobile, String text) {
        // ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to the number, with the
        // text as sms_body. FLAG_ACTIVITY_NEW_TASK is required because the activity is started
        // from a context obtained from AppContextHolder rather than from an Activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("smsto:" + mobile));
        intent.putExtra("sms_body", text);
        AppContextHolder.getContext().startActivity(intent);
    }


    public static void showToast(final String message) {
        // The toast is posted through HandlerUtils instead of being shown on the caller's thread,
        // so send paths and SDK callbacks can call this directly.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastText(UIKitImpl.getContext(), message, 0).show();
            }
        });
    }
    public static void showToastRes(int message) {
        // The resource id is resolved with the UIKit context before posting.
        showToast(UIKitImpl.getContext().getResources().getString(message));
    }

    /**
     * Receives the built card message and the result code: 0 for a cached profile, or the fetch's
     * error code otherwise.
     */
    public interface CardReadyCallback {
        void onCardReady(IMMessage imMessage, int code);
    }
}
