package com.jalvivio.messenger.uikit.business.session.expression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.PackInfo;
import com.bumptech.glide.load.c.g;
import com.bumptech.glide.load.c.n;
import com.bumptech.glide.load.c.n.a_2;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.r;
import com.bumptech.glide.load.k;

import java.io.InputStream;

/**
 *  表情包的图片加载
 */

public class ExpressionPackageLoader implements n<ExpressionPackageModel, InputStream> {
    private n<g, InputStream> delegate;

    public ExpressionPackageLoader(n<g, InputStream> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    public a_2<InputStream> a(ExpressionPackageModel image, int width, int height, k options) {
        // A thumbnail goes through the delegate with the pack's thumbnail URL. The delegate's
        // fetcher is passed on as the fallback used when no local copy exists.
        if(image.type == ExpressionPackageModel.Type.thumbnail) {
            g url = new g(image.packInfo.getThumbnailUrl());
            a_2<InputStream> rawData = delegate.a(url, width, height, options);
            return new a_2<>(rawData.a,
                    new ExpressionPackageFetcher(image, rawData.c));
        } else {
            // Other types get no delegate fetcher, so their files must already be in the store or
            // loading fails.
            g uri = buildPackUrl(image, image.packInfo);
            return new a_2<>(
                    uri,
                    new ExpressionPackageFetcher(image, null));
        }

    }

    @NonNull
    private g buildPackUrl(ExpressionPackageModel image, PackInfo packageInfo) {
        // The key holds pack id and type, e.g. "expression-package:7-sticker", so the sticker and
        // sticker_selected images of one pack stay distinct.
        return new g("expression-package:" + packageInfo.getPackId() + "-" + image.type.name());
    }

    @Override
    public boolean a(ExpressionPackageModel image) {
        return true;
    }

    public static final class ExpressionPackageLoaderFactory implements o<ExpressionPackageModel, InputStream>
    {
        @Override
        public n<ExpressionPackageModel, InputStream> a(r factory) {
            return new ExpressionPackageLoader(factory.a(g.class, InputStream.class));
        }
    }
}
