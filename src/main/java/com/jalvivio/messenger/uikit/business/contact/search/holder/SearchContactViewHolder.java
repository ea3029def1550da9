/*
 * Shows a search match as a row with name, description, avatar and star, then highlights the
 * search keyword in both texts. createView must run first to cache the views that bind fills.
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
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

import java.util.Map;

public class SearchContactViewHolder extends AbsContactViewHolder<SearchContactItem> {
  protected HeadImageView headImage;
  protected TextView nameText;
  protected TextView descText;
  protected ImageView starImage;

  protected String query;
  protected SearchContact searchContact;
  protected Map<String, String> data;

  @Override
  public void bind(ContactDataAdapter adapter, int position, SearchContactItem item) {
    searchContact = item.getSearchContact();
    // The keyword is kept in a field so highlightQuery can use it after the texts are set.
    query = searchContact.getQuery().keyword;

    // The name line comes from getNameById on the contact id, while the description line shows the
    // search contact's own display name.
    String name = getNameById(searchContact.getContactId());
    nameText.setText(name);

    descText.setText(searchContact.getDisplayName());

    if (searchContact.isStarred()) {
      starImage.setVisibility(View.VISIBLE);
    } else {
      starImage.setVisibility(View.GONE);
    }
    // The avatar is loaded by contact id, the same id used for the name.
    headImage.loadAccountAvatar(searchContact.getContactId());

    //高亮
    data = searchContact.getData();
    // Highlighting runs as the last step, once both name and description hold their text for this
    // item.
    highlightQuery();
  }

  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.nim_recommend_contacts_item,null);

    headImage = view.findViewById(R.id.contacts_item_head);
    nameText = view.findViewById(R.id.contacts_item_name);
    starImage = view.findViewById(R.id.contacts_item_star);
    descText = view.findViewById(R.id.contacts_item_desc);

    return view;
  }

  private void highlightQuery() {
    highlightText(nameText, query);
    highlightText(descText, query);
  }
}
