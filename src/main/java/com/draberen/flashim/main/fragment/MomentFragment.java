package com.draberen.flashim.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.friendsmoments.MomentListFragment;
import com.jalvivio.friendsmoments.NotificationListActivity;
import com.jalvivio.friendsmoments.PublishPostActivity;
import com.jalvivio.friendsmoments.listener.ResultCallback;
import com.jalvivio.friendsmoments.upload.UnreadCountManager;
import com.jalvivio.friendsmoments.ui.TitleMenu;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleNotificationView;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * Moments tab. It hosts a MomentListFragment, shows its category in the title when the list is
 * fetched, and receives the menu choice back from TitleMenu through ResultCallback.
 */
public class MomentFragment extends MainTabFragment implements MomentListFragment.OnMomentListFetchedListener, ResultCallback {
    MomentListFragment momentList;
    private View titleLayout;
    private View arrowView;
    private TextView titleView;
    private TitleNotificationView notificationView;
    private View avatarView;
    private TitleMenu titleMenu;
    private String accountId;
    private int unreadCount = 0;

    @Override
    protected void onContentReady() {
        momentList = MomentListFragment.newInstance(new Bundle());
        momentList.setContainerId(R.id.moments_list);
        momentList.setOnMomentListFetchedListener(this);
        ((UI) getActivity()).addFragment(momentList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered both here and in onTabSelected, and removed both in onPause and
        // onTabUnselected. Keep these four calls paired.
        UnreadCountManager.getInstance().registerUnreadNumChangedCallback(unreadListener);
        // The listener is registered before the pull so a result delivered through the callback
        // reaches updateUnreadCount.
        UnreadCountManager.getInstance().pullUnreadOnce();
    }

    @Override
    public void onPause() {
        super.onPause();
        UnreadCountManager.getInstance().unregisterUnreadNumChangedCallback(unreadListener);
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        momentList.onShown();
        UnreadCountManager.getInstance().registerUnreadNumChangedCallback(unreadListener);
    }

    @Override
    public void onTabUnselected() {
        super.onTabUnselected();
        if (getInputPanel() != null) {
            getInputPanel().onPause();
        }
        momentList.onHidden();
        UnreadCountManager.getInstance().unregisterUnreadNumChangedCallback(unreadListener);
    }

    public void setTitleBar(TitleBarActions.Builder builder) {
        // The title views are built only on the first call. Later calls reuse the same views and
        // attach them to the newly built title bar.
        if (titleLayout == null) {
            titleLayout = getActivity().getLayoutInflater().inflate(R.layout.two_levels_title, null, false);
            arrowView = titleLayout.findViewById(R.id.title_arrow);
            titleView = titleLayout.findViewById(R.id.moment_title);
            titleMenu = new TitleMenu(getContext(), this);
            titleMenu.init();

            avatarView = LayoutInflater.from(getContext()).inflate(smartisan.slide.R.layout.title_bar_right_avatra_layout, null, false);
            FlashUserInfo userInfo = LocalAccountManager.getInstance().getLoginUser();
            accountId = userInfo.getAccount();
            avatarView.setOnClickListener((v) -> onAvatarClick(userInfo, v));

            // The badge starts from the cached unreadCount, which is 0 the first time.
            TitleBarActions.ResourceAction action = new TitleBarActions.ResourceAction(R.drawable.ic_noti_selector, unreadCount, 10);
            notificationView = new TitleNotificationView(getContext(), action);
            notificationView.setOnClickListener((v) -> onNotificationClick(v));

            // This syncs the badge with the manager's current count. If that count equals the
            // cached value, nothing is redrawn.
            updateUnreadCount(UnreadCountManager.getInstance().getUnreadCount());
        }

        builder.setTopAction(new TitleBarActions.ViewClickAction(titleLayout) {
            @Override
            public void onClick(View view) {
                titleMenu.show(view);
                // The arrow stays flipped while the menu is open. onComplete turns it back to 0.
                arrowView.setRotation(180);
            }
        }).setLeftAction(new TitleBarActions.DrawableAction(-1, true));

        NimTitleBar titleBar = setToolBar(smartisan.lstablet.R.id.toolbar, builder.build());

        titleBar.setAvatarWithRule(avatarView, accountId, SessionTypeEnum.P2P, RelativeLayout.ALIGN_PARENT_LEFT);

        // This assumes the notification view already carries RelativeLayout params. The same
        // params object is modified on every call.
        RelativeLayout.LayoutParams notificationLayout = (RelativeLayout.LayoutParams) notificationView.getLayoutParams();
        notificationLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        notificationLayout.setMarginStart(ScreenUtil.dpToPxWithContext(getActivity(), 40));
        titleBar.addView(notificationView, notificationLayout);

        // A new add button is created on every call.
        TextView addMoment = new TextView(getActivity());
        addMoment.setBackgroundResource(R.drawable.ic_add_selector);
        RelativeLayout.LayoutParams addMomentLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addMomentLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addMomentLayout.setMarginEnd(ScreenUtil.dpToPxWithContext(getActivity(), 40));
        addMoment.setOnClickListener((v) -> onAddClick(v));
        titleBar.addView(addMoment, addMomentLayout);
    }

    private void onAvatarClick(FlashUserInfo userInfo, View v) {
        momentList.openPersonalPage(null, userInfo.getAccount());
    }

    private void onNotificationClick(View v) {
        startActivity(new Intent(getActivity(), NotificationListActivity.class));
        AnalyticsTracker.getInstance().trackEvent("Client_Moment_DynamicNotice");
    }

    private void onAddClick(View v) {
        Intent intent = new Intent(getContext(), PublishPostActivity.class);
        intent.putExtra("extra_moment_type", "text");
        // Started from the activity, so the result for request code 10 arrives in the activity's
        // onActivityResult, not in this fragment.
        getActivity().startActivityForResult(intent, 10);
    }

    public InputPanel getInputPanel() {
        return momentList.getInputPanel();
    }

    private UnreadCountManager.UnreadChangeListener unreadListener = new UnreadCountManager.UnreadChangeListener() {
        @Override
        public void onUnreadChanged(boolean connected, int unreadNum, int momentCount) {
            updateUnreadCount(unreadNum);
        }
    };

    /**
     * Counts that arrive before the title bar exists are dropped and the cache is left unchanged.
     * The first build then reads the count from the manager.
     */
    private void updateUnreadCount(int count) {
        if (count != unreadCount && notificationView != null) {
            notificationView.setUnreadCount(count);
            unreadCount = count;
        }
    }

    @Override
    public void onResult(int type, String result) {
        // The type argument is ignored; only the chosen category is applied.
        momentList.setCategory(result);
    }

    @Override
    public void onComplete() {
        arrowView.setRotation(0);
    }

    public void inflateContent() {
        momentList.loadMoments(true, null);
    }

    @Override
    public void onListFetched(String category) {
        // A null category keeps the current title text.
        if (category != null) {
            titleView.setText(category);
        }
    }
}
