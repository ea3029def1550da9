/*
 * Searches message history for a keyword, lists the matches, and opens the matching chat at the
 * tapped message. The search bar listener stores the keyword and clears old results. A tap on the
 * start-search row runs onKeywordChanged, which calls searchMessages for a non-blank keyword.
 * searchMessages allows one request at a time: a fresh search asked for while one is loading is
 * kept in pendingKeyword and replayed by flushPendingSearch when the reply arrives, and load-more
 * requests made then are skipped. Results build up in messages, which the adapter is given, and
 * resetResults empties them and rebuilds the starting anchor.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.adapter.MessageSearchAdapter;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.listview.AutoRefreshListView;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import smartisan.cloud.im.util.Analytics;

public class SearchMessageActivity extends UI implements CallbackRegistry.Callback2 {
    /**
     * Page size sent with every history query, and the expected count reported to the list when a
     * page arrives.
     */
    private static final int LIMIT = 15;

    // view
    private LinearLayout startSearchLayout;
    private AutoRefreshListView resultList;
    private TextView describeView;
    /**
     * Set when a query is sent and cleared when its callback runs; searchMessages checks it so
     * that requests never overlap.
     */
    private boolean loading;
    // adapter
    private MessageSearchAdapter messageAdapter;
    // adapter data
    private List<IMMessage> messages;
    // search condition
    private String keyword;
    private String sessionId;
    private SessionTypeEnum sessionType;
    /**
     * Starting point for a fresh query: resetResults builds it as an empty message for this
     * session with time 0. Load-more queries use the last listed message instead.
     */
    private IMMessage anchorMessage;

    /**
     * Keyword of a fresh search asked for while another was loading. Null means nothing is
     * waiting, and an empty string makes flushPendingSearch only clear the results.
     */
    private String pendingKeyword;

    // data status
    private boolean needRefresh;

    /**
     * Created once and afterwards only cleared or appended to, never reassigned, so the reference
     * given to the adapter in initViews stays the same for the activity's life.
     */
    public SearchMessageActivity() {
        messages = new ArrayList<>();
    }

    /**
     * Opens the search for one session. The account and session type go in as extras, and
     * readIntent reads them back under the same keys.
     */
    public static void start(Context context, String account, SessionTypeEnum sessionTypeEnum) {
        Intent intent = new Intent();
        intent.setClass(context, SearchMessageActivity.class);
        intent.putExtra("intent_extra_uid", account);
        intent.putExtra("intent_extra_session_type", sessionTypeEnum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_search_activity);
        // initViews must run before readIntent, because readIntent calls resetResults, which
        // notifies messageAdapter, and the adapter is only created at the end of initViews.
        initViews();
        // 读取传过来的数据
        readIntent();
        describeView = findViewById(R.id.describe);
        startSearchLayout = findViewById(R.id.start_search_layout);
        resultList = (AutoRefreshListView) findView(R.id.searchResultList);
        ViewUtils.replaceEdgeGlow(resultList);
        // Typing only stores the keyword and clears old results; no query runs until the
        // start-search row is tapped, and an empty text hides that row.
        SearchBar.EmptySearchListener emptyListener = new SearchBar.EmptySearchListener() {
            @Override
            public void onSearchTextChanged(String text) {
                if (text.isEmpty()) {
                    startSearchLayout.setVisibility(View.INVISIBLE);
                } else {
                    startSearchLayout.setVisibility(View.VISIBLE);
                }
                describeView.setText(text);
                keyword = text;
                resetResults();
                resultList.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSearchStart() {
                resetResults();
                if (!TextUtils.isEmpty(keyword)) {
                    startSearchLayout.setVisibility(View.VISIBLE);
                }
                resultList.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelClick() {
                super.onCancelClick();
                finish();
            }
        };
        SearchBar searchBar = findViewById(R.id.search_bar);
        searchBar.setListener(emptyListener);
        searchBar.showKeyboard();
        startSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Runs the query for the keyword the search bar reported last.
                onKeywordChanged(keyword);
            }
        });
        Analytics.ActivityPageTracker.registerActivity(this);
        // Paired with removeListener in onDestroy; notifications arrive through onChanged.
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The session id and type from the new intent replace the old ones, so later fresh queries
        // start from an anchor for the new session.
        readIntent();
    }

    private void readIntent() {
        sessionId = getIntent().getStringExtra("intent_extra_uid");
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(
                "intent_extra_session_type");
        resetResults();
    }

    private void initViews() {
        // 结果展示
        resultList = findViewById(R.id.searchResultList);
        ViewUtils.replaceEdgeGlow(resultList);
        /*
         * 设置ListView
         */
        // 不要刷新模式
        resultList.setMode(AutoRefreshListView.RefreshMode.NOTHING);
        // 初始时隐藏listview
        resultList.setVisibility(View.GONE);
        // A tapped match is marked as a search result for its session type and handed to the chat
        // screen with its session id. Team sessions use the team entry point, and every other
        // session type uses the one-to-one entry point.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                IMMessage message = (IMMessage) resultList.getAdapter().getItem(position);
                if (sessionType == SessionTypeEnum.Team) {
                    message = MessageUtils.markTeamSearchMessage(message);
                    UIKitImpl.startTeamSession(SearchMessageActivity.this, message.getSessionId(), message, false);
                } else {
                    message = MessageUtils.markP2pSearchMessage(message);
                    UIKitImpl.startP2PSession(SearchMessageActivity.this, message.getSessionId(), message);
                }
                showKeyboard(false);
            }
        });
        // 滚动时隐藏输入法
        resultList.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard.
                showKeyboard(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        resultList.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            // Pull-to-refresh does nothing here; reaching the end of the list loads the next page
            // through researchMore.
            @Override
            public void onLoadMore() {
                showKeyboard(false);
                researchMore();
            }
        });
        messageAdapter = new MessageSearchAdapter(this, messages);
        resultList.setAdapter(messageAdapter);
    }

    /**
     * Continues after the last listed message when rows exist. With no rows it becomes a fresh
     * search from anchorMessage.
     */
    private void researchMore() {
        searchMessages(keyword, messages.size() > 0);
    }

    /**
     * An empty keyword hides and clears the list. A whitespace-only keyword such as " " shows an
     * empty list without a query. Anything else, for example " hi ", is searched as given,
     * untrimmed.
     */
    private void onKeywordChanged(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            resultList.setVisibility(View.GONE);
            resetResults();
        } else if (TextUtils.isEmpty(keyword.trim())) {
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            resultList.setVisibility(View.VISIBLE);
        } else {
            searchMessages(keyword, false);
        }
    }

    public void searchMessages(String text, boolean appendMore) {
        // 如果之前的搜索还未结束，则延迟到结束后执行
        if (deferIfLoading(text, appendMore)) {
            return;
        }
        loading = true;
        final IMMessage anchor;
        // Paging goes on from the last message already listed.
        if (appendMore) {
            anchor = messages.get(messages.size() - 1);
        } else {
            anchor = anchorMessage;
        }
        // Asks the message service for up to LIMIT matches of text from the anchor onward; the
        // reply arrives on the callback below.
        NIMClient.getService(MsgService.class)
                .searchMessageHistory(text, null, anchor, LIMIT)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        handleSearchResult(code, result, exception);
                    }

                    public void handleSearchResult(int code, List<IMMessage> result, Throwable exception) {
                        // Cleared first, so that a pending search replayed further down is not
                        // deferred again.
                        loading = false;
                        resultList.onRefreshComplete();
                        // Counted before tip messages are removed, so the list is told how many
                        // items the service returned. For example, 15 returned with 2 tips gives
                        // 13 rows but still reports 15 against LIMIT 15.
                        final int fetchedCount = result == null ? 0 : result.size();
                        // 过滤提示消息
                        if (CollectionUtil.isNotEmpty(result)) {
                            Iterator<IMMessage> messageIterator = result.iterator();
                            while (messageIterator.hasNext()) {
                                IMMessage message = messageIterator.next();
                                // Tip messages are dropped before anything is shown.
                                if (message.getMsgType() == MsgTypeEnum.tip) {
                                    messageIterator.remove();
                                }
                            }
                        }
                        // An empty reply either hands over to a waiting search or, when nothing is
                        // listed yet, reports that there are no records. When earlier pages are
                        // listed, their rows stay.
                        if (result == null || result.isEmpty()) {
                            if (pendingKeyword != null) {
                                flushPendingSearch();
                            } else if (messages.isEmpty()) {
                                resultList.onRefreshComplete(0, 0, false);
                                ToastUtils.showToastText(SearchMessageActivity.this, getString(R.string.no_record), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            startSearchLayout.setVisibility(View.INVISIBLE);
                            showKeyboard(false);
                            resultList.onRefreshComplete(fetchedCount, LIMIT, false);
                            // A waiting empty keyword clears the results and stops here. A waiting
                            // non-empty keyword starts a new query, and these rows are still shown
                            // until its reply replaces them as a fresh search.
                            if (flushPendingSearch()) {
                                return;
                            }
                            // A fresh search replaces the list; a load-more appends to it.
                            if (!appendMore) {
                                messages.clear();
                            }
                            messages.addAll(result);
                            // The adapter receives the keyword that produced these rows.
                            messageAdapter.setKeyword(text);
                            messageAdapter.notifyDataSetChanged();
                            resultList.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws only when a registry change arrived and rows exist; otherwise the flag stays set
        // for a later resume.
        if (needRefresh && messageAdapter != null && messageAdapter.getCount() > 0) {
            messageAdapter.notifyDataSetChanged();
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showKeyboard(false);
        // Undoes the addListener made in onCreate.
        CallbackRegistry.getInstance().removeListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        showKeyboard(false);
    }

    /**
     * 搜索正在进行时，记下新的keyword，待结束后再搜索
     */
    private boolean deferIfLoading(String text, boolean append) {
        // Returns whether a query is running. A fresh search keeps only the latest keyword, so
        // asking for "a" and then "ab" during one load replays only "ab". Load-more requests made
        // then are dropped.
        if (loading && !append) {
            pendingKeyword = text;
        }
        return loading;
    }

    /**
     * 如果有待执行的搜索任务，执行该搜索任务
     */
    private boolean flushPendingSearch() {
        // Returns true only when the waiting keyword was empty and the results were cleared.
        // Starting a real search returns false so that the caller still shows its rows. The
        // waiting slot is cleared either way.
        boolean handled = false;
        if (pendingKeyword != null) {
            if (pendingKeyword.length() == 0) {
                resetResults();
                handled = true;
            } else {
                searchMessages(pendingKeyword, false);
            }
            pendingKeyword = null;
        }
        return handled;
    }

    /**
     * 重置查询数据
     */
    private void resetResults() {
        messages.clear();
        messageAdapter.notifyDataSetChanged();
        // This time-0 message for the current session is the anchor of every fresh query.
        anchorMessage = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
    }

    @Override
    public void onChanged() {
        // Only flags the list; the redraw waits for onResume.
        needRefresh = true;
    }
}
