/*
 * Shows a one-to-one red packet's details: the sender's avatar and name, the message and amount, a
 * state line for opened, expired or unopened, and a receiver row once it is opened. All data comes
 * from the RedPacketInfo that newInstance serializes into the arguments. onViewCreated draws it
 * once. When the refetch flag is set, the presenter later calls fillData to redraw the state and
 * receiver fields. The presenter is created and attached in onAttach, which runs before
 * onViewCreated, and is detached in onDestroy; the overrides at the end hand views and the
 * animation flag to the base class.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.core.AppContextHolder
import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity
import com.jalvivio.messenger.uikit.business.redpacket.presenter.RPInfoPresenter
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.jalvivio.messenger.uikit.common.util.NameDisplayHelper
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.jalvivio.messenger.uikit.impl.database.RedPacketInfo
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import android.widget.TextView
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import java.text.SimpleDateFormat
import java.util.Locale

class RedPacketInfoC2CFragment : BaseRedPacketInfoFragment() {

    companion object {
        /**
         * The three values are stored under fixed keys that onViewCreated, fillData and the
         * showDetailBtn delegate read back, so renaming a key here means renaming the matching
         * reads.
         */
        fun newInstance(redPacketInfo: RedPacketInfo, reGetInfo: Boolean, showDetailBtn: Boolean): RedPacketInfoC2CFragment{
            val args = Bundle()
            args.putSerializable("extra_red_packet_info", redPacketInfo)
            args.putBoolean("extra_reget_red_packet_info", reGetInfo)
            args.putBoolean("showBtn", showDetailBtn)

            val fragment = RedPacketInfoC2CFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds the same bundle as the three-argument overload, then adds the lifecycle callback
         * and the EXTRA_FOR_ANIMATION flag, so isForAnimation returns true only for fragments made
         * here.
         */
        fun newInstance(
            redPacketInfo: RedPacketInfo,
            reGetInfo: Boolean,
            showDetailBtn: Boolean,
            rpInfoFragLifeCallback: BaseRedPacketInfoFragment.RpInfoFragLifeCallback
        ): RedPacketInfoC2CFragment {
            val fragment = newInstance(redPacketInfo, reGetInfo, showDetailBtn)
            fragment.rpInfoFragLifeCallback = rpInfoFragLifeCallback
            // The delegated call has already set arguments, so this safe call always reaches the
            // bundle.
            fragment.arguments?.putBoolean("EXTRA_FOR_ANIMATION", true)
            return fragment
        }
    }

    /**
     * Each view property below looks its view up again on every read; reading one before
     * onCreateView returns a view, or after the view is destroyed, throws on the non-null
     * assertion.
     */
    private fun <T : View> find(id: Int): T = view!!.findViewById<T>(id)!!
    private val avatarImageView: HeadImageView get() = find(R.id.avatarImageView)
    private val userNameView: TextView get() = find(R.id.userNameView)
    private val redPacketDataView: View get() = find(R.id.redPacketDataView)
    private val msgTextView: TextView get() = find(R.id.msgTextView)
    private val moneyTextView: TextView get() = find(R.id.moneyTextView)
    private val redPacketState: TextView get() = find(R.id.redPacketState)
    private val receivedList: View get() = find(R.id.receivedList)
    private val receiveAmount: TextView get() = find(R.id.receiveAmount)
    private val receiveTime: TextView get() = find(R.id.receiveTime)
    private val receiveAvatar: HeadImageView get() = find(R.id.receiveAvatar)
    private val receiveName: TextView get() = find(R.id.receiveName)
    private val expiredTip: TextView get() = find(R.id.expiredTip)
    private val toolbar: NimTitleBar get() = find(R.id.toolbar)
    /**
     * Renames the property's JVM getter so it does not clash with the overridden getRootLayout
     * method.
     */
    @get:JvmName("rootLayoutView")
    private val rootLayout: View get() = find(R.id.rootLayout)

    /**
     * Built lazily on first use, in onAttach; the callback drops its first value and forwards the
     * open state, time and receiver to fillData.
     */
    private val rpInfoPresenter: RPInfoPresenter by lazy {
        RPInfoPresenter { _, opened, time, receiverId ->
            fillData(opened, time, receiverId)
        }
    }

    /**
     * Read once and cached; a missing bundle or key gives false, which leaves out the list button.
     */
    private val showDetailBtn: Boolean by lazy {
        arguments?.getBoolean("showBtn", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rp_info_c2c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initTitleBar()
        // The cast throws if the arguments hold no info, so the fragment has to be created through
        // newInstance.
        val redPacketInfo: RedPacketInfo = arguments?.getSerializable("extra_red_packet_info") as RedPacketInfo
        val senderName = NameDisplayHelper.resolveDisplayName(
            redPacketInfo.senderId,
            NameDisplayHelper.aliasResolver,
            NameDisplayHelper.userNickResolver,
            NameDisplayHelper.phoneNameResolver
        )
        // A null receiverId leaves myUserInfo null, and the receiver avatar and name then keep
        // their layout defaults.
        val myUserInfo: NimUserInfo? = redPacketInfo.receiverId?.let {
            AppContextHolder.getUserInfoProvider().getUserInfo(it) as NimUserInfo
        }

        // The packet is drawn from the passed info first; a refetch, when requested, reports back
        // through the presenter callback, which fillData applies over the state and receiver
        // fields.
        if (arguments?.getBoolean("extra_reget_red_packet_info", false) == true) {
            rpInfoPresenter.reGetRedPacketInfo(redPacketInfo.packetInfoId, redPacketInfo.senderId)
        }

        avatarImageView.loadAvatar(redPacketInfo.senderId, true)
        userNameView.text = getString(R.string.someone_red_packet, senderName)
        // Hidden when the current account sent this red packet.
        redPacketDataView.visibility = if (redPacketInfo.senderId == UIKitImpl.getAccount()) View.INVISIBLE else View.VISIBLE
        msgTextView.text = redPacketInfo.packetMessage
        moneyTextView.text = redPacketInfo.amount
        redPacketState.visibility = View.VISIBLE

        // Opened is checked before expired, so an opened packet never shows the expired tip.
        if (redPacketInfo.isOpened()) {
            redPacketState.text = getString(R.string.red_packet_opened, redPacketInfo.amount)
            receivedList.visibility = View.VISIBLE
            // For example, an amount of "8.88" is shown as "8.88 元".
            receiveAmount.text = String.format("%s 元", redPacketInfo.amount)
            redPacketInfo.time?.let {
                // The pattern gives text such as "03-07 14:05"; a null time leaves the time field
                // as laid out.
                val format = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                receiveTime.text = format.format(it)
            }
            if (myUserInfo != null) {
                receiveAvatar.loadAccountAvatar(myUserInfo.account)
                receiveName.text = myUserInfo.name
            }
        } else {
            if (redPacketInfo.isExpired()) {
                redPacketState.text = getString(R.string.red_packet_expired, redPacketInfo.amount)
                receivedList.visibility = View.GONE
                // Overrides the visibility chosen above, so an expired packet hides the data block
                // for receivers as well.
                redPacketDataView.visibility = View.INVISIBLE
                expiredTip.visibility = View.VISIBLE
                expiredTip.text = getString(R.string.red_packet_expired_tip)
            } else {
                redPacketState.text = getString(R.string.red_packet_not_open, redPacketInfo.amount)
                receivedList.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The context is cast to FragmentActivity before it is handed to the presenter.
        rpInfoPresenter.attach(context as FragmentActivity?)
    }

    override fun onDestroy() {
        super.onDestroy()
        rpInfoPresenter.detach()
    }

    /**
     * Builds the red title bar with a back button and a title, and adds a bottom button that opens
     * the C2C red packet list only when showDetailBtn is set.
     */
    fun initTitleBar() {
        toolbar.setBackgroundResource(R.drawable.titlebar_red_bg)
        val builder = TitleBarActions.Builder()
        if (showDetailBtn) {
            builder.setBottomAction(object : TitleBarTextButton(
                activity,
                R.drawable.nim_titlebar_standard_red_btn_selector,
                R.string.red_packet_list,
                R.color.color_N
            ) {
                override fun onClick(view: View?) {
                    C2CRedPacketListActivity.start(activity)
                }
            })
        }
        builder.setLeftAction(object : TitleBarBackButton(
            R.drawable.standard_back_red_selector
        ) {
            override fun onClick(view: View) {
                // The safe call skips the back action once the fragment is no longer attached to
                // an activity.
                activity?.onBackPressed()
            }
        }).setTopAction(
            TitleBarTitleButton(
                activity,
                R.string.red_packet,
                R.color.color_N
            )
        )
        toolbar.populate(builder.build())
    }

    /**
     * Only an opened result changes the screen, and an unopened refetch leaves what onViewCreated
     * drew. The amount still comes from the arguments; the time and the receiver come from the
     * presenter.
     */
    private fun fillData(opened: Boolean, time: Long?, receiverId: String?) {
        if (opened) {
            val redPacketInfo = arguments?.getSerializable("extra_red_packet_info") as RedPacketInfo
            redPacketState.text = getString(R.string.red_packet_opened, redPacketInfo.amount)
            receivedList.visibility = View.VISIBLE
            receiveAmount.text = String.format("%s 元", redPacketInfo.amount)
            val format = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
            receiveTime.text = format.format(time)
            val myUserInfo = AppContextHolder.getUserInfoProvider().getUserInfo(receiverId) as NimUserInfo
            receiveAvatar.loadAccountAvatar(myUserInfo.account)
            receiveName.text = myUserInfo.name
        }
    }

    /**
     * These getters give the base class the root, amount and avatar views.
     */
    override fun getRootLayout(): View? {
        return rootLayout
    }

    override fun getAmountText(): View? {
        return moneyTextView
    }

    override fun getAvatarView(): View? {
        return avatarImageView
    }

    /**
     * True only for fragments from the callback overload; missing arguments give false.
     */
    override fun isForAnimation(): Boolean {
        return arguments?.getBoolean("EXTRA_FOR_ANIMATION", false) ?: false
    }
}
