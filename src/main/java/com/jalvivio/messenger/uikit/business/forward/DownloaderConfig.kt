package com.jalvivio.messenger.uikit.business.forward

import android.content.Context
import zlc.season.rxdownload3.core.b_2

object DownloaderConfig {

    /**
     * Set only by initDownloader; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var DOWNLOADER_CACHE :String

    // Remembers the cache path and applies the download configuration built from it
    fun initDownloader(context : Context, cachePath: String) {
        DOWNLOADER_CACHE = cachePath
        val rxDownload = b_2.a_2.a.a(context)
            .a(cachePath)
            .c(true)
            .a(true)
            .b(1)
            .a(5)
            .b(false)
        b_2.c_5.a(
            rxDownload
        )
    }
}
