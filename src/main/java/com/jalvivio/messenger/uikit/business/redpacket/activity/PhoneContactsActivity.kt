/*
 * Shows the phone contact list for sending SMS invitations, in one of two modes chosen at runtime
 * by a remote experiment flag. onCreate sets up the title bar and the letter index bar and shows a
 * loading dialog. Only after the experiment fetch calls back does initView build the
 * ContactDataAdapter, pick single-check or multi-select row holders and show the matching layout.
 * The adapter's click and update callbacks both lead to updateTitle or updateTitleByMultiSelect,
 * which recount ContactItem2 rows and rewrite the styled reward text. In multi-select mode the
 * send button gathers checked contacts into an InviteeList and requests invite URLs off the main
 * thread, with the subscription held until onDestroy.
 */
package com.jalvivio.messenger.uikit.business.redpacket.activity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ListAdapter
import cn.testin.analysis.OnExpUpdateListener
import cn.testin.analysis.TestinApi
import com.jalvivio.invite.InviteUrlsResponse
import com.jalvivio.invite.InviteeList
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.contact.ContactIndexer
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.data.RemoveMemberSorter
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder
import com.jalvivio.messenger.uikit.business.preference.PointConfig
import com.jalvivio.messenger.uikit.business.redpacket.InviteClient
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.CheckContactHolder
import com.jalvivio.messenger.uikit.business.redpacket.viewholder.SelectContactHolder
import com.jalvivio.messenger.uikit.common.activity.UI
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.jalvivio.messenger.uikit.common.rx.DisposableCollector
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog
import com.jalvivio.messenger.uikit.common.ui.quickbar.QuickBarEx2
import com.draberen.libstyle.toast.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.mm.opensdk.utils.Log
import io.reactivex.functions.Consumer
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import smartisan.cloud.im.rx.ErrorConsumer

class PhoneContactsActivity : UI() {

    /**
     * Built lazily for the phone-contact type; initView casts it to ContactSearcher, so that cast
     * must hold at runtime.
     */
    private val dataProvider by lazy { BaseItemAdapter(BaseItemAdapter.TYPE_PHONE_CONTACT) }

    /**
     * Stays null until initView runs inside the experiment callback; letter clicks, counting and
     * sendAll all do nothing while it is null.
     */
    private var adapter : ContactDataAdapter? = null
    /**
     * Must be set before initView runs, because initView reads it once to pick row holders and
     * layouts; it stays false if the experiment fetch fails.
     */
    private var isMultiSelect = false

    /**
     * Holds the subscription from sendAll so onDestroy can clear it.
     */
    private val disposableCollector by lazy { DisposableCollector() }

    /**
     * Each view is looked up on first access and forced non-null, so these may only be touched
     * after setContentView; a missing id throws.
     */
    private val rootLayout by lazy { findViewById<View>(R.id.rootLayout)!! }
    private val toolbar by lazy { findViewById<NimTitleBar>(R.id.toolbar)!! }
    private val topBarLayout by lazy { findViewById<View>(R.id.topBarLayout)!! }
    private val inviteLeftNumber by lazy { findViewById<TextView>(R.id.inviteLeftNumber)!! }
    private val selectAllLayout by lazy { findViewById<View>(R.id.selectAllLayout)!! }
    private val selectAllTextView by lazy { findViewById<TextView>(R.id.selectAllTextView)!! }
    private val selectAllView by lazy { findViewById<View>(R.id.selectAllView)!! }
    private val contactListView by lazy { findViewById<ListView>(R.id.contactListView)!! }
    private val quickContactBar by lazy { findViewById<QuickBarEx2>(R.id.quickContactBar)!! }
    private val bottomLineView by lazy { findViewById<View>(R.id.bottomLineView)!! }
    private val bottomBarLayout by lazy { findViewById<View>(R.id.bottomBarLayout)!! }
    private val freeSMSTextView by lazy { findViewById<TextView>(R.id.freeSMSTextView)!! }
    private val sendInviteBtn by lazy { findViewById<TextView>(R.id.sendInviteBtn)!! }

    companion object {
        /**
         * Starts the screen with a bare Intent and no extras.
         */
        fun starter(context: Context) {
            context.startActivity(Intent(context, PhoneContactsActivity::class.java))
        }

        private var TAG = PhoneContactsActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2c_phone_contacts)

        // init title bar
        initTitleBar()

        // quick bar init
        quickContactBar.refreshLetters()
        // Maps a tapped letter to a list row: with indexes mapping "C" to 12 and one header view,
        // row 13 is scrolled to the top. An absent letter leaves -1 and returns false, and a
        // present key with a null value falls back to row 0.
        quickContactBar.setQBListener(object: QuickBarEx2.QuickBarListener{
            override fun onLetterClick(letter: String?, displayOrder: Int): Boolean {
                if(letter != null){
                    val indexes = adapter?.indexes ?: return false
                    var position: Int = -1
                    if (indexes.containsKey(letter)) {
                        position = indexes[letter] ?: 0
                    }

                    if(position<0 ){
                        return false
                    }else{
                        position += contactListView.getHeaderViewsCount()
                        if(position< 0){
                            return false
                        }else{
                            // A position at or past the list's item count falls through to return
                            // false without scrolling.
                            if(position< contactListView.count){
                                contactListView.setSelectionFromTop(position,0)
                                return true
                            }
                        }
                    }
                }
                return false
            }

            override fun onCollapseStart() {
            }

            override fun onExpanded() {

            }
        })
        // Surname lookups go through ContactIndexer, which is given the list's current adapter and
        // scrolls with setSelection.
        quickContactBar.setSurnameListener(object: ContactIndexer(){
            override fun getTargetListAdapter(): ListAdapter {
                return contactListView.adapter
            }

            override fun scrollToPosition(position: Int) {
                contactListView.setSelection(position)
            }
        })
        // Returning true reports every touch on the bar as consumed, so the bar's own onTouchEvent
        // is not called for those events.
        quickContactBar.setOnTouchListener { _, _ -> true }

        // The dialog stays up until the experiment callback runs, and it is dismissed there
        // whether or not the fetch succeeded.
        LoadingDialog.show(this, null)
        TestinApi.asyncGetExperiments(object: OnExpUpdateListener {
            override fun onUpdate(success: Boolean) {
                // Only a flag value of 1 turns on multi-select; any other value, or a failed
                // fetch, keeps single mode.
                LoadingDialog.dismiss()
                // 0：默认、老版本格式， 1：新版本选择通讯录模式
                if (success) isMultiSelect = TestinApi.getIntegerFlag("smsInviteType", 0) == 1
                // The list is built only here, so nothing is loaded until the experiment answer
                // arrives.
                initView()
            }
        })
    }

    fun initView() {
        rootLayout.setBackgroundResource(R.color.transparent)

        // 通讯录
        val contactAdapter = ContactDataAdapter(this, RemoveMemberSorter(), dataProvider as ContactSearcher)
        // View type -1 rows use NicknameHolder and type 10 rows use the mode-specific contact
        // holder.
        contactAdapter.addViewHolder(-1, NicknameHolder::class.java)
        if (isMultiSelect) {
            contactAdapter.addViewHolder(10, SelectContactHolder::class.java)
        } else {
            contactAdapter.addViewHolder(10, CheckContactHolder::class.java)
        }
        contactAdapter.setQuickReplyEnabled(false)
        contactAdapter.isQuickBarEnable = true
        adapter = contactAdapter
        contactListView.adapter = contactAdapter
        contactAdapter.isCheckable = false
        // Click and data-update callbacks run the same mode-specific recount, so the reward text
        // follows every tap and every reload.
        contactAdapter.setItemClickCallback(object: ContactDataAdapter.ItemClickCallback{
            override fun onClick(item: ContactItem2?) {
                if(isMultiSelect){
                    updateTitleByMultiSelect()
                }else{
                    updateTitle()
                }
            }
        })

        contactAdapter.setUpdateCallback(object: ContactDataAdapter.UpdateCallback{
            override fun onUpdate() {
                if(isMultiSelect){
                    updateTitleByMultiSelect()
                }else{
                    updateTitle()
                }
            }
        })
        // Starts loading contacts; each finished load reaches UpdateCallback, which refreshes the
        // title text.
        contactAdapter.load(true)

        // title bar
        if (isMultiSelect) {
            topBarLayout.visibility  = View.GONE
            bottomLineView.visibility  = View.VISIBLE
            selectAllLayout.visibility  = View.VISIBLE
            bottomBarLayout.visibility  = View.VISIBLE
            // Toggling flips selectAllView first and then applies its new state to every contact,
            // so the indicator and the rows stay in step before the recount.
            selectAllLayout.setOnClickListener(object: View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    val view = v
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    selectAllView.setSelected(!selectAllView.isSelected)
                    selectAll(selectAllView.isSelected)
                    updateTitleByMultiSelect()
                }

            })

            sendInviteBtn.setOnClickListener(object: View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    val view = v
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    sendAll()
                }

            })
        } else {
            topBarLayout.visibility  = View.VISIBLE
            bottomLineView.visibility  = View.GONE
            selectAllLayout.visibility  = View.GONE
            bottomBarLayout.visibility  = View.GONE
        }

    }

    fun initTitleBar(){
        // Adds a back action that routes to onBackPressed and a title action for the screen name,
        // then installs them on the toolbar view.
        toolbar.setBackgroundResource(R.drawable.titlebar_red_bg)
        val actions = TitleBarActions.Builder()
        actions.setLeftAction(object: TitleBarBackButton(R.drawable.standard_back_red_selector) {
            @SensorsDataInstrumented
            override fun onClick(view: View) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                this@PhoneContactsActivity.onBackPressed()
            }

        }).setTopAction(TitleBarTitleButton(this, R.string.sms_invite, R.color.color_N)).build()
        setToolBar(R.id.toolbar, actions.build())
    }

    private fun sendAll() {
        // Only ContactItem2 rows with isChecked set become invitees; in this mode the send button
        // is disabled by updateTitleByMultiSelect when the checked count is zero.
        val builder = InviteeList.newBuilder()
        adapter?.items?.forEach {
            if (it is ContactItem2) {
                if (it.isChecked) {
                    builder.addUsers(InviteeList.Invitee.newBuilder()
                            .setInviteeName(it.contact.displayName)
                            .setInviteeTelephone(it.contact.phoneNumber))
                }
            }
        }

        // The request runs on the io scheduler and its result comes back on the main thread.
        // Success logs the returned URL count, shows a toast and closes the screen, while errors
        // go to ErrorConsumer.
        val disposable = Observable.fromCallable { InviteClient.requestInviteUrls(builder.build()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<InviteUrlsResponse> {
                    Log.i(TAG, "invite count:" + it.inviteUrlsCount)
                    ToastUtils.showToastRes(this, R.string.invite_success, Toast.LENGTH_SHORT)
                    finish()
                }, ErrorConsumer(this))
        if (disposable != null) {
            disposableCollector.add(disposable)
        }
    }

    private fun updateTitle() {
        // Counts every ContactItem2, checked or not, and calls markAsSelected on each contact;
        // five contacts give fillTitle(5).
        var count = 0
        adapter?.items?.forEach {
            if (it is ContactItem2) {
                count++
                it.contact.markAsSelected()
            }
        }
        fillTitle(count)
    }

    private fun updateTitleByMultiSelect() {
        var count = 0
        var allCount = 0
        adapter?.items?.forEach {
            if (it is ContactItem2) {
                allCount++
                if (it.isChecked) count++
            }
        }
        // The all-selected indicator is on only when every contact is checked; with no contacts
        // both counts are 0, so it shows as selected.
        selectAllView.isSelected = allCount == count
        // Disabled whenever nothing is checked, which keeps sendAll from being triggered with an
        // empty invitee list.
        sendInviteBtn.isEnabled = count > 0
        fillTitleByMultiSelect(allCount, count)
    }

    private fun selectAll(isSelectAll: Boolean) {
        var count = 0
        adapter?.items?.forEach {
            if (it is ContactItem2) {
                if (isSelectAll) {
                    count++
                }
                // Every contact receives the same state, so count ends at the contact total when
                // selecting and at 0 when clearing.
                it.isChecked = isSelectAll
            }
        }
        fillTitle(count)
        // The adapter is told to redraw so the changed check marks become visible.
        adapter?.notifyDataSetChanged()
    }

    private fun fillTitle(sumCount: Int) {
        // The reward is the count times the configured bonus per invite: 3 contacts with a bonus
        // of 10 give 30, which is formatted into the string and then highlighted.
        val sum = sumCount * PointConfig.getInstance().inviteBonusEach
        val content = getString(R.string.sum_reward, sum)
        val spannable = replaceBySpannable(content, sum.toString(),
                ContextCompat.getColor(this, R.color.red_packet_text_color))
        inviteLeftNumber.text = spannable
    }

    private fun fillTitleByMultiSelect(sumCount: Int, checkedCount: Int) {
        val sum = sumCount
        val inviteCount = checkedCount
        // The headline value is twice the total contact count and the button value is twice the
        // checked count: with 4 contacts and 1 checked, the tip uses 8 and the button uses 2.
        val sumReward = sum * 2
        val tip = getString(R.string.have_invited_today, sumReward, inviteCount, sum)
        // Styles the first occurrence of the headline number in the formatted tip.
        val start = tip.indexOf(sumReward.toString())
        val end = start + sumReward.toString().length
        val spannable = SpannableString(tip)
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_packet_text_color)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        selectAllTextView.text = spannable
        sendInviteBtn.text = getString(R.string.select_all_sum_reward, inviteCount * 2)
        freeSMSTextView.text = replaceBySpannable(getString(R.string.sms_purchase_free_guide),
                getString(R.string.free),
                ContextCompat.getColor(this, R.color.red_packet_text_color))
    }

    private fun replaceBySpannable(originStr: String, replaceStr: String, color: Int): SpannableString{
        // Uses the last occurrence of replaceStr, so earlier matches elsewhere in the text are
        // left unstyled; the bold and color spans cover the same range.
        val start = originStr.lastIndexOf(replaceStr)
        val end = start + replaceStr.length
        val spannableString = SpannableString(originStr)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the collected subscriptions from sendAll when the screen is destroyed.
        disposableCollector.clear()
    }

}
