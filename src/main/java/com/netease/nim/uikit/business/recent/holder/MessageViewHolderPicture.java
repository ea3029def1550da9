/*
 * Shows a picture message; the thumb base receives the source path unchanged as the thumbnail
 * path.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class MessageViewHolderPicture extends MessageViewHolderThumbBase {

    public MessageViewHolderPicture(BaseQuickAdapter adapter) {
        super(adapter);
    }

    protected int getContentResId() {
        return R.layout.nim_recent_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The image file itself serves as its own thumbnail, so no separate file is made.
        String thumb = path;
        return thumb;
    }
}
