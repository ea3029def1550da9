/*
 * Builds a ContactDataAdapter over friends grouped by letters, but only once the activity exists.
 * Each friend row passes through leaveOut, and onListUpdated recounts rows after each load to set
 * the count text and the empty view. Between onActivityCreated and onDestroy, the list loads again
 * on relation changes and whenever friend requests arrive. Views and the adapter exist only after
 * onActivityCreated, so every method that touches them first checks for null. Filter mode, star
 * and count settings read before the first load come from the setters, so set them before the
 * fragment is attached or call refreshData afterwards.
 */
package com.jalvivio.messenger.uikit.business.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.viewholder.ContactHolder;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.search.holder.MoreFriendFooterHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.contact.search.item.MoreFriendFooterItem;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import java.util.List;

/**
 * The user's friends as a list under initial letters, filtered by the filter mode: 8 close
 * friends (every level but 2), 16 acquaintances (level 2), 1 every friend; with star set, only
 * starred ones; the close friends' list starts with a row to the friend requests once there are some.
 * Tapping a row hands its account to the callback. The row count shows above the
 * list when asked for, and the empty view when there are no rows.
 */
public class ContactsFragment extends TFragment {
    /**
     * The modes are tested as bits in leaveOut, acquaintance first. A value holding both bits (24)
     * therefore acts as acquaintance, and FILTER_ALL holds neither bit, so it keeps every friend.
     */
    public static final int FILTER_ALL = 1;
    public static final int FILTER_CLOSE = 8;
    public static final int FILTER_ACQUAINTANCE = 16;
    private static final int ACQUAINTANCE_LEVEL = 2;

    private int filterMode = FILTER_CLOSE;
    private boolean star;
    private boolean showCount;
    private ContactsCallback contactsCallback;
    private ContactDataAdapter adapter;
    private ListView listView;
    private View emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    private TextView countText;
    private int emptyTextRes;
    private int emptyImageRes;

    /**
     * leaveOut and itemsOfType read the field each time they run, so a change shows once the rows
     * are loaded again.
     */
    public void setmFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public int getFilterMode() {
        return filterMode;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public void setContactsCallback(ContactsCallback contactsCallback) {
        this.contactsCallback = contactsCallback;
    }

    public ContactDataAdapter getAdapter() {
        return adapter;
    }

    /**
     * The list has no reply panel of its own.
     */
    public InputPanel getInputPanel() {
        return null;
    }

    /**
     * Safe to call before the views exist: the resources are kept and applied again in
     * onActivityCreated.
     */
    public void setEmptyView(int textRes, int imageRes) {
        emptyTextRes = textRes;
        emptyImageRes = imageRes;
        applyEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        listView = root.findViewById(R.id.contact_list_view);
        emptyView = root.findViewById(R.id.contact_empty_layout);
        emptyText = root.findViewById(R.id.contact_empty_text);
        emptyImage = root.findViewById(R.id.contact_empty_image);
        countText = root.findViewById(R.id.contact_count_text);
        // The item source is subclassed so that, after the friend-type items are gathered, the
        // requests row can be appended to them.
        adapter = new ContactDataAdapter(getActivity(), letters(), new BaseItemAdapter(BaseItemAdapter.TYPE_FRIEND) {
            @Override
            protected List<ContactItem> itemsOfType(int type, SearchKeyword keyword) {
                List<ContactItem> items = super.itemsOfType(type, keyword);
                // The close friends' tab leads to the friend requests once there are some.
                if (filterMode == FILTER_CLOSE && !star
                        && !ContactRequestManager.getInstance().getLocalData().isEmpty()) {
                    items.add(new MoreFriendFooterItem());
                }
                return items;
            }
        });
        // Every row type the adapter can produce needs a registered holder: -1 for NicknameHolder,
        // friend rows, and the requests row.
        adapter.addViewHolder(-1, NicknameHolder.class);
        adapter.addViewHolder(BaseItemAdapter.TYPE_FRIEND, ContactHolder.class);
        adapter.addViewHolder(MoreFriendFooterItem.TYPE, MoreFriendFooterHolder.class);
        // The filter and update callback are set before setAdapter and the first refreshData, so
        // the first load is already filtered and counted.
        adapter.setFilter(this::leaveOut);
        adapter.setUpdateCallback(this::onListUpdated);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        applyEmptyView();
        refreshData(true);
        // Registered with true here and with false in onDestroy, on the same listener instance, so
        // the two calls pair up.
        UIKitImpl.getRelationChangedObservable().registerListener(relationListener, true);
        // The requests are read in the background (stored, then the server's); the list is
        // loaded again as they come in.
        ContactRequestManager.getInstance().reload(new ContactRequestManager.RequestCallback() {
            @Override
            public void onSuccess(List response) {
                // Posting runs the reload on the list view's UI thread, whatever thread the answer
                // arrives on.
                listView.post(() -> refreshData(true));
            }

            // On error the list stays as first loaded, without the requests the call would have
            // brought.
            @Override
            public void onError(String message, int type) {
            }
        });
    }

    private static ContactLoadHandler letters() {
        ContactLoadHandler handler = new ContactLoadHandler();
        handler.setMode(ContactLoadHandler.MODE_LETTERS);
        return handler;
    }

    /**
     * True for a friend the filter mode or the star setting leaves out.
     */
    private boolean leaveOut(ContactItem item) {
        // Rows other than a ContactItem2 with a contact, such as the requests row, are always
        // kept.
        if (!(item instanceof ContactItem2) || ((ContactItem2) item).getContact() == null) {
            return false;
        }
        if (star && !((ContactItem2) item).getContact().isStarred()) {
            return true;
        }
        // For example, a level 2 friend is kept under FILTER_ACQUAINTANCE and left out under
        // FILTER_CLOSE, and a level 1 friend the other way round. Under FILTER_ALL neither branch
        // runs. The star check above applies first in every mode.
        int level = FriendDataCache.getInstance().getFriendLevel(item.getContactId());
        if ((filterMode & FILTER_ACQUAINTANCE) != 0) {
            return level != ACQUAINTANCE_LEVEL;
        }
        if ((filterMode & FILTER_CLOSE) != 0) {
            return level == ACQUAINTANCE_LEVEL;
        }
        return false;
    }

    private void onRowClick(int position) {
        Object item = adapter.getItem(position);
        // The requests row opens the requests even when no callback is set.
        if (item instanceof MoreFriendFooterItem) {
            UIKitImpl.openFriendRequests(getActivity());
        } else if (contactsCallback != null && item instanceof ContactItem2) {
            contactsCallback.onContactClick(((ContactItem2) item).getContactId());
        }
    }

    private void onListUpdated() {
        // Only friend rows are counted, so the requests row never adds to the number. The empty
        // check below uses all rows, so a list holding only the requests row is not shown as
        // empty.
        int friends = 0;
        for (ContactItem item : adapter.getItems()) {
            if (item instanceof ContactItem2) {
                friends++;
            }
        }
        if (countText != null) {
            countText.setVisibility(showCount && friends > 0 ? View.VISIBLE : View.GONE);
            // The text is set even while hidden, so it is current whenever the count is shown.
            countText.setText(getString(R.string.contact_count_format, friends));
        }
        if (emptyView != null) {
            boolean empty = adapter.getItems().isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private void applyEmptyView() {
        // A resource of 0 means none was set, and the layout's own text and image stay.
        if (emptyText != null && emptyTextRes != 0) {
            emptyText.setText(emptyTextRes);
        }
        if (emptyImage != null && emptyImageRes != 0) {
            emptyImage.setImageResource(emptyImageRes);
        }
    }

    /**
     * Loads the rows again; with reset the rows shown go first.
     */
    public void refreshData(boolean reset) {
        // The adapter is null before onActivityCreated, so earlier calls do nothing; the first
        // load happens there.
        if (adapter != null) {
            adapter.load(reset);
        }
    }

    public void reload() {
        refreshData(true);
    }

    public void onReplyTypeChanged(boolean needLoadData) {
        if (needLoadData) {
            reload();
        }
    }

    /**
     * Unchecks every row.
     */
    public void clearSelection() {
        if (adapter == null) {
            return;
        }
        // Only rows currently in the adapter are unchecked. notifyDataSetChanged then redraws
        // them.
        for (ContactItem item : adapter.getItems()) {
            item.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void reset() {
        if (listView != null) {
            // Scrolls the list back to its first row; does nothing before the views exist.
            listView.setSelection(0);
        }
    }

    public void release() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so relation changes no longer reload a destroyed fragment's
        // list.
        UIKitImpl.getRelationChangedObservable().registerListener(relationListener, false);
    }

    /** Friends added or removed, or the black list changed: the list is loaded again. */
    private final RelationChangedListener relationListener = new RelationChangedListener() {
        // Count and mute changes leave the list as it is.
        @Override
        public void onCountChanged(int count) {
        }

        @Override
        public void onFriendsAdded(List<String> accounts) {
            reload();
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            reload();
        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {
            reload();
        }

        @Override
        public void onMuteChanged(List<String> accounts) {
        }
    };
}
