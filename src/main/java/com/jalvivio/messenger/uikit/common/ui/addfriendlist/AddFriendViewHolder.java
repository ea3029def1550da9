/*
 * Inflates one contact row and fills it from an AddFriendItem: avatar, name, an optional nickname
 * line, and either the checkbox or the added marker depending on the added flag. Listeners are
 * rebuilt from the adapter's registry on each bind, so a recycled holder reports the row it shows
 * now.
 */
package com.jalvivio.messenger.uikit.common.ui.addfriendlist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

public class AddFriendViewHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView;
    private TextView infoView;
    private TextView addFriendView;
    private CheckBox checkBox;


    public static AddFriendViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.add_friend_item_layout, parent, false);
        return new AddFriendViewHolder(view);
    }

    AddFriendViewHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.contacts_item_head);
        nameView = itemView.findViewById(R.id.contacts_item_name);
        infoView = itemView.findViewById(R.id.contacts_info);
        addFriendView = itemView.findViewById(R.id.add_friend_view);
        checkBox = itemView.findViewById(R.id.cb_add_friend);
    }


    public void bind(AddFriendItem item, ItemListenerRegistry<AddFriendItem> listeners, int position) {
        PhoneContactModel model = item.getPhoneContactModel();
        // A row without a contact returns here without binding views or installing listeners.
        if (model == null) {
            return;
        }


        //绑定头像和名称
        AvatarLoader.getInstance().loadAvatar(avatarView, model.getAccountId());
        nameView.setText(model.getName());


        // The nickname line is shown only for a non-empty nickname and removed with GONE
        // otherwise.
        if (!TextUtils.isEmpty(model.getNickName())) {
            infoView.setText(itemView.getContext().getString(R.string.recommend_contact_bullet_alias, model.getNickName()));
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }

        //如果是已经被添加过了，不显示复选框，显示已经被添加了
        checkBox.setOnCheckedChangeListener(null);
        // The listener was detached just before this, so restoring the row's checked state doesn't
        // fire the callback bound for the row this holder showed earlier.
        checkBox.setChecked(item.isChecked());
        if (item.isAdded()) {
            addFriendView.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the checkbox's space so added and unadded rows stay aligned.
            checkBox.setVisibility(View.INVISIBLE);
        } else {
            addFriendView.setVisibility(View.INVISIBLE);

            checkBox.setVisibility(View.VISIBLE);
        }


        bindListeners(item, listeners, position);

    }

    private void bindListeners(AddFriendItem item, ItemListenerRegistry<AddFriendItem> listeners, int position) {
        // The same click listener goes on the added marker and on the whole row.
        View.OnClickListener clickListener = listeners.createClickListener(item, position);
        addFriendView.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);

        CompoundButton.OnCheckedChangeListener listener = listeners.createCheckedChangeListener(item, position);
        // Installed last, after the checked state is set, so only later user changes reach it.
        checkBox.setOnCheckedChangeListener(listener);
    }
}
