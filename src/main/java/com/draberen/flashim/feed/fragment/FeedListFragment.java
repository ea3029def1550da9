/*
 * Shows one news channel as a pull-to-refresh list backed by either the Smartisan feed (type 0) or
 * UC news (type 2), chosen from the arguments read in onCreate. onCreateView binds views, builds
 * the matching adapter and list decorations, then starts a refresh load. Pull-down calls
 * loadNews(true), which replaces content; load-more calls loadNews(false), which appends. Each
 * response path tells the list the load finished and may show a short fading tip, whose animation
 * state is shared through tipShowing. Tapping an item tracks it and forwards it to MainActivity.
 */
package com.draberen.flashim.feed.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.feed.IFeedChannel;
import com.jalvivio.feed.INews;
import com.jalvivio.feed.smartisan.SmartisanFeedCallback;
import com.jalvivio.feed.smartisan.SmartisanFeedProxy;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedArticleListBean;
import com.jalvivio.feed.smartisan.bean.SmartisanFeedRootBean2;
import com.jalvivio.feed.uc.UCApiClient;
import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.feed.uc.model.response.UcNewsResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.event.FeedNewsLoadedEvent;
import com.draberen.flashim.event.FeedScrollEvent;
import com.draberen.flashim.feed.adapter.ArticleAdapter;
import com.draberen.flashim.feed.adapter.FeedListAdapter;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedListFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = FeedListFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the channel and onCreate reads it back.
     */
    private static String CATEGORY_KEY = "news_category";

    /**
     * Time in milliseconds of the last posted scroll event; starting at 0 means the first scroll
     * always posts.
     */
    private long lastScrollTime;
    /**
     * Next Smartisan feed page to request; only the Smartisan path reads or advances it.
     */
    private int page = 0;
    private int feedType;
    private IFeedChannel channel;
    private BaseAdapter adapter;
    private PullToRefreshListView listView;

    /**
     * Pull-down maps to a refresh load and reaching the end maps to an appending load; reset needs
     * no work.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownRefresh() {
            loadNews(true);
        }

        @Override
        public void onLoadMore() {
            loadNews(false);
        }

        @Override
        public void onPullReset() {

        }
    };

    protected TextView tipView;
    private boolean tipShowing = false;

    /**
     * Arguments go in a Bundle, so onCreate can read them back when the system recreates the
     * fragment; the channel must be Serializable to be stored this way.
     */
    public static FeedListFragment newInstance(int feedType, IFeedChannel channel) {
        FeedListFragment fragment = new FeedListFragment();
        Bundle args = new Bundle();
        args.putInt("FEED_TYPE", feedType);
        args.putSerializable(CATEGORY_KEY, channel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so feedType and channel are ready before onCreateView builds the
        // adapter and issues the first load.
        feedType = getArguments().getInt("FEED_TYPE");
        channel = (IFeedChannel) getArguments().getSerializable(CATEGORY_KEY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_news, container, false);

        // Order matters: setupList needs listView, and loadNews needs tipView and the adapter, so
        // binding comes first and the initial load comes last.
        bindViews(root);

        setupList();

        loadNews(true);

        return root;
    }

    public IFeedChannel getCategory() {
        return channel;
    }

    /**
     * Delegates to the adapter, which only exists after setupList has run in onCreateView.
     */
    public int getNewsCount() {
        return adapter.getCount();
    }

    private void setupList() {
        // feed type 0: Smartisan feed, 2: UC news
        if (feedType == 0) {
            adapter = new FeedListAdapter(getContext());
        } else if (feedType == 2) {
            adapter = new ArticleAdapter(getContext());
        }

        // The guard drops positions outside the adapter range, and the item's concrete class
        // decides both the tracking call and the news type forwarded.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 0 || position >= parent.getCount()) {
                return;
            }

            Object object = parent.getItemAtPosition(position);
            if (object instanceof SmartisanFeedArticleListBean) {
                JSONObject data = new JSONObject();
                try {
                    // The channel's display name, not its id, is sent as the category value
                    // together with the article id.
                    data.put("category_ID", channel.getDisplayName());
                    data.put("article_id", ((SmartisanFeedArticleListBean) object).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AnalyticsTracker.getInstance().trackEvent("READ_SMARTISAN_ARTICLE", data);
                openNews((SmartisanFeedArticleListBean) object);
            } else if (object instanceof UcArticle) {
                // UC items report the click to the UC client before being opened.
                UCApiClient.getInstance(getContext()).reportAdClicked((UcArticle) object);
                openNews((UcArticle) object);
            }
        });

        listView.setAdapter(adapter);

        listView.setRefreshListener(refreshListener);
        // Scroll events are only posted when running as the main app.
        if (MessengerApp.isMainApp) {
            listView.addOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Throttles FeedScrollEvent to at most one per 6000 ms: a scroll at t=10000
                    // posts, one at t=14000 is ignored, and one at t=16000 posts again.
                    if (System.currentTimeMillis() - lastScrollTime >= 6000) {
                        EventBus.getDefault().post(new FeedScrollEvent());
                        lastScrollTime = System.currentTimeMillis();
                    }
                }
            });
        }

        // UC lists get margins and a divider; other feeds get a transparent spacer header whose
        // height comes from the feed item top padding.
        if (feedType == 2) {
            setupListStyle();
        } else {
            View header = new View(getContext());
            header.setBackgroundColor(getResources().getColor(com.jalvivio.feed.R.color.transparent));
            header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(com.jalvivio.messenger.R.dimen.feed_item_padding_top)));
            listView.addHeader(header);
        }
    }

    private void setupListStyle() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The margins are changed in place on the params object, then the inner list gets a
        // divider 1 pixel high.
        params.leftMargin = 0;
        params.rightMargin = 0;
        listView.getRefreshableView().setDivider(getResources().getDrawable(smartisan.slide.R.drawable.list_item_divider_drawable));
        listView.getRefreshableView().setDividerHeight(1);
    }

    /**
     * Does nothing until onCreateView has bound listView, so calling it early is ignored.
     */
    public void refresh() {
        if (listView != null) {
            listView.autoRefresh(false, 1);
        }
    }

    /**
     * Opening only happens when the host is MainActivity; in any other activity the tap has no
     * effect beyond tracking.
     */
    private void openNews(INews news) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).forwardNews(news);
        }
    }

    private void bindViews(View root) {
        listView = root.findViewById(R.id.news_list);
        tipView = root.findViewById(R.id.tv_updated_tip);
    }

    /**
     * Hides any tip left from a previous load; feed types other than 0 and 2 load nothing.
     */
    public void loadNews(boolean refresh) {
        tipView.setVisibility(View.GONE);
        switch (feedType) {
            case 0:
                loadSmartisanFeed(refresh);
                break;
            case 2:
                loadUcNews(refresh);
                break;
        }
    }

    /**
     * The channel name is parsed as the integer channel id, so a non-numeric name throws
     * NumberFormatException before any request.
     */
    private void loadSmartisanFeed(boolean refresh) {
        int channelId = Integer.valueOf(channel.getName());
        SmartisanFeedProxy.getInstance(getContext()).feed(channelId, page, new SmartisanFeedCallback() {
            @Override
            public void onResponse(SmartisanFeedRootBean2 response) {
                // A missing response, data or list ends the load without a tip and without
                // advancing the page.
                if (response == null || response.getData() == null
                        || response.getData().getList() == null) {
                    listView.onLoadFinished(refresh ? 1 : 0);
                    return;
                }

                // Each usable response advances page by one for both refresh and load-more, then
                // the list is handed to the adapter with the refresh flag. A refresh with 12
                // articles shows the count tip for 12, and one with 0 shows the already-newest
                // tip; a load-more shows no tip.
                List<SmartisanFeedArticleListBean> list = response.getData().getList();
                int broadcast = list.size();
                ++page;
                if (refresh) {
                    showUpdateCount(broadcast);
                    listView.onLoadFinished(1);
                } else {
                    listView.onLoadFinished(0);
                }

                ((FeedListAdapter) adapter).addArticles(list, refresh);
            }

            @Override
            public void onFailed(Exception e) {
                // Failure logs the exception, shows the failed tip, and still ends the pull or
                // load-more state so the list does not stay busy.
                Logger.logException("failed update smartisan feed : ", e);
                showTipResource(R.string.news_fetch_failed);
                listView.onLoadFinished(refresh ? 1 : 0);
            }

            private void showUpdateCount(int count) {
                // getString needs the fragment attached to an activity, so a late callback only
                // logs with the channel name.
                if (!isAdded()) {
                    Logger.logErrorAlways("showTip didn't complete, NewsFragment is not attached to Activity3, category:"
                            + channel.getName());
                } else {
                    String tip;
                    if (count == 0) {
                        tip = getString(R.string.news_fetch_already_newest);
                    } else {
                        tip = String.format(getString(R.string.news_fetch_format), count);
                    }
                    showTip(tip);
                }
            }
        });
    }

    /**
     * UC news is requested by channel id with no page number, so refresh and load-more send the
     * same request and differ only in how the adapter merges results.
     */
    private void loadUcNews(boolean refresh) {
        UCApiClient.getInstance(getContext()).getNews(channel.getId(), new Callback<UcNewsResponse>() {
            @Override
            public void onResponse(Call<UcNewsResponse> call, Response<UcNewsResponse> response) {
                // A non-2xx status or empty body counts as failure: the load is ended and the
                // failed tip shown.
                if (!response.isSuccessful() || response.body() == null) {
                    listView.onLoadFinished(refresh ? 1 : 0);
                    showTipResource(R.string.news_fetch_failed);
                    return;
                }
                // The loaded event is posted before the articles for this channel are passed to
                // the adapter.
                EventBus.getDefault().post(new FeedNewsLoadedEvent());
                ((ArticleAdapter) adapter).addArticles(refresh, response.body().getNewsList(channel.getId()));

                listView.onLoadFinished(refresh ? 1 : 0);
            }

            @Override
            public void onFailure(Call<UcNewsResponse> call, Throwable t) {
                // Network failures are only debug-logged, then handled like an unsuccessful
                // response.
                FlashimLog.logDebug(TAG, "get uc news failed:" + t);
                listView.onLoadFinished(refresh ? 1 : 0);
                showTipResource(R.string.news_fetch_failed);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Same attachment guard as the update count tip, since resolving the string needs an attached
     * fragment.
     */
    private void showTipResource(@StringRes int resourceId) {
        if (!isAdded()) {
            Logger.logErrorAlways("showUpdatedTip didn't complete, NewsFragment is not attached to Activity, category:"
                    + channel.getName());
        } else {
            String text = getString(resourceId);
            showTip(text);
        }
    }

    /**
     * Text and visibility update at once even mid-animation, but a new fade only starts when none
     * is running, so a second tip during a cycle replaces the text without restarting the timing.
     */
    private void showTip(@NonNull String text) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);

        if (!tipShowing) {
            animateTip();
        }
    }

    /**
     * One cycle fades in for 400 ms, holds for 1200 ms via the start delay, then fades out for 400
     * ms, about 2000 ms in total. tipShowing is true from the first fade's start until the second
     * fade ends, and afterwards the view stays VISIBLE at alpha 0 until loadNews sets it to GONE.
     */
    private void animateTip() {
        tipView.setAlpha(0f);
        tipView.animate().alpha(1f).setDuration(400).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipShowing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipView.setAlpha(1f);

                tipView.animate().alpha(0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tipShowing = false;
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

    /**
     * Clicks here are only reported to analytics.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Each lifecycle override here calls super first and then reports the event to the analytics
     * helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
