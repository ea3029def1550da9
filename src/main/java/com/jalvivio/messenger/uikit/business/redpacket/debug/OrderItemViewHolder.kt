/*
 * Binds one stored order record to a list row by writing its amount, message, order id and
 * preformatted time into four text views, each behind a fixed label. The companion factory
 * supplies the row layout and this holder class, so a generic adapter can inflate and build rows
 * without knowing the type.
 */
package com.jalvivio.messenger.uikit.business.redpacket.debug

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.database.RPOrderEntity
import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory

class OrderItemViewHolder(itemView: View) : BaseRecyclerViewHolder<RPOrderEntity>(itemView) {

    companion object : ViewHolderFactory<OrderItemViewHolder> {
        override fun getLayoutId(): Int = R.layout.order_list_item_layout
        override fun getViewHolderClass(): Class<*> = OrderItemViewHolder::class.java

    }

    override fun configView(model: RPOrderEntity) {
        // The !! makes binding throw if the layout lacks any of these ids, so they must match
        // getLayoutId; views are looked up again on every bind.
        val moneyTextView = itemView.findViewById<TextView>(R.id.moneyTextView)!!
        moneyTextView.text = "\uffe5" + model.amount

        val messageTextView = itemView.findViewById<TextView>(R.id.messageTextView)!!
        messageTextView.text = "消息：" + model.message

        val orderIdTextView = itemView.findViewById<TextView>(R.id.orderIdTextView)!!
        orderIdTextView.text = "order id：" + model.orderId

        val timeTextView = itemView.findViewById<TextView>(R.id.timeTextView)!!
        // formatTime is shown as given and is not derived here, so it stays empty unless the
        // loader filled it before binding.
        timeTextView.text = "时间：" + model.formatTime
    }

}
