/*
 * Footer row for the friend search results. createView inflates the more-friend footer layout, and
 * bindData is empty because the row shows nothing taken from its MoreFriendFooterItem.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.search.item.MoreFriendFooterItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;

public class MoreFriendFooterHolder  extends AbsContactViewHolder<MoreFriendFooterItem> {

    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.nim_more_friend_msg_footer_item,null);
    }

    @Override
    public void bindData(ContactDataAdapter adapter, int position, MoreFriendFooterItem item) {

    }

}
