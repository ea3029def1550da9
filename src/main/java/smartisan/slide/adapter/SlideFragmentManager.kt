/*
 * Binds slide cards to fragments through a wrapped fragment manager, turning each bind into a
 * deferred task rather than committing it at once. While an animation runs, tasks wait in one
 * queue with a placeholder name and background shown; when the animation ends they are committed,
 * and team-card containers may be removed. Outside animations, tasks go to a preload queue that is
 * flushed once binds pause for 200 ms. Screen scan coordinates go to an eye-track detector, whose
 * events are relayed to any fragment implementing ITrackFragment. Fragment and lifecycle calls
 * pass straight to the wrapped manager.
 */
package smartisan.slide.adapter

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.view.ViewGroup
import com.jalvivio.libcommonutil.log.FlashimLog
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.TeamMember
import java.util.LinkedList
import smartisan.slide.SessionConfigs
import smartisan.slide.model.SlideCard
import smartisan.slide.selector.IStateSelector
import smartisan.slide.track.EyeTrackDetector
import smartisan.slide.eye.ITrackCallback
import smartisan.slide.eye.ITrackFragment
import smartisan.slide.eye.IWindowProvider
import smartisan.slide.view.CardFragment
import smartisan.slide.view.SlideFragment
import smartisan.slide.view.TeamCardFragment
import smartisan.slide.view.animation.AnimationHelper

class SlideFragmentManager(private val manager: IFragmentManager, private val state: IStateSelector) : IFragmentManager, IBindViewCallback, ITrackCallback, AnimationHelper.AnimationCallback {

    private var windowProvider: IWindowProvider? = null
    private val detector: EyeTrackDetector
    private var itemClickCallback: IItemClickCallback? = null
    /**
     * True only between onAnimationStart and onAnimationEnd; bindView reads it to choose between
     * the animation queue and the preload queue.
     */
    private var delayCommit = false
    private var delayTaskFinishCallback: IDelayTaskLoadFinishCallback? = null

    private inner class DelayTask(val holder: SlideCardHolder, val item: SlideCard, val name: String) {
        /**
         * Built as name, an underscore, then the contact id or member account; name "2" with
         * account "u1" gives "2_u1". Tags of that form are the ones removeTeamCards looks for.
         */
        val fragmentTag: String
            get() {
                val stringBuffer = StringBuffer(name)
                stringBuffer.append("_")
                // Card type 1 means the item is a RecentContact; any other type is cast to
                // TeamMember, so a mismatched item throws ClassCastException.
                if (item.cardType == 1) {
                    val recentContact = item.cardItem as RecentContact
                    stringBuffer.append(recentContact.contactId)
                } else {
                    val member = item.cardItem as TeamMember
                    stringBuffer.append(member.account)
                }
                return stringBuffer.toString()
            }

        fun showPlace() {
            if (item.cardType == 1) {
                val recentContact = item.cardItem as RecentContact
                holder.placename.text = UserInfoHelper.getDisplayName(recentContact.contactId, recentContact.sessionType)
            } else {
                val member = item.cardItem as TeamMember
                holder.placename.text = UserInfoHelper.getDisplayName(member.account, SessionTypeEnum.P2P)
            }
            // The shared placeholder background stays until the real fragment is committed into
            // this container.
            holder.fragment.setBackgroundDrawable(SlideFragment.sDefaultPlace)
        }

        fun hidePlace() {
        }

        /**
         * Only recent contacts with a Team session get a TeamCardFragment wired to the item click
         * callback; every other card, TeamMember cards included, gets a CardFragment with P2P
         * options.
         */
        fun createBindFragment(): Fragment {
            if (item.cardType == 1) {
                val recentContact = item.cardItem as RecentContact
                if (recentContact.sessionType == SessionTypeEnum.Team) {
                    return TeamCardFragment.newInstance(item, SessionConfigs.createTeamOptions()).setItemClickListener {
                        itemClickCallback?.onItemClick(item, it)
                    }
                }
            }
            val options = SessionConfigs.createP2pOptions()
            return CardFragment.newInstance(item, options)
        }

        /**
         * A fragment already registered under the same tag is reattached to the holder's container
         * instead of replaced, so rebinding the same card does not create a second fragment.
         */
        fun commit() {
            val commitTag = fragmentTag
            val existing = findFragmentByTag(commitTag)
            if (existing == null) {
                manager.replace(holder.fragment, createBindFragment(), fragmentTag)
            } else {
                attach(holder.fragment, existing)
            }
        }
    }

    private val delayQueue = LinkedList<DelayTask>()
    private val preloadDelayQueue = LinkedList<DelayTask>()

    /**
     * Message code used both to schedule and to cancel the pending preload flush.
     */
    val PRELOAD_DELAY_QUEUE = 1

    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == PRELOAD_DELAY_QUEUE) {
                // The flush is handed to HandlerUtils.postWhenIdle and then drains the entire
                // preload queue in one run, committing tasks in the order they were bound.
                HandlerUtils.postWhenIdle(Runnable {
                    while (!preloadDelayQueue.isEmpty()) {
                        val task = preloadDelayQueue.poll()
                        task.commit()
                    }
                })
            }
        }
    }

    init {
        detector = EyeTrackDetector(object : EyeTrackDetector.IDetectorCallback {
            // Maps a screen point to a window through the provider, then to the fragment hosted in
            // it; returns null when no provider is set or no window lies at that point.
            override fun findFragmentAt(x: Float, y: Float): Fragment? {
                val parent = windowProvider?.getWindowAt(x, y)
                if (parent != null) {
                    return findFragmentByParent(parent)
                }
                return null
            }

            override fun getActivatedFragment(): Fragment? {
                // Returns the first fragment, in manager order, that is both trackable and
                // currently activated.
                return manager.fragments.firstOrNull { it is ITrackFragment && it.isActivated() }
            }
        }, object : EyeTrackDetector.ITrackEventCallback {
            override fun onFragmentShown(f: Fragment) {
                notifyFragmentShown(f)
            }

            override fun onFragmentHidden(f: Fragment) {
                notifyFragmentHidden(f)
            }

            override fun onFragmentMoved(f: Fragment, x: Float, y: Float) {
                notifyFragmentMoved(f, x, y)
            }

            override fun onDragStarted(f: Fragment) {
                notifyDragStarted(f)
            }

            override fun onDragEnded(f: Fragment) {
                notifyDragEnded(f)
            }
        })
    }

    override val activity: Activity
        get() = manager.activity

    override val fragments: List<Fragment>
        get() = manager.fragments

    fun setWindowProvider(provider: IWindowProvider) {
        windowProvider = provider
    }

    fun setItemClickCallback(callback: IItemClickCallback) {
        itemClickCallback = callback
    }

    fun setDelayTaskFinishCallback(callback: IDelayTaskLoadFinishCallback) {
        this.delayTaskFinishCallback = callback
    }

    /**
     * Two passes: tasks whose card root the window provider reports as contained are committed
     * now; the rest wait for postWhenIdle. For example, with five queued and two contained, two
     * commit immediately and three commit later. The non-null assertion throws when the queue is
     * not empty and no window provider was set.
     */
    private fun commitDelayTasks() {
        val startTime = System.currentTimeMillis()
        val iter = delayQueue.iterator()
        while (iter.hasNext()) {
            val task = iter.next()
            if (windowProvider!!.containsWindow(task.holder.root)) {
                task.commit()
                task.hidePlace()
                iter.remove()
            }
        }
        FlashimLog.logTablet("batchCommitDelay: time = ${System.currentTimeMillis() - startTime}")
        HandlerUtils.postWhenIdle(Runnable {
            while (!delayQueue.isEmpty()) {
                val task = delayQueue.poll()
                task.commit()
                task.hidePlace()
            }
            // Fires after the idle pass, even when every task was already committed in the first
            // pass or the queue was empty.
            delayTaskFinishCallback?.onDelayQueueLoadFinish()
        })
    }

    private fun removeTeamCards() {
        val startTime = System.currentTimeMillis()
        //移除所有群的卡片
        if (state.state == 1) {
            // Runs only while the state selector reports state 1; each fragment whose tag starts
            // with "2_" is removed through its view's parent container, and fragments without a
            // view are skipped.
            manager.fragments
                    .filter { it.tag?.startsWith("2_") == true }
                    .mapNotNull { (it.view)?.parent }
                    .forEach {
                        remove(it as ViewGroup)
                    }
        }
        FlashimLog.logTablet("batchRemoveTeam: time = ${System.currentTimeMillis() - startTime}")
    }

    override fun onAnimationStart() {
        delayCommit = true
    }

    override fun onAnimationEnd() {
        // Deferred commits run first, team cards are removed next, and the flag is cleared last,
        // so binds made during these steps still go to the animation queue.
        commitDelayTasks()
        removeTeamCards()
        delayCommit = false
    }

    override fun findFragmentByTag(tag: String): Fragment? {
        return manager.findFragmentByTag(tag)
    }

    override fun findFragmentByParent(viewGroup: ViewGroup): Fragment? {
        return manager.findFragmentByParent(viewGroup)
    }

    override fun replace(viewGroup: ViewGroup, newFragment: Fragment, tag: String?) {
        manager.replace(viewGroup, newFragment, tag)
    }

    override fun remove(viewGroup: ViewGroup) {
        manager.remove(viewGroup)
    }

    override fun attach(viewGroup: ViewGroup, newFragment: Fragment) {
        manager.attach(viewGroup, newFragment)
    }

    override fun dispatchActivityCreated() {
        manager.dispatchActivityCreated()
    }

    override fun dispatchActivityStarted() {
        manager.dispatchActivityStarted()
    }

    override fun dispatchActivityResumed() {
        manager.dispatchActivityResumed()
    }

    override fun dispatchActivityPaused() {
        manager.dispatchActivityPaused()
    }

    override fun dispatchActivityStopped() {
        manager.dispatchActivityStopped()
    }

    override fun dispatchActivityDestroyed() {
        manager.dispatchActivityDestroyed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        manager.onActivityResult(requestCode, resultCode, data)
    }

    override fun bindView(holder: SlideCardHolder, item: SlideCard, name: String) {
        val task = DelayTask(holder, item, name)
        // During an animation the task is queued and the placeholder is shown at once; committing
        // waits for onAnimationEnd.
        if (delayCommit) {
            delayQueue.add(task)
            task.showPlace()
        } else {
            preloadDelayQueue.add(task)
            // Each bind restarts the 200 ms timer, so binds at 0, 100 and 250 ms schedule one
            // flush at 450 ms.
            if (handler.hasMessages(PRELOAD_DELAY_QUEUE)) {
                handler.removeMessages(PRELOAD_DELAY_QUEUE)
            }
            handler.sendEmptyMessageDelayed(PRELOAD_DELAY_QUEUE, 200)
        }
    }

    override fun onEnterTrack() {
        // Only fragments implementing ITrackFragment are told; other fragments are skipped.
        manager.fragments.mapNotNull { it as? ITrackFragment }.forEach { it.onEnterTrack() }
    }

    override fun onExitTrack() {
        manager.fragments.mapNotNull { it as? ITrackFragment }.forEach { it.onExitTrack() }
    }

    override fun onScanEvent(x: Float, y: Float) {
        // The detector resolves the point through the callbacks set up in init and reports show,
        // hide, move and drag events back to the matching fragments.
        detector.onScanTrack(x, y)
    }

    private fun notifyFragmentShown(f: Fragment?) {
        (f as? ITrackFragment)?.onFragmentShown()
    }

    private fun notifyFragmentHidden(f: Fragment?) {
        (f as? ITrackFragment)?.onFragmentHidden()
    }

    private fun notifyFragmentMoved(f: Fragment?, x: Float, y: Float) {
        (f as? ITrackFragment)?.onFragmentMoved(x, y)
    }

    private fun notifyDragStarted(f: Fragment) {
        (f as? ITrackFragment)?.onDragStarted()
    }

    private fun notifyDragEnded(f: Fragment) {
        (f as? ITrackFragment)?.onDragEnded()
    }
}
