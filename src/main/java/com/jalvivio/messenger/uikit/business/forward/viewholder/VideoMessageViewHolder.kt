/*
 * Shows a VideoObject's cover image, which Glide loads from coverUrl into msgImageView. The
 * companion object reports the image layout layout_msg_image and this class as the holder type to
 * ViewHolderFactory users.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder

import android.view.View
import android.widget.ImageView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.forward.model.VideoObject
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory
import com.bumptech.glide.Glide

class VideoMessageViewHolder(itemView: View) : BaseMessageViewHolder<VideoObject>(itemView) {
    override fun configView(model: VideoObject) {
        // The same ImageView is looked up twice, once to scope the Glide request and once as its
        // target, and each !! throws if the view is missing.
        Glide.with(itemView.findViewById<ImageView>(R.id.msgImageView)!!).load(model.coverUrl).into(itemView.findViewById<ImageView>(R.id.msgImageView)!!)
    }

    companion object : ViewHolderFactory<VideoMessageViewHolder> {

        override fun getLayoutId(): Int {
            // Video rows reuse the image message layout, so that layout must contain msgImageView.
            return R.layout.layout_msg_image
        }

        override fun getViewHolderClass(): Class<*> {
            return VideoMessageViewHolder::class.java
        }
    }

}
