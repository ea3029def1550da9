/*
 * Forwards every ImageLoader call unchanged to one GlideEngine instance and adds no options or
 * behaviour of its own.
 */
package com.zhihu.matisse.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageLoader;

/**
 * 通过{@link GlideEngine}加载图片
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Created once per loader and reused for all four calls. GlideEngine declares no fields, so
     * sharing it carries nothing between requests.
     */
    private final GlideEngine engine = new GlideEngine();

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        engine.loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        engine.loadGifThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, final ImageView imageView, final Uri uri) {
        engine.loadImage(context, resizeX, resizeY, imageView, uri);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, final ImageView imageView, final Uri uri) {
        engine.loadGifImage(context, resizeX, resizeY, imageView, uri);
    }
}
