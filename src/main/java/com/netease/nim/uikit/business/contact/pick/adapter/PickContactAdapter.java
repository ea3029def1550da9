/*
 * Multi-type RecyclerView adapter for a contact picker, where each item's own type selects the
 * layout and view holder registered in the constructor. It also holds picker state that holders
 * can read: single or multiple selection, an optional filter that disables rows, the search
 * source, whether a checked effect applies and a shared photo manager. A label-to-position map
 * backs the letter index, and updateIndexes keeps that map in step with any LivIndexRecycleView
 * built by createLivIndex.
 */
package com.netease.nim.uikit.business.contact.pick.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.pick.holder.ContactPickViewHolder;
import com.netease.nim.uikit.business.contact.pick.holder.ContactSearchViewHolder;
import com.netease.nim.uikit.business.contact.pick.holder.ContactTeamViewHolder;
import com.netease.nim.uikit.business.contact.pick.holder.LabelViewHolder;
import com.netease.nim.uikit.common.ui.imageview.PhoneContactPhotoManager;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndexRecycleView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickContactAdapter extends BaseMultiItemQuickAdapter<AbsContactItem, BaseViewHolder> {

    private boolean isMultiple = true;
    private int reallyContact;
    /**
     * Label-to-position map backing the letter index. It is refilled in place rather than
     * replaced, so the instance handed out by getIndexes and createLivIndex stays current.
     */
    protected final HashMap<String, Integer> indexes = new HashMap<>();
    private ContactItemFilter disableFilter;
    private LivIndexRecycleView mLivIndexRecycleView;
    private String mSearchSource = "";
    private boolean mHasCheckedEffect=true;
    private PhoneContactPhotoManager mPhotoManager;

    public PickContactAdapter(RecyclerView recyclerView, List<AbsContactItem> data) {
        super(recyclerView, data);
        // Every type that getViewType returns must be registered here. Types 4, 8, 10 and 11 share
        // one layout and holder, while -1, 5 and 6 each have their own.
        addItemType(-1, R.layout.select_contacts_type_item, LabelViewHolder.class);
        addItemType(4, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(8, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(5, R.layout.nim_pick_contact_team, ContactTeamViewHolder.class);
        addItemType(6, R.layout.nim_pick_search_contact_item, ContactSearchViewHolder.class);
        addItemType(10, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        addItemType(11, R.layout.nim_pick_contact_item, ContactPickViewHolder.class);
        mPhotoManager = PhoneContactPhotoManager.getInstance(NimUIKit.getContext());
    }

    /**
     * Stores the count first, then replaces the list through the inherited single-argument
     * setNewData.
     */
    public void setNewData(int reallyContact, List<AbsContactItem> list) {
        this.reallyContact = reallyContact;
        this.setNewData(list);
    }

    public String getAccount(int position) {
        AbsContactItem item = getData().get(position);

        // only item types 4..9 carry a contact account
        int viewType = item.getItemType();
        if (viewType < 4 ||
                viewType > 9) {
            // Rows outside 4..9, such as label type -1 or types 10 and 11, yield an empty string
            // rather than null.
            return "";
        }
        return ((ContactItem) item).getContact().getContactId();
    }

    public LivIndexRecycleView createLivIndex(RecyclerView recyclerView,
                                    LetterIndexView livIndex,
                                    TextView tvLetterOverlay,
                                    ImageView imgLetterBg) {
        // Receives the adapter's own map instance. Only the most recently created view is
        // remembered for updateIndexes.
        mLivIndexRecycleView = new LivIndexRecycleView(recyclerView,livIndex,tvLetterOverlay,imgLetterBg,getIndexes());

        return mLivIndexRecycleView;
    }

    public HashMap<String, Integer> getIndexes() {
        return indexes;
    }

    public final void setDisableFilter(ContactItemFilter disableFilter) {
        this.disableFilter = disableFilter;
    }

    public void setMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public boolean isEnabled(int position) {
        // With no filter every row is enabled. Otherwise a row is disabled exactly when the filter
        // returns true for its item.
        return disableFilter == null ? true : !disableFilter.filter(getItem(position));
    }


    @Override
    protected int getViewType(AbsContactItem item) {
        return item.getItemType();
    }

    @Override
    protected String getItemKey(AbsContactItem item) {
        // The item type's digits followed by its hashCode; for example, type 4 with hash 123 gives
        // "4123".
        return item.getItemType() + "" + item.hashCode();
    }

    public void setSearchSource(String source) {
        mSearchSource = source;
    }

    public String getSearchSource() {
        return mSearchSource;
    }

    public boolean hasCheckedEffect(){
        return mHasCheckedEffect;
    }

    public void setHasCheckedEffect(boolean effect){
        mHasCheckedEffect=effect;
    }

    public PhoneContactPhotoManager getPhotoManager(){
        return mPhotoManager;
    }

    public void updateIndexes(Map<String,Integer> indexesMap){
        // Cleared first, so keys missing from the new map are dropped instead of lingering from an
        // earlier load. If a view was created, it is then given the same map.
        indexes.clear();
        indexes.putAll(indexesMap);
        if(mLivIndexRecycleView!=null){
            mLivIndexRecycleView.updateIndexes(indexesMap);
        }
    }

}
