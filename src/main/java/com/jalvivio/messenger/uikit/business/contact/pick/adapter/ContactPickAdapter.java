/*
 * A RecyclerView adapter for contact picking that maps each item's type code to a row layout and
 * view holder. It also keeps state the rows and the letter sidebar read: single or multiple
 * choice, an optional filter that marks items disabled, the current search text, whether checked
 * rows show an effect, and a shared photo manager. A map from index letter to list position is
 * kept in one HashMap instance that the letter index controller reads, and updateIndexes refreshes
 * it in place.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.pick.holder.ContactPickViewHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.holder.ContactSearchViewHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.holder.ContactTeamViewHolder;
import com.jalvivio.messenger.uikit.business.contact.pick.holder.LabelViewHolder;
import com.jalvivio.messenger.uikit.common.ui.imageview.PhotoManager;
import com.jalvivio.messenger.uikit.common.ui.letterindex.LetterIndexHintController;
import com.jalvivio.messenger.uikit.common.ui.letterindex.LetterIndexView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactPickAdapter extends BaseRecyclerAdapter<ContactItem> {
    /**
     * Defaults to true, so multiple choice is on unless setMultiple(false) is called.
     */
    private boolean multiple = true; // 是否多选
    private ContactFilter disableFilter; // 禁用项过滤器
    private LetterIndexHintController letterIndexHelper;
    /**
     * The same instance is handed to LetterIndexHintController by createLetterIndex, so it is
     * cleared and refilled in place and never replaced.
     */
    protected final HashMap<String, Integer> indexes = new HashMap<>(); // 词条对应的listview索引

    @Override
    protected int getItemViewType(ContactItem data) {
        // The item's own type code is used directly, so it must be one of the codes registered in
        // the constructor.
        return resolveItemType(data);
    }

    @Override
    protected String getItemKey(ContactItem data) {
        return resolveItemKey(data);
    }

    protected int resolveItemType(ContactItem item) {
        return item.getItemType();
    }

    protected String resolveItemKey(ContactItem item) {
        // Concatenates the type code and the hash code as text. Example: type 4 with hash code 123
        // gives "4123".
        return "" + item.getItemType() + item.hashCode();
    }

    /**
     * Starts empty until setSearchSource is called.
     */
    private String searchSource = "";

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public ContactPickAdapter(RecyclerView recyclerView, List<ContactItem> items) {
        super(recyclerView, items);

        // Codes 4, 8, 10 and 11 share the plain pick row and holder; -1 is a label, 5 a team row
        // and 6 a search row.
        addItemType(-1, R.layout.select_contacts_type_item, LabelViewHolder.class);
        addItemType(4, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(8, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(5, R.layout.nim_pick_contact_team, ContactTeamViewHolder.class);
        addItemType(6, R.layout.nim_pick_search_contact_item, ContactSearchViewHolder.class);
        addItemType(10, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(11, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);


        // Taken from the application-wide context rather than from the RecyclerView.
        photoManager = PhotoManager.getInstance(AppContextHolder.getContext());
    }

    /**
     * Whether the item is one of the rows shown.
     */
    public boolean containsItem(ContactItem item) {
        // Relies on the list's contains, which compares items with equals.
        return getData().contains(item);
    }

    public boolean isMultiple() {
        return multiple;
    }

    public final void setDisableFilter(ContactFilter filter) {
        disableFilter = filter;
    }

    public LetterIndexHintController createLetterIndex(RecyclerView recyclerView, LetterIndexView letterIndexView, TextView hintText, ImageView ivHintImage) {
        // Each call creates a new controller and replaces the previous reference, so later
        // updateIndexes calls reach only the newest controller.
        letterIndexHelper = new LetterIndexHintController(recyclerView, letterIndexView, hintText, ivHintImage, getIndexes());

        return letterIndexHelper;
    }

    public void updateIndexes(Map<String, Integer> newIndexes) {
        // Clearing first removes letters that are missing from the new map instead of leaving
        // stale positions behind.
        indexes.clear();
        indexes.putAll(newIndexes);
        // If no controller exists yet, only the map is updated; a later createLetterIndex picks up
        // the filled map.
        if (letterIndexHelper != null) {
            letterIndexHelper.setLetterPositions(newIndexes);
        }
    }

    public HashMap<String, Integer> getIndexes() {
        return indexes;
    }

    // 是否禁用项
    public boolean isFiltered(ContactItem contact) {
        // With no filter set, no item is treated as disabled.
        if (disableFilter != null) {
            return disableFilter.filter(contact);
        } else {

            return false;
        }
    }


    public void setSearchSource(String searchSource) {
        this.searchSource = searchSource;
    }

    public String getSearchSource() {

        return searchSource;
    }


    /**
     * Defaults to true until setHasCheckedEffect changes it.
     */
    private boolean hasCheckedEffect = true;

    public void setHasCheckedEffect(boolean hasEffect) {
        this.hasCheckedEffect = hasEffect;
    }

    public boolean isHasCheckedEffect() {
        return hasCheckedEffect;
    }


    private PhotoManager photoManager;

    public PhotoManager getPhotoManager() {
        return photoManager;
    }
}
