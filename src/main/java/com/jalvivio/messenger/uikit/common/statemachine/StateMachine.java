package com.jalvivio.messenger.uikit.common.statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-threaded state machine over a Handler on its own thread: messages are handled one at a
 * time by the current state; a transition asked for while handling one takes place after it
 * (exit the old state, enter the new), and deferred messages are handled again, in order, right
 * after the next transition.
 */
public class StateMachine {
    private final String name;
    private final Handler handler;
    private final List<State> states = new ArrayList<>();
    private final List<Message> deferredMessages = new ArrayList<>();
    private State initialState;
    private volatile State currentState;
    private State destState;

    protected StateMachine(String name) {
        this.name = name;
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
    }

    public String getName() {
        return name;
    }

    protected void addState(State state) {
        states.add(state);
    }

    protected void setInitialState(State state) {
        initialState = state;
    }

    /** The initial state becomes current; it is entered on the machine's thread. */
    public void start() {
        final State first = initialState;
        currentState = first;
        handler.post(() -> {
            if (first != null) {
                first.enter();
            }
            performTransitions();
        });
    }

    public State getCurrentState() {
        return currentState;
    }

    public void sendMessage(int what) {
        handler.sendMessage(handler.obtainMessage(what));
    }

    public void sendMessage(int what, Object obj) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    public void sendMessage(int what, int arg1) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0));
    }

    /** Takes effect once the message being handled is done. */
    protected void transitionTo(State state) {
        destState = state;
    }

    /** Handles the message again after the next transition. */
    protected void deferMessage(Message msg) {
        Message copy = handler.obtainMessage();
        copy.copyFrom(msg);
        deferredMessages.add(copy);
    }

    private void processMessage(Message msg) {
        State state = currentState;
        if (state == null || !state.processMessage(msg)) {
            Log.d(name, "unhandled message " + msg.what + " in " + (state == null ? null : state.getName()));
        }
        performTransitions();
    }

    private void performTransitions() {
        while (destState != null) {
            State next = destState;
            destState = null;
            State old = currentState;
            if (old != null) {
                old.exit();
            }
            currentState = next;
            next.enter();
            for (int i = deferredMessages.size() - 1; i >= 0; i--) {
                handler.sendMessageAtFrontOfQueue(deferredMessages.get(i));
            }
            deferredMessages.clear();
        }
    }
}
