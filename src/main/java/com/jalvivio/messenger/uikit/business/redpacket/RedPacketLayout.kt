package com.jalvivio.messenger.uikit.business.redpacket

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView
import com.jalvivio.messenger.uikit.common.util.NameDisplayHelper
import com.jalvivio.redpacket.proto.RedPacketState

/**
 * The red packet RedPacketDialog shows: the sender, the message and the open button, or, for a
 * finished or expired packet, the reason it can't be opened.
 */
class RedPacketLayout(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.red_packet_dialog_layout, this, true)
    }

    private val avatarView: HeadImageView = findViewById(R.id.avatarImageView)!!
    private val nameView: TextView = findViewById(R.id.userNameView)!!
    private val tipView: TextView = findViewById(R.id.tipTextView)!!
    private val messageView: TextView = findViewById(R.id.msgTextView)!!
    private val openView: ImageView = findViewById(R.id.open)!!
    private val detailView: TextView = findViewById(R.id.inviteUrl)!!

    fun reset() {
        openView.clearAnimation()
        openView.visibility = View.VISIBLE
        openView.isEnabled = true
    }

    fun setFromAccount(account: String?) {
        if (account == null) {
            return
        }
        avatarView.loadAvatar(account, true)
        nameView.text = NameDisplayHelper.resolveDisplayName(account, NameDisplayHelper.aliasResolver, NameDisplayHelper.userNickResolver)
    }

    fun setMessage(message: String?) {
        messageView.text = message
    }

    fun setTip(tip: String?) {
        tipView.text = tip
    }

    /** A finished or expired packet has no open button and says why. */
    fun setRedPacketStatus(status: RedPacketState?) {
        when (status) {
            RedPacketState.FINISH -> closed(R.string.opened_red_packet_is_finish)
            RedPacketState.EXPIRED -> closed(R.string.opened_red_packet_is_expired)
            else -> openView.visibility = View.VISIBLE
        }
    }

    private fun closed(reason: Int) {
        openView.visibility = View.GONE
        messageView.setText(reason)
    }

    fun setShowGoToDetail(show: Boolean?) {
        detailView.visibility = if (show == true) View.VISIBLE else View.GONE
    }

    /** The open button spins while the packet is being opened. */
    fun startLoading() {
        openView.isEnabled = false
        val spin = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        spin.duration = 600
        spin.repeatCount = Animation.INFINITE
        openView.startAnimation(spin)
    }

    /** The packet opens towards the avatar of the detail screen that takes its place. */
    fun startOpening(avatarRect: Rect) {
        openView.clearAnimation()
        openView.visibility = View.INVISIBLE
        val flash = findViewById<ImageView>(R.id.flashView)!!
        flash.visibility = View.VISIBLE
        flash.animate().x(avatarRect.left.toFloat()).y(avatarRect.top.toFloat()).alpha(0f).setDuration(250).start()
    }
}
