/*
 * Sets up the shared search bar for one search mode. registerSearchType chooses which item type
 * codes may appear and which view holder draws each one. init then builds or adopts a
 * ContactDataAdapter and subscribes to friend and phone-contact changes, doSearch passes typed
 * text to that adapter, and onItemClick sends a tapped result to a profile, a session, a listener
 * or the full-results page. Call registerSearchType(SearchTypeEnum) before init, because
 * init(null) builds the provider, grouping strategy and holders from whatever is registered at
 * that moment. onDestroy must follow init to drop the observer registrations.
 */
package com.netease.nim.uikit.business.search;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.contact.PhoneContactChangeObserver;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.item.MsgSearchItem;
import com.netease.nim.uikit.business.contact.core.item.SearchFooterItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.model.ContactSearchStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactTeamHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactTeamSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.MsgSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.PhoneContactSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.RecommendSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.SearchFooterHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.List;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.stats.PageLifecycleTracker;

/**
 * [业务相关] 全局通用的 搜索条实现。
 */
public class SearchBarModel extends AbstractSearchBarModel implements AdapterView.OnItemClickListener {

    private String TAG="SearchBar";

    private ContactGroupStrategy searchGroupStrategy;

    private ContactDataAdapter mAdapter;

    /* 联系人类型 */
    private final SparseArray<Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> searchTypes = new SparseArray<>();

    /**
     * Set by registerSearchType(SearchTypeEnum) and null if only the int overload is used. When it
     * is null, doSearch issues a query without a mode, initAdapter falls back to
     * ContactGroupStrategy and onSearchBarClicked records nothing.
     */
    private SearchTypeEnum searchTypeEnum;

    public IContactDataProvider dataProvider;

    public void setDataProvider(IContactDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Registering a code again replaces its earlier holder, and entries are never removed, so
     * registering a second mode adds its codes to those of the first.
     */
    public void registerSearchType(int type, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> contactHolderClass) {
        searchTypes.put(type, contactHolderClass);
    }

    /**
     * Only the listed codes get holders, and initAdapter builds the data provider from exactly
     * these codes. For example, CONTACTSEARCH registers neither 3 nor -3, and
     * REMOVETEAMMEMBERSEARCH uses code 2 instead of 4. NORMALSEARCH, VOICESEARCH,
     * SESSIONSEARCHDETAIL and null all reach the last branch.
     */
    public void registerSearchType(SearchTypeEnum searchType) {
        this.searchTypeEnum = searchType;
        if (searchType == SearchTypeEnum.SESSIONSEARCH) {
            registerSearchType(4, ContactSearchHolder.class);
            registerSearchType(5, ContactTeamSearchHolder.class);
            registerSearchType(3, MsgSearchHolder.class);
            registerSearchType(10, PhoneContactSearchHolder.class);
            registerSearchType(11, RecommendSearchHolder.class);
            registerSearchType(-3, SearchFooterHolder.class);
        } else if (searchType == SearchTypeEnum.CONTACTSEARCH) {
            registerSearchType(4, ContactSearchHolder.class);
            registerSearchType(5, ContactTeamSearchHolder.class);
            registerSearchType(10, PhoneContactSearchHolder.class);
            registerSearchType(11, RecommendSearchHolder.class);
        } else if (searchType == SearchTypeEnum.ADDTEAMMEMBERSEARCH) {
            registerSearchType(4, ContactSearchHolder.class);
        } else if (searchType == SearchTypeEnum.REMOVETEAMMEMBERSEARCH) {
            registerSearchType(2, ContactSearchHolder.class);
        } else {
            registerSearchType(4, ContactSearchHolder.class);
            registerSearchType(5, ContactTeamHolder.class);
        }
    }

    /**
     * A null argument builds the adapter from the current registrations; a non-null adapter is
     * used as given and the registrations are not applied to it. Observers are registered last,
     * after mAdapter is set, so their callbacks can use it.
     */
    public void init(ContactDataAdapter mAdapter){
        if (mAdapter == null){
            initAdapter();
        }else {
            this.mAdapter = mAdapter;
        }
        init(this.mAdapter, this);
        registerObserver(true);
    }

    private void initAdapter() {
        // Copies the registered codes in SparseArray's ascending key order; for SESSIONSEARCH this
        // gives [-3, 3, 4, 5, 10, 11].
        int[] types = new int[searchTypes.size()];
        for (int i = 0; i < searchTypes.size(); i++) {
            types[i] = searchTypes.keyAt(i);
        }

        ContactDataProvider dataProvider = new ContactDataProvider(types);
        // Session and contact search group results with SearchGroupStrategy, team-member removal
        // with ContactSearchStrategy, and any other mode, or none, with ContactGroupStrategy.
        if (searchTypeEnum == SearchTypeEnum.SESSIONSEARCH) {
            searchGroupStrategy = new SearchGroupStrategy();
        } else if (searchTypeEnum == SearchTypeEnum.CONTACTSEARCH) {
            searchGroupStrategy = new SearchGroupStrategy();
        } else if (searchTypeEnum == SearchTypeEnum.REMOVETEAMMEMBERSEARCH) {
            searchGroupStrategy = new ContactSearchStrategy();
        } else {
            searchGroupStrategy = new ContactGroupStrategy();
        }
        // activity and the list, empty and background views are inherited fields; the anonymous
        // subclass sets their visibility after each load.
        mAdapter = new ContactDataAdapter(activity, searchGroupStrategy, dataProvider) {
            @Override
            protected void onPostLoad(boolean emptyResult, String query, boolean isDelay) {
                // Nothing is toggled while no empty view is set. With a query, exactly one of the
                // list and the empty view is shown. With an empty query the background is shown,
                // and the list only if there are rows.
                if (mEmptyView != null) {
                    if (!TextUtils.isEmpty(query)) {
                        mListView.setVisibility(emptyResult ? View.GONE : View.VISIBLE);
                        mEmptyView.setVisibility(emptyResult ? View.VISIBLE : View.GONE);
                    } else {
                        mSearchBackground.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
                        mListView.setVisibility(emptyResult ? View.GONE : View.VISIBLE);
                    }
                }
            }
        };
        // Each registered code gets its holder, plus LabelHolder under -1, a code that the data
        // provider's code list does not contain.
        for (int i = 0; i < searchTypes.size(); i++) {
            mAdapter.addViewHolder(searchTypes.keyAt(i), searchTypes.get(searchTypes.keyAt(i)));
        }
        mAdapter.addViewHolder(-1, LabelHolder.class);
    }

    public ContactDataAdapter getContactDataAdapter() {
        return mAdapter;
    }

    /**
     * Passes false to the same two observables that init subscribed to, undoing its registrations.
     */
    public void onDestroy() {
        registerObserver(false);
    }

    /**
     * Records a usage event only in session and contact search modes; other modes send nothing.
     */
    @Override
    protected void onSearchBarClicked() {
        if (searchTypeEnum == SearchTypeEnum.SESSIONSEARCH) {
            PageLifecycleTracker.getInstance().track("dh_search", "使用");
        } else if (searchTypeEnum == SearchTypeEnum.CONTACTSEARCH) {
            PageLifecycleTracker.getInstance().track("txl_search");
        }
    }

    /**
     * 联系人观察者
     */
    private void registerObserver(boolean register) {
        // The same flag goes to both observables, so the friend and phone-contact subscriptions
        // are always added or removed together.
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
        NimUIKit.getPhoneContactObservable().registerObserver(phoneContactChangeObserver, register);
    }

    @Override
    public void doSearch(String key) {
        // Ignored until init has created or adopted an adapter; when a mode is set, it is passed
        // along with the key.
        if (mAdapter != null) {
            if (searchTypeEnum != null) {
                mAdapter.query(key, searchTypeEnum);
            } else {
                mAdapter.query(key);
            }
        }
    }


    /**
     * Only additions and updates refresh the list; deletions and blacklist changes leave the shown
     * rows as they are.
     */
    ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            ImLogger.log(TAG,"onAddedOrUpdatedFriends searchTypeEnum="+searchTypeEnum);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {

        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {

        }
    };

    /**
     * Any phone contact change refreshes the list, after logging the current mode.
     */
    private PhoneContactChangeObserver phoneContactChangeObserver = new PhoneContactChangeObserver() {
        @Override
        public void updateContact() {
            ImLogger.log(TAG,"phoneContactChangeObserver searchTypeEnum="+searchTypeEnum);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's type code chooses both the cast and the action, using the codes registered in
        // registerSearchType; a code with no case, such as -1, does nothing.
        AbsContactItem item = (AbsContactItem) mAdapter.getItem(position);
        switch (item.getItemType()) {

            case 4:
                NimUIKitImpl.getContactEventListener().onItemClick(activity, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 5:
                NimUIKit.startTeamSession(activity, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 3: {
                MsgIndexRecord msg = ((MsgSearchItem) item).getRecord();
                // A record counting more than one hit goes to the message search listener. A
                // single hit opens its P2P or team session with the matched message; other session
                // types do nothing.
                if(msg.getCount() > 1){
                    NimUIKitImpl.getMsgSearchEventListener().OnItemClick(activity, msg);
                }else {
                    if (msg.getSessionType() == SessionTypeEnum.P2P) {
                        NimUIKit.startP2PSession(activity, ((MsgSearchItem) item).getSearchContact().getContactId(),
                                msg.getMessage(), true);
                    } else if (msg.getSessionType() == SessionTypeEnum.Team) {
                        NimUIKit.startTeamSession(activity, ((MsgSearchItem) item).getSearchContact().getContactId(),
                                msg.getMessage(), false, true);
                    }
                }
                break;
            }
            case 10:
                NimUIKitImpl.getPhoneContactEventListener().onItemClick(activity, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 11:
                NimUIKitImpl.getRecommendEventListener().onItemClick(activity, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case -3: {
                String msg = ((SearchFooterItem) item).getText();
                // The action is picked by comparing the footer text with two fixed labels, so any
                // other footer text makes the tap do nothing.
                if (msg.equals("查看更多联系人与群聊")) {
                    // Both branches reuse the current query text: contact results reopen with
                    // codes 4, 5, 10 and 11 in SESSIONSEARCHDETAIL mode, and chat results with
                    // code 3 in CONTACTSEARCH mode.
                    int[] dataType = new int[]{4, 5
                                ,10,11};
                    String key = mAdapter.getQuery().text;
                    DisplayAllResultActivity.start(view.getContext(), key, dataType, SearchTypeEnum.SESSIONSEARCHDETAIL);
                } else if (msg.equals("查看更多聊天记录")) {
                    int[] dataType = new int[]{3};
                    String key = mAdapter.getQuery().text;
                    DisplayAllResultActivity.start(view.getContext(), key, dataType, SearchTypeEnum.CONTACTSEARCH);
                }
                break;
            }
            default:
                break;
        }
    }
}
