package com.jalvivio.messenger.uikit.business.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.core.AppContextHolder;

/**
 * Notice that a red packet was opened (types 16 and 17; B2C packets use 14): who sent the packet,
 * who opened it, the message that carried the packet, and whether it was the last share.
 */
public class RedPacketOpenedAttachment extends BaseAttachment {

    private static final String SEND_ACCOUNT = "sendAccount";
    private static final String OPEN_ACCOUNT = "openAccount";
    private static final String RED_PACKET_ID = "redPacketId";
    private static final String ORIGIN_MESSAGE_ID = "originMessageId";
    private static final String IS_GET_DONE = "isGetDone";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;
    private String originMessageId;
    private boolean isGetDone;

    public RedPacketOpenedAttachment(int type) {
        super(type);
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(SEND_ACCOUNT);
        openAccount = data.getString(OPEN_ACCOUNT);
        redPacketId = data.getString(RED_PACKET_ID);
        originMessageId = data.getString(ORIGIN_MESSAGE_ID);
        isGetDone = data.getBooleanValue(IS_GET_DONE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(SEND_ACCOUNT, sendAccount);
        data.put(OPEN_ACCOUNT, openAccount);
        data.put(RED_PACKET_ID, redPacketId);
        data.put(ORIGIN_MESSAGE_ID, originMessageId);
        data.put(IS_GET_DONE, isGetDone);
        return data;
    }

    public String getOriginMessageId() {
        return originMessageId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    /** The packet was sent by the logged-in account. */
    public boolean isMine() {
        return TextUtils.equals(sendAccount, AppContextHolder.getAccount());
    }

    /** The packet was opened by the logged-in account. */
    public boolean isMyOpen() {
        return TextUtils.equals(openAccount, AppContextHolder.getAccount());
    }

    /** The sender opened the packet. */
    public boolean isOpenMyself() {
        return TextUtils.equals(sendAccount, openAccount);
    }

    /** The logged-in account's packet had its last share taken. */
    public boolean isMineLast() {
        return isMine() && isGetDone;
    }

    public String getOpenName(String sessionId) {
        return getName(sessionId, openAccount);
    }

    public String getSenderName(String sessionId) {
        return getName(sessionId, sendAccount);
    }

    private String getName(String sessionId, String account) {
        if (TextUtils.equals(account, AppContextHolder.getAccount())) {
            return AppContextHolder.getContext().getString(R.string.me);
        }
        return TeamNameHelper.getTeamMemberDisplayName(sessionId, account);
    }

    /** The notice's text in a session, as the chat list and the recent contacts show it. */
    public String getContent(String sessionId) {
        String text;
        if (isMine() && isOpenMyself()) {
            text = AppContextHolder.getContext().getString(R.string.opened_red_packet_yourself);
        } else {
            text = AppContextHolder.getContext().getString(R.string.someone_opened_red_packet_someone,
                    getOpenName(sessionId), getSenderName(sessionId));
        }
        if (isMineLast()) {
            text += AppContextHolder.getContext().getString(R.string.your_red_packet_is_finish);
        }
        return text;
    }
}
