/*
 * Video variant of the thumbnail holder: it supplies its own layout and otherwise delegates every
 * override to the base. The base's bind takes the video thumbnail path for any attachment type
 * other than 20.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;

public class MessageViewHolderVideo extends MessageViewHolderThumbBase {
    public MessageViewHolderVideo(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_video;
    }

    @Override
    protected void inflateContentView() {
        super.inflateContentView();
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
