/*
 * Adds a selection set, keyed by contact id, on top of the contact list adapter. Rows are resolved
 * through getItem, and only ContactDataItem rows can be selected. selectItem and deselectItem
 * refresh the list afterwards. getSelectedItem turns the stored ids back into list items by
 * looking up user info.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.adapter;

import android.content.Context;

import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactDataItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.item.ContactFactory;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 描述：多选适配器。在界面联系人数据基础上，实现了多选操作功能（如选择，取消等）
 */
public class SelectedContactAdapter extends ContactDataAdapter {

    private HashSet<String> selectedAccounts;

    public SelectedContactAdapter(Context context, ContactLoadHandler handler, ContactSearcher searcher) {
        super(context, handler, searcher);
        selectedAccounts = new HashSet<>();
    }

    // 设置已选项
    public final void setAlreadySelectedAccounts(List<String> alreadySelectedAccounts) {
        selectedAccounts.addAll(alreadySelectedAccounts);
    }

    public final List<ContactDataItem> getSelectedItem() {
        // Returns null rather than an empty list when nothing is selected. Ids with no user info
        // from the provider are dropped, so the result can be shorter than the set. Its order
        // follows the HashSet, not the order of selection.
        if (selectedAccounts.isEmpty()) return null;
        List<ContactDataItem> items = new ArrayList<>();
        for (String account : selectedAccounts) {
            UserInfo userInfo = AppContextHolder.getUserInfoProvider().getUserInfo(account);
            if (userInfo != null) {
                items.add(new ContactDataItem(ContactFactory.fromUserInfo(userInfo), 4));
            }
        }
        return items;
    }

    // 将指定位置选中项
    public final void selectItem(int position) {
        ContactItem item = (ContactItem) getItem(position);
        if (item != null && item instanceof ContactDataItem) {
            selectedAccounts.add(((ContactDataItem) item).getContact().getContactId());
        }
        notifyDataSetChanged();
    }

    public final boolean isItemSelected(int position) {
        ContactItem item = (ContactItem) getItem(position);
        if (item != null && item instanceof ContactDataItem) {
            return selectedAccounts.contains(((ContactDataItem) item).getContact().getContactId());
        }
        return false;
    }

    // 移除所选项
    public final void deselectItem(int position) {
        ContactItem item = (ContactItem) getItem(position);
        if (item != null && item instanceof ContactDataItem) {
            selectedAccounts.remove(((ContactDataItem) item).getContact().getContactId());
        }
        notifyDataSetChanged();
    }

    // 移除所选项
    public final void removeContact(ContactInfo contact) {
        selectedAccounts.remove(contact.getContactId());
    }
}
