/*
 * Shows the chat-history search hits for one keyword inside one session, loading them in pages as
 * the user scrolls. start packs a MsgIndexRecord into intent extras, and onCreate unpacks them
 * before building the title, the count tip and the list. The inner SearchResultAdapter appends
 * each page from SearchProvider to the shared records list. The refresh listener reads that list
 * to decide whether more pages remain and which record to continue from. Tapping a record opens
 * the team or one-to-one session at that message.
 */
package com.draberen.flashim.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.provider.SearchProvider;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.search.holder.MsgRecordHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局搜索 - 聊天记录搜索详情
 */
public class GlobalSearchDetailActivity2 extends UI implements AdapterView.OnItemClickListener {

    // constant
    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";
    private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    private static final String EXTRA_QUERY = "EXTRA_QUERY";
    private static final String EXTRA_RESULT_COUNT = "EXTRA_RESULT_COUNT";

    /**
     * The session type travels as its int value and is turned back into the enum in
     * readIntentExtras; getCount becomes the total shown in the tip and caps paging.
     */
    public static final void start(Context context, MsgIndexRecord record) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalSearchDetailActivity2.class);
        intent.putExtra(EXTRA_SESSION_TYPE, record.getSessionType().getValue());
        intent.putExtra(EXTRA_SESSION_ID, record.getSessionId());
        intent.putExtra(EXTRA_QUERY, record.getQuery());
        intent.putExtra(EXTRA_RESULT_COUNT, record.getCount());
        context.startActivity(intent);
    }

    // data
    private SessionTypeEnum sessionType;
    private String sessionId;
    private String query;
    private int resultCount;
    private AutoRefreshListView listView;
    private ContactDataAdapter adapter;

    /**
     * Same list object that SearchResultAdapter was built with; provide appends to it, so it holds
     * every page loaded so far and its last element anchors the next page.
     */
    private List<ContactItem> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: the title bar, the tip and both queries read sessionType, sessionId,
        // query and resultCount.
        readIntentExtras();

        setContentView(R.layout.global_search_detail);

        setupTitleBar();

        // With resultCount 5 and query "hi" this reads 共5条与"hi"相关的聊天记录; a missing count extra
        // shows 0.
        String tip = String.format("共%d条与\"%s\"相关的聊天记录", resultCount, query);
        ((TextView) findView(R.id.search_result_tip)).setText(tip);

        listView = findView(R.id.search_result_list);
        // View type 3 here matches the MsgRecordHolder registered below, so record rows use that
        // holder.
        final SearchResultAdapter resultAdapter = new SearchResultAdapter(new ArrayList<ContactItem>(), 3);
        adapter = new ContactDataAdapter(this, null, resultAdapter) {
            @Override
            protected void onPostLoad(boolean success, String keyword, boolean hasMore) {
                super.onPostLoad(success, keyword, hasMore);
                listView.onRefreshComplete();
            }
        };
        adapter.addViewHolder(-1, NicknameHolder.class);
        adapter.addViewHolder(3, MsgRecordHolder.class);

        listView.setMode(AutoRefreshListView.RefreshMode.NOTHING);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // 上拉加载更多
        listView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pages only while fewer items are loaded than the total: with resultCount 25 and
                // 10 loaded, the next query continues from the 10th record; at 25 it just ends the
                // refresh.
                if (records != null && records.size() < resultCount) {
                    SearchKeyword searchKeyword = new SearchKeyword(query);
                    // The tags carry session type, session id and the last loaded MsgIndexRecord,
                    // which the search uses as the point to resume from.
                    searchKeyword.tags = new Object[]{sessionType, sessionId, ((RecordItem) records.get(records.size() - 1)).getRecord()};
                    adapter.query(searchKeyword);
                } else {
                    listView.onRefreshComplete();
                }

            }
        });

        // 开始搜索
        SearchKeyword searchKeyword = new SearchKeyword(query);
        // The first page has no previous record, so a fresh MsgIndexRecord with no session and
        // only the query stands in as the starting anchor.
        searchKeyword.tags = new Object[]{sessionType, sessionId, new MsgIndexRecord(null, query)};
        adapter.query(searchKeyword);
    }


    private void setupTitleBar() {
        // Team sessions are titled with the team name, other sessions with the peer's display
        // name.
        final String myAccount = sessionType == SessionTypeEnum.Team ? TeamNameHelper.getTeamName(sessionId)
                : UserInfoHelper.getUserDisplayName(sessionId);
        setToolBar(R.id.toolbar,
                new TitleBarActions.Builder()
                        .setLeftAction(new TitleBarBackButton(this) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                onBackPressed();
                            }
                        })
                        .setTopAction(new TitleBarTitleButton(this, myAccount))
                        .build());
    }

    private void readIntentExtras() {
        // Absent extras fall back to 0 for the type and count and to null for the strings.
        sessionType = SessionTypeEnum.typeOfValue(getIntent().getIntExtra(EXTRA_SESSION_TYPE, 0));
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        query = getIntent().getStringExtra(EXTRA_QUERY);
        resultCount = getIntent().getIntExtra(EXTRA_RESULT_COUNT, 0);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        // List positions include header views, so the header count is subtracted to get the
        // adapter index.
        ContactItem item = (ContactItem) adapter.getItem(position - listView.getHeaderViewsCount());
        // 跳转到会话窗口
        if (item.getItemType() == RecordItem.TYPE) {
            MsgIndexRecord record = ((RecordItem) item).getRecord();
            if (record.getSessionType() == SessionTypeEnum.Team) {
                AppContextHolder.startTeamSession(this, record.getSessionId(), record.getMessage());
            } else {
                AppContextHolder.startP2PSession(this, record.getSessionId(), record.getMessage());
            }
        }

    }

    private class SearchResultAdapter extends BaseItemAdapter {

        public SearchResultAdapter(List<ContactItem> items, int... viewTypes) {
            super(viewTypes);
            // Publishes the adapter's backing list to the activity so onRefresh can inspect what
            // has been loaded.
            records = items;
        }

        @Override
        public List<ContactItem> provide(SearchKeyword keyword) {
            // Appends rather than replaces, so returning the same list gives the adapter all pages
            // accumulated so far.
            records.addAll(SearchProvider.search(keyword));
            return records;
        }

    }
}
