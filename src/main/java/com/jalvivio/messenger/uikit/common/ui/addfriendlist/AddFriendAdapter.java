/*
 * Backs a RecyclerView of recommended contacts, where each row is an AddFriendItem holding a
 * contact plus checked and added flags. Rows come in through addItems, which drops entries with no
 * contact or whose account MessageSender excludes. The view holder binds each row using the shared
 * listener registry. The counting and collecting methods ignore rows already added, and markAdded
 * and setAccountsChecked find rows by account id, so ids act as the row key.
 */
package com.jalvivio.messenger.uikit.common.ui.addfriendlist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;

import java.util.ArrayList;
import java.util.List;

public class AddFriendAdapter extends RecyclerView.Adapter {

    /**
     * Only addItems fills this list, so every row here has a non-null contact; markAdded,
     * setAccountsChecked and getCheckedItemList rely on that when they read its account id.
     */
    private List<AddFriendItem> items = new ArrayList<>();
    /**
     * Public so the owning layout can register check and click callbacks; each bind passes it to
     * the holder, which builds per-row listeners from it.
     */
    public ItemListenerRegistry<AddFriendItem> listeners = new ItemListenerRegistry<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns AddFriendViewHolder.
        bindItem((AddFriendViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }


    public AddFriendViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return AddFriendViewHolder.create(parent);
    }

    public void bindItem(AddFriendViewHolder viewHolder, int position) {
        AddFriendItem item = items.get(position);
        viewHolder.bind(item, listeners, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Doesn't notify observers; the shown caller clears and refills the list before the adapter is
     * set on the list view.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<AddFriendItem> items) {
        for (AddFriendItem contactItem : items) {
            if (contactItem.getPhoneContactModel() == null || MessageSender.isExcludedAccount(contactItem.getPhoneContactModel().getAccountId()))
                continue;
            this.items.add(contactItem);
        }
    }

    /**
     * Returns true for an empty list too, since no row fails the check.
     */
    public boolean isAllAdded() {
        for (AddFriendItem item : items) {
            if (!item.isAdded()) {
                return false;
            }
        }
        return true;
    }

    public int getCheckableItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int checkableCount = 0;

        for (AddFriendItem item : items) {
            if (!item.isAdded()) {
                checkableCount++;
            }
        }
        return checkableCount;
    }

    /**
     * Collects ids of rows that are checked and not yet added; with A checked, B checked and
     * added, and C unchecked, only A's id is returned.
     */
    public ArrayList<String> getCheckedItemList() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (items == null) {
            return arrayList;
        }

        for (AddFriendItem item : items) {
            if (item.isChecked() && !item.isAdded()) {
                arrayList.add(item.getPhoneContactModel().getAccountId());
            }
        }

        return arrayList;
    }

    public int getCheckedItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int count = 0;
        for (AddFriendItem item : items) {
            if (item.isChecked() && !item.isAdded()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets added and clears checked on every row whose id is in the list, so those rows leave the
     * checked list and the checkable count; then it redraws all rows.
     */
    public void markAdded(ArrayList<String> accountIds) {
        if (accountIds.isEmpty()) {
            return;
        }

        // Both branches give the same result; the single-id branch just skips the inner loop, and
        // a duplicate id only sets the same flags twice.
        if (accountIds.size() > 1) {
            for (AddFriendItem contactModel : items) {
                for (String accountId : accountIds) {
                    if (TextUtils.equals(accountId, contactModel.getPhoneContactModel().getAccountId())) {
                        contactModel.setAdded(true);
                        contactModel.setChecked(false);
                    }
                }
            }
        } else {
            for (AddFriendItem contactModel : items) {
                if (TextUtils.equals(accountIds.get(0), contactModel.getPhoneContactModel().getAccountId())) {
                    contactModel.setAdded(true);
                    contactModel.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only changes the checked flags and doesn't notify, so the caller must redraw the rows for
     * the change to show.
     */
    public void setAccountsChecked(ArrayList<String> accountIds, boolean isChecked) {
        if (accountIds.isEmpty()) {
            return;
        }

        if (accountIds.size() > 1) {
            for (AddFriendItem contactModel : items) {
                for (String accountId : accountIds) {
                    if (TextUtils.equals(accountId, contactModel.getPhoneContactModel().getAccountId())) {
                        contactModel.setChecked(isChecked);
                    }
                }
            }
        } else {
            for (AddFriendItem contactModel : items) {
                if (TextUtils.equals(accountIds.get(0), contactModel.getPhoneContactModel().getAccountId())) {
                    contactModel.setChecked(isChecked);
                }
            }
        }
    }
}
