/*
 * Keeps the current calls in a HashMap keyed by call id and reports each add, removal and state
 * change to one listener. That listener must be set through setOnCallListChange before addCall,
 * updateCallState or removeCall runs, since each of them calls it directly. A call moved to
 * DISCONNECTED stays in the map for one second, so lookups such as getMissedCall can still find
 * it. The finder methods walk the map in HashMap order, which is unspecified, and return the first
 * match.
 */
package com.jalvivio.messager.call;

import android.content.Context;
import android.os.Handler;

import com.jalvivio.messager.avchatkit.common.log.AVChatLog;
import com.jalvivio.messager.call.Call2.CallState;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.HashMap;
import java.util.Iterator;

public class CallList {

    private HashMap<Long, Call2> calls = new HashMap<Long, Call2>();
    private CallListListener listener;
    private Context context;

    public CallList(Context context) {
        this.context = context;
    }

    public void addCall(Call2 call) {
        // A call already stored under the same id is replaced without an onCallRemoved callback.
        // Every call lacking AVChatData has id -1, so such calls share one slot.
        calls.put(call.getCallId(), call);
        listener.onCallAdded(call);
    }

    public Call2 getCall(long callId) {
        return calls.get(callId);
    }

    /**
     * Finds the call by the chat id in data. It returns false, and changes or notifies nothing, if
     * data is null or no call has that id.
     */
    public boolean updateCallState(AVChatData data, CallState state) {
        if (data == null) {
            return false;
        }
        Call2 call = calls.get(data.getChatId());
        if (call == null) {
            return false;
        }
        return updateCallState(call, state);
    }

    public boolean updateCallState(final Call2 call, CallState state) {
        call.updateState(state);
        AVChatLog.d("updateCall, call:" + call + ", new state:" + Call2.stateToString(state));

        // The removal is posted to the context's main looper, so it runs there after 1000 ms
        // whatever thread called this method.
        if (state == CallState.DISCONNECTED) {
            // 延迟剔除呼叫列表
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The map entry is removed only if it still holds this call; a newer call
                    // that reused the id stays in the map.
                    if (calls.get(call.getCallId()) == call) {
                        removeCall(call);
                    } else {
                        // The id now maps to another call or to none, yet the listener is still
                        // told this call was removed.
                        listener.onCallRemoved(call);
                    }
                }
            }, 1000);
        }

        // Fires on every state update, DISCONNECTED included, before the delayed removal runs.
        listener.onCallsChanged();

        return true;
    }

    public void removeCall(Call2 call) {
        // Removes by id, so whichever call currently holds that id is dropped.
        calls.remove(call.getCallId());
        listener.onCallRemoved(call);
    }

    public boolean hasActiveCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            if (iter.next().isActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches isOngoing (DIALING, OFFHOOK, RINGING), not isActive, so NEW and CONNNECTING calls
     * are skipped.
     */
    public Call2 getFirstActiveCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            Call2 c = iter.next();
            if (c.isOngoing()) {
                return c;
            }
        }
        return null;
    }

    /**
     * 用来实现漏话
     */
    public Call2 getMissedCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            Call2 c = iter.next();
            // Any incoming call in DISCONNECTING or DISCONNECTED matches, answered or not.
            // DISCONNECTED calls can be found only until their delayed removal.
            if (c.isIncoming() && (c.getState() == CallState.DISCONNECTED
                    || c.getState() == CallState.DISCONNECTING)) {
                return c;
            }
        }
        return null;
    }

    public Call2 getOffhookCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            Call2 call = iter.next();
            if (call.getState() == CallState.OFFHOOK) {
                return call;
            }
        }
        return null;
    }

    public Call2 getRingingCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            Call2 call = iter.next();
            if (call.getState() == CallState.RINGING) {
                return call;
            }
        }
        return null;
    }

    public Call2 getRingOrDialingCall() {
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            Call2 call = iter.next();
            if (call.isRingingOrDialing()) {
                return call;
            }
        }
        return null;
    }

    public void setOnCallListChange(CallListListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        // Prints each call's toString between two marker lines, in map order.
        StringBuffer sb = new StringBuffer("\n");
        sb.append(">>>>>>>>>>>>>>>>>\n");
        Iterator<Call2> iter = calls.values().iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            sb.append("\n");
        }
        sb.append("<<<<<<<<<<<<<<<<<\n");
        return sb.toString();
    }

    public interface CallListListener {
        void onCallsChanged();

        void onCallAdded(Call2 call);

        void onCallRemoved(Call2 call);
    }
}
