/*
 * A Glide model loader that turns an EmojiLoadKey into an InputStream load. Each request gets a
 * new ExpressionFetcher holding the key, the requested size, the options and a GlideUrl loader
 * that the factory takes from Glide's registry.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Description : Model加载表情的ModelLoader
 */
public class ExpressionModelLoader implements ModelLoader<EmojiLoadKey, InputStream> {
    private ModelLoader<GlideUrl, InputStream> delegate;

    protected ExpressionModelLoader(ModelLoader<GlideUrl, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Override
    @Nullable
    public LoadData<InputStream> buildLoadData(EmojiLoadKey model, int width, int height, Options options) {
        // The key is the LoadData source key, so its equals, hashCode and updateDiskCacheKey
        // (emoji id plus size flag) decide cache hits.
        return new LoadData<InputStream>(model, new ExpressionFetcher(delegate, model, width, height, options));
    }

    @Override
    public boolean handles(EmojiLoadKey model) {
        // Accepts every key, so this loader is always chosen for EmojiLoadKey models.
        return true;
    }

    public static class ExpressionModelLoaderFactory implements ModelLoaderFactory<EmojiLoadKey, InputStream> {

        @NonNull
        @Override
        public ModelLoader<EmojiLoadKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The delegate is whatever GlideUrl-to-InputStream loader is registered in Glide at
            // build time.
            return new ExpressionModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Nothing to release.
        }
    }
}
