/*
 * Puts a TextObject's text into the msgContentView TextView. The companion object reports
 * layout_msg_text as the layout and this class as the holder type to ViewHolderFactory users.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder

import android.view.View
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.forward.model.TextObject
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory

class TextMessageViewHolder(itemView: View) : BaseMessageViewHolder<TextObject>(itemView) {
    override fun configView(model: TextObject) {
        // The view is looked up again on every configView call, and the !! throws if the layout
        // lacks msgContentView.
        val messageText = itemView.findViewById<TextView>(R.id.msgContentView)!!
        messageText.text = model.text
    }

    companion object : ViewHolderFactory<TextMessageViewHolder> {

        override fun getLayoutId(): Int {
            return R.layout.layout_msg_text
        }

        override fun getViewHolderClass(): Class<*> {
            return TextMessageViewHolder::class.java
        }

    }
}
