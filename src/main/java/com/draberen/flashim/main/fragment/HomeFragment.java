/*
 * Hosts the main screen's tab pager and keeps the shared toolbar in step with whichever child tab
 * is current. onActivityCreated builds the popup menu first, then the initial title bar, then the
 * pager. After that, updateTitleBarForTab runs on every page change and once after the first
 * layout, giving the current child a builder that carries the "more" action. The "more" icon shows
 * a red dot while popupMenu.shouldShowPayEntry() is true, and a preference listener added in
 * onStart rebuilds it when the pay-code key changes. selectTab either re-triggers the tab already
 * shown or runs per-tab side effects before switching, and event-bus and preference registrations
 * are paired across onStart and onStop.
 */
package com.draberen.flashim.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.feed.INews;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.draberen.flashim.event.ContactEvent;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidShareManager;
import com.jalvivio.messenger.uikit.business.greenchannel.gesture.GestureWindowManager;
import com.jalvivio.messenger.uikit.business.session.event.ShowRedCountEvent;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActionHost;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.fragment.TabFragment;
import com.jalvivio.messenger.uikit.common.ui.addfriendlist.AddFriendDialogListLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.discovery.PostTabFragment;
import com.draberen.flashim.feed.fragment.FeedMainFragment;
import com.draberen.flashim.goods.GoodsFragment;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.activity.WebViewFragment;
import com.draberen.flashim.main.adapter.MainPagerAdapter;
import com.draberen.flashim.main.menu.TitleBarMenu;
import com.draberen.flashim.main.tab.MainTab;
import com.draberen.flashim.main.model.PersonalTabSelectedEvent;
import com.draberen.flashim.ui.anim.transformer.TabPageTransformer;
import com.draberen.libstyle.dialog.BulletAlertCustomViewDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import smartisan.cloud.im.util.Analytics;
import smartisan.slide.view.widget.LSViewPager;

/**
 * Implements TitleBarActionHost so a child such as GoodsFragment can take this fragment as its
 * title-bar host and read getTitlebarRightAction and isEnabled from it.
 */
public class HomeFragment extends TFragment implements TitleBarActionHost {

    /**
     * Guards the register and unregister helpers, so the listener is added at most once and
     * removed only if it was added.
     */
    private boolean preferenceListenerRegistered;
    /**
     * Kept in a field so the same instance reaches both register and unregister; a new lambda at
     * unregister time would not be equal to the registered one and would stay registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sp, key)
            -> onPreferenceChanged(sp, key);

    public HomeFragment() {
        setContainerId(R.id.welcome_container);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private LSViewPager tabPager;
    private MainPagerAdapter tabAdapter;
    private TitleBarMenu popupMenu;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // popupMenu must exist before initTitleBar, because getTitlebarRightAction reads it to
        // choose the icon; onActivityResult and onMoreClick also use it directly.
        popupMenu = new TitleBarMenu(this);
        // bind MainActivity
        popupMenu.bindActivity(getActivity());
        initTitleBar();
        initViewPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so requests started from the popup menu are handled there; this relies
        // on onActivityCreated having already set popupMenu.
        popupMenu.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initTitleBar() {
        // Starts with the recent-contacts title; updateTitleBarForTab replaces it once the pager
        // knows its current tab.
        setToolBar(smartisan.lstablet.R.id.toolbar,
                new TitleBarActions.Builder()
                        .setTopAction(
                                new TitleBarTitleButton(getActivity(), MainTab.RECENT_CONTACTS.titleRes))
                        .setBottomAction(getTitlebarRightAction())
                        .build());
    }

    @Override
    public TitleBarActions.Action getTitlebarRightAction() {
        // A new action is built on each call, so the icon reflects the menu state only when the
        // bar is rebuilt; while popupMenu is still null the plain icon is used.
        return new TitleBarActions.DrawableAction(popupMenu != null && popupMenu.shouldShowPayEntry() ? smartisan.slide.R.drawable.more_btn_reddot_selector : com.jalvivio.feed.R.drawable.standard_more_selector) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Reports the click to the Sensors analytics helper before the menu logic runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                HomeFragment.this.onMoreClick(view);
            }
        };
    }

    /**
     * Does no work and always reports the click as handled.
     */
    public boolean onClick(View v) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // Uses the current child's answer when that child is an enabled host; otherwise it resets
        // the side views to only the "more" action. Either way the result is true, for example
        // when the current child is not a TitleBarActionHost at all.
        TabFragment f = getCurrentChildFragment();
        if (f instanceof TitleBarActionHost && ((TitleBarActionHost) f).isEnabled()) {
            return true;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NimTitleBar bar = ((UI) activity).getTitleBar();
            if (bar != null) {
                bar.replaceSideViews(new TitleBarActions.Builder()
                        .setBottomAction(getTitlebarRightAction()).build());
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getCurrentChildFragment returns null until the pager exists, so this can run before
        // onActivityCreated; only the feed tab's reward timer follows the visibility.
        TabFragment f = getCurrentChildFragment();
        if (f instanceof FeedMainFragment) {
            FeedMainFragment feedMainFragment = (FeedMainFragment)f;
            if (isVisibleToUser) {
                feedMainFragment.startRewardTimer();
            } else {
                feedMainFragment.pauseRewardTimer();
            }
        }
    }

    private void registerPreferenceListener() {
        // Skips registration once the pay-code menu has been clicked, because the listener only
        // rebuilds the icon when that key changes.
        if (MessengerPrefs.getPaycodeMenuClicked() || preferenceListenerRegistered) {
            return;
        }
        MessengerPrefs.registerPreferenceChangeListener(preferenceListener);
        preferenceListenerRegistered = true;
    }

    private void unregisterPreferenceListener() {
        if (!preferenceListenerRegistered) {
            return;
        }
        MessengerPrefs.unregisterPreferenceChangeListener(preferenceListener);
        preferenceListenerRegistered = false;
    }

    private void onPreferenceChanged(SharedPreferences sp, String key) {
        // Ignores all other keys and calls that arrive while the fragment is detached; the cast
        // assumes the hosting activity implements UI.
        if (!"paycode_menu_clicked".equals(key) || getActivity() == null) {
            return;
        }
        NimTitleBar bar = ((UI) getActivity()).getTitleBar();
        if (bar != null) {
            bar.replaceSideViews(new TitleBarActions.Builder()
                    .setBottomAction(getTitlebarRightAction()).build());
        }
    }

    public void onMoreClick(View view) {
        // Showing the popup while the current child's search bar animates is refused and only
        // logged.
        if (isSearchBarAnimating()) {
            Log.d("HomeFragment", " search bar is animating , ignore show popup window");
            return;
        }
        AnalyticsTracker.getInstance().track("CLICK_ADNSOON");
        popupMenu.showMenu(view);
    }

    private void initViewPager() {
        tabPager = (LSViewPager) findView(R.id.main_tab_pager);
        // Swiping is off, so pages change only through setCurrentItem, as selectTab does.
        tabPager.setSlideEnable(false);

        tabAdapter = new MainPagerAdapter(getFragmentManager(), getActivity(), tabPager);
        // Keeps up to getCacheCount pages on each side of the current one alive, so tab fragments
        // are not torn down on every switch.
        tabPager.setOffscreenPageLimit(tabAdapter.getCacheCount());
        tabPager.setPageTransformer(true, new TabPageTransformer());
        tabPager.setAdapter(tabAdapter);
        tabPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter is told first, then any active audio message handling is turned off,
                // then the bar is rebuilt for the new tab.
                tabAdapter.onPageSelected(position);

                AudioMessageHelper.setActive(false);
                updateTitleBarForTab(position);
            }
        });
        // onPageSelected follows changes only: the first tab's title bar is built once the pager
        // has laid out its pages.
        tabPager.post(() -> updateTitleBarForTab(tabPager.getCurrentItem()));
    }

    public void updateTitleBarForTab(int position) {
        // Maps the pager position to its tab; each known tab gets a fresh builder with the "more"
        // action and applies it itself.
        MainTab tab = MainTab.findByOrder(position);
        if (tab == MainTab.CONTACT) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
            builder.setBottomAction(getTitlebarRightAction());
          ((ContactTabFragment) tabAdapter.getTab(MainTab.CONTACT.order)).setTitleBar(builder);
          Analytics.getInstance().onEvent("txl");
        } else if (tab == MainTab.RECENT_CONTACTS) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
            builder.setBottomAction(getTitlebarRightAction());
          ((SessionListFragment) tabAdapter.getTab(MainTab.RECENT_CONTACTS.order)).setTitleBar(builder);
        } else if (tab == MainTab.NEWS) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
          builder.setBottomAction(getTitlebarRightAction());
          // The news tab is the only branch whose builder also sets a title button, using the news
          // string.
          builder.setTopAction(new TitleBarTitleButton(getContext(), R.string.main_tab_news));
          ((FeedMainFragment) tabAdapter.getTab(MainTab.NEWS.order)).setTitleBar(builder);
        } else if (tab == MainTab.MOMENTS) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
            builder.setBottomAction(getTitlebarRightAction());
          ((MomentFragment) tabAdapter.getTab(MainTab.MOMENTS.order)).setTitleBar(builder);
        } else if (tab == MainTab.GOODS) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
            builder.setBottomAction(getTitlebarRightAction());
          ((GoodsFragment) tabAdapter.getTab(MainTab.GOODS.order)).setTitleBar(this);
        } else if (tab == MainTab.MONEY) {
          TitleBarActions.Builder builder = new TitleBarActions.Builder();
            builder.setBottomAction(getTitlebarRightAction());
          ((MoneyListFragment) tabAdapter.getTab(MainTab.MONEY.order)).setTitleBar(builder);
        } else {
            // Any other tab gets the toolbar set here directly, titled with that tab's title
            // resource.
            setToolBar(smartisan.lstablet.R.id.toolbar,
                    new TitleBarActions.Builder()
                            .setTopAction(
                                    new TitleBarTitleButton(getActivity(), getString(tab.titleRes)))
                            .setBottomAction(getTitlebarRightAction())
                            .build());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Floating entry points appear only for a logged-in user; the corner gesture wins over the
        // rapid button, so at most one of the two is shown.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (GlobalPreferences.getGlobalCornerTrigger()) {
                GestureWindowManager.getInstance().show();
            } else if (MessengerPrefs.getGlobalGreenchannelState()) {
                RapidButton.getInstance().show();
            }
            RapidShareManager.getInstance().startIfEnabled();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop keep event and preference callbacks
        // limited to the started state.
        EventBus.getDefault().register(this);
        registerPreferenceListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        unregisterPreferenceListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // popupMenu is still null if onActivityCreated never ran.
        if (popupMenu != null) {
            popupMenu.release();
        }
    }

    public int getSelectedItem() {
        return tabPager.getCurrentItem();
    }

    /**
     * True only when a current child exists and consumes the back press itself.
     */
    public boolean canChildHandleBack() {
        TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
        return f != null && f.onBackPressed();
    }

    /**
     * 刷新最近联系人、联系人列表列表
     */
    public void refreshCurrentChild() {
        // Only the session list reloads its content and only the contacts tab reloads contacts;
        // other tabs are left as they are.
        TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
        if (f == null) {
            return;
        }
        if (f instanceof SessionListFragment) {
            ((SessionListFragment) f).inflateContent();
        } else if (f instanceof ContactTabFragment) {
            ((ContactTabFragment) f).reloadContacts();
        }
    }

    private boolean isSearchBarAnimating() {
        TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
        if (f == null) {
            return false;
        }
        // The session list reports an active search as busy, the contacts tab reports its
        // animation, and every other tab counts as idle.
        if (f instanceof SessionListFragment) {
            return ((SessionListFragment) f).isSearchActive();
        } else if (f instanceof ContactTabFragment) {
            return ((ContactTabFragment) f).isSearchBarAnimating();
        }
        return false;
    }

    public InputPanel getInputPanel() {
        // The checks do not exclude each other, and the moments tab returns at once; a tab without
        // a panel leaves the result null.
        InputPanel inputPanel = null;
        TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
        if (f != null) {
            if (f instanceof SessionListFragment) {
                inputPanel = ((SessionListFragment)f).getInputPanelForDraft();
            }
            if (f instanceof ContactTabFragment) {
                inputPanel = ((ContactTabFragment)f).getInputpanel();
            }
            if (f instanceof MomentFragment) {
                return ((MomentFragment)f).getInputPanel();
            }
        }
        return inputPanel;
    }

    public InputPanel getInputPanelAlsoInSubFragment() {
        InputPanel inputPanel = null;
        // Unlike getInputPanel, this asks only the session list for its draft panel and returns
        // null for every other tab.
        TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
        if (f != null) {
            if (f instanceof SessionListFragment) {
                inputPanel = ((SessionListFragment)f).getInputPanelForDraft();
            }
        }
        return inputPanel;
    }

    public void selectTab(int index) {
        // Tapping the tab already shown does not change the page: moments and money reload, news
        // switches back to its feed list, and every tab then gets onCurrentTabClicked.
        if (tabPager.getCurrentItem() == index) {
            if (index == MainTab.MOMENTS.order) {
                MomentFragment f = (MomentFragment) tabAdapter.getTab(index);
                f.inflateContent();
            } else if (index == MainTab.MONEY.order) {
                MoneyListFragment f = (MoneyListFragment) tabAdapter.getTab(index);
                f.inflateContent();
            } else if (index == MainTab.NEWS.order) {
                FeedMainFragment f = (FeedMainFragment) tabAdapter.getTab(index);
                // 切换到列表
                f.switchToFeedTab();
            }
            // 通知 tab 被重新点击
            tabAdapter.getTab(index).onCurrentTabClicked();
            return;
        }
        if (index == MainTab.NEWS.order) {
            // When news is chosen while a web view or post page is showing, the activity's main
            // pager slide is disabled around the navigation call and then re-enabled.
            if (WebViewFragment.isShowing) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setMainPagerSlideEnable(false);
                    ((MainActivity) getActivity()).forwardNews((INews) null);
                    ((MainActivity) getActivity()).setMainPagerSlideEnable(true);
                }
            } else if (PostTabFragment.isShowing) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setMainPagerSlideEnable(false);
                    ((MainActivity) getActivity()).showMainFragment((Bundle) null);
                    ((MainActivity) getActivity()).setMainPagerSlideEnable(true);
                }
            }
        }
        if (index == MainTab.CONTACT.order) {
            // The recommend dialog depends only on the menu's check; the contact-tab flag below is
            // written once, on the first visit.
            if (popupMenu.shouldShowRecommend()) {
                showAddFriendDialog();
            }
            if (!MessengerPrefs.getHasShowedRecommendDialogInContactTab()) {
                MessengerPrefs.setHasShowedRecommendDialogInContactTab(true);
            }

            // Outside the main app, the first visit to contacts stores the red-count flag and
            // posts ShowRedCountEvent; later visits find the flag set and post nothing.
            if (!MessengerApp.isMainApp) {
                boolean userShowRedCount = MessengerPrefs.loadBoolean("key_user_show_red_count");
                if (!userShowRedCount) {
                    MessengerPrefs.saveBoolean("key_user_show_red_count", true);
                    EventBus.getDefault().post(new ShowRedCountEvent());
                }
            }
        }
        if (index == MainTab.PERSONAL.order) {
            PersonalTabSelectedEvent event = new PersonalTabSelectedEvent();
            EventBus.getDefault().post(event);
        }

        // Changing the page fires onPageSelected, which rebuilds the title bar for the new tab.
        tabPager.setCurrentItem(index);
    }

    private void showAddFriendDialog() {
        BulletAlertCustomViewDialog.CustomViewBuilder builder = new BulletAlertCustomViewDialog.CustomViewBuilder(getActivity());
        // Inflated without a parent because the layout becomes the dialog's custom view.
        final AddFriendDialogListLayout layout = (AddFriendDialogListLayout) getLayoutInflater()
                .inflate(smartisan.slide.R.layout.bullet_add_friend_layout, null);
        layout.attachActivity(getActivity());
        // Cancelling is allowed, but touching outside does not cancel; a cancel is tracked with
        // the button value "x".
        final BulletAlertCustomViewDialog addFriendDialog = builder.setTitleRes(smartisan.slide.R.string.add_friend)
                .setCustomView(layout)
                .setCancelable(true).setCanceledOnTouchOutside(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        trackRecommendClick("x", layout.isAllChecked());
                    }
                })
                .setNegativeButton(smartisan.slide.R.string.add_all_selected_friend,
                        (dialog, which) -> {
                            // The button tracks its own label together with whether all entries
                            // are checked, then closes the dialog.
                            trackRecommendClick(getString(smartisan.slide.R.string.add_all_selected_friend), layout.isAllChecked());
                            dialog.dismiss();
                        })
                .build();
        // The dialog closes by itself once the layout reports that every account was added.
        layout.setAllAddedListener(() -> addFriendDialog.dismiss());
        layout.setAddCallbackAdapter(new AddFriendDialogListLayout.AddCallback() {
            @Override
            public void onAddedAccounts(ArrayList<String> account) {
                // The positive button is enabled only while the reported account list is
                // non-empty.
                addFriendDialog.setPositiveButtonEnable(!account.isEmpty());
            }
        });
        // A tap on the layout's root view counts as a rejection: it closes the dialog and logs
        // that event.
        layout.findViewById(com.jalvivio.feed.R.id.root_layout).setOnClickListener(v -> onAddFriendRejected(addFriendDialog, v));
        addFriendDialog.show();
    }

    private static void onAddFriendRejected(BulletAlertCustomViewDialog dialog, View v) {
        dialog.dismiss();
        Analytics.getInstance().onEvent("friend_request_rejected_olduser");
    }

    public void refreshRecentContacts(int index) {
        if (index ==  MainTab.RECENT_CONTACTS.order) {
            TabFragment f = tabAdapter.getTab(tabPager.getCurrentItem());
            if (f == null) return;
            if (f instanceof SessionListFragment){
                ((SessionListFragment)f).refreshCurrentList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ContactEvent event) {
        // Only new-friend contact events close the menu. Delivery happens on the main thread, so
        // touching the popup is allowed here.
        if (event.type == ContactEvent.TYPE_NEW_FRIEND && popupMenu != null) {
            popupMenu.dismissMenu();
        }
    }

    private void trackRecommendClick(String value, boolean isChecked) {
        JSONObject object = new JSONObject();

        // JSONObject.put can throw; the error is printed and the event is still tracked with
        // whatever fields were already set.
        try {
            object.put("Popup_Title", getString(smartisan.slide.R.string.add_friend));
            object.put("Popup_at_Page", "通讯录");
            object.put("Button_Name", value);
            object.put("CHECK_SELECTEDALL", isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsTracker.getInstance().track("CLICKPOPUPBUTTON_RECOMMENDEDFRIENDS", object);

    }


    @Nullable
    private TabFragment getCurrentChildFragment() {
        // Both are null until initViewPager runs, for example when setUserVisibleHint or isEnabled
        // is called early.
        if (tabAdapter == null || tabPager == null) {
            return null;
        }
        return tabAdapter.getTab(tabPager.getCurrentItem());
    }
}
