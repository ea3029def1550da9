/*
 * Shows a master press message in the recent list by handing the layout and the binding to a
 * MasterPressViewHolderWrapper, which convert rebuilds for each message. The wrapper is built
 * before the base convert runs, so getContentResId and bindContentView read the wrapper for the
 * current message. When holder or data is null, the previous wrapper stays in place.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.recent.holder.MessageViewHolderBase
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.IMMessage

class MessageViewHolderMasterPress(adapter: BaseQuickAdapter<*, *>) : MessageViewHolderBase(adapter) {

    private var masterPressViewHolderWrapper: MasterPressViewHolderWrapper? = null

    override fun convert(holder: BaseViewHolder?, data: IMMessage?, position: Int) {
        if (holder != null && data != null) {
            masterPressViewHolderWrapper = MasterPressViewHolderWrapper(data, holder.convertView)
        }
        super.convert(holder, data, position)
    }

    override fun inflateContentView(holder: BaseViewHolder?) {}

    override fun getContentResId(): Int {
        // Without a wrapper, the fixed master press layout is used.
        return masterPressViewHolderWrapper?.contentResId ?: R.layout.nim_message_item_master_press
    }

    override fun bindContentView() {
        masterPressViewHolderWrapper?.bindContentView()
    }
}
