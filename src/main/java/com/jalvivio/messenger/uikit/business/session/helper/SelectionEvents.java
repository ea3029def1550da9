package com.jalvivio.messenger.uikit.business.session.helper;

import com.jalvivio.messenger.uikit.business.session.module.list.MessageListAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * The chat list's multiple selection: a message is picked while its local extension holds "cc"
 * (what forwarding and deleting read); leaving the mode unpicks every message.
 */
public class SelectionEvents {

    public interface SelectItemObserver {
        void onSelectChanged(boolean selected, IMMessage message);
    }

    /** Unpicks every message of the list and redraws it. */
    public static void dispatchExit(MessageListAdapter adapter) {
        for (IMMessage message : adapter.getData()) {
            Map<String, Object> local = message.getLocalExtension();
            if (local != null && local.remove("cc") != null) {
                message.setLocalExtension(local);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
