package com.jalvivio.messenger.uikit.business.session.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A message sent from outside the chat screen (a quick reply, an invitation) reaches the chat
 * lists registered with the hub, and only while they are registered; a redraw and a data change
 * reach their own callbacks.
 */
public class MessageObserverHubTest {

    @Test
    public void sentMessagesReachRegisteredListsOnly() {
        List<IMMessage> added = new ArrayList<>();
        int[] refreshes = new int[2];
        MessageObserverHub.MessageListObserver list = new MessageObserverHub.MessageListObserver() {
            @Override
            public void onMessageAdded(IMMessage message) {
                added.add(message);
            }

            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onChanged() {
                refreshes[1]++;
            }
        };
        MessageObserverHub hub = MessageObserverHub.getInstance();
        hub.registerListener(list, true);
        hub.registerObserver(list, true);
        IMMessage reply = MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "on my way");
        hub.notifyMessage(reply);
        hub.notifyRefresh();
        hub.notifyChanged();
        hub.registerObserver(list, false);
        hub.dispatch(MessageBuilder.createTextMessage("bob", SessionTypeEnum.P2P, "later"));

        assertEquals(1, added.size());
        assertSame(reply, added.get(0));
        assertEquals(1, refreshes[0]);
        assertEquals(1, refreshes[1]);
    }
}
