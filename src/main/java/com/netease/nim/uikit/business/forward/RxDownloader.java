package com.netease.nim.uikit.business.forward;

import android.content.Context;

import c.d.b.i;
import c.g_2;

import org.jetbrains.annotations.NotNull;

import zlc.season.rxdownload3.core.b_2;

/**
 * Singleton holding the download cache path. DOWNLOADER_CACHE stays null until init or the setter
 * assigns it, so getDOWNLOADER_CACHE needs one of them to run first.
 */
@g_2
public final class RxDownloader {
    public static final RxDownloader INSTANCE = new RxDownloader();
    @NotNull
    public static String DOWNLOADER_CACHE;

    @NotNull
    public final String getDOWNLOADER_CACHE() {
        String cache = DOWNLOADER_CACHE;
        if (cache == null) {
            i.a("DOWNLOADER_CACHE");
        }

        return cache;
    }

    public final void setDOWNLOADER_CACHE(@NotNull String value) {
        i.b(value, "<set-?>");
        DOWNLOADER_CACHE = value;
    }

    public final void init(@NotNull Context context, @NotNull String cachePath) {
        i.b(context, "context");
        i.b(cachePath, "cachePath");
        // The path is kept here and also given to the builder below.
        DOWNLOADER_CACHE = cachePath;
        b_2.a_2.a_3 builderCompanion = b_2.a_2.g;
        i.b(context, "context");
        Context applicationContext = context.getApplicationContext();
        i.a(applicationContext, "context.applicationContext");
        b_2.a_2 builder = new b_2.a_2(applicationContext, (byte)0);
        i.b(cachePath, "path");
        builder.d = cachePath;
        builder.e = true;
        builder.c_4 = true;
        builder.b = 1;
        builder.a = 5;
        builder.f = false;
        b_2 config = b_2.c_4;
        b_2.a(builder);

    }

    private RxDownloader() {}
}
