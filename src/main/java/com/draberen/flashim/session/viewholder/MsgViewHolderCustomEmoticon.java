/*
 * Shows a sticker message whose image arrives as a downloaded JsonImageAttachment. On bind, it
 * draws the local file at once if the attachment is transferred and has a path. Otherwise it
 * starts a download and registers statusObserver, which draws the image when the same message
 * reports transferred. The observer unregisters itself on transferred or on fail. Images load
 * through Glide with disk caching off, and both background resources return 0.
 */
package com.draberen.flashim.session.viewholder;

import android.net.Uri;
import android.widget.ImageView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.extension.JsonImageAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * 贴图消息展示ViewHolder
 */
public class MsgViewHolderCustomEmoticon extends MsgViewHolderBase {

    public static final String TAG = "MsgViewHolderCustomEmoticon";

    /**
     * isTheSame filters the updates, so only this holder's current message is acted on.
     */
    private Observer<IMMessage> statusObserver = message -> {
        if (!message.isTheSame(this.message)) return;

        // The attachment is read from the holder's own message field, not from the lambda
        // parameter.
        JsonImageAttachment attachment = (JsonImageAttachment) this.message.getAttachment();
        switch (message.getAttachStatus()) {
            case transferred:
                // A transferred status with no path draws nothing but still falls through and
                // stops listening.
                if (attachment.getPath() != null) {
                    displayEmoticon();
                }
                // 传输结束后与失败一样停止监听
            case fail:
                registerObservers(this.statusObserver, false);
                break;
            default:
                break;
        }
    };

    private ImageView baseView;

    public MsgViewHolderCustomEmoticon(RecyclerViewHolder2 holder) {
        super(holder);
    }

    @Override
    protected void inflateContentView() {
        baseView = findViewById(R.id.message_item_sticker_image);
    }

    @Override
    protected void bindContentView() {
        final JsonImageAttachment attachment = (JsonImageAttachment) message.getAttachment();
        // A null attachment returns early, leaving baseView with whatever it last showed.
        if (attachment == null) {
            return;
        }

        if (message.getAttachStatus() == AttachStatusEnum.transferred && (attachment.getPath() != null)) {
            displayEmoticon();
        } else {
            // The download is started before the observer is registered, and the observer
            // completes the display once the transfer ends.
            downloadAttachment(false);
            registerObservers(statusObserver, true);
        }
    }

    private void displayEmoticon() {
        // Checks the message and the attachment type before casting, because the observer can also
        // call this method.
        if (message != null && message.getAttachment() instanceof JsonImageAttachment) {
            JsonImageAttachment attachment = (JsonImageAttachment) message.getAttachment();
            // The file is already local, so Glide keeps no disk-cache copy; on failure it shows
            // the download-failed drawable.
            Glide.with(context)
                    .load(Uri.fromFile(new File(attachment.getPath())))
                    .apply(new RequestOptions()
                            .error(com.jalvivio.feed.R.drawable.nim_image_download_failed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(baseView);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
