package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.api.AppContextHolder
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder

class SelectContactHolder : AbsContactViewHolder<ContactItem>() {
  override fun refresh(adapter: ContactDataAdapter?, position: Int, item: ContactItem?) {
    // With no item the row keeps whatever it showed last.
    if (item == null) {
      return
    }
    val contact = item.contact
    itemView.findViewById<TextView>(R.id.phoneNumberView).text =
        AppContextHolder.getContactProvider().getDisplayName(contact.phoneNumber)

    itemView.findViewById<TextView>(R.id.contactNameView).text = contact.displayName

    // A new listener is set on every refresh. A recycled row then acts on the item it now shows,
    // not one bound earlier.
    itemView.findViewById<ImageView>(R.id.selectView).setOnClickListener(ClickListener(contact, item, adapter))

    itemView.findViewById<ImageView>(R.id.selectView).isSelected = item.isChecked()
  }

  override fun inflate(inflater: LayoutInflater): View {
    return inflater.inflate(R.layout.select_contact_view_holder, null)
  }

  private class ClickListener constructor(private val contact: ContactInfo,
                                          private val item: ContactItem,
                                          private val adapter: ContactDataAdapter?): View.OnClickListener {
    override fun onClick(v: View) {
      // The new state is the opposite of what the view shows, not of the item's own flag. The view
      // is then set back from the item, so both agree afterwards.
      item.setChecked(!v.isSelected)
      v.isSelected = item.isChecked()

      adapter?.onItemSelected(item)
    }
  }
}
