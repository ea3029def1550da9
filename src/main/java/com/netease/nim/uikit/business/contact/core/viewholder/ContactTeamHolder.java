/*
 * Binds a team row in the contact list: shows the team's display name, loads its team avatar,
 * toggles the star mark and hides the description. inflate must run before refresh, since refresh
 * writes to the views cached there.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;

public class ContactTeamHolder extends AbsContactViewHolder<ContactItem> {

    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    protected RelativeLayout headLayout;
    protected View divideLine;

    protected ImageView head;
    protected TextView name;
    protected TextView desc;
    protected ImageView starContact;


    @Override
    public View inflate(LayoutInflater inflater) {
        // Reuses the team item layout, which the team search holder also inflates.
        View view = inflater.inflate(R.layout.nim_contacts_team_item, null);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        divideLine = view.findViewById(R.id.top_line);

        head = (ImageView) view.findViewById(R.id.contacts_item_head);
        // 设置头像禁用可点击
        head.setEnabled(false);
        name = (TextView) view.findViewById(R.id.contacts_item_name);
        desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter rh, int position, ContactItem data) {
        IContact contact = data.getContact();
        mAdapter = rh;
        mPosition = position;

        // The display name is written as plain text; no query highlighting happens here.
        name.setText(contact.getDisplayName());

        AvatarImageLoader.getInstance().loadTeamAvatar(head,
                contact.getContactId());

        if (contact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }

        // The description is hidden on every refresh, so team rows never show one.
        desc.setVisibility(View.GONE);
    }
}
