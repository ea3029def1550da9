/*
 * Shows a red packet in a full-screen, transparent dialog whose content is a RedPacketLayout,
 * filled from a Builder that holds the sender, message, state, type and callbacks. onCreate sets
 * up the window and then calls bindBuilder, which resets the layout, passes the Builder's values
 * to it and wires the click handlers. startLoading and startOpening hand animations to the layout.
 * Detaching resets the layout and lets the open button fire again.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketAttachment
import com.jalvivio.redpacket.proto.RedPacketState

class RedPacketDialog private constructor(val builder: Builder) : Dialog(builder.context) {

    /**
     * Guards against repeated open taps. It is set on the first tap and cleared only in
     * onDetachedFromWindow.
     */
    private var opened = false
    private val redPacketLayout: RedPacketLayout by lazy { RedPacketLayout(context) }

    class Builder(val context: Context) {
        var fromAccount: String? = null
        var message: String = context.getString(R.string.red_packet_msg_default)
        var open: (() -> Unit)? = null
        var goToDetail: (() -> Unit)? = null  // 跳转到红包详情
        var redPacketStatus: RedPacketState? = null
        var type: RedPacketAttachment.RedPacketType? = null

        private var showGoToDetail: Boolean = false
        private var finished = false
        private var expired = false

        /**
         * The getter ignores the backing field and derives the tip from type on every read. For
         * example, TeamAVG gives the average tip, and a null or unlisted type gives the default
         * tip.
         */
        var tip: String = context.getString(R.string.send_red_packet_tip)
            get() = when (type) {  // 红包提示语
                RedPacketAttachment.RedPacketType.TeamLucky -> context.getString(R.string.send_lucky_red_packet_tip)
                RedPacketAttachment.RedPacketType.TeamAVG -> context.getString(R.string.send_avg_red_packet_tip)
                RedPacketAttachment.RedPacketType.B2CInviter, RedPacketAttachment.RedPacketType.B2CInvitee -> context.getString(R.string.send_b2c_red_packet_tip)
                else -> context.getString(R.string.send_red_packet_tip)
            }
            private set

        fun isFinished() = redPacketStatus == RedPacketState.FINISH
        fun isExpired() = redPacketStatus == RedPacketState.EXPIRED
        /**
         * True when the current account sent the packet or the packet is FINISH or EXPIRED.
         * TextUtils.equals counts two nulls as equal, so a null fromAccount matches a null
         * account.
         */
        fun isSenderOrClosed() = (TextUtils.equals(fromAccount, AppContextHolder.getAccount())
                || redPacketStatus == RedPacketState.FINISH || redPacketStatus == RedPacketState.EXPIRED)

        fun build() = RedPacketDialog(this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(redPacketLayout)

        // The transparent background together with dimAmount 0 means only the layout itself is
        // visible over the screen.
        window?.setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        // The window fills the screen, so taps outside the packet reach rootLayout.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        window?.attributes?.dimAmount = 0f

        bindBuilder(builder)
    }

    fun bindBuilder(builder: Builder?) {
        // Resetting first means a second bind on the same dialog starts from the initial look,
        // with both flash views hidden.
        redPacketLayout.reset()
        redPacketLayout.findViewById<ImageView>(R.id.flashView)!!.visibility = View.INVISIBLE
        redPacketLayout.findViewById<ImageView>(R.id.flashView2)!!.visibility = View.INVISIBLE
        redPacketLayout.setFromAccount(builder?.fromAccount)
        redPacketLayout.setMessage(builder?.message)
        redPacketLayout.setRedPacketStatus(builder?.redPacketStatus)
        redPacketLayout.setTip(builder?.tip)
        redPacketLayout.setShowGoToDetail(builder?.isSenderOrClosed())
        redPacketLayout.findViewById<TextView>(R.id.inviteUrl)!!.setOnClickListener {
            builder?.goToDetail?.invoke()
        }

        // the open action fires only once until the dialog is detached
        redPacketLayout.findViewById<ImageView>(R.id.open)!!.setOnClickListener {
            if (!opened) {
                opened = true
                builder?.open?.invoke()
            }
        }
        redPacketLayout.findViewById<RelativeLayout>(R.id.rootLayout)!!.setOnClickListener {
            dismiss()
        }
    }

    fun startLoading() {
        // Loading runs only for a packet that is still open. For an expired or finished packet
        // this call does nothing.
        if (!builder.isExpired() && !builder.isFinished()) {
            redPacketLayout.startLoading()
        }
    }

    fun startOpening(avatarRect: Rect) {
        redPacketLayout.startOpening(avatarRect)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The reset together with the cleared flag makes a dialog that is shown again behave like
        // a fresh one.
        redPacketLayout.reset()
        opened = false
    }
}
