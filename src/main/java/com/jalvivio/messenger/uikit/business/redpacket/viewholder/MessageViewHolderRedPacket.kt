/*
 * Shows a red packet message in the recent list and hands the layout and the binding to a
 * RedPacketViewHolderWrapper that convert rebuilds before calling the base convert. The wrapper's
 * layout id is used when it exists, with the red packet layout as the fallback. bindContentView
 * sets the container background first and then lets the wrapper bind its views.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderBase
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageViewHolderRedPacket(adapter: BaseQuickAdapter<*, *>?) : MessageViewHolderBase(adapter) {

    private var redPacketViewHolderWrapper: RedPacketViewHolderWrapper? = null

    override fun convert(holder: BaseViewHolder?, data: IMMessage?, position: Int) {
        if (data != null && holder != null) {
            redPacketViewHolderWrapper = RedPacketViewHolderWrapper(data, holder.convertView)
        }

        super.convert(holder, data, position)
    }

    override fun inflateContentView(holder: BaseViewHolder?) {}

    override fun getContentResId(): Int {
        return redPacketViewHolderWrapper?.contentResId ?: R.layout.nim_message_item_red_packet
    }

    override fun updateTimeParam() {
        // The time text is hidden on every red packet item.
        tvTime.visibility = View.GONE
    }

    override fun bindContentView() {
        // The background is applied before the wrapper binds, so it is in place whatever the
        // wrapper then sets on its own views.
        findViewById<View>(R.id.red_packet_container_layout).setBackgroundResource(getBackground())
        redPacketViewHolderWrapper?.bindContentView()
    }

    /**
     * Reads isGetDone from the wrapper, and a null wrapper counts as not done.
     */
    fun getBackground(): Int {
        return if (redPacketViewHolderWrapper?.isGetDone == true) {
            UIKitImpl.getOptions().recentRedPacketBackground
        } else {
            UIKitImpl.getOptions().recentRedPacketBackground
        }
    }
}
