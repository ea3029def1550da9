/*
 * Hosts a two-level card browser: a recent-session pager and a team pager, whose pages are
 * FixGridView grids built by createSlidePage through SlidePageAdapter. onActivityCreated first
 * builds the state selector, SlideFragmentManager, eye tracker and AnimationHelper, because the
 * pagers, the presenter and the drag callbacks all use them. SlideCardPresenter fetches the data
 * and calls back into showRecentCards, showTeamCards, showNewTeamCard and showError. stateSelector
 * holds 1 while the recent list is shown and 2 for the team list, and clicks, inserts and grid
 * lookups branch on it. Lifecycle events are forwarded to SlideFragmentManager, and the team-send
 * and team-create drag managers are attached here and detached in onDestroyView.
 */
package smartisan.slide.view

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import com.jalvivio.libcommonutil.device.TabletModeHolder
import com.jalvivio.libcommonutil.util.HandlerUtils
import com.jalvivio.libcommonutil.util.ScreenUtil
import com.jalvivio.messenger.uikit.business.session.module.list.MessageHistoryCache
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import com.netease.nim.uikit.common.mvp.IBackCallback
import com.jalvivio.messenger.uikit.common.ui.widget.FixGridView
import com.google.common.collect.Lists
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.TeamMember
import com.draberen.libstyle.progress.ProgressMsgDialog
import com.draberen.libstyle.toast.ToastUtils
import smartisan.router.RouterAPI
import smartisan.router.service.LocationPicker
import smartisan.slide.R
import smartisan.slide.adapter.ActivityFragmentManager
import smartisan.slide.adapter.IDelayTaskLoadFinishCallback
import smartisan.slide.adapter.IFragmentManager
import smartisan.slide.adapter.IItemClickCallback
import smartisan.slide.adapter.SlideCardAdapter
import smartisan.slide.adapter.SlideFragmentManager
import smartisan.slide.adapter.SlidePageAdapter
import smartisan.slide.drag.IVoiceSendEngine
import smartisan.slide.drag.TeamCreateManager
import smartisan.slide.drag.TeamSendManager
import smartisan.slide.model.SlideCard
import smartisan.slide.model.TeamRecentContact
import smartisan.slide.msg.ISlidePresenter
import smartisan.slide.msg.SlideCardPresenter
import smartisan.slide.selector.IStateSelector
import smartisan.slide.selector.StateSelector
import smartisan.slide.eye.EyeTrackManager
import smartisan.slide.eye.IWindowProvider
import smartisan.slide.factory.SimpleAnimator
import smartisan.slide.utils.SlidePageHelper
import smartisan.slide.view.animation.AnimationHelper
import smartisan.slide.view.widget.CardDrawable
import smartisan.slide.view.widget.LSViewPager
import smartisan.slide.voice.VoiceSendController

class SlideFragment : TFragment(), IBackCallback, SlidePageAdapter.ISlidePageFactory, ISlideView {

    /**
     * The recent and team levels each own a tab strip, a pager and a page adapter; all six are
     * assigned in initRecentPager and initTeamPager.
     */
    private lateinit var recentTab: TabLayout
    private lateinit var recentPager: ViewPager
    private lateinit var recentAdapter: SlidePageAdapter

    private lateinit var teamTab: TabLayout
    private lateinit var teamPager: ViewPager
    private lateinit var teamAdapter: SlidePageAdapter

    /**
     * Assigned in initSlideAction and read by the click handler, getVisibleGridView,
     * createSlidePage and showNewTeamCard to tell which level is active.
     */
    private lateinit var stateSelector: IStateSelector

    private lateinit var slidePresenter: ISlidePresenter

    private lateinit var fragmentManager: SlideFragmentManager

    private lateinit var trackManager: EyeTrackManager

    private lateinit var animationHelper: AnimationHelper

    /**
     * Created on the first showProgressDialog call and reused for later calls.
     */
    private var progressDialog: ProgressMsgDialog? = null

    companion object {
        fun newInstance(): SlideFragment {
            return SlideFragment()
        }

        fun initDefaultPlace(context: Context) {
            val resources = context.resources
            sDefaultPlace = CardDrawable(resources)
        }

        /**
         * Shared by all instances; the team-create callback reads it, so initDefaultPlace must
         * have run first or the lateinit access throws.
         */
        lateinit var sDefaultPlace: Drawable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before inflation, so the placeholder drawable exists before any drag can start.
        initDefaultPlace(activity!!)
        return inflater.inflate(R.layout.slide_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initSlideAction must run first: it creates stateSelector, fragmentManager and
        // animationHelper, which createSlidePage, showRecentCards and the drag callbacks all
        // dereference.
        initSlideAction()
        initBackAction()
        initRecentPager()
        initTeamPager()
        fetchRecentSession()

        registerTeamSend()
        registerTeamCreate()
        // Shown last; the delay-queue callback set in initSlideAction dismisses it.
        showProgressDialog()
    }

    private fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressMsgDialog(activity!!)
        }
        // Keeps show from being called twice when an item click reopens the dialog while it is
        // still up.
        if (progressDialog?.isShowing != true) {
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.show()
        }
    }

    fun cancelLoadingDialog() {
        progressDialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Forwards to fragmentManager, which onActivityCreated has already assigned by the time
        // onStart runs.
        fragmentManager.dispatchActivityStarted()
    }

    override fun onResume() {
        super.onResume()
        fragmentManager.dispatchActivityResumed()
    }

    override fun onPause() {
        super.onPause()
        fragmentManager.dispatchActivityPaused()
    }

    override fun onStop() {
        super.onStop()
        fragmentManager.dispatchActivityStopped()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the drag managers, stops eye tracking if active and detaches the presenter
        // before the fragment manager sees the destroy event.
        unregisterTeamSend()
        unregisterTeamCreate()
        unregisterEyeTrack()
        slidePresenter.detachView()
        fragmentManager.dispatchActivityDestroyed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Set by scrollToFirstPage when a scroll is needed and consumed by the team pager's
     * onPageSelected when page 0 arrives.
     */
    private var needWaitScroll = false
    private fun initBackAction() {
        // Hidden at start; an item click shows it once a team session is opened from the recent
        // list.
        view!!.findViewById<ImageView>(R.id.session_back)!!.visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.session_back)!!.setOnClickListener {
            updateBackButtonVisiblity(View.GONE)
            scrollToFirstPage()
        }
    }

    // Collapses right away on the first page, otherwise after the team pager has scrolled back to it.
    private fun scrollToFirstPage() {
        if (teamPager.currentItem > 0) {
            // Set before setCurrentItem because ViewPager can dispatch onPageSelected from inside
            // that call.
            needWaitScroll = true
            teamPager.setCurrentItem(0, true)
        } else {
            needWaitScroll = false
            executeCollapse(100)
        }
    }

    private fun executeCollapse(delay: Int) {
        // After delay ms the layout animates back to its default and the state returns to 1, the
        // recent list.
        handler.postDelayed({
            animationHelper.expandDefault()
            stateSelector.changeState(1)
        }, delay.toLong())
    }

    private fun initSlideAction() {
        view!!.findViewById<ImageView>(R.id.session_eye)!!.visibility = if (ScreenUtil.isTntDisplay()) View.VISIBLE else View.GONE
        view!!.findViewById<ImageView>(R.id.session_eye)!!.setOnClickListener {
            // Both branches refresh the two adapters the same way and differ only in the reported
            // event and whether tracking stops or starts.
            if (trackManager.isEyeTracking()) {
                SlidePageHelper.reportEvent(2, 7)
                // positionState is -2 only while notifyDataSetChanged runs and is then reset to
                // -1; every full adapter refresh in this class uses the same bracket.
                recentAdapter.positionState = -2
                recentAdapter.notifyDataSetChanged()
                recentAdapter.positionState = -1

                teamAdapter.positionState = -2
                teamAdapter.notifyDataSetChanged()
                teamAdapter.positionState = -1
                trackManager.stopTrack()
            } else {
                SlidePageHelper.reportEvent(1, 7)
                recentAdapter.positionState = -2
                recentAdapter.notifyDataSetChanged()
                recentAdapter.positionState = -1

                teamAdapter.positionState = -2
                teamAdapter.notifyDataSetChanged()
                teamAdapter.positionState = -1
                trackManager.startTrack()
            }
        }
        view!!.findViewById<ImageView>(R.id.session_tablet)!!.setOnClickListener {
            TabletModeHolder.setTabletMode(false)
            // finish runs even when no LocationPicker service is found, since only openMain sits
            // behind the safe call.
            activity?.run {
                RouterAPI.getLocalService(LocationPicker::class.java)?.openMain(this, null)
                this.finish()
            }
        }

        view!!.findViewById<ImageView>(R.id.session_close)!!.setOnClickListener {
            activity?.onBackPressed()
            TabletModeHolder.setTabletMode(false)
        }

        stateSelector = StateSelector()
        // SlideFragmentManager wraps the activity-backed manager together with the shared state
        // selector and is told the activity is created at once.
        val internalManager: IFragmentManager = ActivityFragmentManager(activity!!)
        fragmentManager = SlideFragmentManager(internalManager, stateSelector)
        fragmentManager.dispatchActivityCreated()
        fragmentManager.setItemClickCallback(object : IItemClickCallback {
            override fun onItemClick(item: SlideCard, v: View) {
                // Clicks are ignored while an animation runs or while a team-create drag is in
                // progress.
                if (animationHelper.isAnimating) {
                    return
                }
                if (TeamCreateManager.getInstance().state != 0) {
                    return
                }
                // Only cardType 1 cards react. In the recent list a team session opens the team
                // level; in the team list a plain contact expands back to the recent list.
                if (item.cardType == 1) {
                    val itemContact = item.cardItem as RecentContact
                    if (stateSelector.state == 1) {
                        if (itemContact.sessionType == SessionTypeEnum.Team) {
                            showProgressDialog()
                            // The presenter receives the copy from deepClone, not the card held by
                            // the adapter; showTeamCards is expected to arrive later.
                            slidePresenter.fetchTeamSession(item.deepClone())
                            updateBackButtonVisiblity(View.VISIBLE)
                        }
                    } else {
                        if (itemContact is TeamRecentContact) {
                            return
                        }
                        animationHelper.expandToRecent(item)
                        stateSelector.changeState(1)
                        updateBackButtonVisiblity(View.GONE)
                    }
                }
            }
        })
        fragmentManager.setDelayTaskFinishCallback(object : IDelayTaskLoadFinishCallback {
            override fun onDelayQueueLoadFinish() {
                // The dialog closes 1000 ms after the delayed task queue reports it has finished
                // loading.
                HandlerUtils.postDelayed({
                    cancelLoadingDialog()
                }, 1000)
            }
        })
        fragmentManager.setWindowProvider(object : IWindowProvider {
            // Matching uses x only: the first grid child whose horizontal span strictly contains x
            // wins, and its session_fragment view is returned.
            override fun getWindowAt(x: Float, y: Float): ViewGroup? {
                val fixGridView = getVisibleGridView() ?: return null
                val count = fixGridView.childCount
                for (pos in 0 until count) {
                    val view = fixGridView.getChildAt(pos)
                    val rect = ScreenUtil.getViewRectInWindow(view)
                    if (rect.left < x && x < rect.right) {
                        return view.findViewById(R.id.session_fragment)
                    }
                }
                return null
            }

            override fun containsWindow(window: View): Boolean {
                val fixGridView = getVisibleGridView() ?: return false
                // Compares window with each current child of the visible grid; false when no grid
                // is found.
                return (0 until fixGridView.childCount).map { fixGridView.getChildAt(it) }.any { it == window }
            }
        })
        trackManager = EyeTrackManager(activity!!)
        // Eye-track events and animation events are both routed to fragmentManager.
        trackManager.setTrackCallback(fragmentManager)
        animationHelper = AnimationHelper(view)
        animationHelper.setAnimationCallback(fragmentManager)
        animationHelper.setExpandRecentCallback(object : AnimationHelper.ExpandRecentCallback {
            // Fires when a team card expands back into the recent list; sessions are inserted at
            // pos on the recent page currently shown.
            override fun onExpandRecent(pos: Int, sessions: Array<SlideCard>) {
                val insertPage = recentPager.currentItem
                val insertAdapter = recentAdapter
                val fixGridView = insertAdapter.getPage(insertPage) as FixGridView

                // Centers of the first sessions.size cells are captured before the insert. With
                // two sessions, cells 0 and 1 give their centers as the start points for
                // InsertAnimCallback.
                val insertStart = Array(sessions.size) { i ->
                    val position = fixGridView.getChildRect(i)
                    floatArrayOf(position.centerX().toFloat(), position.centerY().toFloat())
                }
                insertSession(insertPage, pos, insertStart, sessions, insertAdapter)
            }
        })
    }

    private fun getVisibleGridView(): FixGridView? {
        // State 1 means the recent pager; any other state means the team pager.
        val pager = if (stateSelector.state == 1) recentPager else teamPager
        val pageAdapter = pager.adapter as SlidePageAdapter
        return pageAdapter.getPage(pager.currentItem) as FixGridView
    }

    private fun initRecentPager() {
        recentAdapter = SlidePageAdapter(this)
        recentPager = findView(R.id.recent_pager)
        // Keeps up to three pages on each side alive, so insertSession has more cached grids to
        // update.
        recentPager.offscreenPageLimit = 3
        recentPager.adapter = recentAdapter
        (recentPager as LSViewPager).isSlideEnable = true
        recentPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (recentPager as LSViewPager).isSlideEnable = true
                updateRecentTab(false)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Swiping is disabled while a page settles and re-enabled once idle or when a page
                // is selected.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    (recentPager as LSViewPager).isSlideEnable = false
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    (recentPager as LSViewPager).isSlideEnable = true
                }
            }
        })
        recentTab = findView(R.id.recent_tab)
        recentTab.setupWithViewPager(recentPager)
    }

    private fun initTeamPager() {
        teamAdapter = SlidePageAdapter(this)
        // Stays at -2 until the first showTeamCards refresh resets it to -1.
        teamAdapter.positionState = -2
        teamPager = findView(R.id.team_pager)
        teamPager.offscreenPageLimit = 3
        teamPager.adapter = teamAdapter
        teamPager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateTeamTab(false)
                // Collapses 800 ms after page 0 is selected, against 100 ms when scrollToFirstPage
                // finds the pager already there.
                if (needWaitScroll && position == 0) {
                    executeCollapse(800)
                    needWaitScroll = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    (recentPager as LSViewPager).isSlideEnable = false
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    (recentPager as LSViewPager).isSlideEnable = true
                }
            }
        })
        teamTab = findView(R.id.team_tab)
        teamTab.setupWithViewPager(teamPager)
    }

    private fun fetchRecentSession() {
        slidePresenter = SlideCardPresenter()
        // The view is attached before the fetch so results can reach showRecentCards;
        // onDestroyView detaches it.
        slidePresenter.attachView(this)
        slidePresenter.fetchRecentSession()
    }

    private fun registerTeamSend() {
        // This list is shared with the VoiceSendEngine below, and collectCallbacks fills it when a
        // drag ends, so sends go to whatever engines it holds at that time.
        val sendList = ArrayList<IVoiceSendEngine>()
        val controller = VoiceSendController.create(view, null, null)
        controller.setVoiceSendEngine(VoiceSendEngine(sendList))
        TeamSendManager.getInstance().attach(activity)
        TeamSendManager.getInstance().setTeamSendCallback(object : TeamSendManager.TeamSendCallback {
            override fun onStateChanged(oldState: Int, newState: Int) {
                // State 2 to 3 starts recording at the activated location, 3 to 2 cancels it, and
                // 3 to 0 collects the send targets and finishes the recording.
                if (oldState == 2 && newState == 3) {
                    val toLocation = TeamSendManager.getInstance().activatedLocation
                    controller.setCountEnable(true)
                    // Location floats are truncated to ints, so 120.9 becomes 120.
                    controller.startLongPressRecording(view, intArrayOf(toLocation[0].toInt(), toLocation[1].toInt()), false)
                }
                if (oldState == 3 && newState == 2) {
                    controller.onCancel()
                }
                if (oldState == 3 && newState == 0) {
                    // Targets are collected before finishRecording, so the shared list is filled
                    // when the recording completes.
                    TeamSendManager.getInstance().collectCallbacks(sendList)
                    controller.finishRecording(true)
                }
            }

            override fun onPositionChanged(oldState: Int, x: Float, y: Float) {
                // The bubble follows the manager's activated location, not the x and y passed in.
                if (oldState == 3) {
                    val toLocation = TeamSendManager.getInstance().activatedLocation
                    controller.updateBubblePosition(intArrayOf(toLocation[0].toInt(), toLocation[1].toInt()))
                }
            }
        })
    }

    private fun unregisterTeamSend() {
        TeamSendManager.getInstance().detach(activity)
    }

    private fun registerTeamCreate() {
        TeamCreateManager.getInstance().attach(activity)
        TeamCreateManager.getInstance().teamCreateCallback = object : TeamCreateManager.TeamCreateCallback {
            override fun onStateChanged(oldState: Int, newState: Int) {
                if (oldState == 2 && newState == 3) {
                    val fixGridView = getVisibleGridView() ?: return
                    val desertRect = fixGridView.getChildRect(0)
                    val location = TeamCreateManager.getInstance().activatedLocation
                    // The drag image is sized like cell 0 of the visible grid and centered on the
                    // location; a 120x160 cell at (500, 300) gives RectF(440, 220, 560, 380).
                    animationHelper.showDragImage(RectF(location[0] - desertRect.width() / 2,
                            location[1] - desertRect.height() / 2,
                            location[0] + desertRect.width() / 2,
                            location[1] + desertRect.height() / 2), sDefaultPlace)
                }
                if (oldState == 3 && newState == 2) {
                    animationHelper.clearDragImage()
                }
                if (oldState == 3 && newState == 0) {
                    val location = TeamCreateManager.getInstance().activatedLocation
                    val sessionItems = TeamCreateManager.getInstance().activatedAccount
                    // The drag image is left in place here; showNewTeamCard or showError clears it
                    // once the presenter answers.
                    slidePresenter.createAdvancedTeam(location, sessionItems)
                }
            }

            override fun onPositionChanged(oldState: Int, x: Float, y: Float) {
                if (oldState == 3) {
                    animationHelper.moveDragImage(TeamCreateManager.getInstance().activatedLocation)
                }
            }
        }
    }

    private fun unregisterTeamCreate() {
        TeamCreateManager.getInstance().detach(activity)
    }

    private fun unregisterEyeTrack() {
        // Stops only when tracking is active, so calling this repeatedly does not stop twice.
        if (trackManager.isEyeTracking()) {
            trackManager.stopTrack()
        }
    }

    override fun showRecentCards(recentSessions: List<SlideCard>) {
        // onAnimationStart comes before the state change and refresh, bracketing them with the
        // onAnimationEnd posted below.
        fragmentManager.onAnimationStart()
        stateSelector.changeState(1)
        recentAdapter.setSlideCardList(recentSessions)
        recentAdapter.positionState = -2
        recentAdapter.notifyDataSetChanged()
        recentAdapter.positionState = -1
        // true rebuilds the custom tab views for the new page count.
        updateRecentTab(true)
        // onAnimationEnd runs only once the main looper is idle, after this refresh.
        HandlerUtils.postWhenIdle {
            fragmentManager.onAnimationEnd()
        }
    }

    override fun showTeamCards(teamSessions: List<SlideCard>) {
        stateSelector.changeState(2)
        // Reads teamSessions[0], so the list must not be empty.
        animationHelper.animateToTeamList(teamSessions[0])
        teamAdapter.setSlideCardList(teamSessions)
        teamAdapter.positionState = -2
        teamAdapter.notifyDataSetChanged()
        teamAdapter.positionState = -1
        preloadMessage(teamSessions)
        updateTeamTab(true)
    }

    override fun showNewTeamCard(location: FloatArray, session: SlideCard) {
        // Picks the current page and adapter of whichever level is visible.
        val insertPage = if (stateSelector.state == 1) {
            recentPager.currentItem
        } else {
            teamPager.currentItem
        }
        val insertAdapter = if (stateSelector.state == 1) {
            recentAdapter
        } else {
            teamAdapter
        }
        // Inserts one card at position 0 of the current page, animating from the drop location.
        insertSession(insertPage, 0, arrayOf(location), arrayOf(session), insertAdapter)
        animationHelper.clearDragImage()
    }

    fun insertSession(insertPage: Int, insertPos: Int, insertStart: Array<FloatArray>,
                      insertSessions: Array<SlideCard>, insertAdapter: SlidePageAdapter) {
        // The pager is refreshed only if the adapter accepts the insert; Guava's newArrayList
        // copies the array into a new list.
        if (insertAdapter.insertSlideCardList(insertPage, insertPos, Lists.newArrayList(*insertSessions))) {
            insertAdapter.notifyDataSetChanged()
            // Tabs are rebuilt when the looper is idle, after the pager has processed the refresh.
            HandlerUtils.postWhenIdle {
                if (insertAdapter == recentAdapter) {
                    updateRecentTab(true)
                }
                if (insertAdapter == teamAdapter) {
                    updateTeamTab(true)
                }
            }
        }
        // Runs even if the insert was rejected: each cached grid gets its card list reset from the
        // page adapter.
        val activePages = insertAdapter.pageView
        val activeCount = activePages.size()
        for (i in 0 until activeCount) {
            val page = activePages.keyAt(i)
            val fixGridView = activePages.valueAt(i) as FixGridView
            // Only the insert page animates; other pages have their animator cleared so they
            // update without one.
            fixGridView.setAnimator(if (page != insertPage) null
            else SimpleAnimator(InsertAnimCallback(insertStart, insertPos)))
            val slideCardAdapter = fixGridView.adapter as SlideCardAdapter
            slideCardAdapter.setCardList(insertAdapter.getSlideCardByPage(page))
            // Inserting 2 cards at 3 on page 1 notifies page 1 for 3..4 and each later page for
            // 0..1, since cards shift forward across pages; earlier pages get no range notice.
            if (page == insertPage) {
                slideCardAdapter.notifyRangeChanged(insertPos, insertSessions.size)
            } else if (page > insertPage) {
                slideCardAdapter.notifyRangeChanged(0, insertSessions.size)
            }
        }
    }

    override fun showError(code: Int) {
        // 806 and 801 pick dedicated messages, the latter formatted with 200; any other code is
        // appended to the generic failure text.
        val tips: String = when (code) {
            806 -> activity!!.getString(com.jalvivio.messenger.uikit.R.string.over_team_capacity)
            801 -> activity!!.getString(com.jalvivio.messenger.uikit.R.string.over_team_member_capacity, 200)
            else -> activity!!.getString(com.jalvivio.messenger.uikit.R.string.create_team_failed) + ", code=" + code
        }
        // The drag image left by a team-create drop is removed before the toast is shown.
        animationHelper.clearDragImage()
        ToastUtils.showToastText(activity!!, tips, Toast.LENGTH_SHORT).show()
    }

    private fun preloadMessage(teamSessions: List<SlideCard>) {
        // Type 1 cards load history by contact id and session type, type 2 cards load a team
        // member's P2P history; other types are skipped.
        for (teamSession in teamSessions) {
            if (teamSession.cardType == 1) {
                val recent = teamSession.cardItem as RecentContact
                MessageHistoryCache.getInstance().load(recent.contactId, recent.sessionType)
            }
            if (teamSession.cardType == 2) {
                val account = teamSession.cardItem as TeamMember
                MessageHistoryCache.getInstance().load(account.account, SessionTypeEnum.P2P)
            }
        }
    }

    override fun createSlidePage(slidePage: Int, sessionItems: List<SlideCard>): View {
        val context = activity!!
        val resources: Resources = context.resources
        // The adapter keeps the state as text from creation time, so a page built in state 1 stays
        // tagged "1".
        val adapter = SlideCardAdapter(stateSelector.state.toString())
        adapter.setCardList(sessionItems)
        adapter.bindCallback = fragmentManager
        val fixGridView = FixGridView(context)
        // Clipping is off so cells can draw outside their bounds, for example while they animate.
        fixGridView.clipChildren = false
        fixGridView.clipToPadding = false
        fixGridView.setVerticalSpacing(resources.getDimensionPixelSize(R.dimen.ls_session_vertical_spacing))
        fixGridView.setHorizontalSpacing(resources.getDimensionPixelSize(R.dimen.ls_session_horizontal_spacing))
        fixGridView.setNumRows(SlidePageHelper.SLIDE_ROW)
        fixGridView.setNumColumns(SlidePageHelper.SLIDE_COLUMN)
        fixGridView.setPadding(resources.getDimensionPixelSize(R.dimen.ls_session_padding_left),
                resources.getDimensionPixelSize(R.dimen.ls_session_padding_top),
                resources.getDimensionPixelSize(R.dimen.ls_session_padding_right),
                resources.getDimensionPixelSize(R.dimen.ls_session_padding_bottom))
        fixGridView.adapter = adapter
        return fixGridView
    }

    private fun updateRecentTab(forceUpdate: Boolean) {
        // With fewer than two pages the tab strip is hidden but keeps its space; otherwise custom
        // tabs are rebuilt only when forced.
        if (recentAdapter.count < 2) {
            recentTab.visibility = View.INVISIBLE
        } else {
            if (forceUpdate) {
                initCustomTab(recentPager, recentTab)
            }
            recentTab.visibility = View.VISIBLE
        }
    }

    private fun updateTeamTab(forceUpdate: Boolean) {
        if (teamAdapter.count < 2) {
            teamTab.visibility = View.INVISIBLE
        } else {
            if (forceUpdate) {
                initCustomTab(teamPager, teamTab)
            }
            teamTab.visibility = View.VISIBLE
        }
    }

    private fun updateBackButtonVisiblity(visiblity: Int) {
        view!!.findViewById<ImageView>(R.id.session_back)!!.visibility = visiblity
    }

    private fun initCustomTab(pager: ViewPager, tabLayout: TabLayout) {
        val currentPos = pager.currentItem
        val count = pager.adapter!!.count
        for (pos in 0 until count) {
            val tab = tabLayout.getTabAt(pos)
            if (tab != null) {
                // A custom view is set only where missing, and only the current tab is marked
                // selected; other tabs keep their selection flag.
                if (tab.customView == null) {
                    tab.setCustomView(R.layout.slide_tab_item)
                }
                if (pos == currentPos) {
                    tab.customView?.isSelected = true
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns false.
        return false
    }
}
