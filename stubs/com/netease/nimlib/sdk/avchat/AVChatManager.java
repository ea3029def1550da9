// Stand-in for the IM SDK's AVChatManager. Audio and video need a device's media engine, which this stand-in does
// not rebuild: a connected call carries no media, and no control, online-ack or system-call event fires. It carries
// calls between accounts of the local IM service (com.netease.nimlib.local): a call placed rings at the callee's
// incoming-call observers; the callee's accept connects it (both sides' state observers hear it established); a
// hang-up on either side ends it on both (the caller hears a reject while it rings, else the other side hears a
// hang-up and, once connected, its state observers the user leave), and the ended call leaves its record (an avchat
// message with its AVChatAttachment: missed, rejected, or success with its length in seconds) in both accounts'
// chats. getInstance() acts for the account this process's client is logged in as; forAccount(account) is another
// device, logged in as that account (a friend placing, answering or ending a call).
package com.netease.nimlib.sdk.avchat;

import android.os.SystemClock;

import com.netease.nimlib.local.Client;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager(null);
    private static final Map<String, AVChatManager> devices = new HashMap<>();
    private static final Map<Long, Call> calls = new HashMap<>();
    private static long lastChatId;

    /** The account this device is logged in as; null for this process's current client. */
    private final String account;
    private final List<Observer<AVChatData>> incomingCallObservers = new ArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();

    private AVChatManager(String account) {
        this.account = account;
    }

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The AVChatManager of another device, logged in as the account given. */
    public static synchronized AVChatManager forAccount(String account) {
        AVChatManager device = devices.get(account);
        if (device == null) {
            devices.put(account, device = new AVChatManager(account));
        }
        return device;
    }

    private String account() {
        return account != null ? account : Client.current().getAccount();
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        observe(calleeAckObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) {
            stateObservers.add(observer);
        }
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
    }

    public void observeSystemCall(Observer<Integer> observer, boolean register) {
    }

    /**
     * Places a call to the account: the callback has the call (its id, the callee), then the callee's devices hear
     * it ring (the caller's account in the data).
     */
    public void call2(String callee, AVChatType callType, AVChatCallback<AVChatData> callback) {
        Call call;
        synchronized (AVChatManager.class) {
            call = new Call(++lastChatId, account(), callee, callType);
            calls.put(call.chatId, call);
        }
        callback.onSuccess(new AVChatData(call.chatId, callee, callType));
        for (AVChatManager device : devicesOf(callee)) {
            notify(device.incomingCallObservers, new AVChatData(call.chatId, call.caller, callType));
        }
    }

    /**
     * The callee answers the ringing call: it connects, and this device and the caller's hear it established. A call
     * that is not ringing at this account (ended, or answered already) fails with 404.
     */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        Call call;
        synchronized (AVChatManager.class) {
            call = calls.get(chatId);
            if (call == null || call.connectedAt != 0 || !call.callee.equals(account())) {
                call = null;
            } else {
                call.connectedAt = SystemClock.elapsedRealtime();
            }
        }
        if (call == null) {
            callback.onFailed(404);
            return;
        }
        callback.onSuccess(null);
        List<AVChatManager> connected = devicesOf(call.caller);
        connected.add(this);
        for (AVChatManager device : connected) {
            for (AVChatStateObserver observer : new ArrayList<>(device.stateObservers)) {
                observer.onCallEstablished();
            }
        }
    }

    /** Ends the call on both sides and puts its record into both chats; an ended or unknown call is left as it is. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        Call call;
        synchronized (AVChatManager.class) {
            call = calls.remove(chatId);
        }
        if (call != null) {
            boolean byCallee = call.callee.equals(account());
            boolean declined = byCallee && call.connectedAt == 0;
            for (AVChatManager device : devicesOf(byCallee ? call.caller : call.callee)) {
                if (declined) {
                    notify(device.calleeAckObservers, new AVChatCalleeAckEvent(chatId, call.callee, call.type,
                            AVChatEventType.CALLEE_ACK_REJECT));
                } else {
                    notify(device.hangUpObservers, new AVChatCommonEvent(chatId, account(), call.type,
                            AVChatEventType.PEER_HANG_UP));
                }
                if (call.connectedAt != 0) {
                    for (AVChatStateObserver observer : new ArrayList<>(device.stateObservers)) {
                        observer.onUserLeave(account(), 0);
                    }
                }
            }
            call.record(declined);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Nothing renders: there is no remote video. */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return false;
    }

    public boolean disableRtc() {
        return true;
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    private static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    /** The devices logged in as the account: this process's client, when it is, and the other devices made for it. */
    private static List<AVChatManager> devicesOf(String account) {
        List<AVChatManager> found = new ArrayList<>();
        if (account.equals(INSTANCE.account())) {
            found.add(INSTANCE);
        }
        synchronized (AVChatManager.class) {
            if (devices.containsKey(account)) {
                found.add(devices.get(account));
            }
        }
        return found;
    }

    private static final class Call {
        final long chatId;
        final String caller;
        final String callee;
        final AVChatType type;
        /** When the callee answered (elapsed realtime), 0 while it rings. */
        long connectedAt;

        Call(long chatId, String caller, String callee, AVChatType type) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
        }

        /**
         * The record of the ended call, from the caller to the callee: its length in seconds where it connected,
         * else rejected where the callee declined it, else missed.
         */
        void record(boolean declined) {
            AVChatAttachment attachment = connectedAt != 0
                    ? new AVChatAttachment(type, AVChatRecordState.Success,
                            (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000))
                    : new AVChatAttachment(type, declined ? AVChatRecordState.Rejected : AVChatRecordState.Missed, 0);
            IMMessageImpl record = (IMMessageImpl) MessageBuilder.createCustomMessage(callee, SessionTypeEnum.P2P,
                    attachment);
            record.setMsgType(MsgTypeEnum.avchat);
            record.setFromAccount(caller);
            record.setStatus(MsgStatusEnum.success);
            Client.sendFromServer(record);
        }
    }
}
