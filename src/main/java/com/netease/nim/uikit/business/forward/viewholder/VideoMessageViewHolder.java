/*
 * Binds a forwarded video as a still image: its cover URL is loaded with Glide into msgImageView,
 * reusing the image layout. No playback happens in this holder.
 */
package com.netease.nim.uikit.business.forward.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.widgetkit.viewholder.ViewHolderFactory;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.forward.data.NIMVideoObject;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public final class VideoMessageViewHolder extends BaseMessageViewHolder<NIMVideoObject> {
    public static final Companion Companion = new Companion();

    @Override
    public final void configView(@NotNull NIMVideoObject videoObject) {
        View view = this.itemView;
        // Glide fetches coverUrl, not the video itself, and the request is scoped to the
        // ImageView.
        RequestBuilder<Drawable> requestBuilder = Glide.with((ImageView) view.findViewById(R.id.msgImageView)).load(videoObject.coverUrl);
        View view2 = this.itemView;
        // Targeting the same view lets Glide replace a load still pending from a previous bind of
        // this recycled holder.
        requestBuilder.into((ImageView) view2.findViewById(R.id.msgImageView));
    }

    public static final class Companion implements ViewHolderFactory<VideoMessageViewHolder> {
        private Companion() {
        }

        @Override
        @NotNull
        public final VideoMessageViewHolder creator(@NotNull ViewGroup viewGroup) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            return ViewHolderFactory.DefaultImpls.creator(this, viewGroup);
        }

        @Override
        public final int getLayoutId() {
            // Same layout as ImageMessageViewHolder, which is why this holder also finds
            // msgImageView.
            return R.layout.layout_msg_image;
        }

        @Override
        @NotNull
        public final Class<?> getViewHolderClass() {
            return VideoMessageViewHolder.class;
        }

        @Override
        public final int getViewType() {
            // Keyed to this factory object rather than the layout, so video rows get a view type
            // of their own even though their layout matches the image rows.
            return hashCode();
        }
    }

    public VideoMessageViewHolder(@NotNull View view) {
        super(view);
    }
}
