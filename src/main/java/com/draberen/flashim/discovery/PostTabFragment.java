/*
 * Posts of one topic in a pull-to-refresh list. onCreate reads the topic id, access token and name
 * from the arguments. onCreateView builds the title, the back and publish buttons and the list,
 * then starts the first load. Every load goes through loadPosts: a refresh asks for the first page
 * and replaces the list, while a load-more asks for the page after nextCursor and appends to it.
 * The requests are collected in retrofitManager, which cancels them when the view goes away. The
 * static isShowing is true from onResume until onDestroyView.
 */
package com.draberen.flashim.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.PostRootBean;
import com.jalvivio.feed.topics.callback.PostFeedCallback;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.draberen.flashim.discovery.adapters.PostAdapter;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic's posts, newest first, shown over the main tabs (arguments extra_topic_id,
 * extra_access_token, extra_topic_name). Pulling down reloads, pulling up loads the next page from
 * the cursor; the publish button opens the topic's post editor and a published post reloads the list.
 */
public class PostTabFragment extends TFragment {
    /** True while a topic's posts cover the tabs. */
    public static boolean isShowing = false;

    /**
     * Posts asked for in each request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Matched in onActivityResult to tell a publish result from other results.
     */
    private static final int REQUEST_PUBLISH = 11;
    /**
     * Used both as the list type for the request and for the adapter, so the two have to match.
     */
    private static final String TYPE = "ByTime";

    private String topicId;
    private String accessToken;
    private String topicName;
    /**
     * Cursor from the last response; it is sent only with a load-more, never with a refresh.
     */
    private String nextCursor;
    /**
     * False until a first response arrives, so a load-more before then finishes at once without a
     * request.
     */
    private boolean hasNext;
    /**
     * The same list object is handed to the adapter on every response and is cleared or appended
     * to in place.
     */
    private final List<com.jalvivio.feed.topics.bean.PostBean> posts = new ArrayList<>();
    /**
     * Also given to the adapter, and cancelAll in onDestroyView covers every request added to it.
     */
    private final RetrofitManager retrofitManager = new RetrofitManager();
    private PullToRefreshListView listView;
    private PostAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must be non-null; the fragment cannot be created without its argument
        // bundle.
        topicId = args.getString("extra_topic_id");
        accessToken = args.getString("extra_access_token");
        topicName = args.getString("extra_topic_name");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.post_tab_fragment, container, false);
        ((TextView) root.findViewById(R.id.post_tab_title)).setText(topicName);
        root.findViewById(R.id.post_tab_back).setOnClickListener(v -> {
            // The back button works only inside MainActivity, where showMainFragment(null) brings
            // back the main tabs.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showMainFragment(null);
            }
        });
        root.findViewById(R.id.post_tab_publish).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PublishPostActivity.class);
            intent.putExtra("extra_topic_id", topicId);
            intent.putExtra("extra_access_token", accessToken);
            // A published post comes back as RESULT_OK to onActivityResult, which reloads from the
            // first page.
            startActivityForResult(intent, REQUEST_PUBLISH);
        });
        listView = root.findViewById(R.id.news_list);
        adapter = new PostAdapter(getContext(), accessToken);
        adapter.setRetrofitManager(retrofitManager);
        adapter.setType(TYPE);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                loadPosts(true);
            }

            @Override
            public void onLoadMore() {
                loadPosts(false);
            }
        });
        // Runs on every view creation, so a view built again after being destroyed starts from a
        // fresh first page.
        loadPosts(true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onDestroyView() {
        // Cleared here and not in onPause, so the flag stays true while another activity covers
        // this one.
        isShowing = false;
        retrofitManager.cancelAll();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
            loadPosts(true);
        }
    }

    public void loadPosts(final boolean refresh) {
        // A load-more with no next page finishes the list's loading step at once, without a
        // request.
        if (!refresh && !hasNext) {
            listView.onLoadFinished(0);
            return;
        }
        // A refresh sends a null cursor so the first page comes back; otherwise the saved cursor
        // asks for the page after it.
        retrofitManager.add(TopicFeedProxy.getInstance().getPostList(accessToken, TYPE, topicId,
                refresh ? null : nextCursor, PAGE_SIZE, new PostFeedCallback() {
                    @Override
                    public void onResponse(PostRootBean data) {
                        if (refresh) {
                            // The old posts are cleared only when the new page arrives, so the
                            // list stays filled while a refresh is under way.
                            posts.clear();
                        }
                        if (data.getPosts() != null) {
                            posts.addAll(data.getPosts());
                        }
                        // Cursor and hasNext are taken from every response, including a refresh,
                        // so paging always follows the latest page.
                        nextCursor = data.getNextCursor();
                        hasNext = data.isHasNext();
                        adapter.setItems(posts);
                        // Every outcome ends with onLoadFinished, passing 1 after a refresh and 0
                        // after a load-more.
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // The message is shown only while the fragment is attached and the message
                        // is not empty.
                        if (getContext() != null && !TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.showToastText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }

                    @Override
                    public void onAuthorizeFailed() {
                        // Authorization failures and blocked users show nothing here; they only
                        // end the loading step.
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }

                    @Override
                    public void onUserBlocked() {
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }

                    @Override
                    public void onNetworkFailed(Throwable throwable) {
                        if (getContext() != null) {
                            // Network errors show a general string instead of a server message.
                            ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                        }
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }
                }));
    }

    /** The posts listed now. */
    public List<com.jalvivio.feed.topics.bean.PostBean> getPosts() {
        return posts;
    }
}
