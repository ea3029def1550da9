/*
 * Renders a recommended contact with avatar, star marker, name and an add-friend button. refresh
 * stores the contact and builds an AddFriendPresenter from the holder's context, and the button's
 * click handler uses both to request a verified friend add for the contact id.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.AddFriendPresenter;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class RecommendHolder extends AbsContactViewHolder<ContactItem> {
    private IContact contact;
    protected HeadImageView head;
    protected TextView name;
    protected ImageView starContact;
    private AddFriendPresenter addFriendPresenter;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_recommend_contacts_item, null);
        this.head = (HeadImageView) view.findViewById(R.id.contacts_item_head);
        this.name = (TextView) view.findViewById(R.id.contacts_item_name);
        this.starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        view.findViewById(R.id.add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields set by the latest refresh, so this only works once a refresh
                // has set both the contact and the presenter.
                addFriendPresenter.onAddFriendByVerify(contact.getContactId());
            }
        });
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {
        contact = item.getContact();
        // The cast requires the holder's context to be an Activity; any other context throws
        // ClassCastException here.
        addFriendPresenter = new AddFriendPresenter((Activity) context);
        if (contact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }
        head.loadBuddyAvatar(contact.getContactId());

        // The recommended name comes from an inherited lookup given "/" as its second argument,
        // and getStringByWeight then picks the shown name from null, that name and the display
        // name.
        String recommend = getRecommendContactName(contact.getContactId(), "/");
        String name = getStringByWeight(null, recommend, contact.getDisplayName());
        this.name.setText(name);
    }

}
