package com.draberen.flashim.feed.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvivio.feed.UnreadNoticeUtils;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.point.ReadRewardManager;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTextButton;
import com.draberen.flashim.discovery.DiscoveryFragment;
import com.draberen.flashim.discovery.MessageListActivity;
import com.draberen.flashim.event.FeedScrollEvent;
import com.draberen.flashim.feed.ChannelUtils;
import com.draberen.flashim.feed.activity.FeedMainSettingActivity;
import com.draberen.flashim.main.fragment.MainTabFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.account.GrpcClientManager;

/**
 * News tab. Until the first channel choice is done it shows the channel picker (FeedInitialFragment);
 * then the channel pager of the reader feed (FeedViewPagerFragment), or the topics list
 * (DiscoveryFragment) when the title's left action switched to it. Reading the list counts for the
 * reading reward while the tab is shown.
 */
public class FeedMainFragment extends MainTabFragment {
    /** The feed source of the pager: the reader's channels. */
    public static final int FEED_TYPE = 0;

    private TitleBarActions.Builder titleBarBuilder;
    private boolean showingTopics;
    private boolean visible;

    @Override
    protected void onContentReady() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onTabCurrent() {
        inflateContent();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Shows the picker, the feed pager or the topics, whichever is due. Safe to call again. */
    public void inflateContent() {
        if (!isAdded() || getView() == null || getView().findViewById(R.id.main_news_root) == null) {
            return;
        }
        String tag;
        if (!ChannelUtils.isInitialDone(getContext())) {
            tag = FeedInitialFragment.TAG;
        } else if (showingTopics) {
            tag = DiscoveryFragment.class.getSimpleName();
        } else {
            tag = FeedViewPagerFragment.TAG;
        }
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.main_news_root);
        if (shown != null && tag.equals(shown.getTag())) {
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if (tag.equals(FeedInitialFragment.TAG)) {
                fragment = FeedInitialFragment.newInstance();
            } else if (tag.equals(FeedViewPagerFragment.TAG)) {
                fragment = FeedViewPagerFragment.newInstance(FEED_TYPE);
            } else {
                fragment = new DiscoveryFragment();
            }
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.main_news_root, fragment, tag).commitNowAllowingStateLoss();
    }

    /** Back from the topics to the news list. */
    public void switchToFeedTab() {
        if (showingTopics) {
            showingTopics = false;
            setTitleBar(null);
            inflateContent();
        }
    }

    private void switchToTopics() {
        showingTopics = true;
        boolean wasVisible = visible;
        pauseRewardTimer();
        visible = wasVisible;
        setTitleBar(null);
        inflateContent();
    }

    /** A null builder rebuilds the title bar from the last one given. */
    public void setTitleBar(TitleBarActions.Builder builder) {
        if (builder != null) {
            titleBarBuilder = builder;
        }
        if (titleBarBuilder == null || getActivity() == null) {
            return;
        }
        if (!ChannelUtils.isInitialDone(getContext())) {
            // Skipping keeps the default channels, as confirming the picker does.
            titleBarBuilder.setLeftAction(new TitleBarTextButton(getContext(), R.string.btn_skip) {
                @Override
                public void onClick(View view) {
                    ChannelUtils.saveChannels(getContext(), ChannelUtils.getNetEaseDefaultList(), FEED_TYPE);
                    ChannelUtils.setInitialDone(getContext(), true);
                    setTitleBar(null);
                    inflateContent();
                }
            }).setExtraAction(null);
        } else if (showingTopics) {
            titleBarBuilder.setLeftAction(new TitleBarTextButton(getContext(), R.string.main_tab_news) {
                @Override
                public void onClick(View view) {
                    switchToFeedTab();
                }
            }).setExtraAction(new TitleBarActions.ResourceAction(R.drawable.ic_noti_selector,
                    UnreadNoticeUtils.getInstance().getUnreadCount(), 99) {
                // The topics' notices (comments and likes on one's posts) that DiscoveryFragment pulls.
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), MessageListActivity.class)
                            .putExtra("extra_access_token", GrpcClientManager.getInstance().getAccessToken()));
                }
            });
        } else {
            titleBarBuilder.setLeftAction(new TitleBarActions.DrawableAction(smartisan.slide.R.drawable.nim_titlebar_setting_selector) {
                @Override
                public void onClick(View view) {
                    FeedMainSettingActivity.start(getContext(), FEED_TYPE);
                }
            }).setExtraAction(new TitleBarTextButton(getContext(), R.string.feed_topics) {
                @Override
                public void onClick(View view) {
                    switchToTopics();
                }
            });
        }
        setToolBar(smartisan.lstablet.R.id.toolbar, titleBarBuilder.build());
    }

    /**
     * Reading the news list counts toward the reading reward while the list is shown, on the
     * reward progress a reading page has set up (none: nothing counts).
     */
    public void startRewardTimer() {
        visible = true;
        if (isContentLoaded() && !showingTopics && ChannelUtils.isInitialDone(getContext())) {
            ReadRewardManager rewardTimer = ReadRewardManager.getInstance(getContext());
            if (rewardTimer.getBindedView() != null) {
                rewardTimer.start();
            }
        }
    }

    public void pauseRewardTimer() {
        visible = false;
        if (getContext() != null) {
            ReadRewardManager.getInstance(getContext()).pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedScrolled(FeedScrollEvent event) {
        if (visible) {
            startRewardTimer();
        }
    }
}
