/*
 * Connects the chat UI kit to the messaging SDK at startup and opens chat screens for people and
 * teams. init registers the custom attachment parser, maps attachment classes to their list view
 * holders, installs a message tap listener, forward and revoke filters and a revoke observer, then
 * gives the extension panels and the recent-list digest to AppContextHolder. The open methods send
 * each request to a different AppContextHolder entry point, and some of them first check whether
 * the target is the logged-in account, which gets its own self-chat panel. Panels are cached in
 * static fields: each getter builds its panel on the first call and returns that same instance
 * afterwards. The create methods build a new panel on every call.
 */
package com.draberen.flashim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messager.avchatkit.AvChatManager;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.digest.SessionDigest;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.session.plugin.MessageActionListener;
import com.jalvivio.messenger.uikit.revoke.RevokeMessageObserver;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MsgViewHolderB2CRedPacket;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MsgViewHolderMasterPress;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MsgViewHolderOpenRedPacket;
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.MsgViewHolderRedPacket;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CallAction;
import com.jalvivio.messenger.uikit.business.session.action.CardAction;
import com.jalvivio.messenger.uikit.business.session.action.FileAction;
import com.jalvivio.messenger.uikit.business.session.action.RedAction;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.B2CRedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.AttachmentParser;
import com.jalvivio.messenger.uikit.business.session.extension.ForwardMsgRemarkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.ShareTreeAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.JsonImageAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.JsonFileAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.module.MessageFilter;
import com.jalvivio.messenger.uikit.business.session.module.MessageMatcher;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderForward;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.summary.MessagePreviewProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.session.extension.GuessAttachment;
import com.draberen.flashim.session.extension.RTSAttachment;
import com.draberen.flashim.session.extension.StickerAttachment;
import com.draberen.flashim.session.viewholder.MsgViewHolderAVChat;
import com.draberen.flashim.session.viewholder.MsgViewHolderCard;
import com.draberen.flashim.session.viewholder.MsgViewHolderCustomEmoticon;
import com.draberen.flashim.session.viewholder.MsgViewHolderDefCustom;
import com.draberen.flashim.session.viewholder.MsgViewHolderExpression;
import com.draberen.flashim.session.viewholder.MsgViewHolderFile;
import com.draberen.flashim.session.viewholder.MsgViewHolderGuess;
import com.draberen.flashim.session.viewholder.MsgViewHolderRTS;
import com.draberen.flashim.session.viewholder.MsgViewHolderShareLink;
import com.draberen.flashim.session.viewholder.MsgViewHolderSnapChat;
import com.draberen.flashim.session.viewholder.MsgViewHolderSticker;
import com.draberen.flashim.session.viewholder.MsgViewHolderTip;
import com.draberen.flashim.session.viewholder.MsgViewHolderWeb;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

public class SessionHelper {

    /**
     * Should run before any session opens. A second call registers the parser, holders, listener,
     * filters and observer again, but it reuses the cached panels because the getters only build
     * when their field is still null.
     */
    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());
        registerMsgViewHolders();
        registerSessionListener();
        registerMsgForwardFilter();
        registerMsgRevokeFilter();
        registerRevokeObserver();
        // The getters build the panels here on the first run. getTeamCustomization also switches
        // on team calling in AvChatManager the first time it builds its panel.
        AppContextHolder.setCommonP2PSessionCustomization(getP2pCustomization());
        AppContextHolder.setCommonNonFriendSessionCustomization(getNonFriendCustomization());
        AppContextHolder.setCommonTeamSessionCustomization(getTeamCustomization());
        AppContextHolder.setUnactivedCustomization(getUnActivedCustomization());
        AppContextHolder.setRecentCustomization(getRecentCustomization());
    }

    /**
     * P2P聊天(进入聊天界面)
     * @param context
     * @param account 对方帐号
     */
    public static void startP2pSession(Context context, String account) {
        // Passes a null anchor, so no message is highlighted. It still goes through openSession's
        // check for the own account.
        openSession(context, account, null);
    }

    /**
     * P2P聊天（进入聊天界面）
     * @param context
     * @param account 对方帐号
     * @param anchor 跳转到该消息并高亮显示
     */
    public static void openP2pSession(Context context, String account, IMMessage anchor) {
        // The anchor is marked with markFromNotify before either branch. In the own-account
        // branch, startSession is then given null, so the anchor is not used there.
        if (anchor != null) {
            anchor = MessageUtils.markFromNotify(anchor);
        }
        // Compares the logged-in account with the target. Any other account, including a null
        // target, goes to startChatting. The own account opens a plain P2P session with the
        // self-chat panel.
        if (!AppAccountStore.getAccount().equals(account)) {
            AppContextHolder.startChatting(context, account, anchor);
        } else {
            AppContextHolder.startSession(context, account, SessionTypeEnum.P2P,
                    getMyP2pCustomization(), null);
        }
    }

    /**
     * P2P聊天（进入聊天界面）
     * @param context
     * @param account 对方帐号
     * @param anchor 跳转到该消息并高亮显示
     */
    public static void openSession(Context context, String account, IMMessage anchor) {
        // Same routing as openP2pSession, but it calls startP2PSession for other accounts, does
        // not mark the anchor, and keeps the anchor for the own account too.
        if (!AppAccountStore.getAccount().equals(account)) {
            AppContextHolder.startP2PSession(context, account, anchor);
        } else {
            AppContextHolder.startSession(context, account, SessionTypeEnum.P2P,
                    getMyP2pCustomization(), anchor);
        }
    }

    /**
     * P2P聊天（进入聊天界面）
     * @param context
     * @param account 对方帐号
     */
    public static void openSessionByAccount(Context context, String account) {
        // Hands the whole request to UIKitImpl, with no own-account check and no anchor.
        UIKitImpl.openSession(context, account);
    }

    /**
     * P2P聊天(进入聊天界面)
     * @param context
     * @param account 对方帐号
     */
    public static void openP2pSessionFlagged(Context context, String account, boolean isCustomHeader) {
        // Opens with no anchor; isCustomHeader is passed through unchanged.
        openSessionWithFlag(context, account, null,isCustomHeader);
    }

    /**
     * P2P聊天(进入聊天界面)
     * @param context
     * @param account 对方帐号
     * @param anchor 跳转到该消息并高亮显示
     * @param isCustomHeader 自定义聊天界面的一切
     */
    public static void openSessionWithFlag(Context context, String account, IMMessage anchor, boolean isCustomHeader) {
        // Every account, the logged-in one included, goes through startCustomSession; there is no
        // self-chat branch here.
        AppContextHolder.startCustomSession(context, account, anchor, isCustomHeader);
    }

    /**
     * P2P聊天(进入聊天界面)
     * @param context
     * @param account 对方帐号
     * @param anchor 跳转到该消息并高亮显示
     * @param isCustomHeader 自定义聊天界面的一切
     */
    public static void openSessionWithConvertedMessage(Context context, String account, IMMessage anchor, boolean isCustomHeader) {
        // The anchor is marked in the same way as in openP2pSession before the flagged open. A
        // null anchor is passed on as null.
        if (anchor != null) {
            anchor = MessageUtils.markFromNotify(anchor);
        }
        openSessionWithFlag(context, account, anchor, isCustomHeader);
    }

    /**
     * 群聊（进入聊天界面）
     * @param context
     * @param tid
     * @param mainActivityCls 自定义的 Activity 类
     * @param anchor 指定跳转到该消息并高亮显示
     */
    public static void openTeamSession(Context context, String tid, Class<? extends Activity> mainActivityCls, IMMessage anchor) {
        // Uses the cached team panel and launches the caller's Activity class instead of a default
        // screen.
        AppContextHolder.startSessionWithActivity(context, tid, SessionTypeEnum.Team, getTeamCustomization(), mainActivityCls, anchor);
    }


    /**
     * ***************************************** 定制扩展 ***********************************
     */

    private static ExtensionPanel p2pCustomization;

    /**
     * Panel for chats with non-friends. It is null until getNonFriendCustomization first runs and
     * is reused after that.
     */
    private static ExtensionPanel nonFriendCustomization;

    /**
     * Cached team panel. It is filled by getTeamCustomization, which init and openTeamSession both
     * call.
     */
    private static ExtensionPanel teamCustomization;

    /**
     * Panel for chatting with your own account. openP2pSession and openSession pass it to
     * startSession, and it is built lazily in getMyP2pCustomization itself.
     */
    private static ExtensionPanel myP2pCustomization;

    /**
     * Summary provider for the recent-sessions list, built once by getRecentCustomization.
     */
    private static SessionDigest recentCustomization;

    /**
     * Panel for the unactivated-session customization, built once by getUnActivedCustomization.
     */
    private static ExtensionPanel unactivedCustomization;

    /**
     * Lazy getter: builds the panel on the first call and returns the stored instance after that.
     * The other getters in this class follow the same pattern.
     */
    private static ExtensionPanel getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = createP2pCustomization();
        }
        return p2pCustomization;
    }

    private static ExtensionPanel getNonFriendCustomization() {
        if (nonFriendCustomization == null) {
            nonFriendCustomization = createNonFriendCustomization();
        }
        return nonFriendCustomization;
    }

    private static ExtensionPanel getUnActivedCustomization() {
        if (unactivedCustomization == null) {
            unactivedCustomization = createUnactivedCustomization();
        }
        return unactivedCustomization;
    }


    /**
     * Builds the friend P2P panel. Stickers become StickerAttachment objects, and received
     * attachments are converted by parseAttachment. The actions are added in this order: audio
     * call, video call, file, card and red packet. The header button opens the peer's user info.
     */
    public static ExtensionPanel createP2pCustomization() {
        ExtensionPanel panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only defers to the base class; no request codes are handled here.
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public MsgAttachment createAttachment(String path, String imageName) {
                return new StickerAttachment(path, imageName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment attachment) {
                // Turns any attachment into a JsonImageAttachment by writing it out with
                // toJson(false) and parsing that text back through JSONObject.parseObject, so the
                // result depends on the attachment's JSON form.
                JsonImageAttachment jsonImageAttachment = new JsonImageAttachment(
                        JSONObject.parseObject(attachment.toJson(false)));
                return jsonImageAttachment;
            }
        };
        ArrayList<BaseAction> actions = new ArrayList<>();
        // On API levels below 14 the two call actions are skipped, which leaves file, card and red
        // packet.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4.0
            actions.add(new CallAction(AVChatType.AUDIO));// 语音通话
            actions.add(new CallAction(AVChatType.VIDEO));// 视频通话
        }
        actions.add(new FileAction());// 文件
        actions.add(new CardAction());// 个人名片
        actions.add(new RedAction());// 红包
        // The panel's actions and its enabled flag are set after the anonymous subclass is built,
        // because they are plain fields on the panel.
        panel.listeners = actions;
        panel.enabled = true;
        // The header action gets the session id, which for a P2P chat is the peer account, and
        // opens that user's info.
        final ExtensionPanel.ExtensionAction action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                AppContextHolder.openUserInfo(context, sessionId);
            }
        };
        // actionId holds the drawable resource used for the header button.
        action.actionId = R.drawable.bullet_profile_btn_selector;
        panel.action = action;
        return panel;
    }

    /**
     * Non-friend panel. It matches the friend panel except that the call actions are built with an
     * extra false argument and there is no red packet action.
     */
    public static ExtensionPanel createNonFriendCustomization() {
        ExtensionPanel panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public MsgAttachment createAttachment(String path, String imageName) {
                return new StickerAttachment(path, imageName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment attachment) {
                JsonImageAttachment jsonImageAttachment = new JsonImageAttachment(
                        JSONObject.parseObject(attachment.toJson(false)));
                return jsonImageAttachment;
            }
        };
        ArrayList<BaseAction> actions = new ArrayList<>();
        // Same API level 14 check as the friend panel; older devices get only file and card.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // Android 4.0
            actions.add(new CallAction(AVChatType.AUDIO, false));// 语音通话
            actions.add(new CallAction(AVChatType.VIDEO, false));// 视频通话
        }
        actions.add(new FileAction());// 文件
        actions.add(new CardAction());// 个人名片
        panel.listeners = actions;
        panel.enabled = true;
        final ExtensionPanel.ExtensionAction action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                AppContextHolder.openUserInfo(context, sessionId);
            }
        };
        action.actionId = R.drawable.bullet_profile_btn_selector;
        panel.action = action;
        return panel;
    }

    /**
     * Self-chat panel, built on the first call. It has no call actions and no header action, and
     * it does not override parseAttachment, so attachments are handled the base class's way.
     */
    public static ExtensionPanel getMyP2pCustomization() {
        if (myP2pCustomization == null) {
            myP2pCustomization = new ExtensionPanel() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only request code 4 is handled. Other codes do nothing, and unlike the other
                    // panels this override never calls super.
                    switch(requestCode) {
                        case 4:
                            if(resultCode == Activity.RESULT_OK) {
                                // A RESULT_OK result with no reason extra is ignored, and so is
                                // any reason other than RESULT_EXTRA_REASON_CREATE.
                                String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                                if (reason == null) {
                                    return;
                                }
                                if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                                    // 打开返回帐号的会话并关闭当前界面
                                    String phone = data.getStringExtra("RESULET_EXTRA_DATA");
                                    // The returned account is read from the RESULET_EXTRA_DATA
                                    // extra. A null or empty value stops here without opening
                                    // anything.
                                    if (TextUtils.isEmpty(phone)) {
                                        return;
                                    }
                                    // Example: reason RESULT_EXTRA_REASON_CREATE with a non-empty
                                    // RESULET_EXTRA_DATA opens that account with isCustomHeader
                                    // false. The new chat is started while this activity still
                                    // exists, and then this activity is closed.
                                    SessionHelper.openP2pSessionFlagged(activity, phone, false);
                                    activity.finish();
                                }
                            }
                            break;
                    }
                }

                @Override
                public MsgAttachment createAttachment(String path, String imageName) {
                    return new StickerAttachment(path, imageName);
                }
            };
            ArrayList<BaseAction> actions = new ArrayList<>();
            // Self chat offers file, card and red packet, without the call actions the other P2P
            // panels have.
            actions.add(new FileAction());// 文件
            actions.add(new CardAction());// 个人名片
            actions.add(new RedAction());// 红包
            myP2pCustomization.listeners = actions;
            myP2pCustomization.enabled = true;
        }
        return myP2pCustomization;
    }

    /**
     * 最近会话列表的定制
     */
    private static SessionDigest getRecentCustomization() {
        if (recentCustomization == null) {
            // MessagePreviewProvider supplies how each entry in the recent-sessions list is
            // summarised.
            recentCustomization = new MessagePreviewProvider();
        }
        return recentCustomization;
    }

    /**
     * Lazy getter for the team panel. Because the team panel is created only here, the
     * AvChatManager side effect below happens once through this path.
     */
    public static ExtensionPanel getTeamCustomization() {
        if (teamCustomization == null) {
            teamCustomization = createTeamCustomization();
        }
        return teamCustomization;
    }

    public static ExtensionPanel createTeamCustomization() {
        // Every call switches on team calling in AvChatManager, so calling this method directly,
        // not through the getter, repeats that side effect.
        AvChatManager.getInstance().setTeamEnabled(true);
        // Team chats offer only file and red packet: no card and no call actions.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new FileAction());// 文件
        actions.add(new RedAction());//红包
        ExtensionPanel panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // On request code 4 with RESULT_OK, the chat screen is closed only when the reason
                // is RESULT_EXTRA_REASON_DISMISS or RESULT_EXTRA_REASON_QUIT. A null reason leaves
                // quitTeam false, and the screen stays open.
                if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                    String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                    boolean quitTeam = false;
                    if (reason != null) {
                        quitTeam = reason.equals("RESULT_EXTRA_REASON_DISMISS") ||
                                reason.equals("RESULT_EXTRA_REASON_QUIT");
                    }
                    if (quitTeam) {
                        activity.finish();
                    }
                }
            }

            @Override
            public MsgAttachment createAttachment(String path, String imageName) {
                return new StickerAttachment(path, imageName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment attachment) {
                // Converts attachments to JsonImageAttachment through the same JSON round trip as
                // the P2P panels.
                JsonImageAttachment jsonImageAttachment = new JsonImageAttachment(
                        JSONObject.parseObject(attachment.toJson(false)));
                return jsonImageAttachment;
            }
        };
        panel.listeners = actions;
        ExtensionPanel.ExtensionAction action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // Team info opens only when the team is known locally and isMyTeam is true.
                // Otherwise a toast is shown, using a string from the com.jalvivio.location
                // resources.
                Team team = AppContextHolder.getTeamProvider().getTeamById(sessionId);
                if (team != null && team.isMyTeam()) {
                    AppContextHolder.openTeamInfo(context, sessionId);
                } else {
                    ToastUtils.showToastRes(context, com.jalvivio.location.R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Shares the drawable used by the P2P panels' header button.
        action.actionId = R.drawable.bullet_profile_btn_selector;
        panel.action = action;
        panel.enabled = true;
        return panel;
    }

    /**
     * Unactivated-session panel with file and card actions. The header action opens contact info
     * with a true flag, and no actionId is set on it here.
     */
    public static ExtensionPanel createUnactivedCustomization() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new FileAction());// 文件
        actions.add(new CardAction());// 个人名片
        ExtensionPanel panel = new ExtensionPanel() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Only defers to the base class; no result codes are handled.
                super.onActivityResult(activity, requestCode, resultCode, data);
            }

            @Override
            public MsgAttachment createAttachment(String path, String imageName) {
                return new StickerAttachment(path, imageName);
            }

            @Override
            public MsgAttachment parseAttachment(MsgAttachment attachment) {
                JsonImageAttachment jsonImageAttachment = new JsonImageAttachment(
                        JSONObject.parseObject(attachment.toJson(false)));
                return jsonImageAttachment;
            }
        };
        panel.listeners = actions;
        panel.enabled = true;
        panel.action = new ExtensionPanel.ExtensionAction() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // The session id is passed to openContactInfo as the contact to show.
                AppContextHolder.openContactInfo(context, sessionId, true);
            }
        };
        return panel;
    }

    /**
     * ****************************** 会话窗口消息列表项展示 ********************************
     */

    private static void registerMsgViewHolders() {
        // Maps each attachment class to the view holder that draws it in the message list. Several
        // classes share a holder: WebAttachment and ShareTreeAttachment both use MsgViewHolderWeb,
        // and both opened red packet types use MsgViewHolderOpenRedPacket.
        AppContextHolder.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        AppContextHolder.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
        AppContextHolder.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
        AppContextHolder.registerMsgItemViewHolder(JsonImageAttachment.class, MsgViewHolderCustomEmoticon.class);
        AppContextHolder.registerMsgItemViewHolder(CustomExpressionAttachment.class, MsgViewHolderExpression.class);
        // BaseAttachment gets its own entry, MsgViewHolderDefCustom, next to the entries for the
        // more specific attachment classes.
        AppContextHolder.registerMsgItemViewHolder(BaseAttachment.class, MsgViewHolderDefCustom.class);
        AppContextHolder.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        AppContextHolder.registerMsgItemViewHolder(JsonFileAttachment.class, MsgViewHolderSnapChat.class);
        AppContextHolder.registerMsgItemViewHolder(RTSAttachment.class, MsgViewHolderRTS.class);
        AppContextHolder.registerMsgItemViewHolder(CardAttachment.class, MsgViewHolderCard.class);
        AppContextHolder.registerMsgItemViewHolder(ForwardMsgRemarkAttachment.class, MsgViewHolderForward.class);
        AppContextHolder.registerMsgItemViewHolder(WebAttachment.class, MsgViewHolderWeb.class);
        AppContextHolder.registerMsgItemViewHolder(ShareTreeAttachment.class, MsgViewHolderWeb.class);
        AppContextHolder.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        AppContextHolder.registerMsgItemViewHolder(RedPacketOpenedAttachment.class, MsgViewHolderOpenRedPacket.class);
        AppContextHolder.registerMsgItemViewHolder(B2CRedPacketAttachment.class, MsgViewHolderB2CRedPacket.class);
        AppContextHolder.registerMsgItemViewHolder(B2CRedPacketOpenedAttachment.class, MsgViewHolderOpenRedPacket.class);
        AppContextHolder.registerMsgItemViewHolder(ShareLinkAttachment.class, MsgViewHolderShareLink.class);
        AppContextHolder.registerMsgItemViewHolder(MasterPressAttachment.class, MsgViewHolderMasterPress.class);

        // Tip messages are registered through a separate call rather than by attachment class.
        AppContextHolder.registerTipMsgViewHolder(MsgViewHolderTip.class);
        // Runs after the built-in mappings, so any holders registered there are added once those
        // are in place.
        registerExtraViewHolders();
    }

    //扩展
    private static void registerExtraViewHolders() {
    }

    /**
     * ****************************** 会话窗口接口扩展 ********************************
     */


    private static void registerSessionListener() {
        // 设置会话监听器
        AppContextHolder.setSessionListener(new MessageActionListener() {

            @Override
            public void onClick(Context context, IMMessage message) {
                // A null message is ignored, so the listener never opens a profile without a
                // sender.
                if (message == null) {
                    return;
                }
                // In a team, the sender's profile opens with a FriendSourceType that carries the
                // trimmed team name. If the team is not known locally or has no name, the tap does
                // nothing.
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    String teamId = message.getSessionId();
                    Team team = AppContextHolder.getTeamProvider().getTeamById(teamId);
                    if (team != null && team.getName() != null) {
                        UserProfileActivity.startWithSource(context, message.getFromAccount(), new FriendSourceType(4, team.getName().trim()));
                    }
                } else {
                    // In every other session type, the sender's profile opens with no source
                    // details.
                    UserProfileActivity.start(context, message.getFromAccount());
                }
            }

            // Long clicks are accepted but nothing happens.
            @Override
            public void onLongClick(Context context, IMMessage message) {

            }
        });
    }

    private static void registerMsgForwardFilter() {
        AppContextHolder.setMsgForwardFilter(new MessageFilter() {

            // Returning true keeps a message out of forwarding. The checks run in order, and the
            // first one that matches decides the result.
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Incoming messages whose attachment is still transferring or failed to transfer
                // cannot be forwarded. Outgoing messages skip this check.
                if (message.getDirect() == MsgDirectionEnum.In && (message.getAttachStatus() == AttachStatusEnum.transferring || message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }

                // Custom messages carrying any of these six attachment types are excluded. Other
                // custom attachments, such as cards or stickers, can still be forwarded.
                if (message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null && (message.getAttachment() instanceof JsonFileAttachment || message.getAttachment() instanceof RTSAttachment
                        || message.getAttachment() instanceof RedPacketAttachment || message.getAttachment() instanceof RedPacketOpenedAttachment
                        || message.getAttachment() instanceof B2CRedPacketAttachment || message.getAttachment() instanceof B2CRedPacketOpenedAttachment)) {
                    return true;
                }
                // 机器人回复的消息，不允许转发
                if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    return true;
                }

                // An audio message can be forwarded only when its remote extension has a non-blank
                // KEY_AUDIO_CONTENT string. Example: a value of "   " trims to length 0 and is
                // excluded; "hello" passes and reaches the final false.
                if (message.getMsgType() == MsgTypeEnum.audio) {
                    Map<String, Object> map = message.getRemoteExtension();
                    if (map == null || map.get(MessageExtKeys.KEY_AUDIO_CONTENT) == null|| TextUtils.isEmpty((String)map.get(MessageExtKeys.KEY_AUDIO_CONTENT)) || ((String)map.get(MessageExtKeys.KEY_AUDIO_CONTENT)).trim().length() <= 0) {
                        return true;
                    }
                }

                // Anything that no check matched can be forwarded.
                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        AppContextHolder.setMsgRevokeFilter(new MessageMatcher() {

            // Returning true keeps a message out of revoking. Unlike the forward filter, this
            // check looks at the attachment class whatever the message type is, and it covers
            // AVChatAttachment but not JsonFileAttachment.
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getAttachment() != null && (message.getAttachment() instanceof AVChatAttachment || message.getAttachment() instanceof RTSAttachment
                        || message.getAttachment() instanceof RedPacketAttachment || message.getAttachment() instanceof RedPacketOpenedAttachment
                        || message.getAttachment() instanceof B2CRedPacketAttachment || message.getAttachment() instanceof B2CRedPacketOpenedAttachment)) {
                    return true;
                }

                // Every message in the session with your own account is excluded, whatever its
                // content.
                if (AppAccountStore.getAccount().equals(message.getSessionId())) {
                    return true;
                }

                return false;
            }
        });
    }

    private static void registerRevokeObserver() {
        // Passing true registers the observer with the SDK's message observer service; the SDK
        // uses the same call with false to unregister.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new RevokeMessageObserver(), true);
    }
}
