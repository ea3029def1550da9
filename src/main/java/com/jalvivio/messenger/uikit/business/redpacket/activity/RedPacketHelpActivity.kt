/*
 * Shows the red packet help page in a web view under a red-themed title bar. The `start` helper
 * launches it from any Context, and `onCreate` sets the layout, then the title bar, then the web
 * view, because both setup steps look up views in that layout. The web view loads a page whose
 * address is built from the root domain that `AppConfig` provides.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings

import com.jalvivio.libcommonutil.util.AppConfig
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.draberen.libstyle.webview.ScrollWebView

class RedPacketHelpActivity : UI() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RedPacketHelpActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        initTitleBar()
        initWebView()
    }

    private fun initTitleBar() {
        // The `!!` throws if the inflated layout has no toolbar view, so `R.layout.activity_help`
        // must contain `R.id.toolbar`.
        findViewById<View>(R.id.toolbar)!!.setBackgroundResource(R.drawable.titlebar_red_bg)
        val titlebarActions = TitleBarActions.Builder()
                .setLeftAction(object : TitleBarBackButton(R.drawable.standard_back_red_selector) {
                    override fun onClick(view: View) {
                        // The left button calls `onBackPressed`, so tapping it behaves like the
                        // system back key.
                        this@RedPacketHelpActivity.onBackPressed()
                    }
                })
                .setTopAction(TitleBarTitleButton(this, R.string.red_packet_help, R.color.color_N))
        setToolBar(R.id.toolbar, titlebarActions.build())
    }

    private fun initWebView() {
        // Alpha 0 makes the web view fully transparent, so the layout behind it shows through.
        findViewById<ScrollWebView>(R.id.helpWebView)!!.setBackgroundColor(Color.argb(0, 0, 0, 0))

        findViewById<ScrollWebView>(R.id.helpWebView)!!.settings.apply {
            saveFormData = false
            useWideViewPort = false
            setSupportZoom(true)
            builtInZoomControls = false
            domStorageEnabled = true
            loadsImagesAutomatically = true
            loadWithOverviewMode = true
            useWideViewPort = true
            setAppCacheEnabled(true)
            allowFileAccess = true
            // `LOAD_NO_CACHE` makes the web view fetch the page from the network on each load
            // instead of reusing cached copies.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // Below KitKat, the background is set to black with alpha 1 of 255 instead of fully
        // transparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            findViewById<ScrollWebView>(R.id.helpWebView)!!.setBackgroundColor(Color.argb(1, 0, 0, 0))
        }
        findViewById<ScrollWebView>(R.id.helpWebView)!!.loadUrl(getFile())
    }


    private fun getFile(): String {
       return "https://www.${AppConfig.getRootDomain()}/c2c-faq.html"
    }
}
