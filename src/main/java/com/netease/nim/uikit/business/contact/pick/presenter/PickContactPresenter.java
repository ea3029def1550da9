/*
 * Loads contacts for a picker screen in the background and reshapes them to fit the chosen source
 * type before handing them to the attached view. Calling setQuery builds a data provider and
 * starts an AsyncTask-backed Task. Each result batch is filtered and sorted in onData, then
 * published to onProgressUpdate and passed to updateData, which refreshes the view. Labels, star
 * sections and alphabetical indexes are inserted depending on sourceType and showLabel. Those
 * setters, and the filter, should be called before setQuery, because loadData and filterContact
 * read them at load time.
 */
package com.netease.nim.uikit.business.contact.pick.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.AbsContactDataList;
import com.netease.nim.uikit.business.contact.core.model.ContactAddTimeComparator;
import com.netease.nim.uikit.business.contact.core.model.ContactDataList;
import com.netease.nim.uikit.business.contact.core.model.ContactDataTask;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.contact.core.query.TextComparator;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.business.contact.pick.view.IPickContactView;
import com.netease.nim.uikit.common.mvp.IView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickContactPresenter implements IPickContactPresenter {

    /**
     * 查询线程
     */
    private final List<Task> tasks = new ArrayList<>();

    /**
     * Created on the first sort and then reused for later batches.
     */
    private Comparator<AbsContactItem> mContactItemIndexComparator;

    @Override
    public void attachView(IView view) {
        // The cast assumes only IPickContactView implementations are attached.
        iPickContactView = (IPickContactView) view;
    }

    @Override
    public void detachView() {
        // With the view cleared, later batches are still stored in datas but are not shown.
        iPickContactView = null;
    }

    /**
     * Adapts ContactDataTask to AsyncTask. The task polls isCancelled through the Host interface
     * and pushes batches through onData.
     */
    private class Task extends AsyncTask<Void, Object, Void> implements ContactDataTask.Host {
        final ContactDataTask task;

        Task(ContactDataTask task) {
            task.setHost(this);
            this.task = task;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Each run gets a fresh ContactDataList, so no batch shares a list with an earlier
            // run.
            task.run(new ContactDataList(new ContactsSelectGroupStrategy()));

            return null;
        }

        @Override
        protected void onProgressUpdate(Object... objects) {
            // Only the item list at index 0 is read. AsyncTask delivers this on the UI thread.
            List<AbsContactItem> datas = (List<AbsContactItem>) objects[0];
            updateData(datas);
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute and onCancelled both deregister the task, so a cancelled task does not
            // stay in tasks.
            onTaskFinish(this);
        }

        @Override
        protected void onCancelled() {
            onTaskFinish(this);
        }

        @Override
        public boolean isCancelled(ContactDataTask task) {
            return isCancelled();
        }

        @Override
        public void onData(ContactDataTask task, AbsContactDataList result, boolean more) {
            List<AbsContactItem> items = result.getItems();
            filterContact(items);
            // publishProgress hands the filtered list to the UI thread. AsyncTask ignores this
            // call once the task has been cancelled.
            publishProgress(items, more);
        }
    }

    private class ContactsSelectGroupStrategy extends ContactGroupStrategy {
        public ContactsSelectGroupStrategy() {
        }
    }

    /**
     * cancel(false) does not interrupt running tasks. They stop only when ContactDataTask next
     * checks isCancelled.
     */
    private void startTask(TextQuery query, boolean cancelRunning) {
        if (cancelRunning) {
            for (Task t : tasks) {
                t.cancel(false);
            }
        }

        Task task = new Task(new ContactDataTask(query, dataProvider, contactItemFilter, null));
        tasks.add(task);
        task.execute();
    }

    private void onTaskFinish(Task task) {
        tasks.remove(task);
    }

    private static final String ALL_CONTACTS_GROUP = "all_contacts_group";

    private void loadData() {
        // The provider arguments depend on includeTeam and on whether sourceType is 2. Both must
        // be set before setQuery triggers this call.
        if (includeTeam) {
            dataProvider = sourceType == 2 ?
                    new ContactDataProvider(8, 12) :
                    new ContactDataProvider(4, 5, 10, 11);
        } else {
            dataProvider = sourceType == 2 ?
                    new ContactDataProvider(9) :
                    new ContactDataProvider(4, 10, 11);
        }

        startTask(query, false);
    }

    private List<AbsContactItem> datas;
    /**
     * The latest batch is kept even if no view is attached.
     */
    private void updateData(List<AbsContactItem> datas) {
        this.datas = datas;
        if (this.datas != null && iPickContactView != null) {
            // Indexes are recomputed only for source type 4, because only that layout carries the
            // all-contacts label that getAllContactsIndex searches for.
            if (sourceType == 4) {
                ((PickContactAdapter) iPickContactView.getAdapter()).updateIndexes(getAllContactsIndex(this.datas));
            }
            iPickContactView.refreshContactList(this.datas);
        }
    }

    private void filterContact(List<AbsContactItem> datas) {
        switch (sourceType) {
            case 2: {
                // Recent contacts are deduplicated and put in add-time order before the label goes
                // on top.
                filterRecent(datas);
                // 最近联系人列表头
                if (showLabel) {
                    datas.add(0, recentContactItem());
                }
                break;
            }
            case 3:
                filterStar(datas);
                break;
            // Order matters: sort first, then prepend the stars and labels. updateData builds the
            // indexes from the final positions on the UI thread.
            case 4: {
                sortContactDatas(datas);
                filterStarContact(datas);
                break;
            }
            case 6:
                // Source type 6 keeps the provider's order and only retags the items.
                adaptSource(datas);
                break;
            default: {
                // For any other source type the list is sorted alphabetically, with the
                // all-contacts label on top when showLabel is set.
                sortContactDatas(datas);
                if (showLabel) {
                    datas.add(0, allContactItem());
                }
                break;
            }
        }
    }

    private void adaptSource(List<AbsContactItem> items) {
        for (int i = 0; i < items.size(); i++) {
            AbsContactItem m = items.get(i);
            // Items other than ContactItem, such as labels, keep their type.
            if (m instanceof ContactItem) {
                ((ContactItem) m).setItemType(sourceType);
            }
        }
    }

    private void filterRecent(List<AbsContactItem> items) {
        if (items != null) {
            List<AbsContactItem> newContacts = new ArrayList<>();
            for (AbsContactItem item : items) {
                // Only the first item with a given contact id is kept. For example, ids a, b, a
                // become a, b. The check is a linear scan, so the cost grows with the square of
                // the list size.
                if (!contains(newContacts, item)) {
                    newContacts.add(item);
                }
            }
            items.clear();
            items.addAll(newContacts);
            // The list is sorted in place after dedup, so the caller sees the same list instance.
            Collections.sort(items, new ContactAddTimeComparator());
        }
    }

    private void filterStar(List<AbsContactItem> items) {
        List<AbsContactItem> starContacts = new ArrayList<>();
        // Only starred ContactItems are kept. Everything else, including labels, is dropped.
        for (int i = 0; i < items.size(); i++) {
            AbsContactItem m = items.get(i);
            if (m instanceof ContactItem && ((ContactItem) m).getContact().isStar()) {
                starContacts.add(items.get(i));
            }
        }
        // 有星标朋友列表头
        if (showLabel) {
            starContacts.add(0, starContactItem());
        }
        items.clear();
        items.addAll(starContacts);
    }

    /**
     * Starred or phone-starred contacts are copied, so the star section has its own entries while
     * the originals stay in the sorted list. With two stars and labels on, the result is: star
     * label (0), the two stars (1–2), the all label (3), then the full sorted list from 4.
     */
    private void filterStarContact(List<AbsContactItem> items) {
        List<AbsContactItem> starContacts = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            AbsContactItem m = items.get(i);
            if (m instanceof ContactItem) {
                ContactItem contact = (ContactItem) m;
                if (contact.getContact().isStar() || contact.getContact().isStarPhone()) {
                    starContacts.add(contact.copy());
                }
            }
        }
        sortStarContact(starContacts);
        // 全部好友列表头
        if (showLabel) {
            items.add(0, allContactItem());
        }
        if (starContacts.size() > 0) {
            items.addAll(0, starContacts);
            // 有星标朋友列表头
            if (showLabel) {
                items.add(0, starContactItem());
            }
        }
    }

    private void sortContactDatas(List<AbsContactItem> contactList) {
        if (mContactItemIndexComparator == null) {
            mContactItemIndexComparator = new Comparator<AbsContactItem>() {
                @Override
                public int compare(AbsContactItem item1, AbsContactItem item2) {
                    // Names that start with a special character go after letter names. A pair
                    // containing a non-ContactItem (the cast fails) returns -1.
                    int ret;
                    try {
                        if ((ret = handleSpecialChar((ContactItem) item1, (ContactItem) item2)) != 0) {
                            return ret;
                        }
                        return ((ContactItem) item1).compareTo((ContactItem) item2);
                    } catch (ClassCastException e) {
                        return -1;
                    }
                }
            };
        }
        Collections.sort(contactList, mContactItemIndexComparator);
    }

    private int handleSpecialChar(ContactItem item1, ContactItem item2) {
        // Returns 1 when only item1 starts with a special character, so it goes after item2.
        // Returns -1 when only item2 does, and 0 when both or neither do. For example, "#x"
        // against "Bob" gives 1.
        return isSpecialCharFirstInName(item1) == isSpecialCharFirstInName(item2) ? 0 :
                (isSpecialCharFirstInName(item1) && !isSpecialCharFirstInName(item2)) ? 1 : -1;
    }

    private boolean isSpecialCharFirstInName(ContactItem item) {
        // A missing contact or an empty name counts as a normal letter.
        if (item.getContact() == null || TextUtils.isEmpty(item.getContact().getDisplayName())) {
            return false;
        }
        String str = PinYin.getPinYin(TextComparator.getLeadingChar(item.getContact().getDisplayName())).toLowerCase();
        char c = str.charAt(0);
        // The leading character is converted to pinyin and lower-cased. Anything outside a to z
        // counts as special.
        return c < 'a' || c > 'z';
    }

    private void sortStarContact(List<AbsContactItem> contactList) {
        Collections.sort(contactList, new Comparator<AbsContactItem>() {
            @Override
            public int compare(AbsContactItem item1, AbsContactItem item2) {
                // The casts hold because filterStarContact adds only ContactItem copies.
                ContactItem contact1 = (ContactItem) item1;
                ContactItem contact2 = (ContactItem) item2;
                return handleCollectionPhoneContact(contact1, contact2);
            }
        });
    }

    private int handleCollectionPhoneContact(ContactItem item1, ContactItem item2) {
        // Plain stars come before phone-only stars. Within each group the order follows
        // ContactItem.compareTo.
        return item1.getContact().isStarPhone() == item2.getContact().isStarPhone() ? item1.compareTo(item2) :
                (item1.getContact().isStarPhone() ? 1 : -1);
    }

    /**
     * Maps each group to the first position where it appears after the item whose group is
     * ALL_CONTACTS_GROUP. For [star label, s1, all label, A at 3, A at 4, B at 5] the result is
     * {A: 3, B: 5}. When no item reports that group, for example when labels are hidden, the map
     * is empty.
     */
    Map<String, Integer> getAllContactsIndex(List<AbsContactItem> contacts) {
        Map<String, Integer> indexMap = new HashMap<>();
        if (contacts != null && !contacts.isEmpty()) {
            boolean flag = false;
            for (int i = 0, size = contacts.size(); i < size; i++) {
                AbsContactItem item = contacts.get(i);
                String group = item.belongsGroup();
                if (flag) {
                    if (indexMap.get(group) == null) {
                        indexMap.put(group, i);
                    }
                } else if (ALL_CONTACTS_GROUP.equals(group)) {
                    flag = true;
                }
            }
        }
        return indexMap;
    }

    /**
     * 最近联系人
     *
     * @return 列表头
     */
    private AbsContactItem recentContactItem() {
        // Labels are built from NimUIKit's context, so NimUIKit must already be initialised.
        final String title = NimUIKit.getContext().getString(R.string.recent_contact_item);
        return new LabelItem(title, R.drawable.select_contact_nearest_icon);
    }

    /**
     * 全部好友
     *
     * @return 列表头
     */
    private AbsContactItem allContactItem() {
        final String title = NimUIKit.getContext().getString(R.string.all_contact_item);
        LabelItem item = new LabelItem(title, R.drawable.select_contact_all_icon);
        // The group id marks where getAllContactsIndex starts recording indexes.
        item.setGroupId(ALL_CONTACTS_GROUP);
        return item;
    }

    /**
     * 星标朋友
     *
     * @return 列表头
     */
    private AbsContactItem starContactItem() {
        final String title = NimUIKit.getContext().getString(R.string.star_contact_item);
        return new LabelItem(title, R.drawable.select_contact_favorites_icon);
    }

    private boolean contains(List<AbsContactItem> newContacts, AbsContactItem item) {
        for (AbsContactItem oldContact : newContacts) {
            // Items are compared by contact id with TextUtils.equals, so two null ids count as
            // equal.
            if (TextUtils.equals(oldContact.getContactId(), item.getContactId())) {
                return true;
            }
        }
        return false;
    }

    private IPickContactView iPickContactView;

    private IContactDataProvider dataProvider;
    private TextQuery query;
    private boolean includeTeam;
    private boolean showLabel;

    private int sourceType;
    private ContactItemFilter contactItemFilter;

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setQuery(TextQuery query) {
        // A new load starts only when this check passes. Other setters take effect only for loads
        // started after they are called.
        if (this.query == null || !this.query.toString().equals(query)) {
            this.query = query;
            this.loadData();
        }
    }

    @Override
    public void setIncludeTeam(boolean includeTeam) {
        this.includeTeam = includeTeam;
    }

    @Override
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    @Override
    public void setContactItemFilter(ContactItemFilter contactItemFilter) {
        this.contactItemFilter = contactItemFilter;
    }
}
