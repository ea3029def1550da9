/*
 * Renders a phone-contact row with name, star marker, phone number and an SMS button. inflate
 * binds the views and wires the button, and refresh stores the current IContact in a field that
 * the button's click handler reads, so refresh must have run before the button is tapped. A tap
 * opens an SMS composer addressed to the contact id and prefilled with the contacts_send_sms_body
 * string.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Options;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.imageview.PhoneContactPhotoManager;

import java.io.InputStream;

public class PhoneContactHolder extends AbsContactViewHolder<ContactItem> {

    private static final String TAG = "PhoneContactHolder";
    /**
     * Contact of the current row, replaced on each refresh; the SMS click handler reads it at tap
     * time, so the message goes to whichever item was bound last.
     */
    private IContact contact;

    private static class InputStreamLoad implements ModelLoader<Bitmap, InputStream> {

        @Nullable
        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(Bitmap bitmap, int i, int i1, Options j) {
            return null;
        }

        @Override
        public boolean handles(Bitmap bitmap) {
            return true;
        }
    }

    protected RelativeLayout headLayout;
    protected View divideLine;
    protected TextView name;
    protected TextView phoneNumber;
    protected TextView desc;
    protected ImageView starContact;

    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    private PhoneContactPhotoManager mPhotoManager;
    protected ImageView sendSmsMsg;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_phone_contacts_item, null);
        this.headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        this.divideLine = view.findViewById(R.id.top_line);
        this.name = (TextView) view.findViewById(R.id.contacts_item_name);
        this.phoneNumber = (TextView) view.findViewById(R.id.contacts_info);
        this.starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        this.desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        this.sendSmsMsg = (ImageView) view.findViewById(R.id.contacts_item_phone_contact);
        sendSmsMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact id is used directly as the phone number in the smsto: address.
                String phone = contact.getContactId();
                String body = NimUIKit.getContext().getResources().getString(R.string.contacts_send_sms_body);
                sendSms(phone, body);
            }
        });
        // desc is hidden for this row type, and refresh never shows it.
        desc.setVisibility(View.GONE);
        return view;
    }

    /**
     * Builds an ACTION_SENDTO intent with an "smsto:" URI so that SMS apps handle it, and passes
     * the text in the "sms_body" extra, which messaging apps read as the draft.
     * FLAG_ACTIVITY_NEW_TASK is added because the activity is started from NimUIKit.getContext(),
     * which need not be an Activity, and Android requires this flag when starting an activity from
     * a non-Activity context.
     */
    private void sendSms(String phoneNumber, String smsBody) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", smsBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NimUIKit.getContext().startActivity(intent);
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        contact = item.getContact();
        this.mAdapter = adapter;
        this.mPosition = position;
        name.setText(contact.getDisplayName());
        if (contact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }
        phoneNumber.setText(contact.getPhoneNumber());

        // An empty or null number hides the line instead of leaving a blank gap; TextUtils.isEmpty
        // treats both cases the same.
        if (!TextUtils.isEmpty(contact.getPhoneNumber()))
            phoneNumber.setVisibility(View.VISIBLE);
        else
            phoneNumber.setVisibility(View.GONE);
    }
}
