/*
 * Hands red packet display to a RedPacketViewHolderWrapper, which is rebuilt from the message and
 * row view on each convert call. The layout id, content binding and bubble backgrounds all come
 * from that wrapper, with fallbacks until one exists.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.IMMessage

open class MsgViewHolderRedPacket(adapter: RecyclerViewHolder2<*>?) : MsgViewHolderBase(adapter) {

    protected var redPacketViewHolderWrapper: RedPacketViewHolderWrapper? = null

    override fun convert(holder: BaseViewHolder?, message: IMMessage?, position: Int, isScrolling: Boolean) {
        if (holder != null && message != null) {
            val view = holder.getConvertView()
            redPacketViewHolderWrapper = RedPacketViewHolderWrapper(message, view)
        }
        // The base convert runs after the wrapper is replaced, so the overrides below answer for
        // this message. With a null holder or message, the previous wrapper stays.
        super.convert(holder, message, position, isScrolling)
    }


    override fun inflateContentView() {
    }

    override fun getContentResId(): Int {
        return redPacketViewHolderWrapper?.contentResId ?: R.layout.nim_message_item_red_packet
    }

    override fun bindContentView() {
        redPacketViewHolderWrapper?.bindContentView()
    }

    override fun leftBackground(): Int {
        // Returns 0 when no wrapper exists yet, and rightBackground does the same.
        return redPacketViewHolderWrapper?.leftBackground() ?: 0
    }

    override fun rightBackground(): Int {
        return redPacketViewHolderWrapper?.rightBackground() ?: 0
    }
}
