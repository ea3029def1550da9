// Stand-in for the IM SDK's RobotAttachment: the body of a message to or from a chat robot account.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotAttachment implements MsgAttachment {
    private final String robotAccount;
    private final boolean robotSend;

    public RobotAttachment(String robotAccount, boolean robotSend) {
        this.robotAccount = robotAccount;
        this.robotSend = robotSend;
    }

    public String getFromRobotAccount() {
        return robotAccount;
    }

    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("robot", robotAccount).put("robotSend", robotSend).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
