/*
 * Shows a custom expression's thumbnail in an ImageView through Glide and acts as that request's
 * listener. load builds a thumbnail key and picks a placeholder: getPlaceHolder from a subclass,
 * or else an ExpressionPlaceholder created on first need and reused on this view. It then starts
 * the request into the view. On success the attachment's id is reported to
 * CustomExpressionManager, and failures are left to Glide.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.CustomExpressionManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.jalvivio.messenger.uikit.business.session.extension.CustomExpressionAttachment;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 大表情显示，会首先加载缩略图，如果未下载则显示占位图
 */
public class ExpressionImageTarget implements RequestListener {
    /**
     * Holds the last non-null attachment; load(null) does not clear it.
     */
    private CustomExpressionAttachment attachment;

    private ImageView imageView;

    /**
     * Stays null until a non-null load finds no subclass placeholder.
     */
    private ExpressionPlaceholder processor = null;

    public ExpressionImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public void load(CustomExpressionAttachment attachment) {
        if (attachment == null) {
            // No request is started. Before the first placeholder is built this sets a null
            // drawable, which empties the view.
            imageView.setImageDrawable(processor);
        } else {
            this.attachment = attachment;

            EmojiInfo emojiInfo = attachment.toEmojiProto();
            EmojiLoadKey sourceKey = EmojiLoadKey.forThumbnail(emojiInfo);
            RequestOptions options = EmojiUtil.buildSizeOptions(sourceKey);
            Drawable drawable = getPlaceHolder();
            if (drawable == null) {
                if (processor == null) {
                    processor = new ExpressionPlaceholder(imageView,
                            imageView.getResources().getDrawable(R.drawable.session_place_holder),
                            R.drawable.expression_placeholder);
                }
                // The progress callback is attached only while the placeholder reports this emoji
                // as loading. The callback is not part of the key's equality, so caching is
                // unaffected.
                if (processor.isLoading(emojiInfo)) {
                    sourceKey.setProcessCallback(processor);
                }
                drawable = processor;
            }
            options.placeholder(drawable);

            EmojiUtil.loadDrawableForView(imageView, sourceKey).apply(options).listener(this).into(imageView);
        }
    }

    /**
     * Subclasses return their own placeholder; null selects the shared ExpressionPlaceholder.
     */
    protected Drawable getPlaceHolder() {
        return null;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (attachment != null) {
            CustomExpressionManager.getInstance().markKeyAdded(attachment.getId());
        }
        // Returning false lets Glide put the resource into the view itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
