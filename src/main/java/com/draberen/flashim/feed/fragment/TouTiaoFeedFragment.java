/*
 * Shows one news channel's stream in a pull-to-refresh list. The channel comes from the fragment
 * arguments, and the first load starts when the view is created; pulling down or up calls loadNews
 * with a direction flag. loadNews checks the network first. It then either requests the stream
 * through the feed proxy or, while the proxy reports no login, reposts itself through the handler
 * every 500 ms. Responses feed the adapter and end the list's refresh state, failures show a
 * fading tip, and tapping a row forwards the item to MainActivity and records it in browse
 * history.
 */
package com.draberen.flashim.feed.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.toutiao.TouTiaoFeedApi;
import com.jalvivio.feed.toutiao.TouTiaoFeedProxy;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.impl.cache.BrowseHistory;
import com.draberen.flashim.feed.adapter.TouTiaoFeedAdapter;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.libstyle.NetworkUtil;
import com.draberen.pullToRefresh.PullToRefreshBaseView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class TouTiaoFeedFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "TouTiaoFeedFragment";
    public final int type = 1;
    private PullUpToRefreshListView newsListView;
    private IFeedChannel category;
    protected TextView updatedTipView;
    private TouTiaoFeedAdapter adapter;
    /**
     * Only message code 1 is handled: it carries the pull direction as a boxed Boolean in obj and
     * reruns loadNews, which forms the retry loop used while the proxy is not logged in.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                boolean isPullDown = (boolean)msg.obj;
                loadNews(isPullDown);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments carrying an IFeedChannel under "news_category"; with no arguments the
        // bundle is null and this line throws.
        category = (IFeedChannel) bundle.getSerializable("news_category");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_news, container, false);
        // Views must be bound and the adapter created before loadNews, which touches newsListView
        // at once and the adapter on success.
        bindViews(view);
        initListView();
        loadNews(true);
        return view;
    }

    public IFeedChannel getCategory() {
        return category;
    }

    /**
     * Valid only after onCreateView, since the adapter is created in initListView.
     */
    public int getNewsCount() {
        return adapter.getCount();
    }


    private void initListView() {
        adapter = new TouTiaoFeedAdapter(getContext());
        newsListView.setAdapter(adapter);
        newsListView.setRefreshListener(refreshListener);
        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // headerviews occupy ListView positions, we need to minus
                int index = position - newsListView.getRefreshableView().getHeaderViewsCount();
                // Example: with one header view, a tap at list position 3 maps to stream item 2.
                final TouTiaoFeedApi.DataStreamResponse.StreamItem item = adapter.getStreamItem(index);
                // The item is forwarded first, then recorded as visited.
                openArticle(item);
                saveArticle(item);
            }
        });
    }


    /**
     * Acts only when hosted by MainActivity, which receives the whole item; under any other host
     * the tap opens nothing.
     */
    private void openArticle(TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
        if (getActivity() instanceof MainActivity) {
            String coverImgUrl = null;
            if (item.cover_image_list != null && item.cover_image_list.size() > 0) {
                coverImgUrl = item.cover_image_list.get(0).url;
            }
            String url = item.article_url;
            String shareUrl = item.share_url;
            String title = item.title;
            String summary = item.summary;
            ((MainActivity) getActivity()).forwardNews(item);
        }
    }


    /**
     * Copies the item's display and id fields into a browse-history record stamped with the
     * current wall-clock time in milliseconds.
     */
    private void saveArticle(final TouTiaoFeedApi.DataStreamResponse.StreamItem item) {
        BrowseHistory.saveBrowseHistory(new com.jalvivio.messenger.uikit.impl.database.BrowseHistory(
                    item.title, item.summary, item.source, item.tag, item.article_url, item.cover_mode,
                    item.getImageList(), item.ad_id, item.group_id, item.item_id,
                    System.currentTimeMillis()
        ));
    }

    private void bindViews(View view) {
        newsListView = view.findViewById(R.id.news_list);
        updatedTipView = view.findViewById(R.id.tv_updated_tip);
    }

    /**
     * Pull-down loads with isPullDown true and pull-up with false; the flag later decides how the
     * adapter merges items and which code onRefreshComplete receives. Cancelling a pull does
     * nothing.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            loadNews(true);
        }

        @Override
        public void onPullUpToRefresh() {
            loadNews(false);
        }

        @Override
        public void onPullCanceled() {

        }
    };



    /**
     * When offline, the refresh is completed at once so the list's loading state is not left
     * running: code 1 after a pull-down, 0 after a pull-up.
     */
    public void loadNews(boolean isPullDown) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            if (isPullDown) {
                newsListView.onRefreshComplete(1);
            } else {
                newsListView.onRefreshComplete(0);
            }
            showTipResource(R.string.news_fetch_failed);
            return;
        }

        // When not logged in, any pending retry is dropped before a new one is queued, so at most
        // one retry waits and the latest direction wins; the loop repeats every 500 ms until
        // hasLogin is true or onDestroy clears it.
        boolean hasLogin = TouTiaoFeedProxy.getInstance(getContext()).hasLogin();
        if (hasLogin) {
            requestDataStream(isPullDown);
        } else {
            // not logged in yet: retry after a short delay
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            Message message = new Message();
            message.what = 1;
            message.obj = isPullDown;
            handler.sendMessageDelayed(message, 500L);
        }
    }

    private void requestDataStream(final boolean pullDown) {
        // 隐藏刷新提示
        updatedTipView.setVisibility(View.GONE);
        // The callback captures pullDown, so each response ends the same kind of refresh that
        // started it.
        TouTiaoFeedProxy.getInstance(getContext()).getDataStream(category, new Callback<TouTiaoFeedApi.DataStreamResponse>() {
            @Override
            public void onResponse(Call<TouTiaoFeedApi.DataStreamResponse> call, Response<TouTiaoFeedApi.DataStreamResponse> response) {
                TouTiaoFeedApi.DataStreamResponse body = response.body();
                // A missing body or data list goes through onFailure, so the user sees the failure
                // tip and the refresh still ends.
                if (body == null || body.data == null) {
                    onFailure(call, new IllegalStateException("empty data stream"));
                    return;
                }
                int size = body.data.size();
                FlashimLog.info(TAG, "getDataStream:" + category.getDisplayName() +"; size:" + size + "; hash:" + TouTiaoFeedFragment.this.hashCode() + "; pullDown:" + pullDown);
                adapter.addItems(body, pullDown);
                // Only pull-downs announce how many items arrived; pull-ups just end the loading
                // footer.
                if (pullDown) {
                    showFetchCount(size);
                    newsListView.onRefreshComplete(1);
                } else {
                    newsListView.onRefreshComplete(0);
                }
            }

            @Override
            public void onFailure(Call<TouTiaoFeedApi.DataStreamResponse> call, Throwable t) {
                showTipResource(R.string.news_fetch_failed);
                if (pullDown) {
                    newsListView.onRefreshComplete(1);
                } else {
                    newsListView.onRefreshComplete(0);
                }
            }
        });
    }


    /**
     * Example: count 0 shows the already-newest text, and count 8 fills news_fetch_format with 8.
     * The isAdded guard is there because getString needs an attached context.
     */
    private void showFetchCount(int count) {
        if (!isAdded()) {
            FlashimLog.warn(TAG, "showTip didn't complete, NewsFragment is not attached to Activity3, category:"
                    + category.getName());
            return;
        }

        String content = "";
        if (count == 0) {
            content = getString(R.string.news_fetch_already_newest);
        } else {
            content = String.format(getString(R.string.news_fetch_format), count);
        }

        showTip(content);
    }


    @Override
    public void onDestroy() {
        // Stops the not-logged-in retry loop so loadNews is not run after the fragment is
        // destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * True from the fade-in's start until the fade-out ends; showTip reads it so a second tip
     * replaces only the text instead of restarting the animation.
     */
    private boolean tipAnimating = false;

    private void showTipResource(@StringRes int stringId) {
        if (!isAdded()) {
            FlashimLog.warn(TAG, "showUpdatedTip didn't complete, NewsFragment is not attached to Activity, category:"
                    + category.getName());
            return;
        }
        showTip(getString(stringId));
    }

    /**
     * After the fade-out the view stays VISIBLE at alpha 0; requestDataStream sets it GONE before
     * the next request.
     */
    private void showTip(@NonNull String text) {
        updatedTipView.setText(text);
        updatedTipView.setVisibility(View.VISIBLE);
        if (!tipAnimating) {
            startTipAnimation();
        }
    }

    /**
     * Fades in over 400 ms, holds for 1200 ms, then fades out over 400 ms, about 2 s in all.
     */
    private void startTipAnimation() {
        updatedTipView.setAlpha(0f);
        // Both phases share the view's single ViewPropertyAnimator, so each setListener replaces
        // the previous listener, and setStartDelay(0) clears the 1200 ms delay left by an earlier
        // fade-out.
        updatedTipView.animate().alpha(1f).setDuration(400).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is pinned to 1 before chaining the fade-out, so the fade-out starts from
                // fully opaque.
                updatedTipView.setAlpha(1f);
                updatedTipView.animate().alpha(0f).setDuration(400).setListener(new Animator.AnimatorListener() {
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
                }).setStartDelay(1200).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).setStartDelay(0).start();
    }

    @Override
    public void onClick(View v) {
        // ignore
    }
}
