/*
 * Chooses the view holder factory for each forwarded message model by its runtime type, so the
 * base adapter can inflate and bind the matching row. Text, image and video models each get their
 * own holder. File, location and the other-message model share the card holder.
 */
package com.jalvivio.messenger.uikit.business.forward.adapter

import com.jalvivio.messenger.uikit.business.forward.model.FileObject
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject
import com.jalvivio.messenger.uikit.business.forward.model.LocationObject
import com.jalvivio.messenger.uikit.business.forward.model.OtherMsgModel
import com.jalvivio.messenger.uikit.business.forward.model.TextObject
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject
import com.jalvivio.messenger.uikit.business.forward.viewholder.CardMessageViewHolder
import com.jalvivio.messenger.uikit.business.forward.viewholder.ImageMessageViewHolder
import com.jalvivio.messenger.uikit.business.forward.viewholder.TextMessageViewHolder
import com.jalvivio.messenger.uikit.business.forward.viewholder.VideoMessageViewHolder
import com.jalvivio.messenger.widgetkit.adapter.BaseRecyclerAdapter
import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory

class ForwardMsgAdapter: BaseRecyclerAdapter() {

    companion object {
        private val TAG = ForwardMsgAdapter::class.java.name
    }

    override fun getViewHolderFactoryByModel(model: Any): ViewHolderFactory<BaseRecyclerViewHolder<*>> {
        // Each holder's companion object serves as its factory. A model type not listed here
        // throws ClassNotFoundException, so every new model class needs a branch.
        val factory : ViewHolderFactory<*> = when (model) {
            is TextObject -> TextMessageViewHolder.Companion
            is ImageObject -> ImageMessageViewHolder.Companion
            is VideoObject -> VideoMessageViewHolder.Companion
            is FileObject, is LocationObject, is OtherMsgModel -> CardMessageViewHolder.Companion
            else -> throw ClassNotFoundException("$TAG know data type!!!!")
        }
        // This unchecked cast widens the star-projected factory to the type the base adapter
        // expects.
        return factory as ViewHolderFactory<BaseRecyclerViewHolder<*>>
    }
}
