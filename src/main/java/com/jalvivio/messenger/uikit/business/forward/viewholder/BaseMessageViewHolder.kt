/*
 * Base holder for forwarded message rows: after the superclass configModel runs, it reads the
 * stored model and fills in the sender's name and avatar.
 */
package com.jalvivio.messenger.uikit.business.forward.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.forward.model.BaseForwardObject
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader
import com.jalvivio.messenger.widgetkit.viewholder.BaseRecyclerViewHolder

abstract class BaseMessageViewHolder<T: BaseForwardObject>(itemView: View): BaseRecyclerViewHolder<T>(itemView) {

    /**
     * The layout must contain both ids or the !! throws. A null model blanks the name and gives
     * the avatar loader a null user id.
     */
    private fun loadUserInfo(model: T?) {

        val name = itemView.findViewById<TextView>(R.id.userNameView)!!
        name.text = model?.userName

        AvatarLoader.getInstance().loadAvatar(itemView.findViewById<ImageView>(R.id.userAvatar)!!, model?.userId)
    }

    override fun configModel(model: Any) {
        super.configModel(model)
        loadUserInfo(this.model as T?)
    }
}
