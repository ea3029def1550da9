/*
 * Red-packet attachment that stores a message text, a packet id, three status flags and a
 * RedPacketType code, packing them to JSON and parsing them back under fixed keys. RedPacketType
 * maps integer codes to kinds and groups the two team kinds. The static setIsGetDone, setIsExpired
 * and setIsFinish helpers change one flag on a given IMMessage's attachment, then ask the SDK's
 * MsgService to update that stored message.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 红包消息
 */
public class RedPacketAttachment extends BaseAttachment {

    private static final String MESSAGE = "message";
    private static final String RED_PACKET_ID = "redPacketId";
    private static final String IS_GET_DONE = "isGetDone";
    private static final String IS_EXPIRED = "isExpired";
    private static final String IS_FINISH = "isFinish";
    private static final String RED_PACKET_TYPE = "redPacketType";

    public enum RedPacketType {
        Unknown(0),
        Personal(1),       //私人红包
        TeamAVG(2),        //组织平均红包
        TeamLucky(3),      //组织拼手气红包
        B2CInvitee(4),     //被邀请人
        B2CInviter(5);     //邀请人

        int code;

        RedPacketType(int code) {
            this.code = code;
        }

        /**
         * Compares codes, so only TeamAVG and TeamLucky count as team types.
         */
        public boolean isTeamType() {
            return code == TeamAVG.code || code == TeamLucky.code;
        }

        /**
         * Codes 1 to 5 map to named kinds; any other code, including 0 from a missing key, becomes
         * Unknown.
         */
        public static RedPacketType fromCode(int p) {
            switch (p) {
                case 1:
                    return Personal;
                case 2:
                    return TeamAVG;
                case 3:
                    return TeamLucky;
                case 4:
                    return B2CInvitee;
                case 5:
                    return B2CInviter;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * Protected, so subclasses can read and assign it directly; it must be non-null by the time
     * packData runs.
     */
    protected RedPacketType redPacketType;

    private String message;
    private String redPacketId;
    private boolean isGetDone;
    private boolean isExpired;
    private boolean isFinish;


    public RedPacketAttachment() {
        super(15);
    }

    /**
     * Lets a subclass or caller pass its own type code instead of the 15 used by the no-argument
     * constructor.
     */
    public RedPacketAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        message = data.getString(MESSAGE);
        redPacketId = data.getString(RED_PACKET_ID);
        // getBooleanValue returns false for missing keys, so absent flags read as not got, not
        // expired and not finished.
        isGetDone = data.getBooleanValue(IS_GET_DONE);
        isExpired = data.getBooleanValue(IS_EXPIRED);
        isFinish = data.getBooleanValue(IS_FINISH);
        redPacketType = RedPacketType.fromCode(data.getIntValue(RED_PACKET_TYPE));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(MESSAGE, message);
        data.put(RED_PACKET_ID, redPacketId);
        data.put(IS_GET_DONE, isGetDone);
        data.put(IS_EXPIRED, isExpired);
        // The code is read directly, so redPacketType must be set through parseData or the setter
        // before packing, or a NullPointerException is thrown.
        data.put(RED_PACKET_TYPE, redPacketType.code);
        data.put(IS_FINISH, isFinish);
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isGetDone() {
        return isGetDone;
    }

    public String getMessage() {
        return message;
    }

    public void setGetDone(boolean getDone) {
        this.isGetDone = getDone;
    }

    public void setExpired(boolean expired) {
        this.isExpired = expired;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public RedPacketType getRedPacketType() {
        return redPacketType;
    }


    public void setRedPacketType(RedPacketType redPacketType) {
        this.redPacketType = redPacketType;
    }

    public boolean isInviter() {
        return getRedPacketType() == RedPacketType.B2CInviter;
    }

    public static void setIsGetDone(IMMessage message, boolean isGetDone) {
        // Does nothing unless the attachment is a RedPacketAttachment; a null attachment also
        // returns here, since instanceof is false for null.
        if (!(message.getAttachment() instanceof RedPacketAttachment)) {
            return;
        }
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        attachment.setGetDone(isGetDone);
        // The flag is changed on the attachment object itself; setting it back on the message and
        // then calling updateIMMessageStatus asks the SDK to store the change.
        message.setAttachment(attachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
    }

    /**
     * Same pattern as setIsGetDone, applied to the expired flag.
     */
    public static void setIsExpired(IMMessage message, boolean isExpired) {
        if (!(message.getAttachment() instanceof RedPacketAttachment)) {
            return;
        }
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        attachment.setExpired(isExpired);
        message.setAttachment(attachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);

    }

    /**
     * Same pattern as setIsGetDone, applied to the finished flag.
     */
    public static void setIsFinish(IMMessage message, boolean isFinish) {
        if (!(message.getAttachment() instanceof RedPacketAttachment)) {
            return;
        }
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        attachment.setFinish(isFinish);
        message.setAttachment(attachment);
        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
    }

}
