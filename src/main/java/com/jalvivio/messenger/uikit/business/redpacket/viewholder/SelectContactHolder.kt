/*
 * Binds a ContactItem2 to a row that shows a name looked up from the contact's phone number, the
 * contact's own display name and a select toggle. Clicking the toggle flips the item's checked
 * flag, copies it onto the toggle's selected state and reports the item to the adapter.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.contact.provider.ContactManager
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder

class SelectContactHolder : AbsContactViewHolder<ContactItem2>() {
  override fun refresh(adapter: ContactDataAdapter?, position: Int, item: ContactItem2?) {
    // A null item returns before any view is touched, so the row keeps whatever it showed before.
    if (item == null) {
      return
    }
    val contact = item.contact
    view.findViewById<TextView>(R.id.phoneNumberView)!!.text =
        ContactManager.getInstance().contactProvider.getDisplayName(contact.phoneNumber)

    view.findViewById<TextView>(R.id.contactNameView)!!.text = contact.displayName

    // Setting a new listener on each refresh replaces the previous one, so a click always acts on
    // the item bound last.
    view.findViewById<ImageView>(R.id.selectView)!!.setOnClickListener(ClickListener(contact, item, adapter))

    // The toggle is drawn from the item's checked flag, so the row matches the data when it is
    // bound.
    view.findViewById<ImageView>(R.id.selectView)!!.isSelected = item.isChecked()
  }

  override fun createView(inflater: LayoutInflater): View {
    return inflater.inflate(R.layout.select_contact_view_holder, null)
  }

  private class ClickListener constructor(private val contact: ContactInfo,
                                          private val item: ContactItem2,
                                          private val adapter: ContactDataAdapter?): View.OnClickListener {
    override fun onClick(v: View) {
      // The new state comes from the view: a selected toggle (true) makes the item unchecked
      // (false).
      item.setChecked(!v.isSelected)
      // Reading the state back from the item keeps the view in line with whatever the item holds
      // after setChecked.
      v.isSelected = item.isChecked()

      // With a null adapter, only the item and the view change.
      adapter?.onItemSelected(item)
    }
  }
}
