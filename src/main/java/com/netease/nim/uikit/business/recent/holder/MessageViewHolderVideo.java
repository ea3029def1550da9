/*
 * Shows a video message whose thumbnail is taken from the video file.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

public class MessageViewHolderVideo extends MessageViewHolderThumbBase {

	public MessageViewHolderVideo(BaseQuickAdapter adapter) {
		super(adapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_recent_message_item_video;
	}

	@Override
	protected String thumbFromSourceFile(String path) {
		String thumb = ((VideoAttachment)message.getAttachment()).getThumbPathForSave();
		if (BitmapDecoder.extractThumbnail(path, thumb)) {
			return thumb;
		}
		return null;
	}
}
