package com.jalvivio.messenger.uikit.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The kit's image loader for places that need a bitmap at once, such as a notification's large
 * icon: it answers only what Glide already holds, and null otherwise.
 */
public class ImageLoaderKit {
    private final Context context;

    ImageLoaderKit(Context context) {
        this.context = context;
    }

    /** Must not run on the main thread; null when the url is empty or its image is not cached. */
    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .submit().get();
        } catch (Exception e) {
            return null;
        }
    }
}
