package com.jalvivio.messenger.uikit.business.recent.view;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.item.ReplyTypeChangeSubscriber;
import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener;
import com.jalvivio.messenger.uikit.business.recent.adapter.RecentContactAdapter;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.recent.presenter.RecentContactsViewModule;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.FixRecyclerView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.SimpleItemClickListener;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;

import java.util.List;

/**
 * The conversation list tabs: a list of RecentNode rows fed by the shared RecentContactsViewModule,
 * the click callback the host hands in, the tab's search bar model and quick-reply input panel.
 * Subclasses observe the view module's data and call setRecentList.
 */
public abstract class BaseContactsFragment extends TFragment implements RecentContactsView {

    protected FixRecyclerView recyclerView;
    protected RecentContactAdapter adapter;
    protected RecentContactsViewModule viewModule;
    protected InputPanel inputPanel;

    private View emptyView;
    private RecentItemClickListener callback;
    private SearchFragment searchBarModel;
    private final ReplyTypeChangeSubscriber replyTypeObserver = new ReplyTypeChangeSubscriber();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_recent_contacts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = findView(R.id.empty_container);
        recyclerView = findView(R.id.recycler_view);
        adapter = new RecentContactAdapter(recyclerView);
        adapter.setRecentCallback(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setIAdapter(adapter);
        // The devices bar's tap (a child click of its row) goes to the host's callback.
        recyclerView.addOnItemTouchListener(new SimpleItemClickListener() {
            @Override
            public boolean onItemChildClick(HeaderCountAdapter list, View view, MotionEvent e, int position) {
                boolean isBarClick = view.getId() == R.id.multiport_notify_bar && callback != null;
                if (isBarClick) {
                    callback.onClick(view);
                }
                return isBarClick;
            }
        });
        setAdapterExpanded(SharedPreferenceUtil.getVoiceQuickReplay());
        viewModule = ViewModelProviders.of(getActivity()).get(RecentContactsViewModule.class);
        // As the to-do list does: the tab's search model takes this list's search bar and is bound.
        if (searchBarModel != null) {
            searchBarModel.setSearchBarRootView(getView());
            searchBarModel.setContactAdapter(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chats title's voice/text switch turns the rows' quick reply while the list is shown.
        replyTypeObserver.subscribe(this::refreshRecentList);
    }

    @Override
    public void onPause() {
        super.onPause();
        replyTypeObserver.unSubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rows' binders stop listening (the devices bar to the account's devices).
        if (adapter != null) {
            adapter.releaseHolders();
        }
    }

    @Override
    public void setCallback(RecentItemClickListener callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setRecentCallback(callback);
        }
    }

    /** Shows the rows, or the empty view when there are none. */
    protected void setRecentList(List<RecentNode> list) {
        boolean empty = list == null || list.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setSessions(list);
    }

    /** Hands the unread total to the host, which badges the tab with it. */
    protected void dispatchPosition(Integer unreadCount) {
        if (callback != null && unreadCount != null) {
            callback.onUnreadChanged(unreadCount);
        }
    }

    /** Quick replies by voice (true) or by text on every row. */
    public void setAdapterExpanded(boolean voiceQuickReply) {
        if (adapter != null) {
            adapter.setUnreadOnly(voiceQuickReply);
        }
    }

    public void refreshRecentList(boolean voiceQuickReply) {
        setAdapterExpanded(voiceQuickReply);
        refreshList();
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onTabShow() {
        refreshList();
    }

    public void onTabHide() {
        if (inputPanel != null) {
            inputPanel.setVisiable(View.GONE);
        }
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public void setSearchBarModel(SearchFragment model) {
        this.searchBarModel = model;
    }

    public SearchFragment getSearchBarModel() {
        return searchBarModel;
    }
}
