/*
 * Binds a contact row that shows a name and number and lets the user send an SMS invitation.
 * refresh fills the texts, chooses between check icon and resend button from the contact's invite
 * flag, and attaches a CheckClickListener that calls back into sendInvitation. sendInvitation
 * requests an invite URL for the contact and, on success, opens an SMS app with the message and
 * link filled in for that number.
 */
package com.jalvivio.messenger.uikit.business.redpacket.viewholder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.invite.Invitation
import com.jalvivio.invite.ShareChannel
import com.jalvivio.invite.UrlMessage2
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.contact.provider.ContactManager
import com.jalvivio.messenger.uikit.app.AppContextHolder
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder
import com.jalvivio.messenger.uikit.business.redpacket.request.B2CRedPacketSender
import io.reactivex.functions.Consumer
import smartisan.cloud.im.rx.ErrorConsumer

class CheckContactHolder : AbsContactViewHolder<ContactItem2>() {
    override fun refresh(adapter: ContactDataAdapter?, position: Int, item: ContactItem2?) {
        // A null item leaves whatever the row's views held from an earlier binding.
        if (item == null) return
        val contact = item.contact
        val remarkNameTextView = view.findViewById<TextView>(R.id.phoneNumberView)!!
        // The number view shows what the contact provider's getDisplayName returns for the phone
        // number, while the name view below shows the contact's own displayName.
        remarkNameTextView.text = ContactManager.getInstance().contactProvider.getDisplayName(contact.phoneNumber)
        val displayNameTextView = view.findViewById<TextView>(R.id.contactNameView)!!
        displayNameTextView.text = contact.displayName
        view.findViewById<ImageView>(R.id.checkView)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                item.isChecked = !view.isSelected
                view.isSelected = item.isChecked
                adapter?.onItemSelected(item)
            }
        })
        // Invited rows show only the resend button and others only the check icon; both branches
        // set both views because a row bound earlier may carry the other state.
        if (item.contact.isSendInviteSMS) {
            view.findViewById<ImageView>(R.id.checkView)!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.sendAgainBtn)!!.visibility = View.VISIBLE
        } else {
            view.findViewById<ImageView>(R.id.checkView)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.sendAgainBtn)!!.visibility = View.GONE
        }
        // One listener serves both views, so tapping either the check icon or the resend button
        // sends the same invitation.
        val checkClickListener = CheckClickListener(view, this, contact, item, adapter)
        view.findViewById<ImageView>(R.id.checkView)!!.setOnClickListener(checkClickListener)
        view.findViewById<TextView>(R.id.sendAgainBtn)!!.setOnClickListener(checkClickListener)
    }

    override fun createView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.check_contact_view_holder, null)
    }

    @SuppressLint("CheckResult")
    internal fun sendInvitation(name: String, number: String) {
        val invitation = Invitation.createBuilder()
                .setInviteeName(name)
                .setInviteeTelephone(number)
                .setSource(ShareChannel.SMS)
                .build()
        // The response is cast to UrlMessage2, and any error goes to ErrorConsumer built from the
        // holder's context.
        B2CRedPacketSender.createInviteUrl(invitation).subscribe(object : Consumer<Any> {
            override fun accept(response: Any) {
                onResponse(response as UrlMessage2)
            }

            fun onResponse(response: UrlMessage2) {
                // The body is the message followed directly by the URL with no separator added, so
                // message "Hi " and url "u" give "Hi u".
                val sms = StringBuilder()
                        .append(response.message)
                        .append(response.url).toString()
                sendSms(number, sms)
            }
        }, ErrorConsumer(context))
    }

    private fun sendSms(number: String, body: String) {
        // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to the number with the body
        // filled in, leaving the user to send it.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:" + number)
        intent.putExtra("sms_body", body)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppContextHolder.getContext().startActivity(intent)
    }
}
