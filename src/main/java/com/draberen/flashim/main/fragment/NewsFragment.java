/*
 * Shows one news category as a pull-to-refresh list, loads its pages from the feed proxy and
 * records each opened article in the browse history. newInstance puts the category into the
 * fragment arguments, and onCreate reads it back before onCreateView starts the first load.
 * loadData requests the data stream only when the feed user is logged in. Otherwise it posts
 * message 1, and the handler calls loadData again 500 ms later with the same direction. onDestroy
 * drops any pending retry. Each response goes to the adapter and ends the list's refresh state,
 * and pull-down results also show a fading tip with the item count.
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
import com.draberen.flashim.main.adapter.NewsAdapter;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import smartisan.cloud.im.log.ImLogger;
import smartisan.toutiao.feed.api.FeedProxy;
import smartisan.toutiao.feed.api.NewsFeedApi;

public class NewsFragment extends Fragment implements View.OnClickListener {
    final static String logTag = NewsFragment.class.getSimpleName();
    /**
     * Key that newInstance uses to store the category and that onCreate uses to read it back.
     */
    private static String categoryArgKey = "news_category";

    PullToRefreshListView listView;
    protected TextView updatedTip;

    public final int type;

    NewsAdapter adapter;

    NewsFeedApi.NewsCategory category;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment, and the delayed login retries run there.
     */
    private Handler handler;

    {
        type = 1;
        handler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                // Message 1 is the only one handled: a retry of loadData whose obj holds the boxed
                // pullDown flag.
                switch (message.what) {
                    case 1:
                        final boolean pullDown = (boolean) message.obj;
                        loadData(pullDown);
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * The category travels in the arguments Bundle, so it is still there when the framework
     * recreates the fragment through its no-argument constructor.
     */
    public static NewsFragment newInstance(NewsFeedApi.NewsCategory category) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putSerializable(categoryArgKey, category);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A pull-down reloads with pullDown true and a pull-up refresh loads with pullDown false. The
     * adapter receives that flag with the data, and onPullUpToLoad does nothing.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownToRefresh() {
            loadData(true);
        }

        @Override
        public void onPullUpToLoad() {

        }

        @Override
        public void onPullUpTpRefresh() {
            loadData(false);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_news, container, false);

        listView = view.findViewById(R.id.news_list);
        updatedTip = view.findViewById(R.id.tv_updated_tip);
        adapter = new NewsAdapter(getContext());
        listView.setAdapter(adapter);
        listView.setRefreshListener(refreshListener);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count toward the list position, so they are subtracted to get the
                // adapter index. With one header, tapped row 3 becomes item 2.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                NewsFeedApi.DataStreamResponse.StreamItem entity = adapter.getStreamItem(position);
                // The article opens only when the host is MainActivity, but the browse history is
                // saved in either case.
                if(getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).openNewsItem(entity);
                }
                // Copies the item's fields into a history record stamped with the current time in
                // milliseconds.
                FeedManager.saveBrowseHistory(new BrowseHistoryEntity(
                        entity.title,
                        entity.summary,
                        entity.source,
                        entity.tag,
                        entity.article_url,
                        entity.cover_mode,
                        entity.getImageList(),
                        entity.ad_id,
                        entity.group_id,
                        entity.item_id,
                        System.currentTimeMillis()));
            }
        });
        // The first load counts as a pull-down, so the tip reports how many items arrived.
        loadData(true);
        return view;
    }

    /**
     * True from the start of the fade-in until the fade-out ends. While it is set, showTip only
     * swaps the text and does not restart the animation.
     */
    boolean tipAnimating = false;

    private void showTip(@NonNull String tip) {
        updatedTip.setText(tip);
        updatedTip.setVisibility(View.VISIBLE);
        if (!tipAnimating) {
            updatedTip.setAlpha(0);
            // Fades in over 400 ms. When that ends, it waits 1200 ms and fades out over 400 ms, so
            // a tip stays on screen for about 2000 ms. The view remains VISIBLE at alpha 0
            // afterwards.
            updatedTip.animate().alpha(1).setDuration(400).setListener(new Animator.AnimatorListener() {
                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    updatedTip.setAlpha(1);
                    updatedTip.animate().alpha(0).setDuration(400).setListener(new Animator.AnimatorListener() {
                        @Override
                        public final void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public final void onAnimationEnd(Animator animation) {
                            tipAnimating = false;
                        }

                        @Override
                        public final void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public final void onAnimationStart(Animator animation) {
                        }
                    }).setStartDelay(1200L).start();
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }

                @Override
                public final void onAnimationStart(Animator animation) {
                    tipAnimating = true;
                }
            }).setStartDelay(0).start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments is null when the fragment was not built through newInstance, so creating it
        // that way is a precondition.
        category = (NewsFeedApi.NewsCategory) arguments.getSerializable(categoryArgKey);
    }

    @Override
    public void onDestroy() {
        // Clears the pending login retry so the handler cannot call loadData after the fragment is
        // destroyed.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    public final void loadData(final boolean pullDown){
        // The login state is checked on every call. While logged out, the retry repeats every 500
        // ms until login succeeds or the fragment is destroyed.
        if(FeedProxy.getInstance(getContext()).getUserGeneralPara().isLogin()){
            // Hides any earlier tip before the new request starts.
            updatedTip.setVisibility(View.GONE);
            FeedProxy.getInstance(getContext()).getDataStream(category, new Callback<NewsFeedApi.DataStreamResponse>() {
                @Override
                public final void onResponse(Call<NewsFeedApi.DataStreamResponse> call, Response<NewsFeedApi.DataStreamResponse> response) {
                    // An error status comes with no body; end the refresh without data.
                    if (response.body() == null) {
                        // finishRefreshing takes 1 for a pull-down and 0 for a pull-up, the same
                        // mapping as in the other branches.
                        listView.finishRefreshing(pullDown ? 1 : 0);
                        return;
                    }
                    final int size = response.body().data.size();
                    ImLogger.info(logTag, "getDataStream:" + category.getCName() + "; size:" + size+ "; hash:" + NewsFragment.this.hashCode() + "; pullDown:" + pullDown);
                    adapter.setData(response.body(), pullDown);
                    if (pullDown) {
                        // getString needs an attached fragment, and the callback can arrive after
                        // detach. In that case only a warning is logged, but the refresh still
                        // finishes.
                        if (!isAdded()) {
                            ImLogger.warn(logTag, "showTip didn't complete, NewsFragment is not attached to Activity3, category:" + category.getName());
                        } else {
                            // Zero items selects the already-newest string. For 8 items, 8 is
                            // formatted into the fetch-count string.
                            String tip = size == 0 ? getString(R.string.news_fetch_already_newest) : String.format(getString(R.string.news_fetch_format), size);
                            showTip(tip);
                        }
                        listView.finishRefreshing(1);
                    }else {
                        listView.finishRefreshing(0);
                    }
                }

                @Override
                public final void onFailure(Call<NewsFeedApi.DataStreamResponse> call, Throwable t) {
                    // A failure shows the failed tip whatever the direction, as long as the
                    // fragment is attached.
                    if (!isAdded()) {
                        ImLogger.warn(logTag, "showUpdatedTip didn't complete, NewsFragment is not attached to Activity, category:" + category.getName());
                    } else {
                        showTip(getString(R.string.news_fetch_failed));
                    }
                    listView.finishRefreshing(pullDown ? 1 : 0);
                }
            });
        }
        else{
            // Not logged in to the feed yet: retry after a short delay.
            if (handler.hasMessages(1)) {
                // Keeps at most one retry pending, so the newest request's direction replaces the
                // older one.
                handler.removeMessages(1);
            }
            Message message = new Message();
            message.what = 1;
            message.obj = pullDown;
            handler.sendMessageDelayed(message, 500L);
        }

    }

    /**
     * Reports the number of rows the adapter currently holds.
     */
    public int getNewsCount() {
        return adapter.getCount();
    }

    public NewsFeedApi.NewsCategory getCategory() {
        return category;
    }
}
