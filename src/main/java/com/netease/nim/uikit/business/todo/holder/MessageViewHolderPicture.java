/*
 * Picture rows reuse MessageViewHolderThumbBase for display. They supply only the picture layout
 * and return the source file path unchanged as its thumbnail.
 */
package com.netease.nim.uikit.business.todo.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class MessageViewHolderPicture extends MessageViewHolderThumbBase {

    public MessageViewHolderPicture(BaseQuickAdapter adapter) {
        super(adapter);

    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_picture;
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
    }


}
