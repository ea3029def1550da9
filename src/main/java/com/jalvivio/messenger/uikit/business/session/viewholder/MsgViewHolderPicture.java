/*
 * Shows a picture message with the thumbnail layout; the sending and completion hooks do nothing.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(RecyclerViewHolder2 msgAdapter) {
        super(msgAdapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The source path is returned unchanged, so no separate thumbnail file is made.
        return path;
    }

    @Override
    void sending() {
    }

    @Override
    void complete() {
    }
}
