/*
 * Handles a tap on a contact row's check icon or resend button. It swaps the check icon for the
 * resend button and marks the contact as invited. It then passes the number to the contact
 * provider's recommended list, asks the holder to send an SMS invitation and notifies the adapter.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.contact.provider.ContactManager
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2
import java.util.ArrayList

internal class CheckClickListener(
        private val itemView: View,
        private val holder: CheckContactHolder,
        private val contact: ContactInfo,
        private val item: ContactItem2,
        private val adapter: ContactDataAdapter?) : View.OnClickListener {

    override fun onClick(view: View) {
        // refresh derives this same visibility from isSendInviteSMS, which is set just below, so a
        // later rebind of the row keeps the swapped state.
        itemView.findViewById<ImageView>(R.id.checkView)!!.visibility = View.GONE
        itemView.findViewById<TextView>(R.id.sendAgainBtn)!!.visibility = View.VISIBLE
        val phones = ArrayList<String>()
        phones.add(item.number)
        item.contact.setIsSendInviteSMS(true)
        ContactManager.getInstance().contactProvider.addRecommendedContacts(phones)

        val number = contact.phoneNumber
        val name = contact.displayName
        holder.sendInvitation(name, number)

        // A null adapter skips the notification; the invitation is still sent.
        adapter?.onItemSelected(item)
    }
}
