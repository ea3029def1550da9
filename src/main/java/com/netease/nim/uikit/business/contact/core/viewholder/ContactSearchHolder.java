/*
 * Binds a contact search result row: the name and info text come from the base class's priority
 * rules, the query is highlighted in both, and the avatar loader is chosen by item type. The star
 * and check marks follow the search contact and item flags, and the search data map is kept for
 * later use. refresh expects inflate to have run first.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;

import java.util.Map;

public class ContactSearchHolder extends AbsContactViewHolder<ContactSearchItem> {

    private static final String TAG = "ContactSearchHolder";

    /**
     * The last adapter and position passed to refresh.
     */
    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    protected RelativeLayout headLayout;
    protected View divideLine;

    protected ImageView head;
    protected TextView name;
    protected TextView desc;
    protected ImageView starContact;
    private ImageView checkImageView;

    private View imgOvercover;

    //搜索相关
    protected String query;
    /**
     * The search contact's data map from the last refresh.
     */
    protected Map<String, String> searchFriendData;


    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated without a parent; the list adapter attaches the returned view.
        View view = inflater.inflate(R.layout.nim_contacts_item, null);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        divideLine = view.findViewById(R.id.top_line);
        head = (ImageView) view.findViewById(R.id.contacts_item_head);
        imgOvercover = view.findViewById(R.id.img_overcover);
        name = (TextView) view.findViewById(R.id.contacts_item_name);
        desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        checkImageView = (ImageView) view.findViewById(R.id.check_image);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactSearchItem data) {
        // query is read directly from the search contact, so getQuery() must not be null.
        ISearch item = data.getSearchContact();
        mAdapter = adapter;
        mPosition = position;
        query = item.getQuery().text;

        // Description goes into contacts_info, not the desc view; the SDK mobile number is not
        // considered here.
        fillContactInfo(R.id.contacts_item_name, R.id.contacts_info, item.getContactId(), false);

        // Highlighting must follow fillContactInfo, since it reads the text just written.
        highLightTextIfMatch(name, query);
        highLightTextIfMatch((TextView) view.findViewById(R.id.contacts_info), query);

        // Only types 4 and 5 load an avatar.
        loadBuddyAvatar(data.getItemType(), item.getContactId());

        if (item.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the check mark's space so the row layout does not shift.
        if (data.isChecked()) {
            checkImageView.setVisibility(View.VISIBLE);
        } else {
            checkImageView.setVisibility(View.INVISIBLE);
        }

        searchFriendData = item.getData();
    }

    /**
     * Type 5 loads a team avatar and hides the overlay; type 4 loads a P2P avatar and shows it.
     */
    private void loadBuddyAvatar(int itemType, String account) {
        switch (itemType) {
            // 群组
            case 5:
                AvatarImageLoader.getInstance().loadTeamAvatar(head, account);
                imgOvercover.setVisibility(View.GONE);
                break;
            // 好友
            case 4:
                AvatarImageLoader.getInstance().loadP2PAvatar(head, account);
                imgOvercover.setVisibility(View.VISIBLE);
                break;
            // Other types leave the avatar and overlay as the previous binding set them.
            default:
                break;
        }
    }

}
