/*
 * Drives a search screen. setSearchType or registerItemType fills a map from item type to
 * view-holder class, and setContactAdapter then builds a ContactDataAdapter from that map and from
 * a sorter picked by search type. onSearchTextChanged feeds each typed text to it as a query.
 * Result updates toggle the list, empty view and background and send search analytics, while
 * onItemClick opens the session, team, profile, phone contact or full result list for the tapped
 * row. The map and searchType are read only when the adapter is built, so they must be set before
 * setContactAdapter(null).
 */
package com.jalvivio.messenger.uikit.business.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.contact.observer.ContactUpdateListener;
import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.data.RemoveMemberSorter;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.FooterItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.MessageSearchItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.ContactSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.FooterViewHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.MsgSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.PhoneSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.SearchContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.TeamSearchHolder;
import com.jalvivio.messenger.uikit.business.push.ui.PushListActivity;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import smartisan.cloud.im.util.Analytics;

/**
 * 搜索模块，继承自搜索的基类，实现以下功能：
 * 1.点击item后，跳转到对应的联系人、群组或会话界面
 * 2.显示搜索结果界面
 * 3.监听联系人变化，并刷新UI
 */

public class SearchFragment extends BaseSearchView implements AdapterView.OnItemClickListener {

    public ContactSearcher dataProvider;

    /**
     * Stays null until setContactAdapter runs; refreshList and both contact observers call it
     * directly, so they need that call to have happened first.
     */
    private ContactDataAdapter contactAdapter; // 搜索结果加载与显示
    /**
     * Picked in createContactAdapter from searchType; remains unset when a ready-made adapter is
     * passed to setContactAdapter.
     */
    private ContactLoadHandler sorter;
    private SearchType searchType;


    private boolean voiceSearch; //是否语音搜索
    private boolean voiceSingleClick; //是否单击语音搜索
    private String source; //数据来源
    private String logTag = "SearchBar";

    /**
     * Decides whether clicks and visibility changes use the global-session behaviour, and is
     * passed on to DisplayAllResultActivity from footer rows.
     */
    private SearchEntryType searchMode = SearchEntryType.NORMALSEARCH;

    /**
     * Set by a row click in GLOBAL_SESSION_ENTRY mode and cleared by footer clicks, mode changes
     * and setVisibilityChanged.
     */
    private boolean pendingSessionRefresh = false; //再次显示时是否需要收起搜索框
    // item的类型 -> holder映射map
    private final SparseArray<Class<? extends AbsContactViewHolder<? extends ContactItem>>> itemTypeClasses = new SparseArray<>();

    /**
     * Holds the empty flag of the last non-blank query, so true means that query found nothing;
     * this is the value reportSearchResult receives.
     */
    private boolean hasResults = false;
    private boolean sourceReset = false; //上报搜索结果后是否重置数据来源

    /**
     * A null argument builds a new adapter from the current map and searchType. Either way the
     * adapter is bound to the result list before the contact observers are registered, which is
     * why those observers can rely on contactAdapter being set.
     */
    public void setContactAdapter(ContactDataAdapter contactAdapter) {
        if (contactAdapter == null) {
            createContactAdapter();
        } else {
            this.contactAdapter = contactAdapter;
        }
        bindSearchResults(this.contactAdapter, this);
        setContactObserversEnabled(true);
    }

    /**
     * Adds or replaces the holder for one item type and switches the entry mode, clearing any
     * pending refresh; it only affects adapters built afterwards.
     */
    public void registerItemType(int itemType, Class<? extends AbsContactViewHolder<? extends ContactItem>> viewHolder, SearchEntryType searchMode) {
        itemTypeClasses.put(itemType, viewHolder);
        this.searchMode = searchMode;
        pendingSessionRefresh = false;
    }

    /**
     * Only adds mappings and never removes earlier ones, so calling it again with another type
     * keeps the previous types registered too. Session search is the only type that registers
     * MsgSearchHolder and FooterViewHolder.
     */
    public void setSearchType(SearchType type, SearchEntryType searchMode) {
        this.searchType = type;
        this.searchMode = searchMode;
        pendingSessionRefresh = false;

        if (type == SearchType.SESSIONSEARCH) {
            itemTypeClasses.put(4, ContactSearchHolder.class);
            itemTypeClasses.put(5, TeamSearchHolder.class);
            itemTypeClasses.put(3, MsgSearchHolder.class);
            itemTypeClasses.put(10, PhoneSearchHolder.class);
            itemTypeClasses.put(11, SearchContactViewHolder.class);
            itemTypeClasses.put(-3, FooterViewHolder.class);
            itemTypeClasses.put(14, ContactSearchHolder.class);
        } else if (type == SearchType.CONTACTSEARCH) {
            itemTypeClasses.put(4, ContactSearchHolder.class);
            itemTypeClasses.put(5, TeamSearchHolder.class);
            itemTypeClasses.put(10, PhoneSearchHolder.class);
            itemTypeClasses.put(11, SearchContactViewHolder.class);
            itemTypeClasses.put(14, ContactSearchHolder.class);
        } else if (type == SearchType.ADDTEAMMEMBERSEARCH) {
            itemTypeClasses.put(4, ContactSearchHolder.class);
        } else if (type == SearchType.REMOVETEAMMEMBERSEARCH) {
            itemTypeClasses.put(2, ContactSearchHolder.class);
        } else { //默认搜索联系人与群组
            itemTypeClasses.put(4, ContactSearchHolder.class);
            itemTypeClasses.put(5, TeamSearchHolder.class);
        }
    }

    /**
     * Sends a usage event only for session and contact search; other types send nothing.
     */
    @Override
    protected void onSearchStarted() {
        if (searchType == SearchType.SESSIONSEARCH) {
            Analytics.getInstance().trackEvent("dh_search", "使用");
        } else if (searchType == SearchType.CONTACTSEARCH) {
            Analytics.getInstance().onEvent("txl_search");
        }

    }

    /**
     * The item types handed to BaseItemAdapter and the holders registered below are taken from
     * itemTypeClasses at this moment. SparseArray returns keys in ascending order, so after
     * CONTACTSEARCH alone the list is 4, 5, 10, 11, 14.
     */
    private void createContactAdapter() {
        int[] itemTypes = new int[itemTypeClasses.size()];
        for (int i = 0; i < itemTypeClasses.size(); i++) {
            itemTypes[i] = itemTypeClasses.keyAt(i); //返回 index 索引处的键
        }
        BaseItemAdapter itemAdapter = new BaseItemAdapter(itemTypes) {
            @Override
            public List<ContactItem> provide(SearchKeyword keyword) {
                // A cleared box lists nothing: the result holders show search rows only.
                return TextUtils.isEmpty(keyword.keyword) ? new ArrayList<>() : super.provide(keyword);
            }
        };

        // Session search gets SearchTabSorter(true), which cuts long sections to three rows plus a
        // more footer; types without their own sorter fall back to the plain ContactLoadHandler.
        if (searchType == SearchType.SESSIONSEARCH) {
            sorter = new SearchTabSorter(true);
        } else if (searchType == SearchType.CONTACTSEARCH) {
            sorter = new ContactSearchSorter();
        } else if (searchType == SearchType.REMOVETEAMMEMBERSEARCH) {
            sorter = new RemoveMemberSorter();
        } else {
            sorter = new ContactLoadHandler();
        }
        contactAdapter = new ContactDataAdapter(activity, sorter, itemAdapter){
            @Override
            protected void onResultUpdated(boolean empty, String query,boolean fromLocal) {
                // Nothing happens while the search editor is inactive, and the analytics below are
                // also skipped when there is no empty view.
                if (!isSearchEditorActive())
                    return;
                if (!TextUtils.isEmpty(query))
                    hasResults = empty;
                if (emptyView == null) {
                    return;
                }
                if (!TextUtils.isEmpty(query)) {
                    resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else { //搜索词为空时显示searchBackground
                    // This branch only runs for a blank query, where isEmpty(query) is true, so
                    // the background is always shown here.
                    searchBackground.setVisibility(TextUtils.isEmpty(query) ? View.VISIBLE : View.GONE);
                    resultList.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
                // The editor tag marks a voice query that has not been reported yet. If the tag is
                // already null, a non-blank result ends voice mode without a report, so later
                // typed edits are not counted as voice searches.
                if (voiceSearch && getSearchEditor().getTag() == null) {
                    if (!TextUtils.isEmpty(query)) {
                        voiceSearch = false;
                    }
                }
                // With the tag set, the report goes out while voiceSearch is still true, so the
                // event says speech_search; clearing the tag stops a later update of that query
                // from reporting again. A typed search is reported only when the box is cleared,
                // using hasResults from the last non-blank query: typing "ab" with no match and
                // then clearing sends if_result false.
                if (voiceSearch && !TextUtils.isEmpty(query) && getSearchEditor().getTag() != null) {
                    reportSearchResult(hasResults);
                    getSearchEditor().setTag(null);
                } else if (voiceSearch && TextUtils.isEmpty(query)) {
                    voiceSearch = false;
                } else if (!voiceSearch && TextUtils.isEmpty(query)) {
                    reportSearchResult(hasResults);
                }
            }
        };
        // 注册item type -> view holder映射
        for (int i = 0; i < itemTypeClasses.size(); i++) {
            contactAdapter.registerHolder(itemTypeClasses.keyAt(i), itemTypeClasses.get(itemTypeClasses.keyAt(i)));
        }
        // Type -1 gets NicknameHolder outside the map, so it is not among the types handed to
        // BaseItemAdapter.
        contactAdapter.registerHolder(-1, NicknameHolder.class);
    }

    /**
     * Counterpart of setContactAdapter: afterwards, friend additions and phone-contact changes no
     * longer redraw the list.
     */
    public void initViews() { //注销观察者
        setContactObserversEnabled(false);
    }

    public void setVisibilityChanged(boolean isShow) {
        // Acts only in GLOBAL_SESSION_ENTRY mode. Hiding always closes the editor; showing closes
        // it only if a row click set pendingSessionRefresh, so a show that follows a footer click
        // leaves the search open.
        if (searchMode == SearchEntryType.GLOBAL_SESSION_ENTRY) {
            if (!isShow) {
                dismissSearchEditor();
                pendingSessionRefresh = false;
                return;
            }
            if (pendingSessionRefresh) {
                dismissSearchEditor();
                pendingSessionRefresh = false;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // The list's adapter is cast directly, so it must be a ContactDataAdapter. Every row kind
        // sends its own click event except system accounts and footers.
        ContactDataAdapter adapter = (ContactDataAdapter) parent.getAdapter();
        ContactItem item = (ContactItem) adapter.getItem(position);
        if (searchMode == SearchEntryType.GLOBAL_SESSION_ENTRY){
            pendingSessionRefresh = true;
        } else {
            pendingSessionRefresh = false;
        }

        int itemType = item.getItemType();
        switch (itemType) {
            case BaseItemAdapter.TYPE_MESSAGE:
                reportClickResult("chat");
                MessageSearchItem msgItem = (MessageSearchItem) item;
                MsgIndexRecord record = msgItem.getRecord();
                // A record that matches several messages goes to the message-search listener. A
                // single match opens its P2P or team session at that message, and other session
                // types open nothing.
                if(record.getCount() > 1){
                    UIKitImpl.getMsgSearchEventListener().onMessageClick(activity, record);
                }else {
                    if(record.getSessionType() == SessionTypeEnum.P2P)
                        AppContextHolder.openSession(activity, msgItem.getSearchContact().getContactId(),record.getMessage(), true);
                    else if(record.getSessionType() == SessionTypeEnum.Team)
                        AppContextHolder.openSession(activity, msgItem.getSearchContact().getContactId(),record.getMessage(), false, true);
                }
                break;
            case BaseItemAdapter.TYPE_TEAM:
                AppContextHolder.openTeam(activity, ((SearchContactItem) item).getSearchContact().getContactId());
                reportClickResult("group");
                break;
            case BaseItemAdapter.TYPE_FRIEND:
                reportClickResult("contacts");
                // From the global session entry a friend opens their profile; from any other entry
                // the selection goes to the contact listener.
                if(searchMode == SearchEntryType.GLOBAL_SESSION_ENTRY) {
                    AppContextHolder.openUserProfile(activity,((SearchContactItem) item).getSearchContact().getContactId());
                }else {
                    UIKitImpl.getContactEventListener().onSelected(activity, ((SearchContactItem) item).getSearchContact().getContactId(), null);
                }
                break;
            case BaseItemAdapter.TYPE_PHONE_CONTACT:
                reportClickResult("contacts");
                // Stays empty unless the contact's data map holds a non-empty numbers list, in
                // which case the first number is used.
                String number = "";
                SearchContactItem searchContactItem = ((SearchContactItem) item);
                SearchContact searchContact = searchContactItem.getSearchContact();
                if( searchContact != null && searchContact.getDatas() != null){
                    List<String> numlist = (List) searchContactItem.getSearchContact().getDatas().get("numbers");
                    if(CollectionUtil.isNotEmpty(numlist)) {
                        number = numlist.get(0);
                    }
                }
                UIKitImpl.getPhoneContactEventListener().onSelected(activity, searchContactItem.getSearchContact().getContactId(), number);
                break;
            case BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT:
                reportClickResult("contacts");
                UIKitImpl.getRecommendEventListener().onSelected(activity, ((SearchContactItem) item).getSearchContact().getContactId(), null);
                break;
            case FooterItem.TYPE:
                // Footer clicks never set the pending refresh. The label is matched against the
                // same more strings that SearchTabSorter puts on its footers, and a label matching
                // none of them does nothing.
                pendingSessionRefresh = false;
                String label = ((FooterItem) item).getText();
                Context context = AppContextHolder.getContext();
                if (context.getString(R.string.search_result_show_more_contact).equals(label)) {
                    // These are the types SearchTabSorter groups into its contact section, system
                    // accounts included; the current keyword is passed on with them.
                    int[] typesWithMore = new int[]{BaseItemAdapter.TYPE_FRIEND, BaseItemAdapter.TYPE_PHONE_CONTACT, BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT, BaseItemAdapter.TYPE_SYSTEM_ACCOUNT};
                    String text = adapter.getQuery().keyword;
                    DisplayAllResultActivity.launch(activity, text, typesWithMore, SearchType.SESSIONSEARCHDETAIL, searchMode);
                } else if (context.getString(R.string.search_result_show_more_message).equals(label)) {
                    int[] typesWithMore = new int[]{BaseItemAdapter.TYPE_MESSAGE};
                    String text = adapter.getQuery().keyword;
                    DisplayAllResultActivity.launch(activity, text, typesWithMore, SearchType.CONTACTSEARCH, searchMode);
                } else if (context.getString(R.string.search_result_show_more_group).equals(label)) {
                    int[] typesWithMore = new int[]{BaseItemAdapter.TYPE_TEAM};
                    String text = adapter.getQuery().keyword;
                    DisplayAllResultActivity.launch(activity, text, typesWithMore, SearchType.SESSIONSEARCHDETAIL, searchMode);
                }

                break;
            case BaseItemAdapter.TYPE_SYSTEM_ACCOUNT:
                // Opens the push list from the app context; no click event is sent.
                Intent intent = new Intent(AppContextHolder.getContext(), PushListActivity.class);
                activity.startActivity(intent);
                break;
            default:
                break;

        }

    }

    /**
     * 搜索框文本变化时回调，发起查询
     */
    @Override
    public void onSearchTextChanged(String text) {
        // Text typed before an adapter exists is dropped; without a search type, the one-argument
        // setQuery is used.
        if (contactAdapter != null) {
            if (searchType != null)
                contactAdapter.setQuery(text, searchType);
            else
                contactAdapter.setQuery(text);
        }
    }

    public ContactDataAdapter getContactDataAdapter() {
        return contactAdapter;
    }

    public void setDataProvider(ContactSearcher dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * ************************************ 联系人通知和监听 **************************************
     */

    /**
     * 好友联系人变化观察者
     */
    RelationChangedListener contactChangedListener = new RelationChangedListener() {
        @Override
        public void onCountChanged(int count) {
        }

        // Only additions redraw the list; the count, removal, blacklist and mute callbacks do
        // nothing here.
        @Override
        public void onFriendsAdded(List<String> accounts) {
            FlashimLog.log(logTag, "onAddedOrUpdatedFriends searchTypeEnum=" + String.valueOf(searchType));
            contactAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {
        }

        @Override
        public void onMuteChanged(List<String> accounts) {
        }
    };

    /**
     * 手机通讯录联系人变化观察者
     */
    private ContactUpdateListener phoneContactListener = new ContactUpdateListener() {
        @Override
        public void updateContact() {
            // Any phone-contact change redraws the result list.
            FlashimLog.log(logTag, "phoneContactChangeObserver searchTypeEnum=" + String.valueOf(searchType));
            contactAdapter.notifyDataSetChanged();
        }
    };

    /** Redraws the result list, e.g. after an item's checked state changed. */
    public void refreshList() {
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * 同时注册或注销好友联系人与手机通讯录联系人观察者
     */
    private void setContactObserversEnabled(boolean enabled) {
        AppContextHolder.getRelationChangedObservable().registerListener(contactChangedListener, enabled);
        AppContextHolder.getPhoneContactObservable().registerListener(phoneContactListener, enabled);
    }

    /**
     * Sends the click event with result_type set to the row kind; if building the JSON fails,
     * nothing is sent.
     */
    private void reportClickResult(String type){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result_type", type);
        }catch (Exception e){
            e.printStackTrace();
            return ;
        }
        AnalyticsTracker.getInstance().track("Client_Common_ClickSearchResult",jsonObject);
    }

    /**
     * The empty flag is inverted into if_result, and a blank source is reported as the
     * session-list default string. With sourceReset set, source is cleared after the payload is
     * built, so this event still carries the caller's source while later events fall back to the
     * default.
     */
    private void reportSearchResult(boolean empty){
        JSONObject jsonObject = new JSONObject();
        try {
            // voiceSearch is read here, so callers must report before clearing it.
            jsonObject.put("search_mode",voiceSearch? "speech_search" : "text_search");
            if( voiceSearch )
                jsonObject.put("speech_search_mode", voiceSingleClick ? "single_click" : "long_press");
            else
                jsonObject.put("speech_search_mode","none");
            jsonObject.put("from_source",TextUtils.isEmpty(source) ?
                    AppContextHolder.getContext().getResources().getString(R.string.session_list_source)
                    : source);
            jsonObject.put("if_result", !empty);
        }catch (Exception e){
            e.printStackTrace();
            return ;
        }
        if( sourceReset )
            source = "";
        AnalyticsTracker.getInstance().track("Client_Common_SearchSucess",jsonObject);
    }

    /**
     * onResultUpdated clears this flag once a voice query is handled or the box is emptied, so it
     * has to be set again for each voice search.
     */
    public void setIsVoiceSearch(boolean voice){
        voiceSearch = voice;
    }

    public void setVoiceSearchSingleClick(boolean singleClick){
        voiceSingleClick = singleClick;
    }

    public String getSource(){
        return source;
    }

    public void setSource(String from){
        this.source = from;
    }

    public void setSourceReset(boolean reset){
        this.sourceReset = reset;
    }
}
