/*
 * Shows the full list of search results for one query, opened by another screen that waits for a
 * result. launch packs the query, item types, search type and entry type into the intent, and
 * onCreate reads them back. onCreate then builds a ContactDataAdapter around the inner
 * ResultAdapter, registers a view holder for each requested item type and starts the query. A tap
 * is routed by the item's type to a session, a listener or the push list. When the entry type is
 * the global session entry, a tap reports RESULT_OK and closes the screen, while the back button
 * reports RESULT_CANCELED.
 */
package com.jalvivio.messenger.uikit.business.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.MessageSearchItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.search.holder.ContactSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.MsgSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.PhoneSearchHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.SearchContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.TeamSearchHolder;
import com.jalvivio.messenger.uikit.business.push.ui.PushListActivity;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多搜索结果
 */
public class DisplayAllResultActivity extends UI implements AdapterView.OnItemClickListener {

    /**
     * Search text taken from the intent and passed unchanged to adapter.query.
     */
    private String query;

    /**
     * Raw SearchType value from the intent, 0 if absent. Only 6 and 2 start a query, and 6 also
     * selects SearchTabSorter.
     */
    private int searchType;

    /**
     * Raw SearchEntryType value, compared with GLOBAL_SESSION_ENTRY to choose how a contact opens
     * and whether a tap closes the screen.
     */
    private int searchEntryType;

    /**
     * Item types to show; each one registers a view holder in onCreate and is also passed to
     * ResultAdapter.
     */
    private int[] itemTypes;

    private int loadedCount = 0;

    private int pageSize = 0;

    /**
     * Latest result list, set by ResultAdapter's constructor and again on every provide call.
     */
    private List<ContactItem> items;

    private AutoRefreshListView resultListView;

    /**
     * Runs the query and feeds resultListView; its onPostLoad completes the list's refresh state.
     */
    private ContactDataAdapter adapter;

    /**
     * Starts the screen for a result with SearchEntryType.magicCode as the request code, so the
     * caller can match this screen's RESULT_OK or RESULT_CANCELED. The extra keys must match those
     * read in readIntentExtras.
     */
    public static final void launch(Activity context, String query, int[] itemTypes, SearchType searchTypes,
                                    SearchEntryType searchEntryTypes) {
        Intent intent = new Intent();
        intent.setClass(context, DisplayAllResultActivity.class);
        intent.putExtra("EXTRA_ITEM_TYPES", itemTypes);
        intent.putExtra("EXTRA_QUERY", query);
        intent.putExtra("EXTRA_SEARCH_TYPES", searchTypes.getValue());
        intent.putExtra("EXTRA_SEARCH_ENTRY_TYPES", searchEntryTypes.getValue());
        context.startActivityForResult(intent, SearchEntryType.magicCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_all_result_activity);
        setupToolbar();
        // Extras must be read before the adapter is built, because itemTypes and searchType are
        // used just below.
        readIntentExtras();

        resultListView = (AutoRefreshListView) findView(R.id.search_result_list);
        DisplayAllResultActivity.ResultAdapter resultAdapter = new DisplayAllResultActivity.ResultAdapter(new ArrayList<ContactItem>(), itemTypes);
        // searchType 6 sorts with SearchTabSorter and any other value with ContactSearchSorter.
        // onPostLoad is overridden so the list's refresh state completes after each load.
        adapter = new ContactDataAdapter(this, searchType == 6 ? new SearchTabSorter() : new ContactSearchSorter(), resultAdapter) {
            @Override
            protected void onPostLoad(boolean top, String translate, boolean similarNameTop) {
                super.onPostLoad(top, translate, similarNameTop);
                resultListView.onRefreshComplete();
            }
        };
        // Maps each requested type to its view holder. TYPE_SYSTEM_ACCOUNT reuses
        // ContactSearchHolder, and a type that matches no branch gets no holder.
        for (int itemType : itemTypes) {
            if (itemType == BaseItemAdapter.TYPE_MESSAGE) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_MESSAGE, MsgSearchHolder.class);
            } else if (itemType == BaseItemAdapter.TYPE_FRIEND) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_FRIEND, ContactSearchHolder.class);
            } else if (itemType == BaseItemAdapter.TYPE_TEAM) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_TEAM, TeamSearchHolder.class);
            } else if (itemType == BaseItemAdapter.TYPE_PHONE_CONTACT) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_PHONE_CONTACT, PhoneSearchHolder.class);
            } else if (itemType == BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT, SearchContactViewHolder.class);
            } else if (itemType == BaseItemAdapter.TYPE_SYSTEM_ACCOUNT) {
                adapter.addViewHolder(BaseItemAdapter.TYPE_SYSTEM_ACCOUNT, ContactSearchHolder.class);
            }
        }

        // With RefreshMode.NOTHING the list does no pull or paging refresh, so only the single
        // query below fills it.
        resultListView.setMode(AutoRefreshListView.RefreshMode.NOTHING);
        resultListView.setAdapter(adapter);
        resultListView.setOnItemClickListener(this);
        // 6 runs a SESSIONSEARCHDETAIL query and 2 a CONTACTSEARCH query; for any other searchType
        // no query runs and the list stays empty.
        if (searchType == 6) {
            adapter.query(query, SearchType.SESSIONSEARCHDETAIL);
        } else if (searchType == 2) {
            adapter.query(query, SearchType.CONTACTSEARCH);
        }
    }

    private void setupToolbar() {
        setToolBar(R.id.toolbar, new TitleBarActions.Builder()
                .setLeftAction(new TitleBarBackButton(this) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        // Sets RESULT_CANCELED before going back, so the launching screen sees
                        // that nothing was picked.
                        DisplayAllResultActivity.this.setResult(RESULT_CANCELED);
                        DisplayAllResultActivity.this.onBackPressed();
                    }
                })
                .setTopAction(new TitleBarTitleButton(this, "更多搜索结果"))
                .build());
    }

    private void readIntentExtras() {
        itemTypes = getIntent().getIntArrayExtra("EXTRA_ITEM_TYPES");
        query = getIntent().getStringExtra("EXTRA_QUERY");
        // A missing extra reads as 0, which matches neither searchType branch in onCreate.
        searchType = getIntent().getIntExtra("EXTRA_SEARCH_TYPES", 0);
        searchEntryType = getIntent().getIntExtra("EXTRA_SEARCH_ENTRY_TYPES", 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        // The item's type picks the action. Types 4, 10, 11 and 5 are cast to SearchContactItem
        // and use its contact id, and type 3 is cast to MessageSearchItem.
        ContactItem item = (ContactItem) adapter.getItem(position);
        switch (item.getItemType()) {
            case 4:
                // From the global session entry the contact opens directly as a P2P session; from
                // any other entry the choice goes to the contact event listener.
                if (searchEntryType == SearchEntryType.GLOBAL_SESSION_ENTRY.getValue()) {
                    AppContextHolder.startP2PSession(DisplayAllResultActivity.this, ((SearchContactItem) item).getSearchContact().getContactId());
                } else {
                    UIKitImpl.getContactEventListener().onSelected(this, ((SearchContactItem) item).getSearchContact().getContactId(),
                            null);
                }
                break;
            case 3:
                MessageSearchItem messageItem = (MessageSearchItem) item;
                MsgIndexRecord record = messageItem.getRecord();
                // A record with more than one hit goes to the message search listener. A single
                // hit opens its P2P or team session anchored at that message, and other session
                // types do nothing.
                if (record.getCount() > 1) {
                    UIKitImpl.getMsgSearchEventListener().onMessageClick(this, record);
                } else if (record.getSessionType() == SessionTypeEnum.P2P) {
                    AppContextHolder.startP2PSessionWithAnchor(this, messageItem.getSearchContact().getContactId(),
                            record.getMessage(), true);
                } else if (record.getSessionType() == SessionTypeEnum.Team) {
                    AppContextHolder.startTeamSessionWithAnchor(this, messageItem.getSearchContact().getContactId(),
                            record.getMessage(), false, true);
                }
                break;
            // 本地联系人
            case 10:
                UIKitImpl.getPhoneContactEventListener()
                        .onSelected(this, ((SearchContactItem) item).getSearchContact().getContactId(), null);
                break;
            case 11:
                UIKitImpl.getRecommendEventListener()
                        .onSelected(this, ((SearchContactItem) item).getSearchContact().getContactId(), null);
                break;
            case 5:
                AppContextHolder.startTeamSession(this, ((SearchContactItem) item).getSearchContact().getContactId());
                break;
            case 14:
                // Type 14 opens the push list; other types fall to default, and only the result
                // handling below applies.
                this.startActivity(new Intent(this, PushListActivity.class));
                break;
            default:
                break;
        }

        // Only for the global session entry, any tap reports RESULT_OK and closes the screen so
        // the caller learns a result was picked. Other entries leave the screen open.
        if (searchEntryType == SearchEntryType.GLOBAL_SESSION_ENTRY.getValue()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Item provider that keeps the activity's items field pointed at the most recent results.
     */
    private class ResultAdapter extends BaseItemAdapter {
        public ResultAdapter(List<ContactItem> items, int... itemTypes) {
            super(itemTypes);
            DisplayAllResultActivity.this.items = items;
        }

        @Override
        public List<ContactItem> provide(SearchKeyword query) {
            // Loads results through BaseItemAdapter, stores them in items, then returns that same
            // list.
            List<ContactItem> results = super.provide(query);
            DisplayAllResultActivity.this.items = results;
            return DisplayAllResultActivity.this.items;
        }
    }
}
