package com.jalvivio.messenger.uikit.common.ui.widget.avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvivio.messenger.uikit.R;

/**
 * Intro：自定义 Target 处理头像相关逻辑
 */

public class AvatarTarget extends CustomViewTarget {

    private static final int avatarTagKey = R.id.team_avatar_tag;

    private ImageView imageView;
    private String avatarTag;

    /**
     * The tag is recorded on the view only when non-empty; avatarTag itself may be null or empty.
     */
    public AvatarTarget(@NonNull ImageView view, String tag) {
        super(view);
        imageView = view;
        avatarTag = tag;
        if (!TextUtils.isEmpty(tag)) {
            imageView.setTag(avatarTagKey, tag);
        }
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        this.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        this.imageView.setImageDrawable(errorDrawable);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable errorDrawable) {
        super.onResourceLoading(errorDrawable);
        imageView.setImageDrawable(errorDrawable);
    }

    /**
     * Assumes the request delivers a Bitmap; other resource types fail the cast.
     */
    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        showBitmap((Bitmap) resource, transition);
    }

    /**
     * Shows the bitmap only if the view's keyed avatar tag is null or equals avatarTag, so a view rebound
     * to another tag ignores late results. A non-null tag that is not a CharSequence fails the
     * cast.
     */
    public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap>
            transition) {
        Object tag = imageView.getTag(avatarTagKey);
        if (tag == null || TextUtils.equals((CharSequence) tag, avatarTag)) {
            imageView.setImageBitmap(resource);
        }
    }
}
