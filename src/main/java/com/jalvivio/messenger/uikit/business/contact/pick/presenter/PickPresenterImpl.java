/*
 * Builds and delivers the contact list for the contact picker. The setters store the item types,
 * filters, label flags and sourceType, and setQuery starts a load. Each load builds a searcher and
 * runs a ContactLoader inside an AsyncTask, whose onLoaded callback reshapes every result batch
 * according to sourceType before publishing it. On the UI thread a batch gets a group index when
 * sourceType is 4 and is then handed to the PickView attached through onSelect. Item types and
 * filters are read when a load starts, while sourceType, showLabel and includePhoneContactInStar
 * are read as each batch arrives.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadRequest;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadResult;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoader;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactSortComparator;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.NameFormatter;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.item.ContactComparator;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickView;
import com.jalvivio.messenger.uikit.common.listener.Marker2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表 presenter
 */

public class PickPresenterImpl implements PickPresenter {

    /**
     * Set by onSelect and cleared by onCancel; while it is null, results are stored but not shown.
     */
    private PickView view;

    /**
     * Last list published by any load task, kept even when no view is attached.
     */
    private List<ContactItem> items;

    /**
     * Tasks that are started but not yet finished or cancelled; each task removes itself in
     * onPostExecute or onCancelled.
     */
    private final List<LoadTask> loadTasks = new ArrayList<LoadTask>();

    private ContactFilter contactItemFilter;

    private ContactFilter checkedItemFilter;

    private SearchKeyword query;

    /**
     * Replaced on every load, so a change to itemTypes takes effect at the next setQuery.
     */
    private ContactSearcher searcher;

    private int sourceType;

    private int[] itemTypes;

    private boolean showLabel;

    /**
     * 星标列表是否包含手机联系人
     */
    private boolean includePhoneContactInStar;

    /**
     * Created lazily by sortContacts and reused for later sorts.
     */
    private Comparator<ContactItem> comparator;

    @Override
    public void onSelect(Marker2 marker) {
        // The cast requires the marker passed in to be a PickView.
        this.view = (PickView) marker;
    }

    @Override
    public void onCancel() {
        this.view = null;
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setItemTypes(int... types) {
        // A null or empty array makes loadContacts fall back to the friend item type.
        itemTypes = types;
    }

    @Override
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    @Override
    public void setContactItemFilter(ContactFilter filter) {
        contactItemFilter = filter;
    }

    @Override
    public void setContactCheckedItemFilter(ContactFilter checkedItemFilter) {
        this.checkedItemFilter = checkedItemFilter;
    }

    @Override
    public void setQuery(SearchKeyword query) {
        if (this.query != null && this.query.toString().equals(query)) {
            return;
        }
        // Storing the keyword before loading matters, because startLoading and the query-based
        // sorts in processItems both read this field.
        this.query = query;
        loadContacts();
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // Explicit item types take precedence; otherwise only friends are searched.
        if (itemTypes != null && itemTypes.length > 0) {
            searcher = new BaseItemAdapter(itemTypes);
        } else {
            searcher = new BaseItemAdapter(BaseItemAdapter.TYPE_FRIEND);
        }
        // Passing false leaves earlier load tasks running, so each of them still publishes its own
        // batches.
        startLoading(query, false);
    }

    private void showItems(List<ContactItem> items) {
        this.items = items;
        // The list is stored before the view check, so items reflects the newest batch even when
        // nothing is shown.
        if (this.items == null || view == null) {
            return;
        }
        view.setItems(this.items);
    }

    /**
     * 索引表
     */
    Map<String, Integer> buildGroupIndex(List<ContactItem> items) {
        // Maps each group id to the position of its first item after the "all_contacts_group"
        // label, for the adapter's fast index. Example: [starLabel, starItem(B), allLabel, a1(A),
        // a2(A), b1(B)] gives {A=3, B=5}; the star section before the label is skipped. Without
        // that label, as when showLabel is false, the map stays empty.
        Map<String, Integer> index = new HashMap<>();
        if (items == null || items.isEmpty()) {
            return index;
        }
        int size = items.size();
        boolean startGroup = false;
        for (int i=0;i<size;i++) {
            ContactItem item = items.get(i);
            String gid = item.getGroupId();
            if (startGroup) {
                if (index.get(gid) == null) {
                    index.put(gid, i);
                }
            } else {
                // The label item only switches indexing on and is never indexed itself.
                startGroup = "all_contacts_group".equals(gid);
            }
        }
        return index;
    }

    /**
     * Rewrites the batch in place, because onLoaded publishes this same list object afterwards.
     */
    private void processItems(List<ContactItem> items) {
        switch (sourceType) {
            case 2:
                dedupeAndSort(items);
                if (showLabel) { //显示最近联系人头部
                    items.add(0, recentContactItem());
                }
                break;
            case 3:
                keepStarContacts(items);
                break;
            case 4:
                //排序&添加所有联系人首项
                sortContacts(items);
                insertStarSection(items);
                break;
            case 6:
                sortByQuery(items);
                applyItemType(items);
                break;
            case 7:
                sortByQuery(items);
                if (showLabel) {
                    // Example: [c1, c2, g1 of type 5] gets the group header at 2, then the search
                    // header at 0, giving [searchHeader, c1, c2, groupHeader, g1].
                    int index = indexOfItemType(items, 5);
                    if (index != -1) {
                        items.add(index, recentSearchGroupItem()); //显示最近搜索群组头部
                    }
                    // When the first item is already of type 5, the group header alone heads the
                    // list; when no such item exists, only the search header is added.
                    if (!items.isEmpty() && index != 0) {
                        items.add(0, recentSearchItem()); //显示最近搜索 头部
                    }
                }
                break;
            default:
                sortContacts(items);
                if (showLabel) {
                    // The all-contacts label carries the group id that buildGroupIndex looks for.
                    items.add(0, allContactItem());
                }
                break;
        }
    }

    private void dedupeAndSort(List<ContactItem> items) {
        if (items == null) {
            return;
        }
        // Keeps the first item for each contact id. TextUtils.equals treats two null ids as equal,
        // so items without an id collapse into one.
        List<ContactItem> polling = new ArrayList<>();
        for (ContactItem item : items) {
            if (!containsContact(polling, item)) {
                polling.add(item);
            }
        }
        items.clear();
        items.addAll(polling);
        Collections.sort(items, new ContactSortComparator());
    }

    private boolean containsContact(List<ContactItem> items, ContactItem undetermined) {
        for (ContactItem item : items) {
            if (TextUtils.equals(item.getContactId(), undetermined.getContactId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only ContactItem2 entries whose contact is starred, which drops existing labels; the
     * star label is still added when showLabel is set, even if nothing is starred.
     */
    private void keepStarContacts(List<ContactItem> items) {
        List<ContactItem> result = new ArrayList<>();
        for (int i=0;i<items.size();i++) {
            ContactItem item = items.get(i);
            if (item instanceof ContactItem2 && ((ContactItem2)item).getContact().isStarred()) {
                result.add(items.get(i));
            }
        }
        if (showLabel) {
            result.add(0, starContactItem());
        }
        items.clear();
        items.addAll(result);
    }

    private void insertStarSection(List<ContactItem> items) {
        List<ContactItem> starItems = new ArrayList<>();
        for (int i=0;i<items.size();i++) {
            ContactItem item = items.get(i);
            if (item instanceof ContactItem2) {
                ContactItem2 contactItem = (ContactItem2) item;
                // Starred or friend contacts qualify; the two phone-contact item types are
                // excluded unless includePhoneContactInStar is set.
                if ((contactItem.getContact().isStarred() || contactItem.getContact().isFriend())
                        && (includePhoneContactInStar || (contactItem.getItemType() != BaseItemAdapter.TYPE_PHONE_CONTACT && contactItem.getItemType() != BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT))) {
                    // A copy is added, so the same contact also stays in the full list below the
                    // star section as a separate object.
                    starItems.add(contactItem.copy());
                }
            }
        }
        sortByFriendFlag(starItems);
        if (showLabel) {
            items.add(0, allContactItem());
        }
        //插到所有联系人列表前
        if (starItems.size() > 0) {
            // Final order is [starLabel, star items, allLabel, sorted contacts], with each label
            // present only when showLabel is set and the star part only when something qualified.
            items.addAll(0, starItems);
            if (showLabel) {
                items.add(0, starContactItem());
            }
        }
    }

    /**
     * 先非好友再好友，同组内按联系人顺序排序
     */
    private void sortByFriendFlag(List<ContactItem> items) {
        Collections.sort(items, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem lhs, ContactItem rhs) {
                ContactItem2 item1 = (ContactItem2) lhs;
                ContactItem2 item2 = (ContactItem2) rhs;
                // The cast assumes every entry is a ContactItem2, which holds for the copies
                // collected by insertStarSection.
                return compareFriend(item1, item2);
            }
        });
    }

    /**
     * 搜索数据刷类型
     */
    private void applyItemType(List<ContactItem> items) {
        for (int i = 0; i < items.size(); i++) {
            ContactItem item = items.get(i);
            if (item instanceof ContactItem2) {
                ((ContactItem2)item).setItemType(sourceType);
            }
        }
    }

    private ContactItem recentSearchItem() {
        return createHeaderItem(R.string.recent_contact_search_item, R.drawable.icon_find_results);
    }

    private ContactItem recentSearchGroupItem() {
        return createHeaderItem(R.string.recent_contact_search_item_group, R.drawable.icon_find_results);
    }

    private ContactItem createHeaderItem(int resId, int iconRes) {
        String label = AppContextHolder.getContext().getString(resId);
        return new LabelItem(label, iconRes);
    }

    private ContactItem recentContactItem() {
        String label = AppContextHolder.getContext().getString(R.string.recent_contact_item);
        return new LabelItem(label, R.drawable.new_chat_nearest_icon);
    }

    private ContactItem allContactItem() {
        String label = AppContextHolder.getContext().getString(R.string.all_contact_item);
        LabelItem item = new LabelItem(label, R.drawable.new_chat_all_icon);
        item.setGroupId("all_contacts_group");
        return item;
    }

    private ContactItem starContactItem() {
        String label = AppContextHolder.getContext().getString(R.string.star_contact_item);
        return new LabelItem(label, R.drawable.new_chat_star_icon);
    }

    /**
     * 升序排序，并把特殊字符放在尾部
     */
    private void sortContacts(List<ContactItem> items) {
        // Items with a first character outside a–z go after the others, and ties fall back to
        // ContactItem2.compareTo.
        if (comparator == null) {
            comparator = new Comparator<ContactItem>() {
                @Override
                public int compare(ContactItem lhs, ContactItem rhs) {
                    try {
                        ContactItem2 item1 = (ContactItem2) lhs;
                        ContactItem2 item2 = (ContactItem2) rhs;
                        int sort = compareSpecialInitial(item1, item2);
                        if (sort == 0) {
                            sort = item1.compareTo(item2);
                        }
                        return sort;
                    } catch (ClassCastException e) {
                        // Any pair that is not two ContactItem2 entries, such as a label, compares
                        // as -1.
                        return -1;
                    }
                }
            };
        }
        Collections.sort(items, comparator);
    }

    /**
     * 首字母不是英文字母的排在后面
     */
    private int compareSpecialInitial(ContactItem2 item1, ContactItem2 item2) {
        // Equal flags return 0 so the caller can fall back to the name order; otherwise 1 puts
        // item1 after item2.
        if (isSpecialInitial(item1) == isSpecialInitial(item2)) {
            return 0;
        }
        if (isSpecialInitial(item1) && !isSpecialInitial(item2)) {
            return 1;
        }
        return -1;
    }

    /**
     * 先非好友再好友
     */
    private int compareFriend(ContactItem2 item1, ContactItem2 item2) {
        // Friends compare as greater, so they follow non-friends; items with the same flag keep
        // the item order.
        if (item1.getContact().isFriend() == item2.getContact().isFriend()) {
            return item1.compareTo(item2);
        }
        if (item1.getContact().isFriend()) {
            return 1;
        }
        return -1;
    }

    private boolean isSpecialInitial(ContactItem2 contactItem) {
        ContactInfo info = contactItem.getContact();
        // A missing contact or an empty display name counts as a letter initial, so such items
        // sort with the lettered names.
        if (info == null || TextUtils.isEmpty(contactItem.getContact().getDisplayName())) {
            return false;
        }
        String pinyin = ContactMatchUtils.toPinyin(NameFormatter.format(contactItem.getContact().getDisplayName()));
        char initial = pinyin.toLowerCase().charAt(0);
        // The first character of the formatted, converted name is lowercased, and anything outside
        // 'a' to 'z' counts as special.
        return initial < 'a' || initial > 'z';
    }

    private void startLoading(SearchKeyword query, boolean cancelPrevious) {
        if (cancelPrevious) {
            // cancel(false) does not interrupt the thread; the loader stops only when it polls
            // shouldStop.
            for (LoadTask task : loadTasks) {
                task.cancel(false);
            }
        }
        // The loader takes the searcher and filters current at this moment, so later setter calls
        // do not affect a load already running.
        LoadTask task = new LoadTask(new ContactLoader(query, searcher, contactItemFilter, checkedItemFilter));
        loadTasks.add(task);
        task.execute();
    }

    private void removeTask(LoadTask task) {
        loadTasks.remove(task);
    }


    @Override
    public void setIncludePhoneContactInStar(boolean include) {
        includePhoneContactInStar = include;
    }

    private void sortByQuery(List<ContactItem> items) {
        Collections.sort(items, new ContactComparator(query));
    }

    private int indexOfItemType(List<ContactItem> items, int type) {
        // Returns the position of the first item with the given type, or -1 for a null list, an
        // empty list or no match.
        if (items == null || items.isEmpty()) {
            return -1;
        }
        int index = 0;
        for (ContactItem item : items) {
            if (item.getItemType() == type) {
                return index;
            }
            index ++;

        }
        return -1;
    }

    private class LoadTask extends AsyncTask<Void, Object, Void> implements ContactLoader.LoaderCallback {

        final ContactLoader loader;

        LoadTask(ContactLoader loader) {
            this.loader = loader;
            // Registers this task as the loader's callback target, so load results and stop checks
            // come back here.
            this.loader.setHost(this);
        }

        @Override
        public void onLoaded(ContactLoader identifier, ContactLoadResult result, boolean isLast) {
            List<ContactItem> items = result.getItems();
            processItems(items);
            // publishProgress delivers the reshaped list to onProgressUpdate on the UI thread, so
            // one load can update the view once per batch.
            publishProgress(items, isLast);
        }

        @Override
        public boolean shouldStop(ContactLoader identifier) {
            // Lets the loader end early once the task has been cancelled.
            return isCancelled();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return runLoader(params);
        }

        protected Void runLoader(Void... params) {
            // Runs the whole load in the background thread, taking contacts from
            // DefaultContactSource.
            loader.load(new ContactLoadRequest(new DefaultContactSource()));
            return null;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            List<ContactItem> items = (List<ContactItem>) values[0];
            // The adapter cast requires a ContactPickAdapter whenever sourceType is 4; the index
            // is pushed before the items so it matches the new list.
            if (sourceType == 4 && view != null) {
                ((ContactPickAdapter) view.getAdapter()).updateIndexes(buildGroupIndex(items));
            }
            showItems(items);
        }

        @Override
        protected void onPostExecute(Void result) {
            onResult(result);
        }

        protected void onResult(Void result) {
            // Removing finished tasks keeps loadTasks limited to loads that could still be
            // cancelled.
            removeTask(this);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so it removes itself here instead.
            removeTask(this);
        }

    }

    /**
     * 数据源
     */
    private class DefaultContactSource extends ContactLoadHandler{

    }



}
