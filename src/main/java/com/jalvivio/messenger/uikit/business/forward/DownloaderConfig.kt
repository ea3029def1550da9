/*
 * Stores the download cache path and configures the rxdownload3 DownloadConfig singleton with it;
 * initDownloader must run before anything reads DOWNLOADER_CACHE.
 */
package com.jalvivio.messenger.uikit.business.forward

import android.content.Context
import zlc.season.rxdownload3.core.DownloadConfig

object DownloaderConfig {

    /**
     * Reading this before initDownloader throws UninitializedPropertyAccessException, because
     * lateinit has no default.
     */
    lateinit var DOWNLOADER_CACHE :String

    // Remembers the cache path and applies the download configuration built from it
    fun initDownloader(context : Context, cachePath: String) {
        DOWNLOADER_CACHE = cachePath
        val rxDownload = DownloadConfig.Builder.Companion.create(context)
            .setDefaultPath(cachePath)
            .enableAutoStart(true)
            .enableDb(true)
            .setMaxMission(1)
            .setMaxRange(5)
            .enableNotification(false)
        DownloadConfig.INSTANCE.init(
            rxDownload
        )
    }
}
