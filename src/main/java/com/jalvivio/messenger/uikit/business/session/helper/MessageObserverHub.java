package com.jalvivio.messenger.uikit.business.session.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open chat screens about messages sent from elsewhere in the app (voice replies from
 * the conversation list, quick replies, invitations) and asks them to redraw.
 */
public class MessageObserverHub {

    /** Override what is needed: a message sent, a redraw of the list, a change of its data. */
    public abstract static class MessageListObserver {
        public void onMessageAdded(IMMessage message) {
        }

        public void onRefresh() {
        }

        public void onChanged() {
        }
    }

    private static final MessageObserverHub INSTANCE = new MessageObserverHub();

    private final List<MessageListObserver> observers = new ArrayList<>();

    public static MessageObserverHub getInstance() {
        return INSTANCE;
    }

    public synchronized void registerObserver(MessageListObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void registerListener(MessageListObserver observer, boolean register) {
        registerObserver(observer, register);
    }

    private synchronized List<MessageListObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    /** A message was sent: each observer adds it to its list when it belongs to its session. */
    public void notifyMessage(IMMessage message) {
        for (MessageListObserver observer : snapshot()) {
            observer.onMessageAdded(message);
        }
    }

    public void dispatch(IMMessage message) {
        notifyMessage(message);
    }

    public void addMessage(IMMessage message) {
        notifyMessage(message);
    }

    public void notifyRefresh() {
        for (MessageListObserver observer : snapshot()) {
            observer.onRefresh();
        }
    }

    public void notifyChanged() {
        for (MessageListObserver observer : snapshot()) {
            observer.onChanged();
        }
    }
}
