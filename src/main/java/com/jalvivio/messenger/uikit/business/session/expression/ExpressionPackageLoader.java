/*
 * Glide model loader that turns a pack image request into a cache key and an
 * ExpressionPackageFetcher. Thumbnails reuse the GlideUrl loader for the pack's thumbnail URL,
 * which supplies both the download fetcher and the key. Other image types get a key built from
 * pack id and type, and a fetcher with no delegate, so they are read only from local files.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.PackInfo;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 *  表情包的图片加载
 */

public class ExpressionPackageLoader implements ModelLoader<ExpressionPackageModel, InputStream> {
    private ModelLoader<GlideUrl, InputStream> delegate;

    public ExpressionPackageLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(ExpressionPackageModel image, int width, int height, Options options) {
        if(image.type == ExpressionPackageModel.Type.thumbnail) {
            GlideUrl url = new GlideUrl(image.packInfo.getThumbnailUrl());
            // The delegate's source key for the thumbnail URL becomes the cache key, and its
            // fetcher becomes the download fallback.
            LoadData<InputStream> rawData = delegate.buildLoadData(url, width, height, options);
            return new LoadData<>(rawData.sourceKey,
                    new ExpressionPackageFetcher(image, rawData.fetcher));
        } else {
            GlideUrl uri = buildPackUrl(image, image.packInfo);
            return new LoadData<>(
                    uri,
                    new ExpressionPackageFetcher(image, null));
        }

    }

    @NonNull
    private GlideUrl buildPackUrl(ExpressionPackageModel image, PackInfo packageInfo) {
        // Key built from pack id and type name. For example, pack id 7 with type sticker gives
        // expression-package:7-sticker, so the icon and the selected icon of one pack are cached
        // separately.
        return new GlideUrl("expression-package:" + packageInfo.getPackId() + "-" + image.type.name());
    }

    @Override
    public boolean handles(ExpressionPackageModel image) {
        // Every model is accepted, whatever its type.
        return true;
    }

    public static final class ExpressionPackageLoaderFactory implements ModelLoaderFactory<ExpressionPackageModel, InputStream>
    {
        @Override
        public ModelLoader<ExpressionPackageModel, InputStream> build(MultiModelLoaderFactory factory) {
            return new ExpressionPackageLoader(factory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
