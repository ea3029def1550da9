/*
 * Gives the push list from the server through PushManager, or from the local history cache
 * converted to Message2 objects.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.jalvivio.chat.model.Message2;
import com.jalvivio.messenger.uikit.business.push.history.PushHistoryCache;
import com.jalvivio.messenger.uikit.business.push.ui.PushListFragment;

import java.util.ArrayList;
import java.util.List;

public class PushListRepository {

    public void loadPushList(PushListFragment.MessageListCallback callback, boolean force) {
        // Always requests a page of 15, passing 1L as the account id. force decides whether
        // PushManager restarts from version 0.
        PushManager.getInstance().fetchPushPage(1L, 15, force, callback);
    }

    public List<Message2> getPushListFromLocal() {
        List<Message2> messages = new ArrayList<>();
        List<PushHistoryEntity> pushList = PushHistoryCache.getAll();
        // A null cache result gives an empty list. Order follows the cache's own ordering.
        if (pushList != null) {
            for (int i = 0; i < pushList.size(); i++) {
                messages.add(PushHistoryCache.toProto(pushList.get(i)));
            }
        }
        return messages;
    }
}
