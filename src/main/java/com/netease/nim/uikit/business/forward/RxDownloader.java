/*
 * Singleton that holds the download cache directory and configures rxdownload3's DownloadConfig
 * with it. init must run before getDOWNLOADER_CACHE: until a path is set, the getter throws an
 * uninitialized-property exception. The configuration auto-starts downloads, keeps a database and
 * allows one mission at a time, with notifications off.
 */
package com.netease.nim.uikit.business.forward;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import zlc.season.rxdownload3.core.DownloadConfig;

public final class RxDownloader {
    public static final RxDownloader INSTANCE = new RxDownloader();
    /**
     * A public static field, written by init and setDOWNLOADER_CACHE; it stays null until one of
     * them runs.
     */
    @NotNull
    public static String DOWNLOADER_CACHE;

    @NotNull
    public final String getDOWNLOADER_CACHE() {
        String cache = DOWNLOADER_CACHE;
        // Null means neither init nor the setter has run, so the getter throws rather than
        // returning null.
        if (cache == null) {
            Intrinsics.throwUninitializedPropertyAccessException("DOWNLOADER_CACHE");
        }

        return cache;
    }

    public final void setDOWNLOADER_CACHE(@NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        DOWNLOADER_CACHE = value;
    }

    public final void init(@NotNull Context context, @NotNull String cachePath) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(cachePath, "cachePath");
        DOWNLOADER_CACHE = cachePath;
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The builder gets the application context, not the caller's, so the global config does
        // not keep an activity alive.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        DownloadConfig.Builder builder = DownloadConfig.Builder.Companion.create(applicationContext);
        Intrinsics.checkParameterIsNotNull(cachePath, "path");
        // The cache path becomes the default download location, and setMaxMission(1) limits work
        // to one download at a time.
        builder.setDefaultPath(cachePath).enableAutoStart(true).enableDb(true).setMaxMission(1).setMaxRange(5).enableNotification(false);
        DownloadConfig.INSTANCE.init(builder);

    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private RxDownloader() {}
}
