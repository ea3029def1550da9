/*
 * Holds one audio or video call's peer account, media type, direction, state and connect time.
 * Outgoing calls are built from an account and a type and carry no AVChatData, so their id reads
 * as -1. Incoming calls take their type and id from the AVChatData they carry. Only updateState
 * records the OFFHOOK moment; setState changes the state alone.
 */
package com.jalvivio.messager.call;

import android.os.SystemClock;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Call的实体类,保存了Call的所有基本属性<p/>
 *
 */

public class Call2 {

    /**
     *  Call State
     */

    public enum CallState {
        INVALID, // invalid state
        NEW, // initial state  刚刚创建
        CONNNECTING, // 连接
        DIALING, // 播放拨出音
        OFFHOOK, // 摘机(此时为通话态)
        RINGING, // 接收来电
        DISCONNECTING, // 断开连接
        DISCONNECTED, // disconnected
        IDLE, // 空闲(Call内部判断标志)
    }

    /**
     * 必要属性<p/>
     */
    // 对方帐号
    private String peerAccount;
    // 音视频类型
    private AVChatType type;
    // 呼入或呼出标记
    private boolean incoming = true;
    // 当前状态
    private CallState state = CallState.INVALID;

    
    // 摘机(接通)时刻
    private long offhookTime = 0;

    private StateChangeCallback stateChangeCallback;

    /**
     * Set only by the incoming-call constructor and null for outgoing calls, which is what makes
     * getCallId return -1.
     */
    private AVChatData data;

    /**
     * Milliseconds from SystemClock.elapsedRealtime, counted since boot. It stays 0 unless
     * updateState has been given OFFHOOK.
     */
    public long getOffhookTime() {
        return offhookTime;
    }

    public String getPeerAccount() {
        return peerAccount;
    }

    // 主动拨打的呼叫初始化
    public Call2(String peerAccount, AVChatType type, CallState state) {

        this.type = type;
        this.state = state;
        // incoming defaults to true, so this is the only constructor that marks a call as
        // outgoing.
        incoming = false;
        this.peerAccount = peerAccount;
    }

    // 接收到呼叫的构造方法

    public Call2(String peerAccount, AVChatData data, CallState state) {

        // data must not be null here; its chat type sets the initial media type, which setType may
        // change later.
        this.type = data.getChatType();
        this.state = state;
        this.peerAccount = peerAccount;
        this.data = data;
    }

    /**
     * CallList uses this as its map key, so all calls without AVChatData share the key -1.
     */
    public long getCallId() {
        return data != null ? data.getChatId() : -1;
    }

    public AVChatData getData() {
        return data;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public boolean isRinging() {
        return state == CallState.RINGING;
    }

    public boolean isDialingOrConnecting() {
        return state == CallState.DIALING || state == CallState.CONNNECTING;
    }

    /**
     * Also stamps offhookTime on entering OFFHOOK; a second OFFHOOK update overwrites the stamp.
     * It always returns true.
     */
    public boolean updateState(CallState newState) {
        setState(newState);

        switch (newState) {
            case OFFHOOK:
                offhookTime = SystemClock.elapsedRealtime();
                break;
            default:
                break;
        }

        return true;
    }

    public void setType(AVChatType type) {
        this.type = type;
    }

    public AVChatType getType() {
        return type;
    }

    public void setState(CallState state) {
        this.state = state;
    }

    public CallState getState() {
        return state;
    }

    /**
     * NEW, CONNNECTING, DIALING, OFFHOOK and RINGING count as active; INVALID, IDLE, DISCONNECTING
     * and DISCONNECTED do not.
     */
    public boolean isActive() {
        return state == CallState.NEW
                || state == CallState.CONNNECTING
                || state == CallState.DIALING
                || state == CallState.OFFHOOK
                || state == CallState.RINGING;
    }

    public boolean isOngoing() {
        return state == CallState.DIALING
                || state == CallState.OFFHOOK
                || state == CallState.RINGING;
    }

    public boolean isRingingOrDialing() {
        return state == CallState.DIALING
                || state == CallState.RINGING;
    }

    public void setStateChangeCallback(StateChangeCallback stateChangeCallback) {
        this.stateChangeCallback = stateChangeCallback;
    }

    /**
     * INVALID, and any value the switch doesn't match, falls through to "INVALID".
     */
    public static String stateToString(CallState state) {
        switch (state) {
            case OFFHOOK:
                return "OFFHOOK";
            case DISCONNECTED:
                return "DISCONNECTIED";
            case NEW:
                return "NEW";
            case CONNNECTING:
                return "CONNECTING";
            case DIALING:
                return "DIALING";
            case RINGING:
                return "RINGING";
            case IDLE:
                return "IDLE";
            case DISCONNECTING:
                return "DISCONNECTING";
        }

        return "INVALID";
    }

    public interface StateChangeCallback {
    }

    @Override
    public String toString() {
        // Any type other than VIDEO, null included, prints as AUDIO.
        return "[Call_" + getCallId() + ", " + stateToString(state) + ", "
                +  (type == AVChatType.VIDEO ? "VIDEO" : "AUDIO") + "]";
    }
}
