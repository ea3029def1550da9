/*
 * Shows one contact row: createView inflates the layout and keeps its avatar, name and star views,
 * and bindData fills them for each row. Only a ContactItem2 carries the ContactInfo that the star
 * and the team branch need. bindData must run after createView, which sets the fields it uses.
 */
package com.jalvivio.messenger.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;

/**
 * A plain contact row: avatar (the team's icon for a team), name and star, with the query
 * highlighted in the name.
 */
public class ContactHolder extends AbsContactViewHolder<ContactItem> {
    private HeadImageView headImage;
    private TextView nameText;
    private ImageView starImage;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_contacts_item, null);
        headImage = view.findViewById(R.id.contacts_item_head);
        nameText = view.findViewById(R.id.contacts_item_name);
        starImage = view.findViewById(R.id.contacts_item_star);
        return view;
    }

    @Override
    public void bindData(ContactDataAdapter adapter, int position, ContactItem item) {
        // For any other item the contact is null, so the star stays hidden and the avatar is
        // loaded from the item's own id.
        ContactInfo contact = item instanceof ContactItem2 ? ((ContactItem2) item).getContact() : null;
        nameText.setText(item.getDisplayName());
        starImage.setVisibility(contact != null && contact.isStarred() ? View.VISIBLE : View.GONE);
        // With contact type 2 the id is looked up through the team service, and the team it
        // returns is given to the avatar view.
        if (contact != null && contact.getContactType() == 2) {
            headImage.loadTeamIcon(NIMClient.getService(TeamService.class).queryTeamBlock(contact.getContactId()));
        } else {
            headImage.loadAccountAvatar(item.getContactId());
        }
        // This must come after setText, because highlightText reads the view's current text and
        // swaps in a coloured copy. With an empty keyword the plain name is left as it is.
        highlightText(nameText, adapter.getQuery().keyword);
    }
}
