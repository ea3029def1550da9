/*
 * Shows a label row. createView inflates nim_contacts_abc_item and keeps its nickname TextView,
 * and bindData copies the LabelItem's text into it.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;

public class NicknameHolder extends AbsContactViewHolder<LabelItem>{

    private TextView nicknameText;

    @Override
    public void bindData(ContactDataAdapter adapter, final int position,
                         LabelItem item) {
        // Depends on createView having run first, since nicknameText is assigned only there.
        nicknameText.setText(item.getText());
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_contacts_abc_item, null);
        nicknameText = view.findViewById(R.id.tv_nickname);
        return view;
    }
}
