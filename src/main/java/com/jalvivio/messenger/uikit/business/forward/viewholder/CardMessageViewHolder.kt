/*
 * Renders file and location messages in one card layout, reusing the same icon, title, description
 * and type views for both. bindModel resets the card background and then picks a fill routine by
 * the model's runtime type. A holder may be rebound to a different kind of model, so each routine
 * sets the thumbnail visibility and icon background itself. Otherwise a card would keep stale
 * state from its last binding. Location cards get back the layout's original icon drawable, saved
 * at construction.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.libcommonutil.log.LogUtil
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.helper.MessageExtHelper
import com.jalvivio.messenger.uikit.business.forward.model.BaseForwardObject
import com.jalvivio.messenger.uikit.business.forward.model.FileObject
import com.jalvivio.messenger.uikit.business.forward.model.LocationObject
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderLocation
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView
import com.jalvivio.messenger.uikit.impl.UIKitImpl
import com.jalvivio.messenger.widgetkit.viewholder.ViewHolderFactory
import smartisan.cloud.im.util.FileUtil

class CardMessageViewHolder(itemView: View): BaseMessageViewHolder<BaseForwardObject>(itemView) {

    /**
     * This is captured once, before any file binding overwrites it, so fillByLocation can put the
     * original drawable back.
     */
    private val defaultIconBackground = itemView.findViewById<FrameLayout>(R.id.icon_background)!!.background

    companion object : ViewHolderFactory<CardMessageViewHolder> {
        private val TAG = CardMessageViewHolder::class.java.name

        override fun getLayoutId(): Int {
            return R.layout.layout_msg_card
        }

        override fun getViewHolderClass(): Class<*> {
            return CardMessageViewHolder::class.java
        }
    }

    override fun bindModel(model: BaseForwardObject) {
        itemView.findViewById<ConstraintLayout>(R.id.card_root_layout)!!.setBackgroundResource(R.drawable.nim_recent_message_item_round_bg)
        // Any other model, such as OtherMsgModel routed here by the adapter, is only logged after
        // the background is set, and the other views keep whatever they last showed.
        if (model is LocationObject)
            fillByLocation(model)
        else if (model is FileObject)
            fillByFile(model)
        else LogUtil.d(TAG, "message type not for CardMessageViewHolder!!!!")
    }

    private fun fillByFile(model: FileObject) {

        // INVISIBLE rather than GONE keeps the thumbnail's space in the layout.
        itemView.findViewById<MsgThumbImageView>(R.id.thumb_image_view)!!.visibility = View.INVISIBLE
        // The background, the icon and the type name all come from the UIKit options, keyed by the
        // file extension.
        itemView.findViewById<FrameLayout>(R.id.icon_background)!!.setBackgroundResource(
            UIKitImpl.getOptions().getFileBackgroundRes(model.extension))
        itemView.findViewById<ImageView>(R.id.icon_view)!!.setBackgroundResource(
            UIKitImpl.getOptions().getFileIconRes(model.extension))
        itemView.findViewById<TextView>(R.id.file_name)!!.text = model.displayName
        itemView.findViewById<TextView>(R.id.file_des)!!.text = FileUtil.formatFileSize(model.fileLength)
        itemView.findViewById<TextView>(R.id.file_type)!!.text =
            itemView.context.getString(UIKitImpl.getOptions().getFileTypeNameRes(model.extension))
    }

    private fun fillByLocation(model: LocationObject) {

        itemView.findViewById<FrameLayout>(R.id.icon_background)!!.background = defaultIconBackground
        itemView.findViewById<ImageView>(R.id.icon_view)!!.setBackgroundResource(
            R.drawable.ic_bubbles_ablum_location)
        itemView.findViewById<TextView>(R.id.file_name)!!.text = model.title
        itemView.findViewById<TextView>(R.id.file_des)!!.text = model.title
        itemView.findViewById<TextView>(R.id.file_type)!!.text = itemView.context.getString(R.string.address)
    
        // This is made visible again because an earlier file binding may have hidden it. The
        // static map image is requested at a square size, with MAP_SHOT_SIZE for both width and
        // height.
        itemView.findViewById<MsgThumbImageView>(R.id.thumb_image_view)!!.visibility = View.VISIBLE
        itemView.findViewById<MsgThumbImageView>(R.id.thumb_image_view)!!.loadImage(
            MessageExtHelper.getStaticMapUrl(model.latitude, model.longitude),
            MsgViewHolderLocation.MAP_SHOT_SIZE,
            MsgViewHolderLocation.MAP_SHOT_SIZE,
            0)
    }
}
