/*
 * Shows the full list of results for one search. start packs the query, the provider item types
 * and the search type value into an Intent, and onCreate reads them back. It then builds a
 * ContactDataAdapter over a provider limited to those types, registers a view holder for each
 * recognised type and runs the query for search type 6 or 2. A click dispatches on the item type
 * to a message, contact, team, phone-contact or recommendation handler. The inner provider mirrors
 * each list it returns into dataList.
 */
package com.netease.nim.uikit.business.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.item.MsgSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.ContactTeamSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.MsgSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.PhoneContactSearchHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.RecommendSearchHolder;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.activity.titlebar.DefaultLeftOptions;
import com.netease.nim.uikit.common.activity.titlebar.DefaultTitleOptions;
import com.netease.nim.uikit.common.activity.titlebar.TitleBarOptions;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多搜索结果展示页
 */

public class DisplayAllResultActivity extends UI implements AdapterView.OnItemClickListener {

    private static final String EXTRA_PROVIDER_TYPES = "EXTRA_ITEM_TYPES";

    private static final String EXTRA_QUERY = "EXTRA_QUERY";

    private static final String EXTRA_SEARCH_TYPES = "EXTRA_SEARCH_TYPES";

    private static final int MSG_NEED_REFRESH = 0;


    private AutoRefreshListView searchResult;

    private ContactDataAdapter adapter;

    private String query;

    private int[] providerTypes;

    /**
     * Latest item list returned by the provider: first the empty list from the constructor, then
     * each result of provide.
     */
    private List<AbsContactItem> dataList;

    private int searchType;

    private int mTeamCount = 0;

    private int mNotifyCount = 0;

    private String sessionId;

    private void initTitleBar() {
        TitleBarOptions options = new TitleBarOptions.Builder().leftAction(new DefaultLeftOptions(this) {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).titleAction(new DefaultTitleOptions(this, "更多搜索结果")).build();
        setTitleBar(R.id.toolbar, options);
    }

    private void parseIntent() {
        providerTypes = getIntent().getIntArrayExtra(EXTRA_PROVIDER_TYPES);
        query = getIntent().getStringExtra(EXTRA_QUERY);
        // Defaults to 0 when the extra is missing; 0 matches neither branch in onCreate, so no
        // query runs.
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPES, 0);
    }

    /**
     * Only the enum's int value travels in the Intent; onCreate compares it with 6 and 2.
     */
    public static final void start(Context context, String query, int[] providerTypes, SearchTypeEnum searchTypeEnum) {
        Intent intent = new Intent();
        intent.setClass(context, DisplayAllResultActivity.class);
        intent.putExtra(EXTRA_PROVIDER_TYPES, providerTypes);
        intent.putExtra(EXTRA_QUERY, query);
        intent.putExtra(EXTRA_SEARCH_TYPES, searchTypeEnum.getValue());
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_all_result_activity);
        initTitleBar();
        parseIntent();
        searchResult = (AutoRefreshListView) findView(R.id.search_result_list);
        // Starts from an empty list; items arrive only once adapter.query calls provide.
        ContactDataProviderSearch dataProvider = new ContactDataProviderSearch(new ArrayList<AbsContactItem>(), providerTypes);
        adapter = new ContactDataAdapter(this, new SearchGroupStrategy(), dataProvider) {
            @Override
            protected void onPostLoad(boolean empty, String query, boolean all) {
                super.onPostLoad(empty, query, all);
                searchResult.onRefreshComplete();
            }
        };
        // providerTypes must be non-null because it is iterated here. Types other than 3, 4, 5, 10
        // and 11 get no view holder.
        for (int i : providerTypes) {
            if (i == 3) {
                adapter.addViewHolder(3, MsgSearchHolder.class);
            } else if (i == 4) {
                adapter.addViewHolder(4, ContactSearchHolder.class);
            } else if (i == 5) {
                adapter.addViewHolder(5, ContactTeamSearchHolder.class);
            } else if (i == 10) {
                adapter.addViewHolder(10, PhoneContactSearchHolder.class);
            } else if (i == 11) {
                adapter.addViewHolder(11, RecommendSearchHolder.class);
            }
        }
        searchResult.setMode(AutoRefreshListView.Mode.NOTHING);
        searchResult.setAdapter(adapter);
        searchResult.setOnItemClickListener(this);
        // 6 runs a SESSIONSEARCHDETAIL query and 2 a CONTACTSEARCH query; any other value leaves
        // the list empty.
        if (searchType == 6) {
            adapter.query(query, SearchTypeEnum.SESSIONSEARCHDETAIL);
        } else if (searchType == 2) {
            adapter.query(query, SearchTypeEnum.CONTACTSEARCH);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item type decides the cast: type 3 is a MsgSearchItem, and types 4, 5, 10 and 11 are
        // ContactSearchItems.
        AbsContactItem item = (AbsContactItem) adapter.getItem(position);
        switch (item.getItemType()) {
            case 3:
                MsgIndexRecord record = ((MsgSearchItem) item).getRecord();
                // A record spanning more than one message goes to the message search listener. A
                // single hit opens its P2P or team session at that message, and other session
                // types do nothing.
                if (record.getCount() > 1) {
                    NimUIKitImpl.getMsgSearchEventListener().OnItemClick(DisplayAllResultActivity.this, record);
                } else {
                    if (record.getSessionType() == SessionTypeEnum.P2P) {
                        NimUIKit.startP2PSession(DisplayAllResultActivity.this, ((MsgSearchItem) item).getSearchContact().getContactId(), record.getMessage(), true);
                    } else if (record.getSessionType() == SessionTypeEnum.Team) {
                        NimUIKit.startTeamSession(DisplayAllResultActivity.this, ((MsgSearchItem) item).getSearchContact().getContactId(), record.getMessage(), false, true);
                    }
                }
                break;
            case 4:
                // Types 4, 10 and 11 hand the contact id to their registered listeners; type 5
                // opens the team session directly.
                NimUIKitImpl.getContactEventListener().onItemClick(this, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 5:
                NimUIKit.startTeamSession(this, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 10:
                NimUIKitImpl.getPhoneContactEventListener().onItemClick(this, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;
            case 11:
                NimUIKitImpl.getRecommendEventListener().onItemClick(this, ((ContactSearchItem) item).getSearchContact().getContactId());
                break;

        }
    }

    /**
     * Passes the types to ContactDataProvider and copies each list it provides into the activity's
     * dataList.
     */
    private class ContactDataProviderSearch extends ContactDataProvider {

        public ContactDataProviderSearch(List<AbsContactItem> dataList, int... types) {
            super(types);
            // The list passed in is stored before any query, so dataList is non-null from
            // construction on.
            DisplayAllResultActivity.this.dataList = dataList;
        }

        @Override
        public List<AbsContactItem> provide(TextQuery callback) {
            DisplayAllResultActivity.this.dataList = super.provide(callback);
            return DisplayAllResultActivity.this.dataList;
        }
    }
}
