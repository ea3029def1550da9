/*
 * Shows a picture message in the recent list with the thumbnail base and a picture layout, using
 * the source file path itself as the thumbnail.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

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
    protected String thumbFromSourceFile(String file) {
        return file;
    }
}
