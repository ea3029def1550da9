/*
 * Gives static helpers for emoji images. They build Glide requests keyed by EmojiLoadKey and size
 * those requests from the emoji's stored dimensions. They map file paths to emoji file types and
 * extensions, and check image message attachments. Both shared listeners pass load failures for
 * EmojiLoadKey models to ExpressionDatabase. They return false, so Glide still sends the failure
 * or resource on to the target.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionDatabase;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.emoji.EmojiFileType;
import com.jalvivio.emoji.EmojiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.File;

public class EmojiUtil {
    /**
     * Nothing in this class writes this flag, so isEnabled returns true unless code outside this
     * class changes it.
     */
    private static boolean enabled = true;
    /**
     * Attached to every drawable request made by loadDrawable, so each failure for an emoji key
     * reaches ExpressionDatabase.
     */
    private static RequestListener<Drawable> drawableListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (model instanceof EmojiLoadKey) {
                ExpressionDatabase.getInstance()
                        .onLoadFailed(e, (EmojiLoadKey) model);
            }
            // Returning false lets Glide go on to call the target's onLoadFailed, which
            // OneByOneLoader relies on to move its queue forward.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };
    /**
     * Works the same way as drawableListener, but for requests built by loadBitmap.
     */
    private static RequestListener<Bitmap> bitmapListener = new RequestListener<Bitmap>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (model instanceof EmojiLoadKey) {
                ExpressionDatabase.getInstance()
                        .onLoadFailed(e, (EmojiLoadKey) model);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };

    public static boolean isEnabled() {
        return enabled;
    }

    public static void showToast(Context context, int textRes) {
        ToastUtils.showToastRes(context, textRes,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the thumbnail URL is empty or is the same string as the full image URL.
     */
    public static boolean hasNoDistinctThumbnail(EmojiInfo emojiInfo) {
        return TextUtils.isEmpty(emojiInfo.getThumbnailUrl()) ||
                emojiInfo.getThumbnailUrl().equals(emojiInfo.getUrl());
    }

    /**
     * The message must carry an ImageAttachment, or the cast throws. The method needs a local
     * thumbnail or full path, and also a remote URL.
     */
    public static boolean hasImageContent(IMMessage message) {
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        return (!TextUtils.isEmpty(attachment.getThumbPath()) || !TextUtils.isEmpty(attachment.getPath()))
                && !TextUtils.isEmpty(attachment.getUrl());
    }

    public static boolean isValidImage(ImageAttachment attachment) {
        // A GIF extension is accepted without checking any file. For other types the thumbnail
        // path is preferred, then the full path. The file's contents are checked only when one of
        // them is non-empty.
        if (FileTypeUtil.isGif(attachment.getExtension())) {
            return true;
        } else {
            String path = attachment.getThumbPath();
            if (TextUtils.isEmpty(path)) {
                path = attachment.getPath();
            }
            if (!TextUtils.isEmpty(path)) {
                return FileTypeUtil.isImageFile(new File(path));
            } else {
                return false;
            }
        }
    }

    public static RequestOptions buildSizeOptions(EmojiLoadKey emojiLoadKey) {
        RequestOptions sizeOption = new RequestOptions();
        EmojiInfo emojiInfo = emojiLoadKey.getEmojiProto();
        // Casting to int truncates fractional sizes. Zero or negative sizes leave the options
        // empty, so Glide sizes the image to its target instead.
        int width = (int) emojiInfo.getWidth();
        int height = (int) emojiInfo.getHeight();
        if (width > 0 && height > 0) {
            // The stored sizes are in dp. For example, 120 by 80 dp at a density of 3 becomes 360
            // by 240 pixels.
            sizeOption.override(ScreenUtil.dpToPx(width), ScreenUtil.dpToPx(height));
        }
        return sizeOption;
    }

    public static RequestBuilder<Drawable> loadDrawableForView(View viewContainer, EmojiLoadKey emojiLoadKey) {
        return loadDrawable(viewContainer.getContext(), emojiLoadKey);
    }

    public static RequestBuilder<Bitmap> loadBitmap(Context context, EmojiLoadKey emojiLoadKey) {
        return Glide.with(context)
                .asBitmap().load(emojiLoadKey).addListener(bitmapListener);
    }

    public static RequestBuilder<Drawable> loadDrawable(Context context, EmojiLoadKey emojiLoadKey) {
        return Glide.with(context)
                .load(emojiLoadKey).addListener(drawableListener);
    }

    public static EmojiFileType getEmojiFileType(String path) {
        EmojiFileType type = EmojiFileType.EMOJI_FILE_TYPE_UNDEFINED;
        // Tests PNG first, then GIF, then JPG, and returns UNDEFINED when none of them match.
        if (FileTypeUtil.isPng(path)) {
            type = EmojiFileType.PNG;
        } else if (FileTypeUtil.isGif(path)) {
            type = EmojiFileType.GIF;
        } else if (FileTypeUtil.isJpg(path)) {
            type = EmojiFileType.JPG;
        }
        return type;
    }

    public static String getExtension(EmojiFileType emojiFileType) {
        // UNDEFINED and any other type not listed below give an empty string.
        String extension = "";
        switch (emojiFileType) {
            case PNG:
                extension = "png";
                break;
            case GIF:
                extension = "gif";
                break;
            case JPG:
                extension = "jpg";
        }
        return extension;
    }
}
