/*
 * Glide module that sets the app-wide Glide setup. It gives the disk cache a fixed size and
 * folder, and it registers loaders that turn emoji keys and expression packages into input
 * streams. GlideLoader reaches its cache clearing through the package-private clearCache.
 */
package com.jalvivio.messenger.uikit.support.glide;

import android.content.Context;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionModelLoader;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionPackageLoader;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionPackageModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;
import java.io.InputStream;

/**
 * Glide配置模块，用于override glide的默认配置
 */

public class NIMGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 定义缓存大小和位置
        int cacheSize = 256 * 1024 * 1024; // 256Mb
        String cacheDirectoryName = "glide";
        // 256 * 1024 * 1024 is 268435456 bytes, kept in a "glide" folder under the app's internal
        // cache directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, cacheDirectoryName, cacheSize));

        AppLog.log("NIMGlideModule", "NIMGlideModule apply options, disk cached path=" + context.getExternalCacheDir() + File.pathSeparator + cacheDirectoryName);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend puts these loaders ahead of Glide's defaults, so EmojiLoadKey and
        // ExpressionPackageModel models are always read through the custom factories.
        registry.prepend(EmojiLoadKey.class, InputStream.class, new ExpressionModelLoader.ExpressionModelLoaderFactory());
        registry.prepend(ExpressionPackageModel.class, InputStream.class, new ExpressionPackageLoader.ExpressionPackageLoaderFactory());
    }

    static void clearCache(Context context) {
        // Clears only the memory cache, and the disk cache stays intact. Glide requires this call
        // on the main thread.
        Glide.get(context).clearMemory();
    }
}
