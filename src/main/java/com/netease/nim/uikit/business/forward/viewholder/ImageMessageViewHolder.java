/*
 * Binds a forwarded image by loading its thumbnail URL with Glide into msgImageView; the nested
 * Companion supplies the image layout and builds the holders.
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
import com.netease.nim.uikit.business.forward.data.NIMImageObject;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

public final class ImageMessageViewHolder extends BaseMessageViewHolder<NIMImageObject> {
    public static final Companion Companion = new Companion();

    @Override
    public final void configView(@NotNull NIMImageObject imageObject) {
        View view = this.itemView;
        // The Glide request is scoped to the ImageView and loads thumbUrl rather than a full-size
        // URL.
        RequestBuilder<Drawable> requestBuilder = Glide.with((ImageView) view.findViewById(R.id.msgImageView)).load(imageObject.thumbUrl);
        View view2 = this.itemView;
        // Loading into the same view makes Glide cancel any load still pending on it from a
        // previous bind of this recycled holder.
        requestBuilder.into((ImageView) view2.findViewById(R.id.msgImageView));
    }

    /**
     * Stateless factory singleton that the adapter returns for image models; creation is delegated
     * to ViewHolderFactory.DefaultImpls.creator.
     */
    public static final class Companion implements ViewHolderFactory<ImageMessageViewHolder> {
        private Companion() {
        }

        @Override
        @NotNull
        public final ImageMessageViewHolder creator(@NotNull ViewGroup viewGroup) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            return ViewHolderFactory.DefaultImpls.creator(this, viewGroup);
        }

        @Override
        public final int getLayoutId() {
            // VideoMessageViewHolder uses the same layout, so both bind through msgImageView.
            return R.layout.layout_msg_image;
        }

        @Override
        @NotNull
        public final Class<?> getViewHolderClass() {
            return ImageMessageViewHolder.class;
        }

        @Override
        public final int getViewType() {
            // The view type comes from this singleton's identity hash rather than the layout, so
            // it is keyed to this factory and not to the video factory's.
            return hashCode();
        }
    }

    public ImageMessageViewHolder(@NotNull View view) {
        super(view);
    }
}
