/*
 * Builds its rows synchronously: load() makes a ContactLoader from the current query, data
 * provider and both filters, has it arrange the kept rows with the load handler, stores the rows
 * and their category positions, notifies the list, then runs the onPostLoad hook chain and the
 * update callback. Changing the query or the handler reloads at once, while the filters and flags
 * take effect on the next load or bind. getView maps each row's item type to a registered holder
 * class, creates holders by reflection and reuses them through the view tag.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.search.SearchType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The list adapter of contact lists and search results. Rows come from the data provider
 * (usually a BaseItemAdapter) for the current query, less those the filter matches, arranged by
 * the load handler; each item type is shown by the view holder class registered for it. A load runs on
 * the calling thread and ends in onPostLoad / onResultUpdated / onLoadFinished (one chain: a
 * subclass overrides whichever it likes) and the update callback.
 */
public class ContactDataAdapter extends BaseAdapter {
    /**
     * Told after each load, once the rows are stored and the hook chain has run.
     */
    public interface UpdateCallback {
        void onUpdate();
    }

    /**
     * Receives contact rows only; onItemSelected drops other row kinds.
     */
    public interface ItemClickCallback {
        void onClick(ContactItem2 item);
    }

    private final Context context;
    /**
     * Never null: the constructor and applySorter replace null with a plain ContactLoadHandler.
     */
    private ContactLoadHandler handler;
    private final ContactSearcher dataProvider;
    /**
     * Item type to holder class, kept sorted by type so getItemViewType can number the view types
     * by key order.
     */
    private final TreeMap<Integer, Class<? extends AbsContactViewHolder<? extends ContactItem>>> holders = new TreeMap<>();
    private List<ContactItem> items = new ArrayList<>();
    /**
     * Positions of the categories' first rows from the last load; empty before any load.
     */
    private Map<String, Integer> indexes = Collections.emptyMap();
    /**
     * Starts with a null keyword, which hasQuery reports as no query.
     */
    private SearchKeyword query = new SearchKeyword(null);
    private ContactFilter filter;
    /**
     * Rows this filter matches are loaded checked rather than left out.
     */
    private ContactFilter checkFilter;
    private UpdateCallback updateCallback;
    private ItemClickCallback itemClickCallback;
    private boolean multiSelect;
    private boolean quickReplyEnabled;
    private boolean voiceReply;
    private boolean quickBarEnable;
    private boolean checkable = true;

    public ContactDataAdapter(Context context, ContactLoadHandler handler, ContactSearcher dataProvider) {
        this.context = context;
        this.handler = handler == null ? new ContactLoadHandler() : handler;
        this.dataProvider = dataProvider;
    }

    public Context getContext() {
        return context;
    }

    // ------------------------------------------------------------ view holders

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> holder) {
        // Registering a type again replaces its holder; adding types after the list is bound
        // changes getViewTypeCount, which ListView reads when the adapter is set.
        holders.put(itemType, holder);
    }

    public void registerViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> holder) {
        // Same as addViewHolder, as are the other register and add methods below.
        addViewHolder(itemType, holder);
    }

    public void registerHolder(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> holder) {
        addViewHolder(itemType, holder);
    }

    public void registerItemType(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> holder) {
        addViewHolder(itemType, holder);
    }

    public void addHolder(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> holder) {
        addViewHolder(itemType, holder);
    }

    // ------------------------------------------------------------ settings

    public ContactSearcher getDataProvider() {
        return dataProvider;
    }

    public void applySorter(ContactLoadHandler handler) {
        // Reloads with reset at once so the rows are regrouped by the new handler.
        this.handler = handler == null ? new ContactLoadHandler() : handler;
        load(true);
    }

    /** Whether the list has a letter quick bar beside it (the screen sets it before binding). */
    public boolean isQuickBarEnable() {
        return quickBarEnable;
    }

    public void setQuickBarEnable(boolean quickBarEnable) {
        this.quickBarEnable = quickBarEnable;
    }

    /** Whether the rows can be checked (adapter-wide). */
    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setFilter(ContactFilter filter) {
        this.filter = filter;
    }

    public void setCheckfilter(ContactFilter checkFilter) {
        this.checkFilter = checkFilter;
    }

    public void setUpdateCallback(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * A holder's click on a contact row, handed to the item click callback.
     */
    public void onItemSelected(ContactItem item) {
        // Label rows and other non-contact items are ignored, as is any click when no callback is
        // set.
        if (itemClickCallback != null && item instanceof ContactItem2) {
            itemClickCallback.onClick((ContactItem2) item);
        }
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isQuickReplyEnabled() {
        return quickReplyEnabled;
    }

    public boolean isRapidReplyEnable() {
        // Reads the same flag as isQuickReplyEnabled.
        return quickReplyEnabled;
    }

    public void setQuickReplyEnabled(boolean quickReplyEnabled) {
        this.quickReplyEnabled = quickReplyEnabled;
    }

    public boolean isVoiceReply() {
        return voiceReply;
    }

    public void setVoiceReply(boolean voiceReply) {
        this.voiceReply = voiceReply;
    }

    // ------------------------------------------------------------ queries and loads

    public SearchKeyword getQuery() {
        return query;
    }

    public void query(String text) {
        query(new SearchKeyword(text));
    }

    public void query(String text, SearchType type) {
        query(new SearchKeyword(text, false, type));
    }

    public void query(SearchKeyword keyword) {
        // A null keyword becomes an empty query, so load never sees a null query.
        this.query = keyword == null ? new SearchKeyword(null) : keyword;
        load(true);
    }

    public void setQuery(String text) {
        query(text);
    }

    public void setQuery(String text, SearchType type) {
        query(text, type);
    }

    public void search(String text, SearchType type) {
        query(text, type);
    }

    public void reload() {
        load(true);
    }

    public void reload(boolean reset) {
        load(reset);
    }

    /**
     * Loads the rows for the current query. reset drops the rows shown before the new ones come.
     */
    public void load(boolean reset) {
        // Only what onPreReady sees differs: the rows are replaced with the loaded ones below
        // either way.
        if (reset) {
            items = new ArrayList<>();
        }
        onPreReady();
        // A new loader per load, with no host set, so it never stops early.
        ContactLoader loader = new ContactLoader(query, dataProvider, filter, checkFilter);
        ContactLoadResult result = loader.load(new ContactLoadRequest(handler));
        // Copied into a list this adapter owns; a null result shows an empty list.
        items = result == null ? new ArrayList<>() : new ArrayList<>(result.getItems());
        indexes = result == null ? Collections.emptyMap() : result.getIndexes();
        notifyDataSetChanged();
        // fromLocal is always true here, and empty is judged on the arranged rows, label rows
        // included.
        onPostLoad(items.isEmpty(), query.keyword, true);
        if (updateCallback != null) {
            updateCallback.onUpdate();
        }
    }

    protected void onPreReady() {
    }

    protected void onPostLoad(boolean empty, String query, boolean fromLocal) {
        onResultUpdated(empty, query, fromLocal);
    }

    protected void onResultUpdated(boolean empty, String query, boolean fromLocal) {
        onLoadFinished(empty, query, fromLocal);
    }

    protected void onLoadFinished(boolean empty, String query, boolean fromLocal) {
    }

    /**
     * Category or initial letter to the position of its first row.
     */
    public Map<String, Integer> getIndexes() {
        return indexes;
    }

    public List<ContactItem> getItems() {
        // A read-only view over the current list; the next load swaps in a new list, so a held
        // view keeps showing the old rows.
        return Collections.unmodifiableList(items);
    }

    // ------------------------------------------------------------ BaseAdapter

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing, which isEnabled relies on.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per registered holder plus one for the hidden placeholder of rows with no
        // holder.
        return holders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the rank of the item type among the registered keys: with holders for
        // types 1, 5 and 9, type 5 gives 1 and an unregistered type 7 gives 3, the placeholder
        // type.
        int type = items.get(position).getItemType();
        int index = 0;
        for (Integer key : holders.keySet()) {
            if (key == type) {
                return index;
            }
            index++;
        }
        return holders.size();
    }

    /**
     * Labels and rows with no holder can't be clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        ContactItem item = (ContactItem) getItem(position);
        return item != null && !(item instanceof LabelItem) && holders.containsKey(item.getItemType());
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItem item = items.get(position);
        Class<? extends AbsContactViewHolder<? extends ContactItem>> holderClass = holders.get(item.getItemType());
        if (holderClass == null) {
            // A row whose type has no holder becomes an invisible view, reusing the recycled one
            // when offered.
            View empty = convertView != null ? convertView : new View(context);
            empty.setVisibility(View.GONE);
            return empty;
        }
        AbsContactViewHolder<ContactItem> holder = null;
        // A recycled view whose tag is not a holder of this class gets a fresh holder instead.
        if (convertView != null && holderClass.isInstance(convertView.getTag())) {
            holder = (AbsContactViewHolder<ContactItem>) convertView.getTag();
        }
        if (holder == null) {
            holder = (AbsContactViewHolder<ContactItem>) newHolder(holderClass);
            holder.create(context);
            // The tag is how the recycled view finds its holder on later binds.
            holder.getView().setTag(holder);
        }
        // Count, position and item are set on every bind, for new and recycled holders alike.
        holder.setItemCount(getCount());
        holder.bindData(this, position, item);
        holder.bindDataWithCount(this, item);
        return holder.getView();
    }

    private static AbsContactViewHolder<? extends ContactItem> newHolder(
            Class<? extends AbsContactViewHolder<? extends ContactItem>> holderClass) {
        try {
            // Holder classes need a no-argument constructor; setAccessible lets it be private.
            Constructor<? extends AbsContactViewHolder<? extends ContactItem>> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // A holder that can't be made fails the bind with an unchecked exception.
            throw new IllegalStateException("can't create view holder " + holderClass.getName(), e);
        }
    }

    public boolean hasQuery() {
        // A null or empty keyword counts as no query.
        return !TextUtils.isEmpty(query.keyword);
    }
}
