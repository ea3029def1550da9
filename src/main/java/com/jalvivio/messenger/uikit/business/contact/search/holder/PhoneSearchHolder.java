/*
 * Binds a phone-contact search result: the name, the star flag, and the first number from the
 * contact's "numbers" data. It then highlights the search keyword in both the name and the
 * contacts_info view. That info view is looked up through rootView rather than kept as a field,
 * and bindPhoneInfo is given its id.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;

import java.util.List;
import java.util.Map;

public class PhoneSearchHolder extends AbsContactViewHolder<SearchContactItem> {

    protected int            position;
    protected ContactDataAdapter dataSource;

    protected RelativeLayout headLayout;
    protected TextView       nameText;
    protected ImageView      starImage;
    protected TextView       descText;

    protected String                    query;
    /**
     * Search data for the bound contact, keyed by field name; only the "numbers" list is read
     * here.
     */
    protected Map<String, List<String>> datas;

    @Override
    public void bindData(ContactDataAdapter dataSource, final int position, SearchContactItem item) {
        SearchContact searchContact = item.getSearchContact();
        item.getItemType();
        this.dataSource  = dataSource;
        this.position = position;
        this.query = searchContact.getQuery().keyword;

        nameText.setText(searchContact.getDisplayName());

        if (searchContact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        datas = searchContact.getDatas();
        nameText.setText(searchContact.getDisplayName());
        List<String> phones = datas.get("numbers");
        // A missing or empty numbers list passes null as the phone.
        String phone = phones != null && phones.size() > 0 ? phones.get(0) : null;
        bindPhoneInfo(R.id.contacts_info, searchContact.getContactId(), phone, true);

        // Both highlights run after bindPhoneInfo, which was given the same contacts_info id, so
        // the second one works on whatever text that view holds after that call.
        highlightText(nameText, query);
        highlightText((TextView) rootView.findViewById(R.id.contacts_info), query);
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_phone_contacts_item, null);
        headLayout = view.findViewById(R.id.head_layout);
        nameText = view.findViewById(R.id.contacts_item_name);
        starImage = view.findViewById(R.id.contacts_item_star);
        descText = view.findViewById(R.id.contacts_item_desc);
        descText.setVisibility(View.GONE);

        return view;
    }

}
