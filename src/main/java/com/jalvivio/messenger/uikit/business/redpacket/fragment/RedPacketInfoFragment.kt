/*
 * Shows one red packet's details in a list: a header with the sender, message and amount, a status
 * line, an optional footer and the rows of who received it. onViewCreated builds the title bar,
 * wires the adapter and hands the fragment arguments to RPInfoPresenter. The presenter, built with
 * this fragment as its RedPacketInfoView, reports back through onLoadedRedPacketInfo,
 * onLoadedReceivedList and refreshStatus. headView and statusInfoView are kept after they are
 * added so that status updates and the base class's animation getters can reach them later.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.jalvivio.libcommonutil.util.ScreenUtil
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.core.AppContextHolder
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.jalvivio.messenger.uikit.business.redpacket.ReceivedData
import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity
import com.jalvivio.messenger.uikit.business.redpacket.getAmount
import com.jalvivio.messenger.uikit.business.redpacket.presenter.RPInfoPresenter
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView
import com.jalvivio.messenger.uikit.common.util.NameDisplayHelper
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfoV2
import com.jalvivio.redpacket.proto.RedPacketState
import com.jalvivio.redpacket.proto.RedPacketType
import com.draberen.libstyle.font.ext.FreeScaleTextView
import java.math.BigDecimal
import java.text.DecimalFormat

class RedPacketInfoFragment: BaseRedPacketInfoFragment(), RPInfoPresenter.RedPacketInfoView {

    /**
     * Falls back to true when there are no arguments or the "showBtn" key is absent.
     */
    private val showDetailBtn: Boolean by lazy {
        arguments?.getBoolean("showBtn", true) ?: true
    }

    private val rpInfoPresenter: RPInfoPresenter by lazy {
        RPInfoPresenter(this)
    }

    private val receivedAdapter: ReceivedListAdapter by lazy {
        ReceivedListAdapter()
    }

    /**
     * Inflated once, on first access, and reused for the fragment's lifetime; the list view's root
     * layout is passed only for layout params, and attachToRoot is false because the view is added
     * as a list header instead.
     */
    private val statusInfoView: View? by lazy {
        LayoutInflater.from(activity).inflate(R.layout.red_packet_received_info_layout, view?.findViewById<LinearLayout>(R.id.rootLayout), false)
    }

    /**
     * Null until createHeader runs, so getAmountText and getAvatarView return null before the
     * packet info has loaded.
     */
    private var headView: View? = null

    companion object {
        const val EXTRA_FOR_ANIMATION = "EXTRA_FOR_ANIMATION"

        /**
         * The "redPacket" and "showBtn" keys are read back through arguments: "showBtn" by
         * showDetailBtn, and the whole bundle is passed to loadRedPacketInfo.
         */
        fun newInstance(redPacketInfoV2: RedPacketInfoV2, showDetailBtn: Boolean) =
                RedPacketInfoFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("redPacket", redPacketInfoV2)
                        putBoolean("showBtn", showDetailBtn)
                    }
                }

        /**
         * Marks the instance as used for animation, which makes onLoadedRedPacketInfo skip loading
         * the received list; the callback is set on the instance and is not part of the arguments
         * bundle.
         */
        fun newInstance(redPacketInfoV2: RedPacketInfoV2, showDetailBtn: Boolean, rpInfoFragLifeCallback: BaseRedPacketInfoFragment.RpInfoFragLifeCallback) =
                newInstance(redPacketInfoV2, showDetailBtn).apply {
                    this.rpInfoFragLifeCallback = rpInfoFragLifeCallback
                    arguments?.putBoolean(EXTRA_FOR_ANIMATION, true)
                }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rp_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        // The presenter is initialised before loadRedPacketInfo is called two lines below.
        rpInfoPresenter.init(activity)
        val listView = view.findViewById<ListView>(R.id.listView)!!
        listView.adapter = receivedAdapter
        rpInfoPresenter.loadRedPacketInfo(arguments)
    }

    /**
     * The "red packet list" action is added only when showDetailBtn is true; the back and title
     * actions are always present.
     */
    fun initTitleBar() {
        // view!! throws if called before onCreateView has returned a view.
        val titleBar = view!!.findViewById<NimTitleBar>(R.id.toolbar)!!
        titleBar.setBackgroundResource(R.drawable.titlebar_red_bg)
        val builder = TitleBarActions.Builder()
        if (showDetailBtn) {
            builder.setBottomAction(object : TitleBarTextButton(activity, R.drawable.nim_titlebar_standard_red_btn_selector, R.string.red_packet_list, R.color.color_N) {
                override fun onClick(view: View?) {
                    C2CRedPacketListActivity.start(activity)
                }
            })
        }
        builder.setLeftAction(object : TitleBarBackButton(R.drawable.standard_back_red_selector) {
            override fun onClick(view: View) {
                activity?.onBackPressed()
            }
        }).setTopAction(TitleBarTitleButton(activity, R.string.red_packet, R.color.color_N)).build()
        view!!.findViewById<NimTitleBar>(R.id.toolbar)!!.populate(builder.build())
    }

    /**
     * The presenter is torn down together with the view, since its callbacks touch views that no
     * longer exist after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rpInfoPresenter.destroy()
    }

    /**
     * Header views appear in the order they are added, so the sender header comes before the
     * status line; the footer does not depend on this order.
     */
    override fun onLoadedRedPacketInfo(redPacketInfo: RedPacketInfoV2?) {
        createHeader(redPacketInfo)
        createFooter(redPacketInfo)
        createStatusInfo(redPacketInfo)
        if (!isForAnimation()) {
            rpInfoPresenter.loadReceivedList()
        }
    }

    override fun onLoadedReceivedList(list: MutableList<ReceivedData>?) {
        receivedAdapter.addDatas(list)
        receivedAdapter.notifyDataSetChanged()
    }

    /**
     * Recomputes the status line from the loaded rows instead of the packet's stored counters. The
     * count is the list size and the amounts are summed as BigDecimal, so rows of 1.20 and 0.35
     * give a count of 2 and "1.55". If either argument is null, it returns without changing the
     * text.
     */
    override fun refreshStatus(redPacketInfo: RedPacketInfoV2?, list: MutableList<ReceivedData>?) {
        var sum = BigDecimal(0)
        redPacketInfo ?: return
        list ?: return
        list.forEach {
            sum += it.getAmount()
        }
        fillStatusInfo(list.size, "$sum", redPacketInfo)
    }

    /**
     * Builds the sender header and stores it in headView. Group lucky and group average packets
     * show a type icon and take their amount from grabAmount; every other type uses amount. The
     * money views appear only when the packet is received and the amount parses as a number,
     * formatted to two decimals, e.g. "5" becomes "5.00" and "3.456" becomes "3.46". Otherwise
     * blankView takes their place.
     */
    private fun createHeader(redPacketInfo: RedPacketInfoV2?) {
        if (redPacketInfo == null) {
            return
        }
        val view = LayoutInflater.from(activity).inflate(R.layout.red_packet_info_layout, this.view?.findViewById<LinearLayout>(R.id.rootLayout), false)
        view.findViewById<HeadImageView>(R.id.avatarImageView)!!.loadAvatar(redPacketInfo.senderId, true)
        val title = view.findViewById<TextView>(R.id.userNameView)!!
        title.text = getString(R.string.someone_red_packet, UserInfoHelper.getUserDisplayName(redPacketInfo.senderId))
        when (redPacketInfo.originType) {
            RedPacketType.GROUP_LUCKY -> {
                view.findViewById<ImageView>(R.id.typeIconImageView)!!.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.typeIconImageView)!!.setImageResource(R.drawable.icon_pin)
            }
            RedPacketType.GROUP_AVG -> {
                view.findViewById<ImageView>(R.id.typeIconImageView)!!.visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.typeIconImageView)!!.setImageResource(R.drawable.icon_jun)
            }
            else -> {
                //do nothing
            }
        }
        var amount = when(redPacketInfo.originType) {
            RedPacketType.GROUP_LUCKY, RedPacketType.GROUP_AVG  -> {
                redPacketInfo.grabAmount
            }
            else -> {
                redPacketInfo.amount
            }
        }
        if (redPacketInfo.isReceived() && amount.toDoubleOrNull() != null) {
            view.findViewById<TextView>(R.id.redPacketDataView)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.moneyTextView)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.yuanView)!!.visibility = View.VISIBLE
            view.findViewById<View>(R.id.blankView)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.moneyTextView)!!.text = DecimalFormat("0.00").format(amount.toDouble())
        } else {
            view.findViewById<TextView>(R.id.redPacketDataView)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.moneyTextView)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.yuanView)!!.visibility = View.GONE
            view.findViewById<View>(R.id.blankView)!!.visibility = View.VISIBLE
        }
        view.findViewById<TextView>(R.id.msgTextView)!!.text = redPacketInfo.message
        headView = view
        this.view!!.findViewById<ListView>(R.id.listView)!!.addHeaderView(view)
    }

    /**
     * Fills the status line from receivedCount and receivedAmount stored on the packet itself;
     * refreshStatus may overwrite this text later from the actual row list.
     */
    private fun createStatusInfo(redPacketInfo: RedPacketInfoV2?) {
        if (redPacketInfo == null) {
            return
        }
        val receivedCount = redPacketInfo.receivedCount
        val receivedAmount = redPacketInfo.receivedAmount
        fillStatusInfo(receivedCount, receivedAmount, redPacketInfo)
        view!!.findViewById<ListView>(R.id.listView)!!.addHeaderView(statusInfoView)
    }

    /**
     * The text depends on the packet state. In CREATE, the sender sees both ratios, e.g. "2/5" and
     * "3.00/10.00", while others see only the count ratio. FINISH shows the totals and the time
     * from createTime to lastTime, and ignores receivedCount and receivedAmount. EXPIRED shows
     * both ratios to everyone. Any other state clears the text.
     */
    private fun fillStatusInfo(receivedCount: Int, receivedAmount: String, redPacketInfo: RedPacketInfoV2?) {
        redPacketInfo ?: return
        statusInfoView?.findViewById<TextView>(R.id.redPacketState)?.apply {
            text = when(redPacketInfo.originStatus) {
                RedPacketState.CREATE -> {
                    if (TextUtils.equals(redPacketInfo.senderId, AppContextHolder.getAccount())) {
                        getString(R.string.red_packet_received_status_with_amount, "$receivedCount/${redPacketInfo.count}","$receivedAmount/${redPacketInfo.amount}")
                    } else {
                        getString(R.string.red_packet_received_status, "$receivedCount/${redPacketInfo.count}")
                    }
                }
                RedPacketState.FINISH -> {
                    getString(R.string.red_packet_received_status_with_finish, "${redPacketInfo.count}", "${redPacketInfo.amount}", "${formatTime(redPacketInfo.lastTime - redPacketInfo.createTime)}")
                }
                RedPacketState.EXPIRED -> {
                    getString(R.string.red_packet_received_status_with_expired, "$receivedCount/${redPacketInfo.count}","$receivedAmount/${redPacketInfo.amount}")
                }
                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Shown only to the sender, and only while the packet is created or expired. The TextView is
     * built in code with AbsListView.LayoutParams because ListView requires that params type on
     * its header and footer views.
     */
    private fun createFooter(redPacketInfo: RedPacketInfoV2?) {
        if (redPacketInfo == null || !TextUtils.equals(redPacketInfo.senderId, AppContextHolder.getAccount())) {
            return
        }
        if (redPacketInfo.isCreated() || redPacketInfo.isExpired()) {
            view!!.findViewById<ListView>(R.id.listView)!!.addFooterView(TextView(context).apply {
                layoutParams = AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, ScreenUtil.dpToPx(20f), 0, ScreenUtil.dpToPx(20f))
                textSize = 10f
                setText(R.string.red_packet_expired_desc)
                setTextColor(ContextCompat.getColor(context, R.color.color_4c3a404c))
                setLineSpacing(ScreenUtil.dpToPx(3f).toFloat(), 1f)
                gravity = Gravity.CENTER
                setBackgroundColor(ContextCompat.getColor(context, R.color.red_packet_bg_color))
            })
        }
    }

    /**
     * Takes milliseconds and truncates with integer division. Anything up to 1000, including zero
     * or negative values, reads as 1 second; 45,500 gives 45 seconds; 90,000 gives 1 minute;
     * 3,599,999 gives 59 minutes; anything above one hour gives whole hours.
     */
    private fun formatTime(time: Long): String {
        return if (time <= 1000) {
            getString(R.string.in_second, "1")
        } else if (time <= 60 * 1000) {
            getString(R.string.in_second, "${time / 1000}")
        } else if (time <= 60 * 60 * 1000) {
            getString(R.string.in_minute, "${time / (60 * 1000)}")
        } else {
            getString(R.string.in_hour, "${time / (60 * 60 * 1000)}")
        }
    }

    /**
     * Holds the received rows, backing the ListView below the header views. The adapter only
     * appends and never clears, so every onLoadedReceivedList call adds to the rows already shown.
     */
    class ReceivedListAdapter: BaseAdapter() {
        private val receivedList = mutableListOf<ReceivedData>()
        override fun getItem(position: Int): ReceivedData {
            return receivedList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses the holder stored in the recycled view's tag. A new row is inflated when
         * convertView is null or its tag is not a ReceivedItemHolder, and the tag is set on every
         * return.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder = (convertView?.tag as? ReceivedItemHolder) ?: let {
                ReceivedItemHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_red_packet_detail, parent, false))
            }
            holder.fillView(getItem(position))
            return holder.itemView.apply {
                tag = holder
            }
        }

        override fun getCount(): Int {
            return receivedList.size
        }

        /**
         * A null list is ignored, leaving the current rows unchanged.
         */
        fun addDatas(dataList: MutableList<ReceivedData>?) {
            if (dataList != null) {
                receivedList += dataList
            }
        }
    }

    /**
     * Subclasses RecyclerView.ViewHolder only to keep itemView; the three status colors are
     * resolved once for each holder rather than on every bind.
     */
    class ReceivedItemHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val simpleStatusColor = ContextCompat.getColor(itemView.context, R.color.color_B)
        private val winnerStatusColor = ContextCompat.getColor(itemView.context, R.color.red_packet_winner_color)
        private val loserStatusColor = ContextCompat.getColor(itemView.context, R.color.red_packet_loser_color)
        fun fillView(receivedData: ReceivedData) {
            itemView.apply {
                findViewById<FreeScaleTextView>(R.id.receiveName)!!.text = NameDisplayHelper.resolveDisplayName(receivedData.originData.accid, NameDisplayHelper.userNickResolver, NameDisplayHelper.teamNameResolver)
                // createTime is formatted as month-day hour:minute in the device's time zone.
                findViewById<FreeScaleTextView>(R.id.receiveTime)!!.text = DateFormat.format("MM-dd HH:mm", receivedData.originData.createTime)
                findViewById<HeadImageView>(R.id.receiveAvatar)!!.loadAccountAvatar(receivedData.originData.accid)
                findViewById<FreeScaleTextView>(R.id.receiveAmount)!!.text = context.getString(R.string.yuan, receivedData.getFormatAmount())
                findViewById<TextView>(R.id.receiveStatus)!!.apply {
                    // isWinner is checked before isLoser, so a row flagged both shows the winner
                    // style. The else branch resets the color, icon and padding, since a recycled
                    // row may still carry the previous row's style.
                    when {
                        receivedData.isWinner -> {
                            visibility = View.VISIBLE
                            setTextColor(winnerStatusColor)
                            setText(R.string.red_packet_winner)
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_best, 0, 0, 0)
                            compoundDrawablePadding = ScreenUtil.dpToPx(5f)
                        }
                        receivedData.isLoser -> {
                            visibility = View.VISIBLE
                            setTextColor(loserStatusColor)
                            setText(R.string.red_packet_loser)
                            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_worst, 0, 0, 0)
                            compoundDrawablePadding = ScreenUtil.dpToPx(5f)
                        }
                        else -> {
                            visibility = View.GONE
                            setTextColor(simpleStatusColor)
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            compoundDrawablePadding = 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Defaults to false when there are no arguments or when the plain newInstance was used.
     */
    override fun isForAnimation(): Boolean {
        return arguments?.getBoolean(EXTRA_FOR_ANIMATION, false) ?: false
    }

    override fun getRootLayout(): View? {
        return view?.findViewById<LinearLayout>(R.id.rootLayout)
    }

    /**
     * Returns moneyTextView even when createHeader has hidden it, so callers receive a GONE view
     * for unreceived packets.
     */
    override fun getAmountText(): View? {
        return headView?.findViewById(R.id.moneyTextView)
    }

    /**
     * Like getAmountText, this reads from the stored headView rather than searching the whole
     * fragment view.
     */
    override fun getAvatarView(): View? {
        return headView?.findViewById(R.id.avatarImageView)
    }
}
