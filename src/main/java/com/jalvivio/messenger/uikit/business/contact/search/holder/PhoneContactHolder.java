/*
 * Binds a phone-contact row: the contact's name, the star flag, and a phone info line from the
 * app's contact provider, shown only when the contact has a number. When the adapter is not in
 * multi-select mode and quick reply is enabled, the reply anchor's width is set to 30dp.
 * createView inflates the phone contact layout and hides the description, which bindData never
 * shows.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;

public class PhoneContactHolder extends AbsContactViewHolder<ContactItem2> {

    protected int            position;
    protected ContactDataAdapter dataSource;

    protected RelativeLayout headLayout;
    protected View           topLine;
    protected TextView       nameText;
    protected TextView       infoText;
    protected ImageView      starImage;
    protected TextView       descText;

    /**
     * Contact from the most recent bindData call; replaced on each bind.
     */
    private ContactInfo contact;

    @Override
    public void bindData(ContactDataAdapter dataSource, final int position, ContactItem2 item) {
        this.contact = item.getContact();
        this.dataSource  = dataSource;
        this.position = position;

        nameText.setText(contact.getDisplayName());

        if (contact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        // The info text is set even when the number is empty, but the view is then hidden, so only
        // visibility depends on the number.
        String infoString = AppContextHolder.getContactProvider().getPhoneDisplayInfo(contact.getPhoneNumber());
        infoText.setText(infoString);
        if (!TextUtils.isEmpty(contact.getPhoneNumber())) {
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);

        }

        // The width is written only in this case; otherwise the anchor keeps whatever width its
        // layout params already hold.
        if (!dataSource.isMultiSelect() && dataSource.isQuickReplyEnabled()) {
            rootView.findViewById(R.id.reply_view_anchor).getLayoutParams().width = ScreenUtil.dpToPx(30.0F);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_phone_contacts_item, null);
        headLayout = view.findViewById(R.id.head_layout);
        topLine = view.findViewById(R.id.top_line);
        nameText = view.findViewById(R.id.contacts_item_name);
        infoText = view.findViewById(R.id.contacts_info);
        starImage = view.findViewById(R.id.contacts_item_star);
        descText = view.findViewById(R.id.contacts_item_desc);
        descText.setVisibility(View.GONE);

        return view;
    }
}
