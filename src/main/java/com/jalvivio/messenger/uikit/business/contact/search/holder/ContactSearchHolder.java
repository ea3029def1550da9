/*
 * Shows one contact search result row. createView inflates the contact row layout and keeps its
 * views, and bindData relies on those fields to show the item's SearchContact. The name is
 * highlighted against the search keyword and the avatar is loaded with a fallback drawable. The
 * star follows the starred flag, and the check mark is hidden.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

public class ContactSearchHolder extends AbsContactViewHolder<SearchContactItem> {

    protected ContactDataAdapter dataSource;

    protected ImageView      avatarImage;
    protected TextView       nameText;
    protected ImageView      starImage;
    private ImageView checkImage;
    private View overcoverView;

    @Override
    public void bindData(ContactDataAdapter dataSource, final int position, SearchContactItem item) {
        SearchContact searchContact = item.getSearchContact();

        // Stored on each bind; nothing else in this class reads it again.
        this.dataSource  = dataSource;
        String query = searchContact.getQuery().keyword;
        nameText.setText(searchContact.getDisplayName());
        // Cleared on every bind so the name never shows side drawables in this row, whatever the
        // view held before.
        nameText.setCompoundDrawables(null, null, null, null);
        highlightText(nameText, query);
        loadOfficialAvatar(searchContact.getContactId());
        if (searchContact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE, so the row layout keeps the space reserved for the check
        // mark while it is hidden.
        checkImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the avatar for the given account id with the bullet drawable as the default, and
     * always shows the overlay view above it.
     */
    private void loadOfficialAvatar(String accid) {
        AvatarLoader.getInstance().loadAvatarWithDefault(avatarImage, accid, R.drawable.avator_bullet_offical);
        overcoverView.setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_contacts_item, null);
        avatarImage = view.findViewById(R.id.contacts_item_head);
        overcoverView = view.findViewById(R.id.img_overcover);
        nameText = view.findViewById(R.id.contacts_item_name);
        starImage = view.findViewById(R.id.contacts_item_star);
        checkImage = view.findViewById(R.id.check_image);

        return view;
    }

}
