package com.zhihu.matisse.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.e.g;
import com.bumptech.glide.g_2;
import com.zhihu.matisse.engine.ImageLoader;

/**
 * Thumbnail and GIF thumbnail build identical requests, both with the extra .c() call; the two
 * full-size loaders share options and differ only by loadGifImage's .d() call.
 */
public class GlideEngine implements ImageLoader {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        g options = new g()
                .f()
                .a(placeholder)
                .b(resize, resize);

        Glide
                .b(context)
                .c()
                .a(uri)
                .a(options)
                .a(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        g options = new g()
                .f()
                .a(placeholder)
                .b(resize, resize);

        Glide
                .b(context)
                .c()
                .a(uri)
                .a(options)
                .a(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Thumbnails use square resize by resize bounds; full images take resizeX by resizeY plus
        // the g_2.HIGH argument.
        g options = new g()
                .h()
                .a(g_2.HIGH)
                .b(resizeX, resizeY);

        Glide
                .b(context)
                .a(uri)
                .a(options)
                .a(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        g options = new g()
                .h()
                .a(g_2.HIGH)
                .b(resizeX, resizeY);

        Glide
                .b(context)
                .d()
                .a(uri)
                .a(options)
                .a(imageView);
    }
}
