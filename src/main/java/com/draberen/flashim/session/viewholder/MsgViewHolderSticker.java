/*
 * Draws a sticker message as a bare image. inflateContentView finds the image view in the sticker
 * layout once, and each bind loads the attachment's path into it with Glide. Both background hooks
 * return 0, so no bubble resource is set behind the picture.
 */
package com.draberen.flashim.session.viewholder;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draberen.flashim.session.extension.StickerAttachment;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;

import java.io.File;

/**
 * A sticker: its picture, without a bubble.
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView imageView;

    public MsgViewHolderSticker(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_app_sticker;
    }

    @Override
    protected void inflateContentView() {
        imageView = findViewById(R.id.message_item_app_sticker);
    }

    @Override
    protected void bindContentView() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        // The path is wrapped in a File and read from local storage, since the attachment carries
        // only a path and a name.
        Glide.with(context).load(new File(attachment.getPath())).into(imageView);
    }

    @Override
    protected int leftBackground() {
        // 0 in place of a bubble resource for messages on the left; rightBackground does the same
        // for the right.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
