/*
 * Shows the current user's notification messages in a pull-to-refresh list, in pages that follow a
 * server cursor. The load call goes through MessageRepository, which is given this fragment as its
 * MessageListView, and whatever it returns is handed to retrofitManager. showMessages stores the
 * cursor it receives in nextCursor, and a later pull-up sends that cursor back to load the next
 * page. Tapping a row opens the post's detail screen with request code 10; if the result reports
 * the post as deleted, its cached status changes and later taps show a toast instead. Leaving the
 * screen marks every loaded message as read.
 */
package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.feed.moments.bean.MessageBean;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.presenter.MessageRepository;
import com.jalvivio.friendsmoments.wallpaper.NotificationAdapter;
import com.jalvivio.friendsmoments.mvp.view.MessageListView;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.List;

public class NotificationListFragment extends TFragment implements UserClickListener, MessageListView {
    private RetrofitManager retrofitManager;
    private PullToRefreshListView listView;
    private NotificationAdapter adapter;
    /**
     * The list that the adapter shows: a refresh replaces it and a pull-up appends to it; it stays
     * null until the first showMessages, which is why markMessagesRead and onActivityResult check
     * for null.
     */
    private List<MessageBean> messages;
    /**
     * Inflated on first use and reused; the footerShown flag below records whether it is currently
     * attached to the list.
     */
    private View footerView;
    private MessageRepository presenter;

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        getArguments();
        retrofitManager = new RetrofitManager();
        presenter = new MessageRepository(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_message_list, container, false);
        initListView(view);
        setupList();
        // The first page loads as soon as the view exists: refresh is true and there is no cursor
        // yet.
        loadMessages(true, null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so messages count as read once the user leaves the screen, not when
        // a row is tapped.
        markMessagesRead();
    }

    /**
     * Sets the read flag on each loaded message and redraws the adapter; before the first load
     * there is nothing to mark.
     */
    private void markMessagesRead() {
        if (messages == null) {
            return;
        }
        for (MessageBean bean : messages) {
            bean.setRead(true);
        }
        adapter.notifyDataSetChanged();
    }

    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            loadMessages(true, null);
        }

        @Override
        public void onPullUpToRefresh() {
            // nextCursor comes from the last showMessages call; when it was null, showMessages had
            // already disabled load more.
            loadMessages(false, nextCursor);
        }

        @Override
        public void onPullReset() {

        }
    };

    private void initListView(View view) {
        listView = view.findViewById(R.id.news_list);
    }

    private void setupList() {
        adapter = new NotificationAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setOnUserClickListener(this);
        listView.setRefreshListener(refreshListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // With no items, the position cannot be mapped to a message.
                if (adapter.getCount() == 0) {
                    return;
                }
                // The position counts the list's header rows, so they are subtracted to index the
                // adapter; with one header, tapped row 3 becomes message 2.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                MessageBean bean = adapter.getMessage(position);
                MomentBean sourcePost = bean.getSourcePost();
                // Only Normal or Processed posts open the detail screen; any other status,
                // including Deleted set in onActivityResult, shows the deleted-post toast.
                if (isVisibleStatus(sourcePost.getStatus())) {
                    Intent intent = new Intent(getContext(), MomentDetailsActivity.class);
                    intent.putExtra("extra_post", sourcePost.getPostId());
                    //if the notification is created by reply comment, then rebound it to the target comment.
                    if ("postReplied".equals(bean.getType()) || "commentReplied".equals(bean.getType())) {
                        CommentBean comment = bean.getComment();
                        // The comment id is passed only when the comment's status is not 1;
                        // otherwise the screen opens on the post alone.
                        if (1 != comment.getStatus()) {
                            intent.putExtra("extra_comment", comment.getCommentId());
                        }
                    }
                    // Request code 10 is the one that onActivityResult checks for.
                    startActivityForResult(intent, 10);
                } else {
                    ToastUtils.showToastText(getContext(), getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private String nextCursor = null;

    public void loadMessages(boolean refresh, String cursor) {
        // Each page asks for 30 messages.
        retrofitManager.add(presenter.loadMessageList(refresh, cursor, 30));
    }

    private boolean isVisibleStatus(int status) {
        return status == MomentStatuses.Status.Normal.value ||
                status == MomentStatuses.Status.Processed.value;
    }

    private boolean footerShown = false;

    /**
     * Inflates the footer once, attaches it only if it is not already attached, and replaces its
     * text on every call.
     */
    private void showFooterText(int strResId) {
        if (footerView == null) {
            footerView = View.inflate(getActivity(), R.layout.post_detail_pull_up_no_more, null);
            footerView.setClickable(false);
        }
        if (!footerShown) {
            listView.getRefreshableView().addFooterView(footerView);
            footerShown = true;
        }
        TextView tv = footerView.findViewById(R.id.pull_up_no_more_text);
        tv.setText(strResId);
    }

    private void hideFooter() {
        if (footerShown) {
            listView.getRefreshableView().removeFooterView(footerView);
            footerShown = false;
        }
    }

    @Override
    public void showMessages(boolean isRefresh, List<MessageBean> list, String cursor) {
        // A refresh takes the new list as is; a pull-up appends to the list already held, so the
        // adapter always receives every loaded page.
        if (isRefresh) {
            messages = list;
        } else {
            messages.addAll(list);
        }
        // The footer is removed first, so it only comes back when the combined list is empty.
        hideFooter();
        adapter.setItems(messages);
        nextCursor = cursor;
        // Three outcomes: an empty list shows the no-message footer; a non-null cursor turns load
        // more on and resets it; a null cursor with items turns load more off and shows the
        // no-more-data state.
        if (messages.size() == 0) {
            showFooterText(R.string.no_message);
        } else if (cursor != null) {
            listView.enableLoadMore();
            listView.resetLoadMoreState();
        } else {
            listView.disableLoadMore();
            listView.showNoMoreData();
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // The values 1 and 0 are passed to the list as they are, for show and hide.
            listView.setRefreshState(1);
        } else {
            listView.setRefreshState(0);
        }
    }

    @Override
    public void onUserClick(@NonNull String userId, @NonNull String account) {
        Intent intent = new Intent(getActivity(), PersonalPageActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_account", account);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10 that carries data is handled.
        if (resultCode != Activity.RESULT_OK || requestCode != 10 || data == null) {
            return;
        }
        String type = data.getStringExtra("result_type");
        // The loop returns at the first message whose source post matches the id, so only that
        // message's post is set to Deleted.
        if (type.equals("type_deleted")) {
            String momentId = data.getStringExtra("moment_id");
            if (messages == null) {
                return;
            }
            for (MessageBean bean : messages) {
                if (momentId.equals(bean.getSourcePost().getPostId())) {
                    bean.getSourcePost().setStatus(MomentStatuses.Status.Deleted.value);
                    return;
                }
            }
        }
    }
}
