/*
 * Picture variant of the thumbnail holder: it supplies only its layout, and its status overrides
 * just delegate to the base. The inherited bind loads an image thumbnail because the registry
 * routes only attachment type 20 here.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;

public class MessageViewHolderPicture extends MessageViewHolderThumbBase {
    public MessageViewHolderPicture(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_picture;
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
    }
}
