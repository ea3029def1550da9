/*
 * Video variant of the thumbnail holder. It uses the video layout and keeps the base behaviour for
 * inflation and the status hooks. When no thumbnail is stored, it builds one from the local video
 * file.
 */
package com.netease.nim.uikit.business.todo.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * 视频消息
 */
public class MessageViewHolderVideo extends MessageViewHolderThumbBase {

    public MessageViewHolderVideo(BaseQuickAdapter adapter) {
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
    protected void doneStatus() {
        super.doneStatus();
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // The thumbnail is written to the attachment's save path. That path is returned only if
        // BitmapDecoder reports success; otherwise null makes the base show the default image.
        String thumbPath = ((VideoAttachment) model.getMessage().getAttachment()).getThumbPathForSave();
        return BitmapDecoder.extractThumbnail(path, thumbPath) ? thumbPath : null;
    }
}
