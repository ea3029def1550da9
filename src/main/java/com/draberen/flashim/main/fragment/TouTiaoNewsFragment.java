/*
 * Shows one news category's TouTiao data stream in a pull-to-refresh list, opens tapped stories in
 * MainActivity and records each tap as browse history. newInstance stores the category, onCreate
 * reads it, and onCreateView builds the adapter, wires the listeners and starts a refresh.
 * loadNews only sends a request once the TouTiao proxy reports a logged-in user; until then it
 * reposts itself through the handler every 500 ms, and onDestroy clears that pending message.
 * Responses go to the adapter's addData along with the pull direction, and showTip fades in a
 * count or status message, coordinated through the tipAnimating flag.
 */
package com.draberen.flashim.main.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvivio.messenger.R;
import com.netease.nim.uikit.impl.cache.FeedManager;
import com.netease.nim.uikit.impl.database.BrowseHistoryEntity;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.adapter.TouTiaoNewsAdapter;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartisan.cloud.im.log.Logger;
import smartisan.news.NewsCategory;
import smartisan.toutiao.feed.api.TouTiaoFeedProxy;
import smartisan.toutiao.feed.api.TouTiaoNewsFeedApi;

public class TouTiaoNewsFragment extends Fragment implements View.OnClickListener {
    static final String TAG = TouTiaoNewsFragment.class.getSimpleName();
    private static String categoryKey = "news_category";
    public final int streamType = 1;

    PullToRefreshListView listView;
    TouTiaoNewsAdapter adapter;
    NewsCategory category;

    /**
     * Runs the delayed login retries. A message with what 1 carries the boxed pullDown flag and
     * calls loadNews with it again, so each retry keeps the original pull direction.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Unboxes the Boolean stored by loadNews, so a message with what 1 must carry
                    // a non-null Boolean.
                    boolean pullDown = (boolean) msg.obj;
                    loadNews(pullDown);
                    break;
            }
        }
    };

    protected TextView updatedTipView;

    public static TouTiaoNewsFragment newInstance(NewsCategory category) {
        TouTiaoNewsFragment f = new TouTiaoNewsFragment();
        Bundle b = new Bundle();

        b.putSerializable(categoryKey, category);
        f.setArguments(b);
        return f;
    }

    /**
     * Pull-down loads with pullDown true and onPullUpTpRefresh with false; onPullUpToLoad does
     * nothing.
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
     * Set when the fade-in starts and cleared when the fade-out ends; while it is true, showTip
     * only updates the text and visibility.
     */
    boolean tipAnimating = false;

    /**
     * Timeline: a 400 ms fade-in, a 1200 ms hold, then a 400 ms fade-out. A call made during a
     * running cycle swaps the text and lets the current cycle finish.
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
                            // The fade-out is chained from the fade-in's end, so the two never run
                            // at the same time.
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
     * No position is sent: getDataStream takes only the category and the callback. pullDown is
     * final because both callbacks and the retry message read it.
     */
    public final void loadNews(final boolean pullDown) {
        if (TouTiaoFeedProxy.getInstance(getContext()).getUserGeneralPara().isLogin()) {
            updatedTipView.setVisibility(View.GONE);
            TouTiaoFeedProxy.getInstance(getContext()).getDataStream(category, new Callback<TouTiaoNewsFeedApi.DataStreamResponse>() {
                @Override
                public void onResponse(Call<TouTiaoNewsFeedApi.DataStreamResponse> call, Response<TouTiaoNewsFeedApi.DataStreamResponse> response) {
                    // An empty body ends the refresh with no tip and no adapter change; pullDown ?
                    // 1 : 0 gives the same argument the other branches use.
                    if (response.body() == null) {
                        listView.finishRefreshing(pullDown ? 1 : 0);
                        return;
                    }
                    // size is the number of stream items received; it is both logged and shown in
                    // the tip.
                    int size = response.body().data.size();
                    Logger.log(TAG, "getDataStream:" + category.getDisplayName() + "; size:" + size + "; hash:" + TouTiaoNewsFragment.this.hashCode() + "; pullDown:" + pullDown);
                    // addData receives the whole body and the direction, so placing the new items
                    // is left to the adapter.
                    adapter.addData(response.body(), pullDown);

                    if (pullDown) {
                        // getString needs an attached fragment, and the callback can outlive the
                        // attachment, so a detached fragment only logs.
                        if (!isAdded()) {
                            Logger.d(TAG, "showTip didn't complete, NewsFragment is not attached to Activity3, category:" + category.getName());
                        } else {
                            String tip = null;
                            // Zero items shows the already-newest message. Otherwise size is
                            // formatted into news_fetch_format; for example, 8 items fill 8 into
                            // that string.
                            if (size == 0) {
                                tip = getString(R.string.news_fetch_already_newest);
                            } else {
                                tip = String.format(getString(R.string.news_fetch_format), size);
                            }
                            showTip(tip);
                        }
                        listView.finishRefreshing(1);
                    } else {
                        listView.finishRefreshing(0);
                    }
                }

                @Override
                public void onFailure(Call<TouTiaoNewsFeedApi.DataStreamResponse> call, Throwable t) {
                    // Failure shows the failed tip in both directions when the fragment is
                    // attached, and always ends the refresh state.
                    if (!isAdded()) {
                        Logger.d(TAG, "showUpdatedTip didn't complete, NewsFragment is not attached to Activity, category:" + category.getName());
                    } else {
                        showTip(getString(R.string.news_fetch_failed));
                    }
                    listView.finishRefreshing(pullDown ? 1 : 0);
                }
            });
        } else {
            // Not logged in yet: retry after a short delay.
            if (handler.hasMessages(1)) {
                // Clearing the pending retry first keeps at most one retry queued. Repeated pulls
                // while logged out therefore produce a single check, 500 ms after the last pull.
                handler.removeMessages(1);
            }

            Message msg = new Message();
            msg.what = 1;
            msg.obj = pullDown;
            handler.sendMessageDelayed(msg, 500);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments from newInstance; loadNews and its log lines all read this
        // category.
        category = (NewsCategory) getArguments().getSerializable(categoryKey);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_news, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.news_list);
        updatedTipView = (TextView) view.findViewById(R.id.tv_updated_tip);

        // A fresh adapter on each view creation means a recreated view starts empty and refills
        // through loadNews(true).
        adapter = new TouTiaoNewsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setRefreshListener(refreshListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts header views, such as the refresh header, to turn the ListView
                // position into an adapter index. With one header, position 3 reads item 2.
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                position -= headerCount;
                TouTiaoNewsFeedApi.DataStreamResponse.StreamItem item = adapter.getNewsItem(position);
                // The thumbnail is the first cover image url when that list exists and is
                // non-empty, else null; article_url and share_url fill the two url arguments.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openNews((item.cover_image_list != null && item.cover_image_list.size() > 0)?item.cover_image_list.get(0).url : null,
                            item.article_url, item.share_url, item.title, item.summary);
                }

                // History is saved on every tap, even when the host is not MainActivity, and is
                // stamped with the current time in milliseconds.
                FeedManager.saveBrowseHistory(new BrowseHistoryEntity(item.title, item.summary, item.source, item.tag,
                        item.article_url, item.cover_mode, item.getImageList(), item.ad_id, item.group_id, item.item_id,  System.currentTimeMillis()));
            }
        });
        loadNews(true);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Removes any queued login retry, so the handler cannot call loadNews after the fragment
        // is destroyed.
        handler.removeMessages(1);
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
