/*
 * Hosts a three-column tablet screen: a navigation list in the first column, list fragments in the
 * second and detail content in the third. Picking a navigation item adds that item's list fragment
 * under a fixed tag, or shows it again if it already exists, and hides the previous one. Clicks
 * inside those lists call back into this class, which replaces the single third-column fragment
 * with a chat, profile, phone contact or recommendation page, each wrapped with a title bar.
 * openSession stores the last opened chat in preferences, and restoreLastSession reopens it when
 * the activity is created. The emoji remote service and the static selection state in
 * TabletNavigationMenu and MessageViewHolderCommon are set up in onCreateView and
 * onActivityCreated, and cleared again in onDestroy.
 */
package smartisan.lstablet.core

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvivio.messenger.preference.MessengerPrefs
import com.jalvivio.messenger.uikit.business.contact.holder.ContactActionListener
import com.jalvivio.messenger.uikit.business.contact.fragment.PhoneContactFragment
import com.jalvivio.messenger.uikit.business.contact.fragment.RecommendContactFragment
import com.jalvivio.messenger.uikit.business.contact.fragment.SystemMessageFragment
import com.jalvivio.messenger.uikit.business.contact.fragment.UserProfileCallback
import com.jalvivio.messenger.uikit.business.contact.fragment.UserProfileFragment
import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderCommon
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment
import com.jalvivio.messenger.uikit.business.todo.postpone.MessageSendCallback
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.ixlefen.aidl.IEmojiViewManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RecentContact
import smartisan.lstablet.LaunchUtils
import smartisan.lstablet.business.contacts.TabletContactFragment
import smartisan.lstablet.business.recent.TabletLaterSessionFragment
import smartisan.lstablet.business.recent.TabletRecentSessionFragment
import smartisan.lstablet.business.session.TabletMessageFragment
import smartisan.lstablet.business.session.TabletTeamMessageFragment
import smartisan.router.RouterAPI
import smartisan.router.launcher.TabletStarter
import smartisan.router.connection.RemoteIntents
import smartisan.tablet.SmtBaseColumnFragment
import smartisan.tablet.navigationlist.HeaderListAdapter
import smartisan.tablet.navigationlist.TextItem

open class TabletFragment : SmtBaseColumnFragment() {

    /**
     * Lazy because the host activity is needed to build it and is not available when the fragment
     * is constructed. It is created the first time a title option opens its window or a result is
     * delivered. Its callback opens a Team session with the id it passes back.
     */
    private val titleProcess: TitleWindowProcess by lazy {
        TitleWindowProcess(activity!!, {
            openSession(it, SessionTypeEnum.Team)
        })
    }

    companion object {
        fun newInstance(): TabletFragment {
            return TabletFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        updateColumnFlags(2)
        // Paired with the unregister call in onDestroy, so the emoji service is registered only
        // while this fragment's view exists.
        RouterAPI.registerRemoteService(IEmojiViewManager::class.java, RemoteIntents.EMOJI_INTENT, {})
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showSettingBar()
        initNavigationList()

        // Runs before the recent list is added, so selectRecentItem finds no recent fragment at
        // this point. restoreLastSession therefore marks the selection itself through
        // MessageViewHolderCommon.select.
        restoreLastSession()
        // Passes null because nothing is on screen yet to hide. The tag added here matches the
        // recent-session item that initNavigationList preselects.
        showRecentSession(null)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the title window handler and then to every child fragment, whatever the
        // request code, so each child must ignore codes it did not start.
        titleProcess.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments?.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These holders keep static state, and resetting it here lets a new instance start with no
        // stale selection.
        TabletNavigationMenu.resetItems()
        MessageViewHolderCommon.resetSelected()
        RouterAPI.unregisterRemoteService(IEmojiViewManager::class.java)
    }

    override fun onSettingBtnClicked(v: View) {
        activity?.apply {
            LaunchUtils.launchTabletPersonal(this, v)
        }
    }

    override fun onSlideBtnClicked(view: View?) {
        activity?.apply {
            val phoneStarter = RouterAPI.getRemoteService(TabletStarter::class.java)
            phoneStarter?.start(this, null)
            // The activity finishes even when no TabletStarter is registered and nothing is
            // started.
            finish()
        }
    }

    private fun initNavigationList() {
        setSearchBarListener { }
        // The listener closure captures and updates this variable, so it always holds the last
        // chosen item. Choosing the item that is already selected does nothing.
        var selected: TextItem = TabletNavigationMenu.TABLET_CHILD_RECENT_SESSION
        val navigationListAdapter = HeaderListAdapter(activity, TabletNavigationMenu.getNavigationList(),
                object : HeaderListAdapter.OnItemSelectListener {
                    override fun onItemSelect(v: View, item: TextItem) {
                        if (selected != item) {
                            onNavigationSelected(selected, item)
                            selected = item
                        }
                    }
                }
        )
        navigationListAdapter.setSelectedItem(TabletNavigationMenu.TABLET_CHILD_RECENT_SESSION)
        listAdapter = navigationListAdapter
    }

    /**
     * Restores the session saved by openSession. The value is split at the last underscore:
     * "abc_1" gives session id "abc" and type value 1. A string with no underscore, or one at
     * either end, is skipped, so the id and the type are never empty. The part after the
     * underscore must be a decimal integer, or Integer.valueOf throws.
     */
    private fun restoreLastSession() {
        val recentSession = MessengerPrefs.getRecentSession()
        if (recentSession.isNotEmpty()) {
            val index = recentSession.lastIndexOf("_")
            if (index != -1 && index != 0 && index != recentSession.length - 1) {
                val sessionId = recentSession.substring(0, index)
                val stValue = Integer.valueOf(recentSession.substring(index + 1))
                MessageViewHolderCommon.select(sessionId, null)
                openSession(sessionId, SessionTypeEnum.typeOfValue(stValue))
            }
        }
    }

    /**
     * A fragment is created only the first time its tag is missing; after that the existing one is
     * shown again with its state kept. Ids 0 to 4 map to the five list screens, and any other id
     * does nothing.
     */
    private fun onNavigationSelected(prev: TextItem, cur: TextItem) {
        val curFragment = childFragmentManager.findFragmentByTag(TabletNavigationMenu.getTagFor(cur))
        val prevFragment = childFragmentManager.findFragmentByTag(TabletNavigationMenu.getTagFor(prev))
        if (curFragment == null) {
            when (cur.id) {
                0 -> showRecentSession(prevFragment)
                1 -> showLaterSession(prevFragment)
                2 -> showAllContacts(prevFragment)
                3 -> showStarContacts(prevFragment)
                4 -> showNewContacts(prevFragment)
            }
        } else {
            swapSecondColumn(curFragment, prevFragment)
        }
    }

    /**
     * Uses add rather than replace so that hidden second-column fragments stay alive for
     * swapSecondColumn. commitAllowingStateLoss avoids an exception after state is saved, but the
     * change can then be lost on restore.
     */
    private fun addSecondColumn(prevFragment: Fragment?, curFragment: Fragment, tag: String) {
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(secondColumnLayoutId, curFragment, tag)
        if (null != prevFragment) {
            transaction.hide(prevFragment)
        }
        transaction.commitAllowingStateLoss()
    }

    private fun swapSecondColumn(curFragment: Fragment, prevFragment: Fragment) {
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        transaction.show(curFragment).hide(prevFragment).commitAllowingStateLoss()
    }

    /**
     * Every third-column page uses the same tag and replace, so only one detail page exists at a
     * time and the previous one is removed.
     */
    private fun replaceThirdColumn(fragment: Fragment) {
        val fm = childFragmentManager
        fm.beginTransaction()
                .replace(thirdColumnLayoutId, fragment, "TAG_THIRD_CONTENT")
                .commitAllowingStateLoss()
    }

    /**
     * Recent-contact clicks open the chat; message clicks also pass the message, which
     * createMessageFragment hands on as the anchor.
     */
    private val recentSessionCallback = object : RecentItemClickListener {

        override fun onRecentContactClick(view: View, recent: RecentContact) {
            openSession(recent.contactId, recent.sessionType)
        }


        override fun onMessageClick(view: View, message: IMMessage) {
            openSession(message.sessionId, message.sessionType, message)
        }

        override fun onLongClick(view: View?) {
        }

        override fun onUnreadChanged(unreadCount: Int) {
        }

        // Shown when the activity is present; otherwise the click is dropped.
        override fun onClick(view: View) {
            activity?.also {
                LaunchUtils.launchMultiport(it, view)
            }
        }
    }

    private fun showRecentSession(prevFragment: Fragment?) {
        val fragment = TabletRecentSessionFragment.newInstance()
        fragment.setCallback(recentSessionCallback)
        activity?.apply {
            val titleOption = TitleOptionFactory.createRecentSessionOptions(this, fragment, {
                titleProcess.showTitleWindow(it)
            })
            addSecondColumn(prevFragment, wrapTitle(titleOption, fragment), "TAG_SECOND_RECENT_SESSION")
        }
    }

    private fun showLaterSession(prevFragment: Fragment?) {
        val fragment = TabletLaterSessionFragment.newInstance()
        fragment.setTodoCallback(object : MessageSendCallback {
            override fun onMessageSend(account: String?, sessionType: SessionTypeEnum?, message: IMMessage?) {
                // The non-null assertions throw if the callback delivers a null account or session
                // type.
                openSession(account!!, sessionType!!, message)
            }
        })
        activity?.apply {
            val titleOption = TitleOptionFactory.createLaterSessionOptions(this, fragment, {
                titleProcess.showTitleWindow(it)
            })
            addSecondColumn(prevFragment, wrapTitle(titleOption, fragment), "TAG_SECOND_LATER_SESSION")
        }

    }

    private val contactsCallback = object : ContactActionListener {
        override fun onProfileClick(account: String) {
            showUserProfileFor(account)
        }

        override fun onSendMessageClick(account: String) {
            openSession(account, SessionTypeEnum.P2P)
        }

        override fun onPhoneContactClick(account: String, number: String) {
            showPhoneContact(account, number)
        }

        override fun onRecommendClick(account: String) {
            showRecommendContactsFor(account)
        }
    }

    private fun showAllContacts(prevFragment: Fragment?) {
        val fragment = TabletContactFragment.newInstance()
        fragment.setContactsCallback(contactsCallback)
        activity?.apply {
            val titleOption = TitleOptionFactory.createAllContactOptions(this, {
                titleProcess.showTitleWindow(it)
            })
            addSecondColumn(prevFragment, wrapTitle(titleOption, fragment), "TAG_SECOND_ALL_CONTACT")
        }
    }

    private fun showStarContacts(prevFragment: Fragment?) {
        val fragment = TabletContactFragment.newInstance()
        // The same fragment class as showAllContacts, switched to starred contacts by this flag.
        fragment.setStar(true)
        fragment.setContactsCallback(contactsCallback)
        activity?.apply {
            val titleOption = TitleOptionFactory.createStarContactOptions(this, {
                titleProcess.showTitleWindow(it)
            })
            addSecondColumn(prevFragment, wrapTitle(titleOption, fragment), "TAG_SECOND_STAR_CONTACT")
        }
    }

    private fun showNewContacts(prevFragment: Fragment?) {
        val fragment = SystemMessageFragment()
        activity?.apply {
            val titleOption = TitleOptionFactory.createNewContactOptions(this, {
                titleProcess.showTitleWindow(it)
            })
            addSecondColumn(prevFragment, wrapTitle(titleOption, fragment), "TAG_SECOND_NEW_CONTACT")
        }
    }

    private fun showPhoneContact(account: String, name : String) {
        val fragment = PhoneContactFragment.newInstance(account, name)
        // The phone contact callback is left empty, so the fragment's own events have no effect
        // here.
        fragment.setPhoneContactCallback { }

        activity?.apply {
            val titleOption = TitleOptionFactory.createPersonalOptions(this)
            replaceThirdColumn(wrapTitle(titleOption, fragment))
        }
    }

    private fun showRecommendContactsFor(account: String) {
        val fragment = RecommendContactFragment.newInstance(account)

        activity?.apply {
            val titleOption = TitleOptionFactory.createRecomProfileOptions(this)
            replaceThirdColumn(wrapTitle(titleOption, fragment))
        }
    }

    private fun showUserProfileFor(account: String) {
        // The result is treated as nullable, so if it is null no profile page is shown.
        val fragment = UserProfileFragment.newInstance(account, "")
        fragment?.let {
            activity?.apply {
                replaceThirdColumn(wrapTitle(
                        TitleOptionFactory.createUserProfileOptions(this, account, UserProfileCallback { }),
                        it))

            }
        }
    }

    private fun openSession(account: String, sessionType: SessionTypeEnum, message: IMMessage? = null) {
        // Saved before the fragment is built, so even a session type that createMessageFragment
        // rejects is stored and read back by restoreLastSession on the next start.
        MessengerPrefs.setRecentSession(account, sessionType.value)

        createMessageFragment(account, sessionType, message)?.also {
            activity?.apply {
                val titleOption = TitleOptionFactory.createMessageOptions(this, account, sessionType)
                replaceThirdColumn(wrapTitle(titleOption, it))
                selectRecentItem(account)
                // The unread count is cleared only when a chat fragment was actually created and
                // the activity is present.
                NIMClient.getService(MsgService::class.java).clearUnreadCount(account, sessionType)
            }
        }
    }

    private fun wrapTitle(titleOption: TitleBarActions, fragment: Fragment): TitleFragmentWrapper {
        return TitleFragmentWrapper.wrap(titleOption, fragment)
    }

    private fun createMessageFragment(account: String, sessionType: SessionTypeEnum, anchor: IMMessage?): MessageFragment? {
        // Only P2P and Team sessions get a chat page. For any other type it returns null, and
        // openSession then skips the third column, the selection and the unread reset.
        return when (sessionType) {
            SessionTypeEnum.P2P -> {
                val p2pCustomization = UIKitImpl.getCommonP2PSessionCustomization()
                TabletMessageFragment.newInstance(account, p2pCustomization, anchor)
            }
            SessionTypeEnum.Team -> {
                val tCustomization = UIKitImpl.getCommonTeamSessionCustomization()
                TabletTeamMessageFragment.newInstance(account, tCustomization, anchor)
            }
            else -> null
        }
    }

    /**
     * Only acts when the recent list has been added. The casts assume that tag always holds a
     * TitleFragmentWrapper around a TabletRecentSessionFragment, as showRecentSession creates it.
     */
    private fun selectRecentItem(account: String) {
        val second = childFragmentManager.findFragmentByTag("TAG_SECOND_RECENT_SESSION")
        if (second != null) {
            val fragment = (second as TitleFragmentWrapper).fragment
            MessageViewHolderCommon.select(account, (fragment as TabletRecentSessionFragment).findSessionItem(account))
        }
    }

}
