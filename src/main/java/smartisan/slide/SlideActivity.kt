/*
 * Hosts the slide screen: a desktop-sized activity drawn at reduced density, with a pooled card
 * view supply and a SlideFragment added once the account is known. onCreate registers the remote
 * emoji service, starts both pools, styles the container and switches tablet mode on; onDestroy
 * undoes each of these. Back presses, key events and activity results are passed to the hosted
 * fragments, and login, kick-out or KOEvent paths leave through LocationPicker or finish().
 */
package smartisan.slide

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.jalvivio.libcommonutil.device.TabletModeHolder
import com.jalvivio.libcommonutil.event.KOEvent
import com.jalvivio.libcommonutil.util.ScreenUtil
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.common.activity.MainActivityBase
import com.netease.nim.uikit.common.mvp.IBackCallback
import com.jalvivio.messenger.uikit.common.listener.KeyListener
import com.ixlefen.aidl.IEmojiViewManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import smartisan.router.RouterAPI
import smartisan.router.connection.RemoteIntents
import smartisan.router.service.LocationPicker
import smartisan.slide.factory.CardContainerPool
import smartisan.slide.factory.CardViewPool
import smartisan.slide.utils.GuideNavigator
import smartisan.slide.factory.ViewUtils
import smartisan.slide.view.SlideFragment

class SlideActivity : MainActivityBase() {

    /**
     * Lazily created, but only usable once blurDesktop has started it with this activity's
     * inflater; obtainCardView draws from it.
     */
    private val cardViewPool: CardViewPool by lazy { CardViewPool() }
    /**
     * Stays null until processSlide runs, so back presses before then go straight to the default
     * handling.
     */
    private var currentFragment: IBackCallback? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Render the activity at 80% of the screen density
            val configuration = Configuration()
            // With a screen density of 480 dpi this gives 384; toInt truncates, so 401 dpi gives
            // 320, not 321.
            configuration.densityDpi = (ScreenUtil.densityDpi * 0.8f).toInt()
            applyOverrideConfiguration(configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda turns the bound binder into an IEmojiViewManager proxy; the matching
        // unregister is in onDestroy.
        RouterAPI.registerRemoteService(IEmojiViewManager::class.java, RemoteIntents.EMOJI_INTENT) { IEmojiViewManager.Stub.asInterface(it) }

        setContentView(R.layout.slide_activity)

        blurDesktop()
        handleBaseLogic()
        // Set back to false in onDestroy, so the flag only holds while this activity lives.
        TabletModeHolder.setTabletMode(true)
    }

    /**
     * Looked up on each access, so it is only valid after setContentView has run.
     */
    private val container: View
        get() = findViewById(R.id.container)!!

    private fun blurDesktop() {
        // Both pools are stopped in onDestroy.
        cardViewPool.start(LayoutInflater.from(this))
        CardContainerPool.instance.init(this)

        GuideNavigator.setBackground(ColorDrawable(Color.parseColor("#50000000")), container)

        // Keep the content clear of the desktop status and navigation bars
        ViewUtils.setPadding(container, top = ScreenUtil.getDesktopStatusBarHeight()
                , bottom = ScreenUtil.getDesktopNavBarHeight())
    }

    override fun notifyCacheSyncCompleted() {
        super.notifyCacheSyncCompleted()

        // The slide fragment is only added when an account is set; with an empty account the
        // container stays empty.
        if (!TextUtils.isEmpty(AppContextHolder.getAccount())) {
            processSlide()
        }
    }

    private fun processSlide() {
        val fragment = SlideFragment.newInstance()

        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()

        currentFragment = fragment
    }

    override fun handleLogin() {
        // If no LocationPicker is registered the main screen is not opened, but the activity still
        // finishes.
        RouterAPI.getLocalService(LocationPicker::class.java)?.openMain(this, null)
        finish()
    }

    override fun handleKo(intent: Intent) {
        // Logs out before opening the main screen, then finishes this activity.
        RouterAPI.getLocalService(LocationPicker::class.java)?.logout()
        RouterAPI.getLocalService(LocationPicker::class.java)?.openMain(this, null)
        finish()
    }

    override fun handleLogout() = Unit
    override fun onBackPressed() {
        // If the fragment reports the back press as handled, the activity stays open.
        if (currentFragment != null && (currentFragment as IBackCallback).onBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun handleFCMIntent(intent: Intent) = Unit
    override fun handleNotifyIntent(intent: Intent) = Unit
    override fun handleAVChatNotifyIntent(intent: Intent) = Unit
    override fun handleAVChatActionIntent(intent: Intent) = Unit
    override fun handleOMAIntent(intent: Intent) = Unit
    override fun handleSystemMessageIntent(intent: Intent) = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Matching fragments are gathered first and then notified; their results are ignored, so a
        // key is never consumed here and always reaches super.onKeyDown.
        val fragments = supportFragmentManager.fragments
        fragments?.let {
            val list = ArrayList<KeyListener>()
            it.forEach {
                (it as? KeyListener)?.let {
                    list.add(it)
                }
            }

            list.forEach {
                it.onKeyEvent(keyCode, event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val fragments = supportFragmentManager.fragments
        fragments?.let {
            for (fragment in it) {
                // Every hosted fragment receives each result, whatever its request code.
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(event: KOEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        TabletModeHolder.setTabletMode(false)
        cardViewPool.quit()
        // The emoji service is unregistered last, after the pools stop.
        CardContainerPool.instance.quit()
        RouterAPI.unregisterRemoteService(IEmojiViewManager::class.java)
    }

    fun obtainCardView(): View {
        return cardViewPool.obtain()
    }
}
