/*
 * Links the AVChat SDK to the app. One handler per SDK event stream, plus a system-call observer,
 * updates the shared CallList and then passes each event to the app observers registered for that
 * stream. init must run before getInstance. It builds the CallList with this object as its
 * listener and creates a CallRingController, which fetches the instance itself. CallList changes
 * come back through the CallListListener methods and go out to callListListeners. For hang-up and
 * multi-device ack events, when no app observer is registered, this class stops the tone and
 * clears the chatting flag itself.
 */
package com.jalvivio.messager.call;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.jalvivio.messager.avchatkit.AVChatKitApp;
import com.jalvivio.messager.avchatkit.AVChatProfile;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messager.avchatkit.common.log.AVChatLog;
import com.jalvivio.messager.avchatkit.callback.AVChatCallback;
import com.jalvivio.messager.avchatkit.receiver.PhoneCallStateObserver;
import com.jalvivio.messager.avchatkit.ring.PaycodeService;
import com.jalvivio.messager.call.Call2.CallState;
import com.jalvivio.messager.call.Call2.StateChangeCallback;
import com.jalvivio.messager.call.CallList.CallListListener;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * 呼入呼出
 * 监听来电话和接听/拒绝/忙/断开等消息，并分发给注册的观察者
*/
public class CallPresenter implements StateChangeCallback, CallListListener {

    /**
     * Set once by init and never cleared.
     */
    private static CallPresenter instance;

    private Context context;

    private CallList callList;
    private UI activity;

    /**
     * Registered with AVChatManager in the constructor. Each callback forwards to
     * avChatEventListeners in registration order; onCallEstablished first updates the call state.
     */
    private final AVChatCallback avChatEventListener = new AVChatCallback() {

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onAVRecordingCompletion(account, filePath);
            }
        }

        @Override
        public void onAudioRecordingCompletion(String filePath) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onAudioRecordingCompletion(filePath);
            }
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onLowStorageSpaceWarning(availableSize);
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onJoinedChannel(code, audioFile, videoFile, elapsed);
            }
        }

        @Override
        public void onUserJoined(String account) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onUserJoined(account);
            }
        }

        @Override
        public void onUserLeave(String account, int event) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onUserLeave(account, event);
            }
        }

        @Override
        public void onCallEstablished() {
            // Marks the ringing or dialing call OFFHOOK before notifying, which stamps its connect
            // time and fires onCallsChanged, so listeners below already see the new state. If
            // several calls match, HashMap order picks one.
            Call2 call = getCallList().getRingOrDialingCall();
            if (call != null) {
                getCallList().updateCallState(call, CallState.OFFHOOK);
            }

            for (AVChatCallback l : avChatEventListeners) {
                l.onCallEstablished();
            }
        }

        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
            // Every listener is called and its return value ignored; the SDK always gets true.
            for (AVChatCallback l : avChatEventListeners) {
                l.onVideoFrameFilter(frame, maybeDualInput);
            }
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            // As for video frames: listener results are ignored and true is returned.
            for (AVChatCallback l : avChatEventListeners) {
                l.onAudioFrameFilter(frame);
            }
            return true;
        }

        @Override
        public void onConnectionTypeChanged(int netType) {
            for (AVChatCallback l : avChatEventListeners) {
                l.onConnectionTypeChanged(netType);
            }
        }
    };

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent abeEvent) {

            // Runs for every hang-up event, even one of another type or with an unknown chat id.
            // The rest of the handler runs only for PEER_HANG_UP on a known call.
            AVChatKitApp.onCallFinished();

            Call2 c = callList.getCall(abeEvent.getChatId());
            if (abeEvent.getEvent() == AVChatEventType.PEER_HANG_UP
                    && c != null) {
                AVChatLog.d("presenter receive peer hangup event, call:" + c);
                // Passes the event itself as the AVChatData, so the call is found again by chat
                // id; the list drops it one second later.
                callList.updateCallState(abeEvent, CallState.DISCONNECTED);
                AVChatLog.d("挂断电话observer数量: " + hangUpObservers.size());
                // With no app observer registered, the tone, RTC and chatting flag are reset here.
                // Otherwise this step is skipped and the observers are only notified.
                if (hangUpObservers.isEmpty()) {
                    PaycodeService.getInstance().stop();
                    AVChatManager.getInstance().disableRtc();
                    AVChatProfile.getInstance().setAVChatting(false);
                }

                for (Observer<AVChatCommonEvent> o : hangUpObservers) {
                    o.onEvent(abeEvent);
                }
            }
        }
    };

    private final Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            Call2 c = callList.getCall(ackInfo.getChatId());
            AVChatEventType event = ackInfo.getEvent();
            // Busy and reject acks end the call; other acks only pass through. Observers are
            // called even when no call has the chat id.
            if (event == AVChatEventType.CALLEE_ACK_BUSY || event ==
                    AVChatEventType.CALLEE_ACK_REJECT) {
                // updateCallState returns false and does nothing when no call matches the chat id.
                callList.updateCallState(ackInfo, CallState.DISCONNECTED);
            }

            for (Observer<AVChatCalleeAckEvent> o : calleeAckObservers) {
                o.onEvent(ackInfo);
            }
        }
    };

    private final Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            Call2 c = callList.getCall(netCallControlNotification.getChatId());
            if (c != null) {
                AVChatType avChatType = c.getType();
                // Control commands 5 and 6 set the stored type to VIDEO, and 8 sets it to AUDIO.
                // Any other command leaves the type as it was.
                switch (netCallControlNotification.getControlCommand()) {
                case 5:
                case 6:
                    avChatType = AVChatType.VIDEO;
                    break;
                case 8:
                    avChatType = AVChatType.AUDIO;
                    break;
                default:
                    break;
                }
                c.setType(avChatType);
            }

            // Observers get every control event, matched or not, after any type change.
            for (Observer<AVChatControlEvent> o : controlObservers) {
                o.onEvent(netCallControlNotification);
            }
        }
    };

    private final Observer<AVChatOnlineAckEvent> onlineAckObserver = new Observer<AVChatOnlineAckEvent>() {
        @Override
        public void onEvent(AVChatOnlineAckEvent ackInfo) {
            // 多端登陆其他端处理
            AVChatKitApp.onCallFinished();
            // Ends whichever call is ringing without checking the event's chat id. Unlike the
            // hang-up handler, the reset below does not disable RTC.
            Call2 c = callList.getRingingCall();
            if (c != null) {
                callList.updateCallState(c, CallState.DISCONNECTED);
            }
            AVChatLog.d("多端登录其他端处理observer数量: " + onlineAckObservers.size());
            // Cleanup happens here only when no app observer is registered, as in the hang-up
            // handler.
            if (onlineAckObservers.isEmpty()) {
                PaycodeService.getInstance().stop();
                AVChatProfile.getInstance().setAVChatting(false);
            }

            for (Observer<AVChatOnlineAckEvent> o : onlineAckObservers) {
                o.onEvent(ackInfo);
            }
        }
    };

    private final Observer<Integer> systemEventObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer event) {
            // 音视频通话中可能出现的系统来电处理
            Call2 c = callList.getFirstActiveCall();
            if (c != null) {
                callList.updateCallState(c, CallState.DISCONNECTED);
            }

            for (Observer<Integer> o : systemEventObservers) {
                o.onEvent(event);
            }
        }
    };

    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
        }
    };

    /**
     * The observer lists are plain ArrayLists: a duplicate is added again, and remove drops one
     * occurrence. Registering or unregistering from inside a callback while it is being dispatched
     * may throw ConcurrentModificationException.
     */
    List<AVChatCallback> avChatEventListeners = new ArrayList<>();
    List<Observer<AVChatCommonEvent>> hangUpObservers = new ArrayList<>();
    List<Observer<AVChatCalleeAckEvent>> calleeAckObservers = new ArrayList<>();
    List<Observer<Integer>> systemEventObservers = new ArrayList<>();
    List<Observer<AVChatControlEvent>> controlObservers = new ArrayList<>();
    List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new ArrayList<>();

    /**
     * Receives the CallList callbacks this class relays; CallRingController adds itself here.
     */
    List<CallListListener> callListListeners = new ArrayList<>();

    private CallPresenter(Context context) {
        this.context = context;
        this.callList = new CallList(context);
        // Must be set before any call is added, since CallList calls its listener on every add,
        // update and removal.
        this.callList.setOnCallListChange(this);

        // register observers
        AVChatManager.getInstance().observeAVChatState(avChatEventListener, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);
        AVChatManager.getInstance().observeControlNotification(controlObserver, true);
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, true);
        // All registrations pass true, and nothing in this class unregisters them.
        PhoneCallStateObserver.getInstance().observeSystemCall(systemEventObserver, true);
    }

    /**
     * Only the first context is kept, and the ring controller is made for it. Later calls do nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CallPresenter(context);
            // Must follow the assignment above, because the CallRingController constructor calls
            // getInstance, which throws while instance is null.
            new CallRingController(context);
        }
    }

    public static CallPresenter getInstance() {
        if (instance == null) {
            throw new AndroidRuntimeException("init AVChatPresent before using it");
        }
        return instance;
    }

    public void setActivity(UI activity) {
        this.activity = activity;
    }

    public CallList getCallList() {
        return callList;
    }

    /**
     * Incoming calls enter the list already RINGING, so CallRingController's onCallAdded starts
     * the RING tone.
     */
    public void addIncomingCall(String account, AVChatData avChatData) {
        callList.addCall(new Call2(account, avChatData, CallState.RINGING));
    }

    @Override
    public void onCallAdded(Call2 call) {
        for (CallListListener l : callListListeners) {
            l.onCallAdded(call);
        }
    }

    @Override
    public void onCallsChanged() {
        for (CallListListener l : callListListeners) {
            l.onCallsChanged();
        }
    }

    @Override
    public void onCallRemoved(Call2 call) {
        for (CallListListener l : callListListeners) {
            l.onCallRemoved(call);
        }
    }

    /**
     * Outgoing calls enter here; the state they were built with decides whether CallRingController
     * plays CONNECTING or nothing.
     */
    public void addCall(Call2 call) {
        callList.addCall(call);
    }

    /**
     * Register adds the observer even if it is already present, and unregister removes one
     * occurrence. The other observe methods behave the same way.
     */
    public void observeHangUp(Observer<AVChatCommonEvent> observer, boolean register) {
        if (register) {
            hangUpObservers.add(observer);
        } else {
            hangUpObservers.remove(observer);
        }
    }

    public void observeCalleeAck(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        if (register) {
            calleeAckObservers.add(observer);
        } else {
            calleeAckObservers.remove(observer);
        }
    }

    public void observeSystemEvent(Observer<Integer> observer, boolean register) {
        if (register) {
            systemEventObservers.add(observer);
        } else {
            systemEventObservers.remove(observer);
        }
    }

    public void observeControl(Observer<AVChatControlEvent> observer, boolean register) {
        if (register) {
            controlObservers.add(observer);
        } else {
            controlObservers.remove(observer);
        }
    }

    public void observeAVChatEvents(AVChatCallback cb, boolean register) {
        if (register) {
            avChatEventListeners.add(cb);
        } else {
            avChatEventListeners.remove(cb);
        }
    }

    public void observeOnlineAck(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        if (register) {
            onlineAckObservers.add(observer);
        } else {
            onlineAckObservers.remove(observer);
        }
    }

    public void observeCallList(CallListListener callListListener, boolean register) {
        if (register) {
            callListListeners.add(callListListener);
        } else {
            callListListeners.remove(callListListener);
        }
    }

}
