/*
 * Fills a message bubble for messages whose attachment is a MasterPressAttachment. Title, content
 * and URL go into text views, and the cover image is loaded with Glide into the icon view. The
 * caller reads the layout resource and right-side background through the two properties.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import android.widget.ImageView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.session.extension.MasterPressAttachment
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.draberen.libstyle.font.ext.FreeScaleTextView

class MasterPressViewHolderWrapper(private val message: IMMessage, private val rootView: View) {

    fun bindContentView() {
        val masterPressAttachment = message.attachment
        // Any other attachment type leaves the views untouched instead of failing.
        if (masterPressAttachment is MasterPressAttachment) {
            rootView.findViewById<FreeScaleTextView>(R.id.titleTextView)!!.text = masterPressAttachment.title
            rootView.findViewById<FreeScaleTextView>(R.id.contentTextView)!!.text = masterPressAttachment.content
            rootView.findViewById<FreeScaleTextView>(R.id.linkTextView)!!.text = masterPressAttachment.url
            Glide.with(rootView.getContext()).load(masterPressAttachment.coverUrl).into(rootView.findViewById<ImageView>(R.id.iconImageView)!!)
        }
    }

    /**
     * Read from the UI kit options on every access rather than stored.
     */
    val rightBg: Int
        get() = UIKitImpl.getOptions().messageRightBackground

    val contentResId: Int
        get() = R.layout.nim_message_item_master_press

}
