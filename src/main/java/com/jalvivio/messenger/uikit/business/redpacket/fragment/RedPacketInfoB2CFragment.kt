/*
 * Shows a red packet's amount in one of two layouts: the B2C layout when the packet did not come
 * by invite and PointConfig reports the white list, otherwise the invite layout. The layout id is
 * cached lazily, while isShowB2CBtn() is re-evaluated by each view getter, so the base class finds
 * the root, amount and avatar views inside whichever layout applies. onViewCreated fills that
 * layout, wires buttons that open inviteUrl through BrowserLauncher, then builds the title bar.
 * The presenter is attached in onViewCreated and detached in onDestroy, and newInstance writes the
 * argument keys the lazy fields read.
 */
package com.jalvivio.messenger.uikit.business.redpacket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.preference.PointConfig
import com.jalvivio.messenger.uikit.business.redpacket.inviteUrl
import com.jalvivio.messenger.uikit.business.redpacket.presenter.NewcomerFundPresenter
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView

/**
 * <p> b2c红包信息界面
 */
class RedPacketInfoB2CFragment : BaseRedPacketInfoFragment(), NewcomerFundPresenter.InfoView {

    private val infoPresenter: NewcomerFundPresenter by lazy { NewcomerFundPresenter(this) }

    /**
     * Fixed at first access, which happens in onCreateView; for example an invited packet always
     * gets the invite layout, whatever the white list says.
     */
    private val resLayoutId: Int by lazy { if (isShowB2CBtn()) R.layout.fragment_rp_info_b2c else R.layout.fragment_rp_info_b2c_invite }

    /**
     * Missing arguments or a missing key both give false.
     */
    private val isInvite: Boolean by lazy { arguments?.getBoolean("EXTRA_BY_INVITE", false) ?: false }

    private val amountText by lazy { arguments?.getString("EXTRA_AMOUNT")
            ?: getString(R.string.default_money) }


    /**
     * True only for a packet not received by invite while the white list flag is set; every other
     * combination gives false and selects the invite layout.
     */
    private fun isShowB2CBtn(): Boolean {
        return if (isInvite) {
            false
        } else {
            PointConfig.getInstance().isInWhiteList
        }
    }

    /**
     * True only for an invited packet with the white list flag set; it only decides the invite
     * button's visibility inside the invite layout.
     */
    private fun isShowInviteBtn(): Boolean {
        return if (isInvite) {
            PointConfig.getInstance().isInWhiteList
        } else {
            false
        }
    }

    /**
     * Without arguments the fragment is treated as not being for animation.
     */
    override fun isForAnimation(): Boolean {
        return arguments?.getBoolean("EXTRA_FOR_ANIMATION") ?: false
    }

    /**
     * Returns null until the fragment's view exists, since view is null before onCreateView.
     */
    override fun getRootLayout(): View? {
        return if (isShowB2CBtn()) {
            view?.findViewById<RelativeLayout>(R.id.rootLayout)
        } else {
            view?.findViewById<RelativeLayout>(R.id.inviteRootLayout)
        }
    }

    /**
     * In the invite layout the money text sits inside infoLayout, so the lookup is scoped to that
     * container.
     */
    override fun getAmountText(): View? {
        val textView = if (isShowB2CBtn()) {
            view?.findViewById<TextView>(R.id.moneyTextView)
        } else {
            view?.findViewById<View>(R.id.infoLayout)
                    ?.findViewById<TextView>(R.id.moneyTextView)
        }
        return textView
    }

    /**
     * The B2C branch does no avatar lookup, so callers get null there.
     */
    override fun getAvatarView(): View? {
        return if (isShowB2CBtn()) {
            null
        } else {
            view?.findViewById<View>(R.id.infoLayout)
                    ?.findViewById<HeadImageView>(R.id.avatarImageView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(resLayoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached to the hosting activity here and released by onDetach in onDestroy.
        infoPresenter.onAttach(activity)

        if (isShowB2CBtn()) {
            // The !! makes a missing view id throw immediately instead of silently leaving the
            // amount blank.
            val moneyText = view.findViewById<TextView>(R.id.moneyTextView)!!
            moneyText.text = amountText

            val joinBtn = view.findViewById<ImageView>(R.id.joinBtn)!!
            joinBtn.setOnClickListener {
                val url = inviteUrl
                BrowserLauncher.openUrlTransparent(activity, url, true)
            }
        } else {

            val infoLayout = view.findViewById<View>(R.id.infoLayout)!!

            val moneyText = infoLayout.findViewById<TextView>(R.id.moneyTextView)!!
            // Same fallback as amountText: the default money string when no amount was passed.
            val amount = arguments?.getString("EXTRA_AMOUNT") ?: getString(R.string.default_money)
            moneyText.text = amount

            val avatarImageView = infoLayout.findViewById<HeadImageView>(R.id.avatarImageView)!!
            avatarImageView.setImageResource(R.drawable.default_avatar)

            val msgTextView = infoLayout.findViewById<TextView>(R.id.msgTextView)!!
            msgTextView.text = getString(R.string.red_packet_new_user)

            val userNameView = infoLayout.findViewById<TextView>(R.id.userNameView)!!
            userNameView.text = getString(R.string.bullet_red_packet)


            val inviteButton = view.findViewById<RelativeLayout>(R.id.inviteButton)!!
            // GONE rather than INVISIBLE, so a hidden button takes no space; its click listener
            // below is still set either way.
            inviteButton.visibility = if (isShowInviteBtn()) View.VISIBLE else View.GONE

            view.findViewById<RelativeLayout>(R.id.inviteButton)!!
                    .setOnClickListener {
                        val url = inviteUrl
                        BrowserLauncher.openUrlTransparent(activity, url, true)
                    }

        }

        // Must run after inflation because initTitleBar dereferences view with !!.
        initTitleBar()
    }

    fun initTitleBar() {
        // Each layout has its own toolbar id, so the same branch as the layout choice picks it.
        val toolbar = if (isShowB2CBtn()) {
            view!!.findViewById<NimTitleBar>(R.id.toolbar)!!
        } else {
            view!!.findViewById<NimTitleBar>(R.id.inviteToolbar)!!
        }
        toolbar.setBackgroundResource(R.drawable.titlebar_red_bg)

        val titleBarActionsBuilder = TitleBarActions.Builder()
        titleBarActionsBuilder.setLeftAction(object : TitleBarBackButton(R.drawable.standard_back_red_selector) {
                    override fun onClick(view: View) {
                        // Uses the activity's back handling; if the fragment is detached and
                        // activity is null, nothing happens.
                        this@RedPacketInfoB2CFragment.activity?.onBackPressed()
                    }
                })
                .setTopAction(TitleBarTitleButton(activity, R.string.invite_red_packet_text, R.color.color_N))
                .build()

        // populate receives a new build of the same builder, carrying the back button and title
        // set above.
        toolbar.populate(titleBarActionsBuilder.build())
    }

    /**
     * Required by NewcomerFundPresenter.InfoView; this screen takes no action on success.
     */
    override fun receiveNewcomerFundSuccess() {
    }

    override fun onDestroy() {
        super.onDestroy()
        infoPresenter.onDetach()
    }

    companion object {

        /**
         * The keys written here are the ones read by isInvite, amountText and isForAnimation.
         */
        fun newInstance(amount: String, forAnimation: Boolean, isInvite: Boolean): RedPacketInfoB2CFragment {
            val fragment = RedPacketInfoB2CFragment()

            val arguments = Bundle()
            arguments.putString("EXTRA_AMOUNT", amount)
            arguments.putBoolean("EXTRA_FOR_ANIMATION", forAnimation)
            arguments.putBoolean("EXTRA_BY_INVITE", isInvite)
            fragment.arguments = arguments

            return fragment
        }
    }
}
