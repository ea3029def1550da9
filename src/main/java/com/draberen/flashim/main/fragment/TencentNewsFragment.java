/*
 * Shows one news category's Tencent feed in a pull-to-refresh list and opens tapped stories in
 * MainActivity. newInstance puts the category into the arguments, onCreate reads it back, and
 * onCreateView builds a fresh adapter, wires the refresh and click listeners, then starts the
 * first load. Every pull-down or pull-up calls loadNews. Its async callback merges items into the
 * adapter's list, advances the shared offset, shows a fading count or status tip through showTip,
 * and ends the list's refresh state. The tipAnimating flag is shared between showTip and its
 * animation listeners, so overlapping tips only replace the text.
 */
package com.draberen.flashim.main.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.adapter.TencentNewsAdapter;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartisan.cloud.im.log.Logger;
import smartisan.news.NewsCategory;
import smartisan.tencent.feed.api.TencentFeedProxy;
import smartisan.tencent.feed.api.TencentNewsFeedApi;

public class TencentNewsFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the category and onCreate reads it back.
     */
    private static String categoryKey = "news_category";

    PullToRefreshListView listView;
    TencentNewsAdapter adapter;
    NewsCategory category;

    /**
     * Feed position sent with each request. loadNews adds every response's cur_count to it, on
     * both refresh and load-more, so it only grows while this fragment instance lives.
     */
    int offset = 0;
    /**
     * Banner driven by showTip; loadNews hides it with GONE before each request.
     */
    protected TextView updatedTipView;


    /**
     * Puts the category in the arguments Bundle rather than a constructor field, so the framework
     * can hand it back when it recreates the fragment.
     */
    public static TencentNewsFragment newInstance(NewsCategory category) {
        TencentNewsFragment f = new TencentNewsFragment();
        Bundle b = new Bundle();

        b.putSerializable(categoryKey, category);
        f.setArguments(b);

        return f;
    }

    /**
     * Pull-down maps to a refresh that prepends new items, and onPullUpTpRefresh maps to a load
     * that appends them; onPullUpToLoad does nothing.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            loadNews(true);
        }

        @Override
        public void onPullUpTpRefresh() {
            loadNews(false);
        }

        @Override
        public void onPullUpToLoad() {

        }
    };

    /**
     * True from the start of the fade-in until the end of the fade-out; while it is set, showTip
     * only updates the text and visibility.
     */
    boolean tipAnimating = false;

    /**
     * Fades the tip in over 400 ms, holds it for 1200 ms, then fades it out over 400 ms, about 2 s
     * in all. If a cycle is already running, the new text replaces the old one inside that cycle
     * instead of starting another.
     */
    private void showTip(@NonNull String tip) {
        updatedTipView.setText(tip);
        updatedTipView.setVisibility(View.VISIBLE);
        if (!tipAnimating) {
            updatedTipView.setAlpha(0);
            updatedTipView.animate()
                    .alpha(1)
                    .setDuration(400)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            tipAnimating = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Resets to fully opaque before chaining the fade-out, so the two
                            // animations never overlap.
                            updatedTipView.setAlpha(1);
                            updatedTipView.animate()
                                    .alpha(0)
                                    .setDuration(400)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            tipAnimating = false;
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    })
                                    .setStartDelay(1200)
                                    .start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .setStartDelay(0)
                    .start();
        }
    }

    /**
     * refresh chooses between prepend and append, and picks the finishRefreshing argument: 1 for
     * refresh, 0 otherwise. Every branch of both callbacks reaches finishRefreshing, so the list
     * is always released from its loading state.
     */
    public final void loadNews(boolean refresh) {
        // Hides any earlier tip before the request goes out.
        updatedTipView.setVisibility(View.GONE);
        TencentFeedProxy.getInstance(getContext()).getNewsFeed(category, offset,
                new Callback<TencentNewsFeedApi.NewsFeedResponse>() {
                    @Override
                    public void onResponse(Call<TencentNewsFeedApi.NewsFeedResponse> call,
                                           Response<TencentNewsFeedApi.NewsFeedResponse> response) {
                        if (response != null && response.body() != null) {
                            TencentNewsAdapter adapter = TencentNewsFragment.this.adapter;
                            List<TencentNewsFeedApi.NewsItem> data = response.body().data.list;
                            if (refresh) {
                                // Walks the new items backwards and inserts each at index 0, so
                                // the batch lands on top in server order. Existing [X, Y] plus [A,
                                // B, C] gives [C, X, Y], then [B, C, X, Y], then [A, B, C, X, Y].
                                for (int i = data.size() - 1; i >= 0; i--) {
                                    adapter.newsList.add(0, data.get(i));
                                }
                            } else {
                                // Load-more appends the items to the end in server order.
                                for (int i = 0; i < data.size(); i++) {
                                    adapter.newsList.add(data.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // count drives the tip text, and offset advances by the same amount,
                            // so the next request sends a larger position: offset 20 with
                            // cur_count 10 makes the next call send 30.
                            int count = response.body().data.cur_count;
                            offset += response.body().data.cur_count;

                            if (refresh) {
                                if (count >= 0) {
                                    // getString needs the fragment attached to a host, and the
                                    // callback can arrive after it has detached, so that case only
                                    // logs.
                                    if (!isAdded()) {
                                        Logger.d("TencentNewsFragment", "showTip didn't complete, NewsFragment is not attached to Activity3, category:" + category.getName());
                                    } else {
                                        String tip = null;
                                        // Zero new items shows the already-newest message.
                                        // Otherwise the count is formatted into news_fetch_format;
                                        // for example, 10 fills 10 into that string.
                                        if (count == 0) {
                                            tip = getString(R.string.news_fetch_already_newest);
                                        } else {
                                            tip = String.format(getString(R.string.news_fetch_format), count);
                                        }
                                        showTip(tip);
                                    }
                                }
                                listView.finishRefreshing(1);
                            } else {
                                listView.finishRefreshing(0);
                            }
                        } else {
                            // A missing response or body on refresh is reported as already newest
                            // rather than as a failure.
                            if (refresh) {
                                if (!isAdded()) {
                                    Logger.d("TencentNewsFragment", "showTip didn't complete, NewsFragment is not attached to Activity3, category:" + category.getName());
                                } else {
                                    showTip(getString(R.string.news_fetch_already_newest));

                                }
                                listView.finishRefreshing(1);
                            } else {
                                listView.finishRefreshing(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TencentNewsFeedApi.NewsFeedResponse> call, Throwable t) {
                        // Failure shows the failed tip for both refresh and load-more, still
                        // guarded by the attachment check.
                        if (!isAdded()) {
                            Logger.d("TencentNewsFragment", "showUpdatedTip didn't complete, NewsFragment is not attached to Activity, category:" + category.getName());
                        } else {
                            showTip(getString(R.string.news_fetch_failed));
                        }
                        if (refresh) {
                            listView.finishRefreshing(1);
                        } else {
                            listView.finishRefreshing(0);
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; loadNews needs this category for every request
        // and for its log lines.
        category = (NewsCategory) getArguments().getSerializable(categoryKey);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_news, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.news_list);
        updatedTipView = (TextView) view.findViewById(R.id.tv_updated_tip);

        // A new adapter on each view creation means the list starts empty, while offset keeps its
        // value from any earlier view of this instance.
        adapter = new TencentNewsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setRefreshListener(refreshListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views such as the refresh header, so they are
                // subtracted to get the adapter index. With one header, a tap at position 3 reads
                // item 2.
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                position -= headerCount;
                TencentNewsFeedApi.NewsItem item = adapter.getNewsItem(position);
                // Only a MainActivity host opens the story. The thumbnail is image30 when it is
                // non-empty and null otherwise, and content.url fills both url arguments.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openNews(!TextUtils.isEmpty(item.content.image30) ? item.content.image30 :
                            null, item.content.url, item.content.url, item.content.title, item.content.summary);
                }
            }
        });
        // Each new view starts with a refresh load, which also shows the count tip.
        loadNews(true);
        return view;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the adapter's row count; it works only after onCreateView has created the adapter.
     */
    public int getNewsCount() {
        return adapter.getCount();
    }

    public NewsCategory getCategory() {
        return category;
    }
}
