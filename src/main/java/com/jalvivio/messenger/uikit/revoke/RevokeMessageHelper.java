/*
 * Builds the text shown in place of a recalled message and marks such tip messages through their
 * local extension map. The message form of getRevokeTip works out who sent the original, using the
 * robot account for robot-sent messages. It then picks the self-recall text or the four-argument
 * form for recalls by someone else. setRevokeTip and isRevokeTip share the "revoke" key.
 */
package com.jalvivio.messenger.uikit.revoke;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.HashMap;
import java.util.Map;

public class RevokeMessageHelper {
    public static String getRevokeTip(IMMessage message, String account){
        String openMsgFromAccount = message.getFromAccount();
        // When a robot sent the message, the robot account counts as the sender, so a recall by
        // that robot reads as a self-recall.
        if (message.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment robotAttach = (RobotAttachment)message.getAttachment();
            if(robotAttach.isRobotSend()) openMsgFromAccount = robotAttach.getFromRobotAccount();   // 消息来自机器人
        }
        // An empty operator account is treated as a recall by the sender. Example: sender A,
        // account A, team session gives A's member name followed by 撤回了一条消息.
        if(TextUtils.isEmpty(account) || account.equals(openMsgFromAccount)){
            String member = "";
            if(message.getSessionType() == SessionTypeEnum.Team){
                member = TeamNameHelper.getMemberName(message.getSessionId(), openMsgFromAccount);
            }else if(message.getSessionType() == SessionTypeEnum.P2P) {
                // In P2P the sender is named 你 when it is the logged-in account and 对方 otherwise;
                // other session types keep an empty prefix.
                member = openMsgFromAccount.equals(AppContextHolder.getAccount()) ? "你" : "对方";
            }
            return member + "撤回了一条消息";
        }

        return RevokeMessageHelper.getRevokeTip(message.getSessionId(), message.getSessionType(), account, openMsgFromAccount);
    }

    public static String getRevokeTip(String sessionId, SessionTypeEnum sessionType, String opAccount, String fromAccount){
        // Only teams name both the operator and the original sender, e.g. B recalling A's message
        // gives B撤回了A的一条消息; other types get the bare text.
        if(sessionType == SessionTypeEnum.Team) {
            String ope = TeamNameHelper.getMemberName(sessionId, opAccount);
            String mem = TeamNameHelper.getMemberName(sessionId, fromAccount);
            return ope + "撤回了" + mem + "的一条消息";
        }

        return "撤回了一条消息";
    }

    public static void setRevokeTip(@NonNull IMMessage message){
        Map<String, Object> ext = new HashMap<>();
        // This replaces the whole local extension map, so any earlier local extension entries are
        // dropped.
        ext.put("revoke", true);
        message.setLocalExtension(ext);
    }

    public static boolean isRevokeTip(@NonNull IMMessage message) {
        Map<String, Object> ext = message.getLocalExtension();
        if(ext != null && ext.containsKey("revoke")) {
            // A missing map or key means false; the stored value is cast to boolean.
            return (boolean) ext.get("revoke");
        }
        return false;
    }
}
