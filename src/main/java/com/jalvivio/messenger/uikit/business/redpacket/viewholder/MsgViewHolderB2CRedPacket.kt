/*
 * Shows a red packet message in the session list as a centred item without portraits. It reuses
 * the binding from MsgViewHolderRedPacket and replaces the background and the caption. The
 * background depends on whether the wrapper reports the packet as done, and UIKitImpl options
 * supply both resources.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2
import com.jalvivio.messenger.uikit.impl.UIKitImpl

class MsgViewHolderB2CRedPacket(adapter: RecyclerViewHolder2<*>?) : MsgViewHolderRedPacket(adapter) {

    override fun inflateContentView() {}

    override fun bindContentView() {
        super.bindContentView()
        // This runs after the base binding, so it replaces whatever background that call set.
        contentContainer.setBackgroundResource(getBackground())
        val leftLayout = findViewById<View>(R.id.message_item_portrait_left_container)
        // Both portrait columns are cut to one pixel wide and hidden, so they stay in the layout
        // but take almost no room.
        leftLayout.layoutParams.width = 1
        leftLayout.visibility = View.INVISIBLE

        val rightLayout = findViewById<View>(R.id.message_item_portrait_right_container)
        rightLayout.layoutParams.width = 1
        rightLayout.visibility = View.INVISIBLE
        // The caption is set last, replacing any text the base binding put there.
        findViewById<TextView>(R.id.red_packet_text).setText(R.string.b2c_red_packet)
    }

    /**
     * A finished packet (isGetDone) gets the done background, and anything else gets the normal
     * one.
     */
    fun getBackground(): Int {
        return if (redPacketViewHolderWrapper?.isGetDone == true) {
            UIKitImpl.getOptions().b2cRedPacketDoneBackground
        } else {
            UIKitImpl.getOptions().b2cRedPacketBackground
        }
    }

    override fun isMiddleItem(): Boolean {
        return true
    }

    override fun isShowHeadImage(): Boolean {
        return false
    }
}
