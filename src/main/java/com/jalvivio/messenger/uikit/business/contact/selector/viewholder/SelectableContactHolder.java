/*
 * Binds a ContactItem2 into a selector row. createView inflates the row and caches its avatar,
 * name, check box and divider views, and bind must come after it because it fills those cached
 * views for each position. With the check box enabled, the check image shows as on for disabled or
 * selected rows and as off otherwise. Selection is read only from a SelectedContactAdapter, so
 * with other adapters every enabled row shows unchecked. Avatars load by account for contact types
 * 1 and 3 and by team for type 2, and the divider is hidden on the last row.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.selector.adapter.SelectedContactAdapter;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;

/**
 * 可选择联系人
 */

public class SelectableContactHolder extends AbsContactViewHolder<ContactItem2> {

    private final boolean showCheckbox;
    private HeadImageView headImage;
    private TextView nicknameView;
    private ImageView selectImage;
    /**
     * Captured from the inflated row so enabled rows can restore it after a disabled binding has
     * set a transparent background.
     */
    private Drawable defaultBackground = null;
    private View bottomLine;

    public SelectableContactHolder() {
        this(false);
    }

    /**
     * @param checkbox 是否显示选择框
     */
    SelectableContactHolder(boolean checkbox) {
        this.showCheckbox = checkbox;
    }

    @Override
    public void bind(ContactDataAdapter adapter, int position, ContactItem2 item) {
        if (showCheckbox) {
            // True when the adapter reports the position as disabled, which takes precedence over
            // the selected state.
            boolean flag = !adapter.isEnabled(position);
            boolean checked = false;
            if (adapter instanceof SelectedContactAdapter) {
                checked = ((SelectedContactAdapter) adapter).isItemSelected(position);
            }
            selectImage.setVisibility(View.VISIBLE);
            if (flag) {
                // 不可选
                selectImage.setBackgroundResource(R.drawable.check_box_on);
                // A reused row keeps this transparent background until an enabled binding restores
                // the captured default.
                getView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else if (checked) {
                setViewBackground(getView(), defaultBackground);
                selectImage.setBackgroundResource(R.drawable.check_box_on);
            } else {
                setViewBackground(getView(), defaultBackground);
                selectImage.setBackgroundResource(R.drawable.check_box_off);
            }

        } else {
            selectImage.setVisibility(View.GONE);
        }

        // contact
        ContactInfo contact = item.getContact();

        nicknameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nicknameView.setText(contact.getDisplayName());

        // The name is set before this branch for every type; only the avatar source depends on the
        // type.
        if (contact.getContactType() == 1
                || contact.getContactType() == 3) {
            nicknameView.setText(contact.getDisplayName());
            this.headImage.loadAccountAvatar(contact.getContactId());
        } else if (contact.getContactType() == 2) {
            this.headImage.loadTeamIcon(AppContextHolder.getTeamProvider().getTeamById(contact.getContactId()));
        }

        // itemCount comes from the base class; with itemCount 5, position 4 hides its divider and
        // positions 0 to 3 show it.
        if (position == itemCount - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        headImage.setVisibility(View.VISIBLE);
    }

    @Override
    public View createView(LayoutInflater layoutinflater) {
        // Inflated with a null parent, and the background is read right away for later restores.
        View view = layoutinflater.inflate(R.layout.nim_contacts_select_item, null);
        defaultBackground = view.getBackground();
        headImage = view.findViewById(R.id.img_head);
        nicknameView = view.findViewById(R.id.tv_nickname);
        selectImage = view.findViewById(R.id.imgSelect);
        bottomLine = view.findViewById(R.id.bottomLine);

        return view;
    }

    /**
     * Compat setting view's background
     */
    private void setViewBackground(View v,Drawable drawable) {
        // API 16 and later use setBackground; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else
            v.setBackgroundDrawable(drawable);
    }
}
