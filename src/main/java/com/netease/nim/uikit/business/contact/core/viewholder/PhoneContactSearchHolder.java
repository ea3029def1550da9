/*
 * Renders a phone-contact search result. refresh takes the query text and display name from the
 * item's ISearch, toggles the star marker and keeps the search data map. It then fills the
 * contacts_info line with the contact's phone number through the inherited fillContactPhoneNumber,
 * and finally highlights the query in both the name and that info line.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ISearch;

import java.util.List;
import java.util.Map;

public class PhoneContactSearchHolder extends AbsContactViewHolder<ContactSearchItem> {

    private static final String TAG = "PhoneContactSearchHolder";

    protected RelativeLayout headLayout;
    protected TextView name;
    protected TextView desc;
    protected ImageView starContact;

    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    // query data
    protected String query;
    protected Map<String, List<String>> searchDatas;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_phone_contacts_item, null);
        this.headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        this.name = (TextView) view.findViewById(R.id.contacts_item_name);
        this.starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        this.desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        // desc stays hidden; this row shows the match in the name and info lines instead.
        desc.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactSearchItem item) {
        ISearch searchContact = item.getSearchContact();
        item.getItemType();
        this.mAdapter = adapter;
        this.mPosition = position;

        // query data
        query = searchContact.getQuery().text;

        name.setText(searchContact.getDisplayName());
        if (searchContact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }
        searchDatas = searchContact.getDatas();

        name.setText(searchContact.getDisplayName());
        // The number has to be filled before highlighting, because the highlight works on whatever
        // text the info view holds at that moment.
        fillContactPhoneNumber(R.id.contacts_info, searchContact.getContactId(), true);
        highLightTextIfMatch(name, query);
        // The info view is fetched by id from the holder's inherited root view, using the same id
        // passed to fillContactPhoneNumber.
        TextView infoHolder = (TextView) view.findViewById(R.id.contacts_info);
        highLightTextIfMatch(infoHolder, query);
    }

}
