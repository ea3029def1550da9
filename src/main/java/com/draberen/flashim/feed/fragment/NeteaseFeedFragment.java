/*
 * Shows one channel's NetEase news in a pull-to-refresh list. The channel comes from the
 * serialized arguments, and the first request goes out as soon as the view is built. Pulling down
 * and loading more both request the page held in a single counter, which advances only when a
 * response carries data; the adapter is told whether the batch came from a refresh. Every
 * response, failed or not, ends the list's loading state. A failed request also shows a tip while
 * the fragment is attached.
 */
package com.draberen.flashim.feed.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.netease.NeteaseNewsFeedApiProxy;
import com.jalvivio.feed.netease.bean.NeteaseFeedRequest;
import com.jalvivio.feed.netease.bean.NeteaseFeedResponse;
import com.jalvivio.feed.netease.bean.NeteaseNewsItem;
import com.jalvivio.messenger.R;
import com.draberen.flashim.feed.adapter.NeteaseNewsAdapter;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One NetEase channel's news: pulling down fetches the next page and puts it on top, pulling up
 * fetches the next page and appends it. An item opens in the main screen's news view.
 */
public class NeteaseFeedFragment extends Fragment {
    /**
     * The argument key under which the serialized channel is stored.
     */
    private static final String CHANNEL_KEY = "news_category";

    private IFeedChannel channel;
    private PullToRefreshListView listView;
    private TextView tipView;
    private NeteaseNewsAdapter adapter;
    /**
     * One proxy per fragment, reused for every page request.
     */
    private final NeteaseNewsFeedApiProxy proxy = new NeteaseNewsFeedApiProxy();
    /**
     * The next page to ask for, shared by refresh and load-more. It starts at 1 and rises by one
     * per response with data: after the first load it is 2, so pulling down then asks for page 2,
     * not page 1 again.
     */
    private int page = 1;

    public static NeteaseFeedFragment newInstance(IFeedChannel channel) {
        NeteaseFeedFragment fragment = new NeteaseFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHANNEL_KEY, channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was made through newInstance; without arguments this line throws.
        channel = (IFeedChannel) getArguments().getSerializable(CHANNEL_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_news, container, false);
        listView = root.findViewById(R.id.news_list);
        tipView = root.findViewById(R.id.tv_updated_tip);
        adapter = new NeteaseNewsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            // Items that are not NetEase news, and hosts other than MainActivity, are ignored.
            if (item instanceof NeteaseNewsItem && getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).forwardNews((NeteaseNewsItem) item);
            }
        });
        listView.setRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Both directions use the same page counter; the refresh flag only decides how the
                // adapter adds the items.
                loadNews(true);
            }

            @Override
            public void onLoadMore() {
                loadNews(false);
            }

            @Override
            public void onPullReset() {
            }
        });
        // The first load counts as a refresh and asks for page 1.
        loadNews(true);
        return root;
    }

    public IFeedChannel getCategory() {
        return channel;
    }

    public void loadNews(final boolean refresh) {
        // Hides any earlier failure tip before the new request.
        tipView.setVisibility(View.GONE);
        proxy.getNewsFeed(new NeteaseFeedRequest().setChannel(channel.getName()).setPageNo(page))
                .enqueue(new Callback<NeteaseFeedResponse>() {
                    @Override
                    public void onResponse(Call<NeteaseFeedResponse> call, Response<NeteaseFeedResponse> response) {
                        NeteaseFeedResponse body = response.body();
                        if (body != null && body.getData() != null) {
                            // The counter moves only when data arrives, so a reply without data
                            // leaves the same page to be asked for next time.
                            page++;
                            adapter.addItems(body.getData(), refresh);
                        }
                        // Runs whatever the body held, so the list always leaves its loading
                        // state; it passes 1 after a pull-down and 0 after load-more.
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }

                    @Override
                    public void onFailure(Call<NeteaseFeedResponse> call, Throwable t) {
                        // The callback may arrive after the fragment is detached; the tip is set
                        // only while attached.
                        if (isAdded()) {
                            tipView.setText(R.string.news_fetch_failed);
                            tipView.setVisibility(View.VISIBLE);
                        }
                        listView.onLoadFinished(refresh ? 1 : 0);
                    }
                });
    }
}
