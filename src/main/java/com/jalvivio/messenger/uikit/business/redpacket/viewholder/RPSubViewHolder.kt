/*
 * Declares a recycler view holder whose companion object serves as its ViewHolderFactory,
 * supplying the holder class and the layout it is inflated from. The holder itself adds nothing to
 * BaseRecyclerViewHolder.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory

class RPSubViewHolder(itemView: View) : BaseRecyclerViewHolder<RPSubViewHolder>(itemView) {
    companion object : ViewHolderFactory<RPSubViewHolder> {
        override fun getViewHolderClass(): Class<*> {
            return RPSubViewHolder::class.java
        }

        override fun getLayoutId(): Int {
            return R.layout.view_holder_rp_sub
        }
    }


}
