/*
 * Forwards one message to contacts chosen in a selector activity, keeping its state in fields
 * across the activity round trip. forwardTo records the current session account and callback,
 * normalises the message, and launches the selector. The caller must route its onActivityResult
 * here, which passes the picked contacts to doForwardMessage. That method builds a message per
 * contact by item type, sends it through MsgServiceUtil, shows a success toast, and calls back
 * when the target is the current session.
 */
package com.netease.nim.uikit.business.session.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.TeamLockFilter;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelectOption;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.PhoneContactMsgService;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserContactSelectView;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.Map;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class CompatForwardHelper {
    /**
     * All three request codes are handled identically in onActivityResult; forwardTo launches only
     * with REQUEST_CODE_FORWARD.
     */
    private static final int REQUEST_CODE_FORWARD_PERSON = 65281;
    private static final int REQUEST_CODE_FORWARD_TEAM = 65282;
    private static final int REQUEST_CODE_FORWARD = 65283;

    /**
     * Must be an Activity for forwardTo. Any other context fails the cast there, and the catch
     * only prints the exception.
     */
    private Context context;
    private String account;
    private MessageSendCallback msgSendCallback;
    private IMMessage forwardMessage;

    public CompatForwardHelper(Context context) {
        this.context = context;
    }

    public static interface MessageSendCallback {
        void onMessageSend(IMMessage msg);
    }

    /**
     * Returns null unless the message is a robot message with an attachment not sent by the robot.
     * In that case it returns a new text message carrying the original content.
     */
    private IMMessage buildForwardRobotMessage(String account, SessionTypeEnum type) {
        IMMessage msg = null;
        if ((forwardMessage.getMsgType() != MsgTypeEnum.robot) || forwardMessage.getAttachment() == null) {
            return msg;
        }
        if (!((RobotAttachment) forwardMessage.getAttachment()).isRobotSend()) {
            msg = MessageBuilder.createTextMessage(account, type, forwardMessage.getContent());
        }
        return msg;
    }

    /**
     * An empty selection shows a toast and returns. A null forwardMessage, for example after an
     * earlier result was already handled, does nothing.
     */
    private void doForwardMessage(ArrayList<SelectContactItem> contacts) {
        IMMessage msg;
        if (ListUtils.isEmpty(contacts)) {
            NimToast.makeToast(context, "请选择至少一个联系人！", Toast.LENGTH_SHORT).show();
            return;
        } else if (forwardMessage != null) {
            for (SelectContactItem item : contacts) {
                int type = item.getItemType();
                String sessionId = item.getAccount();

                // Item type 2 targets a team session, 1 a one-to-one session, and 5 a phone
                // contact. Robot messages go through buildForwardRobotMessage instead of a plain
                // forward copy.
                if (type == 2) {
                    SessionTypeEnum sessionEnum = SessionTypeEnum.Team;
                    if (forwardMessage.getMsgType() == MsgTypeEnum.robot) {
                        msg = buildForwardRobotMessage(sessionId, sessionEnum);
                    } else {
                        msg = MessageBuilder.createForwardMessage(forwardMessage, sessionId, sessionEnum);
                    }
                } else if (type == 1) {
                    SessionTypeEnum sessionEnum = SessionTypeEnum.P2P;
                    if (forwardMessage.getMsgType() == MsgTypeEnum.robot) {
                        msg = buildForwardRobotMessage(sessionId, sessionEnum);
                    } else {
                        msg = MessageBuilder.createForwardMessage(forwardMessage, sessionId, sessionEnum);
                    }
                } else if (type == 5) {
                    new PhoneContactMsgService(forwardMessage).sendMessage(item.getAccount());
                    // After sending to a phone contact the loop ends, so any later contacts are
                    // skipped; forwardMessage is still cleared.
                    break;
                } else {
                    ImLogger.error("type is illegal: " + type);
                    msg = null;
                }
                // An unknown type or a non-forwardable robot message stops everything. Later
                // contacts are skipped and forwardMessage stays set.
                if (msg == null) {
                    NimToast.makeToast(context, "该类型不支持转发", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean result = MsgServiceUtil.sendMessage(msg, null, null);
                if (result) {
                    NimToast.makeToast(context, R.string.forward_success, Toast.LENGTH_SHORT).show();
                }
                if (result) {
                    // account comes from forwardTo, which must run first. The callback fires only
                    // when the message lands in that session, so the caller can show it.
                    if (this.account.equals(sessionId) && msgSendCallback != null) {
                        msgSendCallback.onMessageSend(msg);
                    }
                }
            }
            // Cleared so that a repeated activity result does not forward the message again.
            forwardMessage = null;
            return;
        } else {
            return;
        }
    }

    /**
     * Returns the original unless it is an audio message whose remote extension holds attached
     * text. That case becomes a text message with that text, addressed to the original sender's
     * account with the original session type.
     */
    private IMMessage unifyForwardMessage(IMMessage originMessage) {
        IMMessage message;
        Map<String, Object> remoteExtension = originMessage.getRemoteExtension();
        if (originMessage.getMsgType() != MsgTypeEnum.audio || remoteExtension == null || !remoteExtension.containsKey(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY)) {
            return originMessage;
        }
        message = MessageBuilder.createTextMessage(
                originMessage.getFromAccount(),
                originMessage.getSessionType(),
                (String) remoteExtension.get(AudioMessageHelper.EXT_TEXT_ATTACHED_KEY));
        return message;
    }

    public void forwardTo(IMMessage message, String account,
                          MessageSendCallback callback) {
        this.account = account;
        this.msgSendCallback = callback;
        forwardMessage = unifyForwardMessage(message);

        try {
            IMContactSelectOption option = TeamHelper.getCreateIMContactSelectOption(null, 1, 50);
            option.isIncludeTeam = true;
            option.itemFilter = new TeamLockFilter();
            option.title = R.string.im_brower_invite_member;
            // Single selection, so in practice one contact comes back.
            option.multi = false;
            IMContactSelector.startActivityForResult((Activity) context, ImBrowserContactSelectView.class, option, null, REQUEST_CODE_FORWARD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results or a missing intent are ignored, as is an empty or missing
        // "RESULT_DATA" list.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<SelectContactItem> contacts = intent
                    .getParcelableArrayListExtra("RESULT_DATA");
            if (contacts == null || contacts.isEmpty()) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE_FORWARD_PERSON:
                case REQUEST_CODE_FORWARD_TEAM:
                case REQUEST_CODE_FORWARD:
                    doForwardMessage(contacts);
                    break;

                default:
                    return;
            }
        }
    }
}
