/*
 * Shows a contact item as a row with its display name and a star marker when the contact is
 * starred. createView inflates the layout and caches the two views, and bind fills them for each
 * item, so createView has to run first.
 */
package com.jalvivio.messenger.uikit.business.contact.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

public class PushContactViewHolder extends AbsContactViewHolder<ContactItem2> {
  protected TextView nameText;
  protected ImageView starImage;

  @Override
  public void bind(ContactDataAdapter adapter, int position, ContactItem2 item) {
    ContactInfo contactInfo = item.getContact();

    nameText.setText(contactInfo.getDisplayName());

    // Visibility is set in both branches, so the star never depends on what the row showed before.
    if (contactInfo.isStarred()) {
      starImage.setVisibility(View.VISIBLE);
    } else {
      starImage.setVisibility(View.GONE);
    }
  }

  @Override
  public View createView(LayoutInflater inflater) {
    // Inflating with a null parent means no parent layout params are applied to the root view.
    View view = inflater.inflate(R.layout.nim_push_contacts_item, null);

    nameText = view.findViewById(R.id.contacts_item_name);
    starImage = view.findViewById(R.id.contacts_item_star);

    return view;
  }
}
