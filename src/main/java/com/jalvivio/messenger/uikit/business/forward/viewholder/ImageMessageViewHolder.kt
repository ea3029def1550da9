/*
 * Shows a forwarded image message by loading its thumbnail URL into the row's image view with
 * Glide, below the sender name and avatar filled in by the base holder.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder

import android.view.View
import android.widget.ImageView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.forward.model.ImageObject
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory
import com.bumptech.glide.Glide

class ImageMessageViewHolder(itemView: View): BaseMessageViewHolder<ImageObject>(itemView) {

    companion object : ViewHolderFactory<ImageMessageViewHolder> {

        override fun getLayoutId(): Int {
            return R.layout.layout_msg_image
        }

        override fun getViewHolderClass(): Class<*> {
            return ImageMessageViewHolder::class.java
        }
    }

    override fun bindModel(model: ImageObject) {
        // Glide.with(view) ties the load to that view's lifecycle, and into() replaces any earlier
        // request on the same view.
        val request = Glide.with(itemView.findViewById<ImageView>(R.id.msgImageView)!!).load(model.thumbUrl)
        request.into(itemView.findViewById<ImageView>(R.id.msgImageView)!!)
    }
}
