/*
 * Shows a master press message in the session list through a MasterPressViewHolderWrapper built
 * from the message and the holder's convert view. convert creates the wrapper before the base
 * convert runs, so the layout id, the bound content and the right background all come from the
 * current message. If holder or data is null, the earlier wrapper is kept.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.IMMessage

class MsgViewHolderMasterPress(adapter: RecyclerViewHolder2<*>?) : MsgViewHolderBase(adapter) {

    private var masterPressViewHolderWrapper: MasterPressViewHolderWrapper? = null

    override fun inflateContentView() {}

    override fun convert(
        holder: BaseViewHolder?,
        data: IMMessage?,
        position: Int,
        flag: Boolean
    ) {
        if (holder != null && data != null) {
            masterPressViewHolderWrapper = MasterPressViewHolderWrapper(data, holder.convertView)
        }
        super.convert(holder, data, position, flag)
    }

    protected override fun getContentResId(): Int {
        return masterPressViewHolderWrapper?.contentResId ?: R.layout.nim_message_item_master_press
    }

    override fun bindContentView() {
        masterPressViewHolderWrapper?.bindContentView()
    }

    protected override fun rightBackground(): Int {
        // Falls back to the base background when there is no wrapper or the wrapper has no right
        // background.
        return masterPressViewHolderWrapper?.rightBg ?: super.rightBackground()
    }

    override fun setStatus() {
        // The progress bar is always hidden for these messages, whatever the send state is.
        progressBar.visibility = View.INVISIBLE
    }
}
