/*
 * Implements the picker's image-loading contract on top of Glide. Each call becomes one request,
 * built from a fresh RequestOptions and delivered straight into the given ImageView. Thumbnail
 * requests crop to fill a square and show the placeholder while loading. Full-size requests fit
 * the image inside their bounds. Glide.with ties each request to the lifecycle of the passed
 * Context.
 */
package com.zhihu.matisse.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageLoader;

/**
 * Thumbnail and GIF thumbnail build identical requests, both loaded as bitmaps; the two
 * full-size loaders share options and differ only by loadGifImage's asGif().
 */
public class GlideEngine implements ImageLoader {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // override(resize, resize) decodes to a square target, so 200 gives 200x200, and
        // centerCrop fills it by cutting the longer side.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);

        // asBitmap decodes a still image, so an animated source shows only its first frame here.
        Glide
                .with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .override(resize, resize);

        // Also asBitmap, so a GIF appears as a static first frame in the grid rather than
        // animating.
        Glide
                .with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Thumbnails use square resize by resize bounds; full images take resizeX by resizeY plus
        // Priority.HIGH.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY);

        // With neither asBitmap nor asGif, Glide picks the resource type from the data itself.
        Glide
                .with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .priority(Priority.HIGH)
                .override(resizeX, resizeY);

        // asGif requires the data to decode as an animated GIF.
        Glide
                .with(context)
                .asGif()
                .load(uri)
                .apply(options)
                .into(imageView);
    }
}
