/*
 * Lists the recorded red-packet orders for debugging; setItems passes the entities straight to the
 * base adapter.
 */
package com.jalvivio.messenger.uikit.business.redpacket.debug

import com.jalvivio.messenger.uikit.business.redpacket.database.RPOrderEntity
import com.jalvivio.messenger.widgetkit.adapter.BaseRecyclerAdapter
import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory

/** The debug list of recorded red-packet orders, one OrderItemViewHolder row each. */
class OrderAdapter : BaseRecyclerAdapter() {

    /**
     * Every model, whatever its class, gets OrderItemViewHolder's factory, so only RPOrderEntity
     * items belong in this list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewHolderFactoryByModel(model: Any): ViewHolderFactory<BaseRecyclerViewHolder<*>> =
            OrderItemViewHolder.Companion as ViewHolderFactory<BaseRecyclerViewHolder<*>>

    /**
     * notify is forwarded to setData unchanged.
     */
    fun setItems(items: List<RPOrderEntity>?, notify: Boolean) = setData(items, notify)
}
