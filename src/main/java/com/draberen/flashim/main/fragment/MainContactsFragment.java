package com.draberen.flashim.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupMenu;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.business.contact.ContactRequestManager;
import com.jalvivio.messenger.uikit.business.contact.ContactsCallback;
import com.jalvivio.messenger.uikit.business.contact.ContactsFragment;
import com.jalvivio.messenger.uikit.business.contact.FriendRequestActionHelper;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.core.adapter.AddTimeSorter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.event.ContactRefreshEvent;
import com.jalvivio.messenger.uikit.business.contact.item.ReplyTypeChangeSubscriber;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactSearcher;
import com.jalvivio.messenger.uikit.business.search.SearchEntryType;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.search.SearchType;
import com.jalvivio.messenger.uikit.business.session.model.MessageSessionOptions;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.CustomTabHostBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTabBar;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.event.ContactEvent;
import com.draberen.flashim.main.activity.ContactsActivity;
import com.jalvivio.messenger.uikit.business.redpacket.activity.PhoneContactsActivity;
import com.draberen.flashim.main.unread.UnreadManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.Analytics;

public class MainContactsFragment extends TFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    private ContactsFragment contactsFragment;
    private SearchFragment searchManager;
    private ViewGroup titleBarView;
    private int filterMode = 8;
    private SparseArray<View> tabViews = new SparseArray<>();
    private int selectedTab = 0;
    private ContactsFragment currentFragment;
    List<SparseIntArray> tabGroups = new ArrayList<>();
    SparseIntArray allContactsMenu = new SparseIntArray();
    SparseIntArray starMenu = new SparseIntArray();
    SparseIntArray newFriendMenu = new SparseIntArray();
    private int unusedCounter = 0;
    private UI hostActivity;
    private Analytics.FragmentPageTracker nameTracker = new Analytics.FragmentPageTracker();
    private AnalyticsTracker.PageTracker pageTracker = new AnalyticsTracker.PageTracker();
    private ReplyTypeChangeSubscriber dataObserver = new ReplyTypeChangeSubscriber();
    private TitleBarActions.Builder pendingTitleBar;
    private boolean backEnabled = false;
    private boolean pendingRefresh = false;
    private boolean isActive = false;
    int lastClickedTab = 0;


    /**
     * Runs once per contacts-tab ContactEvent. It waits for the next layout pass so the title bar
     * tabs have their sizes before the indicator moves, then removes itself so later layouts don't
     * reset the selection.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (titleBarView instanceof CustomTabHostBar) {
                ((CustomTabHostBar) titleBarView).selectTab(0);
                setSelection(0);
                titleBarView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                hideBadge();
            }
        }

    };

    public boolean isSearching() {
        return (searchManager != null) && searchManager.isSearchEditorActive();
    }

    public void closeSearch() {
        if (searchManager != null) {
            searchManager.dismissSearchEditor();
        }
    }

    public static MainContactsFragment newInstance(Bundle args) {
        MainContactsFragment fragment = new MainContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initSearch, which reads hostActivity; that field is only assigned inside
        // initContactsFragment.
        initContactsFragment();
        initSearch();
        selectedTab = 0;
        currentFragment = contactsFragment;
        // refreshOnShow may have run before the views existed; it leaves this flag so the reload
        // happens here instead.
        if (pendingRefresh) {
            currentFragment.reload();
        }
        // Registered only after contactsFragment and searchManager exist, because every event
        // handler dereferences them.
        EventBus.getDefault().register(this);
        // Replays a setTitleBar call that arrived while the fragment had no activity.
        if (pendingTitleBar != null) {
            setTitleBar(pendingTitleBar, backEnabled);
        }
        UnreadManager.getInstance().setFriendUnread(0);
    }

    /**
     * Marks the tab as shown; onMoonEvent(MessageSessionOptions) only clears the friend unread
     * count while this is true.
     */
    public void refreshOnShow() {
        isActive = true;
        if (selectedTab == 2 || currentFragment != null) {
            if (currentFragment instanceof ContactsFragment) {
                currentFragment.reload();

            }
        } else {
            // No fragment yet, so the reload is deferred to onActivityCreated.
            pendingRefresh = true;
        }
        // On the all-contacts tab the request badge is cleared. On the other tabs it shows only
        // when the request manager has unread requests. Both branches assume setTitleBar has
        // already built a CustomTabHostBar.
        if (selectedTab == 0 && currentFragment != null) {
            setSelection(0);
            hideBadge();
        } else if (currentFragment != null) {
            ((CustomTabHostBar) titleBarView).setBadgeViewShow(ContactRequestManager.getInstance().getUnreadCount() > 0);
        }
    }

    private void initSearch() {
        searchManager = new SearchFragment();
        searchManager.setSource(hostActivity.getString(smartisan.slide.R.string.main_tab_contact));
        searchManager.setRootView(getView());
        searchManager.setActivity(getActivity());
        // Built with fixed arguments and passed as the search data provider.
        BaseItemAdapter baseItemAdapter = new BaseItemAdapter(4, 327682, 10, 11);
        searchManager.setDataProvider(baseItemAdapter);
        searchManager.setSearchType(SearchType.CONTACTSEARCH, SearchEntryType.CONTACT_ENTRY);
        searchManager.setContactAdapter(null);
    }



    @Override
    public void onResume() {
        super.onResume();

        LogUtil.log("ContactTabFragment", "onResume");

        nameTracker.onFragmentResume();
        pageTracker.onResume();

        // Paired with unSubscribe in onPause, so reply-type changes reach the list only while
        // resumed.
        dataObserver.subscribe(new ReplyTypeChangeSubscriber.ReplyTypeChangeObserver() {
            @Override
            public void onChange(boolean isNeedLoadData) {
                if (contactsFragment != null) {
                    contactsFragment.onReplyTypeChanged(isNeedLoadData);
                }
            }


        });
    }

    @Override
    public void onPause() {
        super.onPause();
        nameTracker.onFragmentPause();
        pageTracker.onPause();
        dataObserver.unSubscribe();
        if (titleBarView != null && titleBarView instanceof CustomTabHostBar) {
            ((CustomTabHostBar) titleBarView).cancelRunningAnimation();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchManager != null) {
            searchManager.initViews();
        }
        // Must be unregistered here; the bus would otherwise keep delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        if (currentFragment != null) {
            currentFragment.release();
        }
        // Paired with the setCallBack in initContactsFragment, whose callback holds this fragment.
        FriendRequestActionHelper.getInstance(getContext()).release();
    }

    public InputPanel getInputpanel() {
        return contactsFragment == null ? null : contactsFragment.getInputPanel();
    }

    public void setTitleBar(TitleBarActions.Builder titleBar, boolean backEnabled) {
        LogUtil.log("ContactTabFragment", "setTitleBar");
        TitleBarActions.DrawableAction backAction = null;
        // Without an activity the toolbar can't be built. The builder is stored and
        // onActivityCreated applies it.
        if (getActivity() == null) {
            pendingTitleBar = titleBar;
            this.backEnabled = backEnabled;
            return;
        } else {
            pendingTitleBar = null;
            this.backEnabled = false;
        }

        // Cleared so that repeated calls don't append duplicate groups. The three SparseIntArrays
        // are reused, and put overwrites the same keys.
        tabGroups.clear();

        // Group order must match the tab indices 0, 1 and 2 used by tabViews, onClick and
        // setSelection. Key 0 holds the tab view id, key 1 a label string, and keys 2 and 3 the
        // normal and activated drawables.
        allContactsMenu.put(0, R.id.contact_tab_all_contact);
        allContactsMenu.put(1, smartisan.slide.R.string.close_friend);

        starMenu.put(0, R.id.contact_tab_star_contact);
        starMenu.put(2, com.jalvivio.feed.R.drawable.star_normal);
        starMenu.put(3, com.jalvivio.feed.R.drawable.star_activation);

        newFriendMenu.put(0, R.id.contact_tab_new_friend);
        newFriendMenu.put(1, smartisan.slide.R.string.alienation_friend);

        tabGroups.add(allContactsMenu);
        tabGroups.add(starMenu);
        tabGroups.add(newFriendMenu);

        TitleBarActions.DrawableAction addFriendAction = new TitleBarActions.DrawableAction(com.jalvivio.feed.R.drawable.icon_contacts_selector) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                PhoneContactsActivity.Companion.starter(MainContactsFragment.this.getContext());
                // Leaving the all-contacts tab for the phone contacts screen uploads its unsynced
                // requests, as clearUnreadCount does on a tab switch.
                if (selectedTab == 0) {
                    ContactRequestManager.getInstance().uploadUnsynced();
                }

            }
        };
        if (backEnabled) {
            backAction = new TitleBarBackButton(getActivity()) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    MainContactsFragment.this.getActivity().onBackPressed();
                }
            };
        }


        titleBar.setTopAction(
                TitleBarTabBar.create(getContext(), tabGroups, selectedTab, true));
        titleBar.setLeftAction(backEnabled ? backAction : addFriendAction);
        // With a back button on the left, the add-friend action moves to the bottom slot.
        if (backEnabled) {
            titleBar.setBottomAction(addFriendAction);
        }
        setToolBar(smartisan.lstablet.R.id.toolbar, titleBar.build());
        // Must follow setToolBar, because the tab views are looked up in the title view that call
        // creates.
        initTitleBarTabs();
        ((CustomTabHostBar) titleBarView).setBadgeViewShow(ContactRequestManager.getInstance().getUnreadCount() > 0 && selectedTab != 0);
    }

    private void initContactsFragment() {
        contactsFragment = new ContactsFragment();
        contactsFragment.setmFilterMode(filterMode);
        contactsFragment.setContainerId(R.id.contact_tab_container);
        contactsFragment.setContactsCallback(new ContactsCallback() {

            @Override
            public void onInvitePhoneContact(String account, String name) {
                UIKitImpl.getPhoneContactEventListener().onSelected(getActivity(), account, null);
            }

            @Override
            public void onInviteRecommend(String account) {
                UIKitImpl.getRecommendEventListener().onSelected(getActivity(), account, null);
            }

            @Override
            public void onOpenProfile(String account) {//用户资料
                UserProfileActivity.start(MainContactsFragment.this.getActivity(), account);
                Analytics.getInstance().onEvent("txl_lxrxx");

            }

            @Override
            public void onContactClick(String account) {
                UIKitImpl.getContactEventListener().onSelected(getActivity(), account, null);
            }
        });

        // Assumes the host activity is a UI. addFragment's return value replaces the local
        // instance so later calls reach the attached fragment.
        hostActivity = (UI) getActivity();
        contactsFragment = (ContactsFragment) hostActivity.addFragment(contactsFragment);
        contactsFragment.setEmptyView(smartisan.slide.R.string.empty_txt_close_friend, com.jalvivio.feed.R.drawable.contact_close_empty_icon);
        FriendRequestActionHelper.getInstance(getContext()).setCallBack(new FriendRequestActionHelper.ContactChangeCallback() {
            @Override
            public void onUserInfoLoaded() {
                // Rebuilds the list when user info arrives, but only while the all-contacts tab is
                // showing.
                if (selectedTab == 0) {
                    setSelection(0);
                }
            }
        });
    }

    private void initTitleBarTabs() {
        titleBarView = (ViewGroup) ((UI) getActivity()).getTitleBar().getTitleView();
        View contactTabAll = titleBarView.findViewById(R.id.contact_tab_all_contact);
        contactTabAll.setOnClickListener(this);
        View contactTabStart = titleBarView.findViewById(R.id.contact_tab_star_contact);
        contactTabStart.setOnClickListener(this);
        View contactTabNewFriend = titleBarView.findViewById(R.id.contact_tab_new_friend);
        contactTabNewFriend.setOnClickListener(this);

        // SparseArray keys equal tab indices; setTabSelected iterates 0..size-1 and relies on
        // that.
        tabViews.put(0, contactTabAll);
        tabViews.put(1, contactTabStart);
        tabViews.put(2, contactTabNewFriend);

        // Re-applies the current selection after the title bar is rebuilt.
        setTabSelected(selectedTab);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        switch (v.getId()) {
            case R.id.contact_tab_all_contact:
                if (titleBarView instanceof CustomTabHostBar) {
                    ((CustomTabHostBar) titleBarView).selectTab(0);
                }

                // The badge and friend unread count are cleared only when the list is actually
                // resumed.
                if (contactsFragment.isResumed()) {
                    hideBadge();
                }
                setSelection(0);
                lastClickedTab = 0;
                Analytics.getInstance().trackEventWithLabel("txl_fl", "熟朋友");
                break;
            case R.id.contact_tab_star_contact:
                if (titleBarView instanceof CustomTabHostBar) {
                    ((CustomTabHostBar) titleBarView).selectTab(1);
                }
                setSelection(1);
                // Called before lastClickedTab is updated. Switching away from tab 0 therefore
                // uploads tab 0's unsynced requests, while switching between tabs 1 and 2 does
                // not.
                clearUnreadCount();
                lastClickedTab = 1;
                Analytics.getInstance().trackEventWithLabel("txl_fl", "星标");
                break;
            case R.id.contact_tab_new_friend:
                if (titleBarView instanceof CustomTabHostBar) {
                    ((CustomTabHostBar) titleBarView).selectTab(2);
                }
                setSelection(2);
                clearUnreadCount();
                lastClickedTab = 2;
                Analytics.getInstance().trackEventWithLabel("txl_fl", "生朋友");
                break;
            default:
                break;
        }
    }

    private void clearUnreadCount() {
        if (lastClickedTab == 0) {
            ContactRequestManager.getInstance().uploadUnsynced();
        }
    }

    /**
     * All three tabs reuse the single contactsFragment and differ only in filter mode, star flag,
     * count display and empty view. Requires onActivityCreated to have run, since searchManager is
     * dereferenced. For an index outside 0..2 the trackers receive null.
     */
    private void setSelection(int index) {
        setTabSelected(index);
        String name = null;
        String pageKey = null;
        switch (index) {
            case 0:
                pageKey = "DURATION_ALLCONTACTS";
                name = "熟朋友";
                contactsFragment.clearSelection();
                contactsFragment.reload();
                // Tab 0 uses the fragment's configured filterMode, which starts at 8; tabs 1 and 2
                // use fixed modes.
                contactsFragment.setmFilterMode(this.filterMode);
                contactsFragment.setStar(false);
                contactsFragment.setShowCount(true);
                contactsFragment.refreshData(true);
                contactsFragment.setEmptyView(smartisan.slide.R.string.empty_txt_close_friend, com.jalvivio.feed.R.drawable.contact_close_empty_icon);
                searchManager.setSearchRightViewVisibility(View.GONE);
                currentFragment = contactsFragment;
                break;
            case 1:
                pageKey = "DURATION_STARCONTACTS";
                name = "星标";
                contactsFragment.clearSelection();
                contactsFragment.reload();
                contactsFragment.setmFilterMode(1);
                contactsFragment.setStar(true);
                contactsFragment.setShowCount(false);
                contactsFragment.refreshData(true);
                contactsFragment.setEmptyView(smartisan.slide.R.string.empty_txt_star_friend, com.jalvivio.feed.R.drawable.contact_star_empty_icon);
                searchManager.setSearchRightViewVisibility(View.GONE);
                currentFragment = contactsFragment;

                break;
            case 2:
                pageKey = "DURATION_STARCONTACTS";
                name = "生朋友";
                contactsFragment.clearSelection();
                contactsFragment.reload();
                contactsFragment.setmFilterMode(16);
                contactsFragment.setStar(false);
                contactsFragment.setShowCount(false);
                contactsFragment.refreshData(true);
                contactsFragment.setEmptyView(smartisan.slide.R.string.empty_txt_alienation_friend, com.jalvivio.feed.R.drawable.contact_alienation_empty_icon);
                searchManager.setSearchRightViewVisibility(View.GONE);
                currentFragment = contactsFragment;
                break;
        }
        nameTracker.setCurrentName(name);
        pageTracker.setCurrentPageKey(pageKey);
        // Lets a hosting ContactsActivity refresh its input panel for the new tab.
        notifyContactsActivity();
    }

    private void hideBadge() {

        UnreadManager.getInstance().setFriendUnread(0);
        ((CustomTabHostBar) titleBarView).setBadgeViewShow(false);
    }

    public int getTabSelected() {
        return selectedTab;
    }

    /**
     * Before initTitleBarTabs, tabViews is empty, so only selectedTab and BusinessHelper are
     * updated.
     */
    private void setTabSelected(int index) {
        selectedTab = index;
        BusinessHelper.setCurrentContactTab(selectedTab);
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setSelected(true);
                // The pressed state is set alongside the selected state, so tab visuals keep
                // matching selectedTab.
                tabViews.get(i).setPressed(true);
            } else {
                tabViews.get(i).setSelected(false);
                tabViews.get(i).setPressed(false);
            }
        }
    }

    private void notifyContactsActivity() {
        if (getActivity() != null && getActivity() instanceof ContactsActivity) {
            ((ContactsActivity) getActivity()).refreshInputPanel();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.order_by_addtime_option: {
                // Sorting by add time reorders the current adapter data in place. The tab bar is
                // hidden meanwhile and comes back with name ordering, which reloads the data.
                titleBarView.setVisibility(View.GONE);
                ContactDataAdapter adapter = contactsFragment.getAdapter();
                ContactSearcher dataProvider = adapter.getDataProvider();
                AddTimeSorter sorter = new AddTimeSorter(null);
                sorter.setDataProvider(dataProvider);
                sorter.sort();
                adapter.applySorter(sorter);
            }
            break;
            case R.id.order_by_name_option:
                titleBarView.setVisibility(View.VISIBLE);
                contactsFragment.refreshData(true);
                break;
        }
        // Always false, whichever item was handled.
        return false;
    }

    public void onHidden() {
        isActive = false;
        if (contactsFragment != null) {
            // currentFragment and contactsFragment are the same instance once onActivityCreated
            // has run.
            currentFragment.release();
            contactsFragment.reset();
            contactsFragment.clearSelection();
        }
        resetSearch();
    }

    public void resetSearch() {
        if (searchManager != null) {
            searchManager.reloadResults();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Always reports the all-contacts page names, whatever tab is selected.
        nameTracker.updateVisibility(isVisibleToUser, "熟朋友");
        pageTracker.updateVisibility(isVisibleToUser, "DURATION_ALLCONTACTS");
    }

    public TFragment getCurrentFragment() {
        return currentFragment;
    }

    public boolean isSearchShowing() {
        return searchManager != null ? searchManager.isSearchEditorActive() : false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageSessionOptions messageSessionOptions) {
        SystemMessageRecord systemMessage = messageSessionOptions.getSystemMessage();
        // The list is refreshed only on tab 0. The system message is handled on every tab.
        if (messageSessionOptions.isEnabled()&&selectedTab == 0) {
            contactsFragment.refreshData(true);
        }
        if (systemMessage != null) {
            FriendRequestActionHelper.getInstance(getContext()).onFriendLevelChanged(systemMessage, messageSessionOptions.getLeveral(), true);
        }
        // On the other tabs, new requests surface only as the title bar badge.
        if (messageSessionOptions.isEnabled() && selectedTab != 0) {
            ((CustomTabHostBar) titleBarView).setBadgeViewShow(ContactRequestManager.getInstance().getUnreadCount() > 0);
        }
        // The friend unread count is cleared only while the tab is shown and on tab 0, where the
        // requests are already visible.
        if (isActive && messageSessionOptions.isEnabled() && selectedTab == 0) {
            UnreadManager.getInstance().setFriendUnread(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ContactEvent contactEvent) {
        // Only unconsumed events aimed at the contacts tab trigger the one-shot layout listener.
        if (!contactEvent.isConsumed() && contactEvent.getWhich() == ContactEvent.WHICH_CONTACTS_TAB) {
            if (titleBarView instanceof CustomTabHostBar) {
                titleBarView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ContactRefreshEvent contactRefreshEvent) {
        if (contactRefreshEvent == null) {
            return;
        }
        // Only the all-contacts tab reacts to a refresh event.
        if (currentFragment != null && selectedTab == 0) {
            currentFragment.reload();
        }
    }
}
