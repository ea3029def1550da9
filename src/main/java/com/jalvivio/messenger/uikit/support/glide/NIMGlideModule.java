package com.jalvivio.messenger.uikit.support.glide;

import android.content.Context;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionModelLoader;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionPackageLoader;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionPackageModel;
import com.bumptech.glide.c.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h;
import com.bumptech.glide.load.b.b.f;

import java.io.File;
import java.io.InputStream;

/**
 * Glide配置模块，用于override glide的默认配置
 */

public class NIMGlideModule implements c_2 {

    /**
     * The byte count must stay within int range: 256 * 1024 * 1024 = 268,435,456, well below
     * Integer.MAX_VALUE, but 8 GiB or more written this way would overflow.
     */
    @Override
    public void a(Context context, d_2 builder) {
        // 定义缓存大小和位置
        int cacheSize = 256 * 1024 * 1024; // 256Mb
        String cacheDirectoryName = "glide";
        builder.a(new f(context, cacheDirectoryName, cacheSize));

        AppLog.log("NIMGlideModule", "NIMGlideModule apply options, disk cached path=" + context.getExternalCacheDir() + File.pathSeparator + cacheDirectoryName);
    }

    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, h registry) {
        // Each expression model type is paired with InputStream data through its own loader
        // factory, one registration per model class.
        registry.b(EmojiLoadKey.class, InputStream.class, new ExpressionModelLoader.ExpressionModelLoaderFactory());
        registry.b(ExpressionPackageModel.class, InputStream.class, new ExpressionPackageLoader.ExpressionPackageLoaderFactory());
    }

    /**
     * This is package-private; other code clears the cache through GlideLoader.clearCache.
     */
    static void clearCache(Context context) {
        com.bumptech.glide.c_2.a(context).a();
    }
}
