/*
 * Shows the personal settings fragment inside a titled wrapper screen and sends each entry tap to
 * another screen through the LocationPicker service from RouterAPI. onCreate must set the wrapper
 * layout first, because the title bar setup and the fragment placement both look up views in it.
 * The fragment is reused when the fragment manager has restored one and is added only when it has
 * not. Either way the callback is attached again on every onCreate. Each callback looks up the
 * service when it is tapped and does nothing if the lookup returns null.
 */
package smartisan.lstablet.business.personal

import android.os.Bundle
import com.jalvivio.messenger.uikit.business.setting.PersonalSettingsCallback
import com.jalvivio.messenger.uikit.business.setting.PersonalSettingsFragment
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import smartisan.lstablet.R
import smartisan.router.RouterAPI
import smartisan.router.service.LocationPicker

open class TabletPersonalActivity : UI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tablet_title_wrapper)
        initPersonalTitle()
        processPersonalSetting()
    }

    private fun initPersonalTitle() {
        // The !! makes a missing toolbar id in tablet_title_wrapper fail right away.
        val titleBar = this.findViewById<NimTitleBar>(R.id.wrapper_toolbar)!!
        val actions = TitleBarActions.Builder()
                .setTopAction(TitleBarTitleButton(this, R.string.tablet_child_personal))
                .build()
        titleBar.populate(actions)
    }

    private fun processPersonalSetting() {
        // After a rotation or restore, the fragment manager may already hold a
        // PersonalSettingsFragment in the container. Reusing it means the new callback is set on
        // the fragment the user actually sees.
        val restored = supportFragmentManager.findFragmentById(R.id.wrapper_container) as? PersonalSettingsFragment
        val personalFragment = restored ?: PersonalSettingsFragment.newInstance()
        personalFragment.setPersonalSettingsCallback(object : PersonalSettingsCallback {
            override fun openUserProfile(account: String) {
                // The service is looked up on every tap instead of being cached. When the lookup
                // returns null, ?. skips the call and the tap has no effect. The callbacks below
                // follow the same pattern.
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openUserProfile(this@TabletPersonalActivity, account)
            }

            override fun openAccountSettings() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openAccountSettings(this@TabletPersonalActivity)
            }

            override fun openRedPacketList() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openRedPacketList(this@TabletPersonalActivity)
            }

            override fun openFavorites() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openFavorites(this@TabletPersonalActivity)
            }

            override fun openTodo() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openMain(this@TabletPersonalActivity, null)
            }

            override fun openSessionFiles() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openSessionFiles(this@TabletPersonalActivity)
            }

            override fun openNotificationSettings() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openNotificationSettings(this@TabletPersonalActivity)
            }

            override fun openChatSettings() {
                val service = RouterAPI.getLocalService(LocationPicker::class.java)
                service?.openChatSettings(this@TabletPersonalActivity)
            }

            override fun openNormalSettings() {
                // No action for this entry.
            }
        })
        // The fragment is added only when none was restored. Adding unconditionally would put a
        // second fragment in the same container on every recreation.
        if (restored == null) {
            supportFragmentManager.beginTransaction().add(R.id.wrapper_container, personalFragment).commit()
        }
    }
}
