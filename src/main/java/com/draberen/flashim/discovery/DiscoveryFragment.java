/*
 * Shows the discovery tab's topic list in a pull-to-refresh list, and opens a topic in the main
 * activity when a row is tapped. The access token is read once in onCreate and reused for every
 * topic request and for the arguments given to the opened topic. Every request is added to one
 * RetrofitManager, which is cancelled in onDestroy. Each callback path ends the refresh indicator.
 * On view creation the fragment also loads topics, records a landing visit and may show a
 * per-account legal notice.
 */
package com.draberen.flashim.discovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalvivio.feed.RetrofitManager;
import com.jalvivio.feed.UnreadNoticeUtils;
import com.jalvivio.feed.topics.TopicFeedProxy;
import com.jalvivio.feed.topics.bean.TopicBean;
import com.jalvivio.feed.topics.bean.TopicRootBean;
import com.jalvivio.feed.topics.callback.TopicFeedCallback;
import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.preference.HintPreferences;
import com.draberen.flashim.discovery.adapters.TopicAdapter;
import com.draberen.flashim.feed.FeedConfig2;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.pullToRefresh.PullToRefreshBaseView;
import com.draberen.pullToRefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.account.GrpcClientManager;

public class DiscoveryFragment extends Fragment {

    private PullToRefreshListView topicListView;
    private TopicAdapter topicAdapter;
    private RetrofitManager retrofitManager;
    /**
     * Assigned only in onCreate, so a token that changes later is not seen by this fragment until
     * it is recreated.
     */
    private String accessToken;

    /**
     * Both pull directions call loadTopics, which requests the same whole list. The flag only
     * decides which value is later passed to onRefreshComplete. Pull-down also triggers one
     * unread-notice pull.
     */
    PullToRefreshBaseView.OnRefreshListener refreshListener = new PullToRefreshBaseView.OnRefreshListener() {
        @Override
        public void onPullDownRefresh() {
            loadTopics(true);
            UnreadNoticeUtils.getInstance().pullUnreadOnce();
        }

        @Override
        public void onPullUpRefresh() {
            loadTopics(false);
        }

        @Override
        public void onPullCanceled() {
        }
    };

    public DiscoveryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because the first loadTopics there uses this token and the
        // manager.
        accessToken = GrpcClientManager.getInstance().getAccessToken();
        retrofitManager = new RetrofitManager();
        // Hands the fragment's context to the feed configuration before any view or request is
        // created.
        FeedConfig2.setContext(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_discovery, container, false);
        // This header is added to the list, which is why the click handler subtracts the header
        // count from each position.
        View headerView = inflater.inflate(R.layout.topic_header_empty, null, false);

        topicListView = view.findViewById(R.id.news_list);
        topicListView.addHeader(headerView);

        // The adapter and listeners are set before the first load, because the response callback
        // writes into topicAdapter.
        initListView();

        loadTopics(true);

        AnalyticsTracker.getInstance().trackEvent(null, null, 0, "MATRIX_VISIT_LANDING");

        // The dialog appears only when the per-account hint preference asks for it.
        showLegalDialog();

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 可视化埋点调用的方法
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // 可视化埋点调用的方法
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        super.onResume();
        // Unread notices are pulled once on every resume, as well as on each pull-down refresh.
        UnreadNoticeUtils.getInstance().pullUnreadOnce();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initListView() {
        topicAdapter = new TopicAdapter(getContext());
        topicListView.setAdapter(topicAdapter);
        topicListView.setRefreshListener(refreshListener);
        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 可视化埋点调用的方法
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

                // Turns the list position into an adapter index. With one header, tapping list
                // position 3 gives topic index 2, and tapping the header gives -1.
                position -= topicListView.getRefreshableView().getHeaderViewsCount();
                // The throttle check on the view id runs before the range check, so a header tap
                // still counts toward the throttle.
                if (ThrottleUtil.isSameKeyWithinInterval(view.getId())) return;
                if (position < 0) return;

                TopicBean topic = topicAdapter.getTopic(position);

                // The topic id, the token and the topic name go to the host, which this code casts
                // to MainActivity.
                Bundle arguments = new Bundle();
                arguments.putString("extra_topic_id", topic.getId());
                arguments.putString("extra_access_token", accessToken);
                arguments.putString("extra_topic_name", topic.getName());
                ((MainActivity) getActivity()).showMainFragment(arguments);

                // The topic visit is recorded after navigation has been requested.
                AnalyticsTracker.getInstance().trackEvent(topic.getId(), null, 0, "MATRIX_VISIT_TOPIC");
            }
        });
    }

    /**
     * Pass true for the first load and for pull-down, and false for pull-up. The value only
     * affects how the refresh indicator is completed.
     */
    public void loadTopics(boolean refresh) {
        fetchTopics(refresh);
    }

    private void fetchTopics(final boolean refresh) {
        // The call is kept in retrofitManager so that cancelAll in onDestroy can stop it while it
        // is pending.
        retrofitManager.add(TopicFeedProxy.getInstance().getTopicList(accessToken, new TopicFeedCallback() {
            @Override
            public void onResponse(TopicRootBean data) {
                // 1 is passed after a refresh and 0 after a pull-up, matching the flag given to
                // loadTopics.
                if (refresh) {
                    topicListView.onRefreshComplete(1);
                } else {
                    topicListView.onRefreshComplete(0);
                }

                // An empty response returns only after the indicator has been ended, and leaves
                // the adapter's current items in place.
                if (data.getTopics().size() == 0) return;

                topicAdapter.setItems(data.getTopics());
            }

            @Override
            public void onNetworkFailed(Throwable cause) {
                // When the fragment is detached, it returns before both the toast and
                // onRefreshComplete.
                if (getContext() == null) return;
                ToastUtils.showToastRes(getContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show();
                if (refresh) {
                    topicListView.onRefreshComplete(1);
                } else {
                    topicListView.onRefreshComplete(0);
                }
            }

            @Override
            public void onFailed(String reason) {
                // The reason is shown only when it is non-empty. The indicator is completed either
                // way.
                if (!TextUtils.isEmpty(reason))
                    ToastUtils.showToastText(getActivity(), reason, Toast.LENGTH_SHORT).show();
                topicListView.onRefreshComplete(refresh ? 1 : 0);
            }

            @Override
            public void onUserBlocked() {
                // Blocked-user and authorization failures only end the indicator, with no message
                // shown.
                topicListView.onRefreshComplete(refresh ? 1 : 0);
            }

            @Override
            public void onAuthorizeFailed() {
                topicListView.onRefreshComplete(refresh ? 1 : 0);
            }
        }));
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the fragment is torn down, so their callbacks do
        // not touch views that are gone.
        retrofitManager.cancelAll();
        super.onDestroy();
    }

    private void showLegalDialog() {
        // The login account is the key for the hint preference, so agreeing on one account does
        // not affect another.
        final String account = LocalAccountManager.getInstance().getLoginUser().getAccount();
        if (!HintPreferences.getInstance().shouldShowTopicLegalHint(getContext(), account))
            return;

        // The agree button's handler captures the account read above and routes the dialog and
        // button index to onLegalAgreed.
        new BulletAlertMessageDialog.MessageBuilder2(getContext())
                .setCanceledOnTouchOutside(true)
                .setFlagT(true)
                .setTitleRes(R.string.topic_legal_title)
                .setMessageRes(R.string.topic_legal_content)
                .setNegativeButtonRes(smartisan.slide.R.string.agree, (dialog, index) -> onLegalAgreed(account, dialog, index))
                .setCancelable(false).build().show();
    }

    private void onLegalAgreed(String account, DialogInterface dialog, int index) {
        // When detached, nothing is recorded and this method does not dismiss the dialog.
        if (getContext() == null) return;
        // The hint is recorded for this account before the dialog is dismissed.
        HintPreferences.getInstance().markTopicLegalHintShown(getContext(), account);
        dialog.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 可视化埋点调用的方法
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可视化埋点调用的方法
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }
}
