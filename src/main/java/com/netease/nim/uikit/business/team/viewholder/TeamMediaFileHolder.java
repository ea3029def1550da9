/*
 * Binds an image or video message in a group media grid by loading the attachment's thumbnail URL
 * into a square thumbnail view. Messages of any other type leave the view as it was.
 */
package com.netease.nim.uikit.business.team.viewholder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.TeamMediaFileAdapter;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 查看讨论组图片/视频的ViewHolder
 */
public class TeamMediaFileHolder extends RecyclerViewHolder<TeamMediaFileAdapter, BaseViewHolder, IMMessage> {
    /**
     * 70 dp is converted to pixels once per holder and used as both the width and the height of
     * each thumbnail request.
     */
    private int size = ScreenUtil.dip2px(70);

    public TeamMediaFileHolder(TeamMediaFileAdapter adapter){
        super(adapter);
    }

    /**
     * The image and video paths load the same view at the same size. They differ only in the
     * attachment type they cast to.
     */
    private void fillImageView(BaseViewHolder holder, ImageAttachment attachment) {
        MsgThumbImageView messageItemFileImage = holder.getView(R.id.message_item_file_image);

        messageItemFileImage.loadAsUrl(attachment.getThumbUrl(), size, size, 0);
    }

    private void fillVideoView(BaseViewHolder holder, VideoAttachment attachment) {
        MsgThumbImageView messageItemFileImage = holder.getView(R.id.message_item_file_image);

        messageItemFileImage.loadAsUrl(attachment.getThumbUrl(), size, size, 0);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        // Only image and video types are handled. Each cast relies on the message type matching
        // the attachment class.
        if (data.getMsgType() == MsgTypeEnum.image) {
            fillImageView(holder, (ImageAttachment) data.getAttachment());
        } else if (data.getMsgType() == MsgTypeEnum.video) {
            fillVideoView(holder, (VideoAttachment) data.getAttachment());
        }
    }
}
