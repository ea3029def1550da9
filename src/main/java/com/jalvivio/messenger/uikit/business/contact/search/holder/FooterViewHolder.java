/*
 * Shows a footer item's text in a single text view, which createView inflates and caches before
 * bind fills it.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.FooterItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;

public class FooterViewHolder extends AbsContactViewHolder<FooterItem> {
  private TextView footerText;

  @Override
  public void bind(ContactDataAdapter adapter, int position, FooterItem item) {
    // Relies on createView having already set footerText.
    this.footerText.setText(item.getText());
  }

  @Override
  public View createView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.nim_contacts_footer_item, null);
    this.footerText = view.findViewById(R.id.tv_footername);
    return view;
  }
}
