/*
 * Backs the strip of selected-contact avatars. The list starts with a single null entry, drawn as
 * a dot placeholder, and addContact keeps that slot last by removing it and re-adding it around
 * each new contact. getView reuses rows through AvatarViewHolder and shows either the placeholder
 * or the contact's avatar depending on whether the entry is null. getSelectedContacts leaves out
 * the last entry, which the placeholder normally occupies.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactAvatarAdapter extends BaseAdapter {

    private Context context;
    private List<ContactInfo> contacts ;

    public ContactAvatarAdapter(Context context) {
        this.context = context;
        this.contacts = new ArrayList<>();
        contacts.add(null);// trailing null entry is shown as the dot avatar
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HeadImageView imageView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nim_contact_select_area_item, null);
            imageView = view.findViewById(R.id.contact_select_area_image);
            AvatarViewHolder holder = new AvatarViewHolder();
            holder.avatar = imageView;
            view.setTag(holder);
        } else {
            view = convertView;
            AvatarViewHolder holder = (AvatarViewHolder)convertView.getTag();
            imageView = holder.avatar;
        }
        // Errors while binding a row are printed and swallowed, so the view is still returned for
        // that row.
        try {
            ContactInfo contact = contacts.get(position);
            if (contact == null) {
                imageView.setBackgroundResource(R.drawable.nim_contact_select_dot_avatar);
                imageView.setImageDrawable(null);
            } else {
                imageView.setBackgroundResource(0);
                imageView.loadAccountAvatar(contact.getContactId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void addContact(ContactInfo contact) {
        // Removes the placeholder only if it is last, then appends the contact and a new
        // placeholder. From [A, null], adding B gives [A, B, null].
        if (contacts.size() > 0 && contacts.get(contacts.size() - 1) == null) {
            contacts.remove(contacts.size() - 1);
        }
        contacts.add(contact);
        contacts.add(null);
    }

    /**
     * Matches by contact id and removes every matching entry, so repeated additions of the same id
     * all go. Null entries are skipped, so the placeholder stays.
     */
    public void removeContact(ContactInfo contact) {
        if (contact == null) return;
        Iterator<ContactInfo> iter = contacts.iterator();
        while (iter.hasNext()) {
            ContactInfo existing = iter.next();
            if(existing != null && existing.getContactId().equals(contact.getContactId())) {
                iter.remove();
            }
        }
    }

    public ContactInfo removeContactAt(int index) {
        return contacts.remove(index);
    }

    /**
     * Returns a subList view backed by the adapter's list, not a copy, without the last entry. For
     * [A, B, null] it returns [A, B].
     */
    public List<ContactInfo> getSelectedContacts() {
        return contacts.subList(0, contacts.size() -1);
    }

}
