/*
 * Shows a paged list of messages, each tied to a source post, and opens the post's details when
 * the post's status allows it. Pages hold 30 items and use a cursor: the first load and pull-down
 * send a null cursor and replace the list, while pull-up sends the stored nextCursor and appends.
 * The messages field is the list the adapter is given. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, patches posts in that list or marks them deleted. A
 * footer appears only when the list ends up empty, and it is removed at the start of every
 * successful response.
 */
package com.draberen.flashim.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.MessageBean;
import com.jalvivio.feed.topics.bean.MessageRootBean;
import com.jalvivio.feed.topics.bean.PostBean;
import com.jalvivio.feed.topics.callback.MessageCallback;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.draberen.flashim.discovery.adapters.MessageAdapter;
import com.draberen.libstyle.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends TFragment {
    private RetrofitManager retrofitManager;
    private PullToRefreshListView messageListView;
    private MessageAdapter messageAdapter;
    private View footerView;
    /**
     * Stays null until a response either carries items or is a refresh. Until then the receiver
     * ignores broadcasts.
     */
    private List<MessageBean> messages;
    /**
     * Null until a response reports more pages. It is overwritten only when hasNext is true, so
     * after the last page it keeps the previous cursor.
     */
    private String nextCursor = null;
    /**
     * Tracks whether footerView is currently in the list, so the footer is never added or removed
     * twice.
     */
    private boolean footerShown = false;
    private String accessToken;

    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownRefresh() {
            // Pull-down starts again from the first page by sending a null cursor.
            loadMessages(true, null);
        }

        @Override
        public void onPullUpRefresh() {
            // Pull-up continues from the cursor saved by the last response that reported more
            // pages.
            loadMessages(false, nextCursor);
        }

        @Override
        public void onPullCanceled() {
        }
    };

    private BroadcastReceiver postReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // Broadcasts are dropped while nothing has been loaded.
            if (messages == null) return;
            PostBean post = intent.getParcelableExtra("extra_post");
            // For a change, every message whose source post has the same id gets the new post, so
            // duplicates are all updated.
            if (intent.getAction().equals("com.draberen.flashim.discovery.ACTION_POST_CHANGED")) {
                for (MessageBean message : messages) {
                    if (message.getSourcePost().getPostId().equals(post.getPostId()))
                        message.setSourcePost(post);
                }
            } else if (intent.getAction().equals("com.draberen.flashim.discovery.ACTION_POST_DELETED")) {
                // For a deletion, the row is kept and only its post status is set to Deleted.
                // After that, isVisibleStatus rejects it and a tap shows the deleted toast.
                for (MessageBean message : messages) {
                    if (message.getSourcePost().getPostId().equals(post.getPostId()))
                        message.getSourcePost().setStatus(PostStatusHolder.PostStatus.Deleted.code);
                }
            }
            // The adapter is reset with the same list so the changed rows are redrawn.
            messageAdapter.setItems(messages);
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by the hosting activity. The token inside them may be null.
        accessToken = getArguments().getString("extra_access_token");
        // The receiver is registered in onCreate and unregistered in onDestroy, so it also runs
        // while the view is torn down.
        registerPostReceiver();
        retrofitManager = new RetrofitManager();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_message_list, container, false);
        bindViews(view);
        initList();
        // The first load asks for the first page and replaces any list.
        loadMessages(true, null);
        return view;
    }

    private void bindViews(View view) {
        messageListView = view.findViewById(R.id.news_list);
    }

    private void initList() {
        messageAdapter = new MessageAdapter(getContext(), accessToken);
        messageListView.setAdapter(messageAdapter);
        messageListView.setRefreshListener(refreshListener);
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Taps are ignored while the adapter holds no messages.
                if (messageAdapter.getCount() == 0)
                    return;
                // Converts the list position to a message index: with one header, list position 1
                // is message 0.
                position -= messageListView.getRefreshableView().getHeaderViewsCount();
                PostBean post = messageAdapter.getMessage(position).getSourcePost();
                // Only Normal and Processed posts open details. Every other status shows the
                // deleted-post toast.
                if (isVisibleStatus(post.getStatus())) {
                    Intent intent = new Intent(getContext(), PostDetailsActivity.class);
                    intent.putExtra("extra_post", post);
                    intent.putExtra("extra_access_token", accessToken);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastText(getContext(), getString(R.string.toast_post_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void loadMessages(boolean refresh, String cursor) {
        requestMessages(refresh, cursor);
    }

    private void requestMessages(boolean refresh, String cursor) {
        // Requests a page of 30 from the cursor. The call is kept in retrofitManager along with
        // the others.
        retrofitManager.add(TopicFeedProxy.getInstance().getMessageList(accessToken, cursor, 30, new MessageCallback() {
            @Override
            public void onNetworkFailed(Throwable cause) {
                // A detached fragment skips the toast and leaves the indicator as it is.
                if (getContext() == null) return;
                ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                if (refresh) {
                    messageListView.onRefreshComplete(1);
                } else {
                    messageListView.onRefreshComplete(0);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (getContext() == null) return;
                if (!TextUtils.isEmpty(reason))
                    ToastUtils.showToastText(MessageListFragment.this.getActivity(), reason, Toast.LENGTH_SHORT).show();
                if (refresh) {
                    messageListView.onRefreshComplete(1);
                } else {
                    messageListView.onRefreshComplete(0);
                }
            }

            @Override
            public void onUserBlocked() {
                if (getContext() == null) return;
                messageListView.onRefreshComplete(refresh ? 1 : 0);
            }

            @Override
            public void onAuthorizeFailed() {
                if (getContext() == null) return;
                messageListView.onRefreshComplete(refresh ? 1 : 0);
            }

            @Override
            public void onResponse(MessageRootBean data) {
                // Skips all view updates once the fragment is detached.
                if (getContext() == null) return;
                if (refresh) {
                    messageListView.onRefreshComplete(1);
                } else {
                    messageListView.onRefreshComplete(0);
                }
                // The footer is removed first, so it reappears only if the checks below find the
                // list empty.
                hideFooter();
                // A null or empty page on refresh clears the list. On pull-up it keeps the rows,
                // and the load-more state stays as it was.
                if (data.getList() == null || data.getList().size() == 0) {
                    if (refresh) {
                        updateMessages(new ArrayList<>(), true);
                    }
                    // The no-message footer is shown only when the adapter ends up empty, for
                    // example after an empty refresh. An empty pull-up below existing rows adds no
                    // footer.
                    if (messageAdapter.getCount() == 0) {
                        showNoMoreFooter(R.string.no_message);
                    }
                } else {
                    List<MessageBean> messages = data.getList();
                    updateMessages(messages, refresh);

                    // When more pages exist, the cursor is saved and load-more is enabled.
                    // Otherwise load-more and its footer are turned off, so no further pull-up
                    // request is made.
                    if (data.isHasNext()) {
                        nextCursor = data.getNextCursor();
                        messageListView.enableLoadMore();
                        messageListView.showLoadMoreFooter();
                    } else {
                        messageListView.disableLoadMore();
                        messageListView.hideLoadMoreFooter();
                    }
                }
            }
        }));
    }

    /**
     * With clear set, the field is pointed at the given list object itself, so later pages are
     * appended into that same object. Without clear, the items are appended to the current field.
     */
    public void updateMessages(List<MessageBean> messages, boolean clear) {
        if (clear) {
            this.messages = messages;
        } else {
            this.messages.addAll(messages);
        }
        messageAdapter.setItems(this.messages);
    }

    /**
     * A post counts as visible only with the Normal or Processed status code.
     */
    private boolean isVisibleStatus(int status) {
        return status == PostStatusHolder.PostStatus.Normal.code || status == PostStatusHolder.PostStatus.Processed.code;
    }

    /**
     * The footer is inflated once and reused, and it is added only when not already shown. Its
     * text is then set from the string resource id.
     */
    private void showNoMoreFooter(int id) {
        if (footerView == null) {
            footerView = View.inflate(getActivity(), R.layout.post_detail_pull_up_no_more, null);
            footerView.setClickable(false);
        }
        if (!footerShown) {
            messageListView.getRefreshableView().addFooterView(footerView);
            footerShown = true;
        }
        ((TextView) footerView.findViewById(smartisan.slide.R.id.pull_up_no_more_text)).setText(id);
    }

    private void hideFooter() {
        if (footerShown) {
            messageListView.getRefreshableView().removeFooterView(footerView);
            footerShown = false;
        }
    }

    private void registerPostReceiver() {
        // Returns without registering when there is no context yet.
        if (getContext() == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.draberen.flashim.discovery.ACTION_POST_DELETED");
        filter.addAction("com.draberen.flashim.discovery.ACTION_POST_CHANGED");
        getContext().registerReceiver(postReceiver, filter);
    }

    private void unregisterPostReceiver() {
        if (getContext() == null) return;
        getContext().unregisterReceiver(postReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate and uses the same receiver
        // instance.
        unregisterPostReceiver();
    }
}
