/*
 * Renders the footer row of a contact search list as a single TextView; inflate binds that view
 * and refresh only copies the SearchFooterItem's text into it.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.SearchFooterItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;

public class SearchFooterHolder extends AbsContactViewHolder<SearchFooterItem> {
    private TextView name;

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_footer_item, null);
        this.name = (TextView) view.findViewById(R.id.tv_footername);

        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, SearchFooterItem item) {
        name.setText(item.getText());
    }
}
