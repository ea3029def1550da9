/*
 * Video variant of the thumbnail row. It supplies the video item layout and saves a frame of the
 * source file as the thumbnail.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

public class MessageViewHolderVideo extends MessageViewHolderThumbBase {

    public MessageViewHolderVideo(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_video;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // Writes to the save path chosen by the attachment. ImageUtils reports whether the frame
        // was saved, and the path is returned only on success.
        String tempPath = attachment.getThumbPathForSave();

        boolean success = ImageUtils.saveVideoThumbnail(path, tempPath);
        return success ? tempPath : null;
    }

}
