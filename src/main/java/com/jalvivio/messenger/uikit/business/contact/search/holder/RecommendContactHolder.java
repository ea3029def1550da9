/*
 * Shows a recommended contact with an add-friend button. bindData stores the contact and a fresh
 * FriendAddHelper, and the click listener set up in createView reads both when tapped, so a tap
 * acts on the most recently bound contact. bindDataWithCount also adjusts the add-friend area's
 * width to the list size.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.FriendAddHelper;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendContactHolder extends AbsContactViewHolder<ContactItem2> {

    /**
     * Read by the click listener at tap time; null until the first bindData.
     */
    private ContactInfo    contact;
    private FriendAddHelper friendOperator;

    protected HeadImageView  avatarView;
    protected TextView       nameText;
    protected ImageView      starImage;
    protected ImageView      addFriendButton;

    @Override
    public void bindData(ContactDataAdapter dataAdapter, final int position, ContactItem2 item) {
        this.contact = item.getContact();

        // context is cast to Activity, so this holder needs an Activity context; each bind
        // replaces the previous helper.
        friendOperator = new FriendAddHelper((Activity) context);
        if (contact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        avatarView.loadAccountAvatar(contact.getContactId());
        String accountAlias = getAccountAlias(contact.getContactId());
        String displayName = contact.getDisplayName();
        // Passes null as the first argument, together with the alias and display name; the string
        // buildDisplayName returns becomes the row title in place of the plain display name.
        String finalName = buildDisplayName(null, accountAlias, displayName);

        nameText.setText(finalName);
    }

    @Override
    public void bindDataWithCount(ContactDataAdapter adapter, ContactItem2 item)
    {
        super.bindDataWithCount(adapter, item);
        updateAddFriendWidth(adapter.getCount());
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_recommend_contacts_item, null);
        avatarView = view.findViewById(R.id.contacts_item_head);
        nameText = view.findViewById(R.id.contacts_item_name);
        starImage = view.findViewById(R.id.contacts_item_star);
        addFriendButton = view.findViewById(R.id.add_friend);
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reports the click to the Sensors Data analytics SDK before starting the
                // add-friend request.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                friendOperator.addFriend(contact.getContactId(), new FriendSourceType(6, null));
            }
        });

        return view;
    }

    /**
     * Resets add_friend_root to the quick-reply width on every call, then adds 27dp when the list
     * holds 30 or more items. Because it resets first, a reused row loses the extra width when the
     * count drops below 30. Example: 29 items give the base width, and 30 give the base plus 27dp.
     * A layout without add_friend_root is left unchanged.
     */
    private void updateAddFriendWidth(int count)
    {
        View view = rootView.findViewById(R.id.add_friend_root);
        if (view == null)
        {
            return;
        }
        int addFriendWidth = rootView.getResources().getDimensionPixelOffset(R.dimen.quick_reply_root_width_in_contact_list);
        view.getLayoutParams().width = addFriendWidth;
        if (count >= 30)
        {
            view.getLayoutParams().width = addFriendWidth + ScreenUtil.dpToPx(27.0F);
        }
    }

}
