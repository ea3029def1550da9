/*
 * Hosts the main chat-list tab, which holds three child lists (recent sessions, starred sessions
 * and alienation sessions) in one shared container and switches between them with tab buttons in
 * the title bar. createTabFragments builds the children, each with its own SearchFragment, and
 * onContentReady adds the recent list to the host. A tab click updates selectedTab and calls
 * switchTabContent, which shows one child, hides the other two and points searchModel at that
 * child's search bar. selectedTab (0, 1 or 2) is read by setTabSelected, getInputPanelForDraft,
 * refreshCurrentTab and refreshCurrentList. The fragment also watches IM login status, drives a
 * voice/keyboard quick-reply toggle, and runs a reward progress presenter that is created in
 * onStart or setTitleBar and released in onStop.
 */
package com.draberen.flashim.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.item.ReplyTypeChangeSubscriber;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;
import com.jalvivio.messenger.uikit.business.recent.stub.RecentStub;
import com.jalvivio.messenger.uikit.business.recent.view.RecentContactsFragment;
import com.jalvivio.messenger.uikit.business.recent.view.RecentContactsView;
import com.jalvivio.messenger.uikit.business.search.SearchEntryType;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.search.SearchRecord;
import com.jalvivio.messenger.uikit.business.search.SearchType;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.reward.RewardProgressPresenter;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.activity.titlebar.CustomTabHostBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTabBar;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;
import com.jalvivio.messenger.preference.UserPreferences;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.flashim.login.LoginHelper;
import com.draberen.flashim.login.LoginManager;
import com.draberen.flashim.login.VerificationCodeLoginActivity;
import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.main.tab.MainTab;
import com.draberen.flashim.recent.AlienationFragment;
import com.draberen.flashim.recent.RecentContactsCallbackImpl;
import com.draberen.flashim.recent.StarSessionFragment;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.util.Analytics;

public class SessionListFragment extends MainTabFragment implements View.OnClickListener {

    private boolean activeFlag = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Child fragments are created first: the base's onActivityCreated runs onContentReady
        // for the current tab, which adds recentFragment, and refreshCurrentTab skips null ones.
        createTabFragments();
        super.onActivityCreated(savedInstanceState);

        refreshCurrentTab();

        // Registration comes after the children and the search model are set up, because
        // onMoonEvent dereferences searchModel as soon as a SearchRecord is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean hasActiveSearch() {
        return searchModel != null && searchModel.isSearchEditorActive();
    }

    public void inflateContent() {
        // Does nothing before onContentReady has assigned searchModel.
        if (searchModel != null) {
            searchModel.dismissSearchEditor();
        }
    }

    @Override
    public void onDestroy() {
        // The online-status observer is removed before teardown because its handlers call
        // getActivity and finish the host.
        observeOnlineStatus(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (searchModel != null) {
            searchModel.initViews();
        }
    }

    @Override
    protected void onContentReady() {
        // Caches the host and starts online-status observation; recentFragment is replaced by the
        // instance that addTabFragment returns, and that instance's search bar becomes the current
        // searchModel.
        mainActivity = (MainActivity) getActivity();
        observeOnlineStatus(true);
        if (mainActivity != null) {
            mainActivity.selectTab(0);
        }
        recentFragment = (RecentContactsFragment) mainActivity.addTabFragment(recentFragment);
        searchModel = recentFragment.getSearchBarModel();
    }

    public SessionListFragment() {
        // The container id is taken from the recent-contacts entry of MainTab.
        setContainerId(MainTab.RECENT_CONTACTS.initialOrder);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds a new presenter only when setTitleBar has already created the reward view and
        // onStop has released the previous presenter, so a stop/start cycle restarts the progress.
        if (rewardView != null && rewardPresenter == null) {
            rewardPresenter = RewardProgressPresenter.getInstance().create(mainActivity, rewardView);
            rewardPresenter.start();
        }
    }

    public void setTitleBar(TitleBarActions.Builder builder) {
        // Rebuilds the entire title bar, including the tab descriptors, the left voice toggle, the
        // optional reward view and the top tab bar, and then binds the tab click listeners.
        if (mainActivity == null) {
            // fragment已销毁
            return;
        }
        // Clearing tabGroups keeps repeated calls from adding the groups twice; the SparseIntArray
        // puts below overwrite the same keys on each call.
        tabGroups.clear();
        // Each tab descriptor uses key 0 for the view id, key 1 for a label string, and keys 2 and
        // 3 for normal and active icons. The star tab uses icons and no label.
        allTabItems.put(0, R.id.session_tab_all);// 全部 那个圈圈
        allTabItems.put(1, smartisan.slide.R.string.close_friend); // （1）身份 （2）name

        starTabItems.put(0, R.id.session_tab_star);
        starTabItems.put(2, com.jalvivio.feed.R.drawable.star_normal); // （1）身份 （2）icon
        starTabItems.put(3, com.jalvivio.feed.R.drawable.star_activation);

        newFriendTabItems.put(0, R.id.session_tab_new_friend);
        newFriendTabItems.put(1, smartisan.slide.R.string.alienation_friend);

        // The order in which groups are added sets tab positions 0, 1 and 2, and these positions
        // match the selectedTab values and the tabViews keys.
        tabGroups.add(allTabItems);
        tabGroups.add(starTabItems);
        tabGroups.add(newFriendTabItems);

        // This initial value is always replaced in one of the two branches below.
        int switchIcon = com.jalvivio.feed.R.drawable.keyb2mic_00;
        // 初始化标题栏右上角的 语音输入 键盘切换按钮 的 状态标识
        if (!SharedPreferenceUtil.getVoiceQuickReplay()) {   // 当前用户没有使用语音输入
            voiceSwitchState = 1;  //     0 表示使用语音输入; 1表示使用键盘输入
            // 图标是语音输入
            switchIcon = com.jalvivio.feed.R.drawable.keyb2mic_00;

        } else {
            // A stored preference of true maps to state 0 with the mic-to-keyboard icon; false
            // maps to state 1 with the keyboard-to-mic icon.
            voiceSwitchState = 0;
            switchIcon = com.jalvivio.feed.R.drawable.mic2keyb_00;
        }

        builder.setLeftAction(new TitleBarActions.DrawableAction(switchIcon, true) {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The toggle writes the new state to preferences and plays the icon animation; the
                // short vibration follows it.
                toggleVoiceQuickReply();
                VibrateUtils.vibrate(50L);
            }
        });

        // Shown only when the money-tab preference is set and this is the main app. The view is
        // built once and reused across rebuilds; it counts from its first showing, as onStart has
        // already run by then.
        if (SharedPreferenceUtil.getMoneyTab() && MessengerApp.isMainApp) {
            if (rewardView == null) {
                rewardView = new RewardProgressView(mainActivity);
                rewardPresenter = RewardProgressPresenter.getInstance().create(mainActivity, rewardView);
                rewardPresenter.start();
            }
            builder.setExtraAction(new TitleBarActions.ViewClickAction(rewardView) {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The page address is built from the configured root domain at click time, not
                    // when the title bar is built.
                    String rewardAddress = "https://point." + AppConfig.getRootDomain() + "/chat-income";
                    BrowserLauncher.openUrlWithOption(getActivity(), rewardAddress, null, false);
                }
            });
        }
        // selectedTab is passed in so a rebuilt tab bar keeps the current highlight. bindTabViews
        // must run afterwards because it looks up the tabs in the newly installed title view.
        setToolBar(smartisan.lstablet.R.id.toolbar,
                builder.setTopAction(TitleBarTabBar.create(mainActivity, tabGroups, selectedTab, true)).build());
        bindTabViews();
    }

    public InputPanel getInputPanelForDraft() {
        // Returns the input panel of the child shown for selectedTab and null for any other index;
        // a child may also return null from getInputPanel.
        switch (selectedTab) {
            case 0:
                return recentFragment.getInputPanel();
            case 1:
                return starFragment.getInputPanel();
            case 2:
                return alienationFragment.getInputPanel();
            default:
                return null;
        }
    }

    private void bindTabViews() {
        // The title view must contain all three tab ids, because each looked-up view is used
        // without a null check.
        tabHostBar = (ViewGroup) mainActivity.getTitleBar().getTitleView();
        View allTab = tabHostBar.findViewById(R.id.session_tab_all);
        allTab.setOnClickListener(this);
        View starTab = tabHostBar.findViewById(R.id.session_tab_star);
        starTab.setOnClickListener(this);
        View hidenTab = tabHostBar.findViewById(R.id.session_tab_new_friend);
        hidenTab.setOnClickListener(this);
        // Keys 0, 1 and 2 follow the tab order, which setTabSelected depends on when it loops by
        // index.
        tabViews.put(0, allTab);
        tabViews.put(1, starTab);
        tabViews.put(2, hidenTab);
        setTabSelected(selectedTab);
    }

    private void setTabSelected(int index) {
        selectedTab = index;
        // The loop reads tabViews.get(i) for i from 0 to size minus 1, which works only while the
        // keys are the contiguous values 0..n-1. For example, index 1 marks the star tab selected
        // and pressed and clears the other two.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setSelected(true);
                tabViews.get(i).setPressed(true);
            } else {
                tabViews.get(i).setSelected(false);
                tabViews.get(i).setPressed(false);
            }
        }
    }

    private void toggleVoiceQuickReply() {

        boolean isOpen = false;

        // Going from state 0 to 1 (voice to keyboard) sends switcher_value 1 and sets isOpen true;
        // going from 1 to 0 sends value 2 and sets isOpen false.
        if (voiceSwitchState == 0) {

            voiceSwitchState = 1;

            JSONObject extroParam = new JSONObject();
            try {
                extroParam.put("switcher_value", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsTracker.getInstance().trackEvent("INPUTSWITCHER_CHATLIST", extroParam);

            isOpen = true;

        } else {
            voiceSwitchState = 0;

            JSONObject extroParam = new JSONObject();
            try {
                extroParam.put("switcher_value", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AnalyticsTracker.getInstance().trackEvent("INPUTSWITCHER_CHATLIST", extroParam);

            isOpen = false;
        }
        // 存储左上角的 键盘切换图标的显示状态  用来显示是键盘切换至语音还是语音切换至键盘
        SharedPreferenceUtil.setVoiceQuickReplay(voiceSwitchState == 0 ? true : false);
        // The stored preference and the broadcast change are both true only when the new state is
        // 0, i.e. voice quick reply is on.
        ReplyTypeChangeSubscriber.Companion.observeChange(voiceSwitchState == 0 ? true : false);
        // 左上角的切换图标
        View leftView = mainActivity.getTitleBar().getLeftView();

        // The icon animates only when the left view is a ViewGroup whose first child is an
        // ImageView; in any other layout the state is still saved but nothing animates.
        if (leftView instanceof ViewGroup && ((ViewGroup) leftView).getChildAt(0) instanceof ImageView) {
            View imageView = ((ViewGroup) leftView).getChildAt(0);
            playSwitchAnimation(imageView, isOpen);
        }
    }

    /**
     * Set from the quick-reply preference in setTitleBar; a preference of true corresponds to 0.
     */
    private int voiceSwitchState = 0;
    /**
     * These trackers are fed by the lifecycle and visibility callbacks, and switchTabContent sets
     * the page name for each tab.
     */
    private Analytics.FragmentPageTracker chatPageTracker = new Analytics.FragmentPageTracker();
    private AnalyticsTracker.DurationTracker durationTracker = new AnalyticsTracker.DurationTracker();

    /**
     * 切换动画
     */
    public void playSwitchAnimation(View view, final boolean is2micOrKey) {

        // The background is swapped and then read back as an AnimationDrawable, so both resources
        // must be animation drawables or the cast fails; true means mic-to-keyboard.
        if (is2micOrKey) {
            view.setBackgroundResource(com.jalvivio.feed.R.drawable.titlebar_switch_mic2key_anim); // 语音切键盘
        } else {
            view.setBackgroundResource(com.jalvivio.feed.R.drawable.titlebar_switch_key2mic_anim); // 键盘切语音
        }

        AnimationDrawable switchAnimation = (AnimationDrawable) view.getBackground();
        // 开始动画
        if (!switchAnimation.isRunning()) {
            // The animation starts only if it is not already running, so a rapid second toggle
            // does not restart it.
            switchAnimation.start();
        }
    }

    private void observeOnlineStatus(boolean observe) {
        // true registers the observer and false removes it; removal requires the same observer
        // instance.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, observe);
    }


    /**
     * ************************* 在线状态 ****************************
     */

    Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        // Codes that will not auto-login force a return to verification. The four transient
        // connection states and the online state are ignored. Every other code goes to logout.
        public void onEvent(StatusCode code) {
            // 被踢出、账号被禁用、密码错误等情况，跳转到登录页面，并提示错误信息
            if (code.wontAutoLogin()) {
                handleKickOut(code);
            } else if (code == StatusCode.NET_BROKEN || code == StatusCode.UNLOGIN ||
                    code == StatusCode.CONNECTING || code == StatusCode.LOGINING || code == StatusCode.LOGINED) {
                // LOGINED is ignored as well, so a successful reconnect changes nothing on screen.
                return;
            } else { // 其他情况，认为是自己主动退出
                logout();
            }
        }
    };

    private void logout() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logout(getActivity());
    }

    private void handleKickOut(StatusCode code) {
        // The stored token is cleared before any message appears, so the account cannot be resumed
        // from it afterwards. Only PWD_ERROR shows a toast; every other kick code is only logged.
        // Both paths leave for verification.
        UserPreferences.setUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            FlashimLog.d("Auth", "user password error");
            ToastUtils.showToastRes(getActivity(), R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            FlashimLog.i("Auth", "Kicked!");
        }
        exitToVerification();
    }

    private void exitToVerification() {
        // Login state and the local account are cleared before the verification screen starts, and
        // the host activity is then finished so the user cannot navigate back into the list.
        LoginHelper.clearLoginState();
        LocalAccountManager.getInstance().clearLoginUser();

        VerificationCodeLoginActivity.start(getContext(), true);
        getActivity().finish();
    }

    private void setCallback(RecentContactsView contactsView) {
        // 重写RecentContactsCallback
        RecentContactsCallbackImpl impl = new RecentContactsCallbackImpl(getActivity());
        contactsView.setCallback(impl);
    }

    private void switchTabContent() {
        switch (selectedTab) {
            case 0:
                // recent contacts:  0
                mainActivity.showTabFragment(starFragment, alienationFragment, recentFragment);
                AnalyticsTracker.getInstance().trackSimpleEvent("ENTERCHATLIST_FROM_REGISTRATION");
                starFragment.onTabHide();
                alienationFragment.onTabHide();
                recentFragment.onTabShow();
                // 刷新search对象
                searchModel = recentFragment.getSearchBarModel();
                // The search model is repointed at the newly visible child and reloaded, so later
                // search calls act on that child.
                searchModel.reloadResults();
                chatPageTracker.setCurrentName(recentFragment.getClass().getSimpleName());
                // All three tabs report their time under the same duration key.
                durationTracker.setCurrentPageKey("DURATION_CHATLIST");
                break;
            case 1:
                mainActivity.showTabFragment(recentFragment, alienationFragment, starFragment);
                AnalyticsTracker.getInstance().trackSimpleEvent("ENTER_LATERPAGE");
                recentFragment.onTabHide();
                alienationFragment.onTabHide();
                starFragment.onTabShow();
                searchModel = starFragment.getSearchBarModel();
                searchModel.reloadResults();
                chatPageTracker.setCurrentName(starFragment.getClass().getSimpleName());
                durationTracker.setCurrentPageKey("DURATION_CHATLIST");
                break;
            case 2:
                mainActivity.showTabFragment(recentFragment, starFragment, alienationFragment);
                starFragment.onTabHide();
                recentFragment.onTabHide();
                alienationFragment.onTabShow();
                // 刷新search对象
                searchModel = alienationFragment.getSearchBarModel();
                searchModel.reloadResults();
                chatPageTracker.setCurrentName(alienationFragment.getClass().getSimpleName());
                durationTracker.setCurrentPageKey("DURATION_CHATLIST");
                break;
            default:
                break;
        }
        // 切出时置为不可见
        InputPanel inputPanel = recentFragment.getInputPanel();
        // The recent list's input panel is hidden on every switch, including a switch to the
        // recent tab itself.
        if (inputPanel != null) {
            inputPanel.setVisiable(View.GONE);
        } else {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        chatPageTracker.onFragmentPause();
        durationTracker.onPagePause();
        // Only a CustomTabHostBar has a tab animation to cancel; any other title view is skipped.
        if (tabHostBar instanceof CustomTabHostBar) {
            CustomTabHostBar hostBar = (CustomTabHostBar) tabHostBar;
            hostBar.cancelRunningAnimation();
        }
        if (rewardPresenter != null) {
            rewardPresenter.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchModel != null) {
            searchModel.setVisibilityChanged(true);
        }
        // The presenter is released and set to null so that onStart creates a fresh one;
        // rewardView is kept for reuse.
        if (rewardPresenter != null) {
            rewardPresenter.release(mainActivity);
            rewardPresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The visibility flag set in onStop is reset only when the search entry's request code
        // comes back with RESULT_OK.
        if (searchModel != null && requestCode == SearchEntryType.magicCode && resultCode == Activity.RESULT_OK) {
            searchModel.setVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        chatPageTracker.onFragmentResume();
        durationTracker.onPageResume();
    }


    private void createTabFragments() {
        // Each child is created only when its field is null, so a second onActivityCreated keeps
        // the existing instances. All three share the session_list_contain container but each gets
        // its own search model.
        if (recentFragment == null) {
            recentFragment = new RecentContactsFragment();
            recentFragment.setContainerId(R.id.session_list_contain);
            recentFragment.setSearchBarModel(createSearchModel());
            setCallback(recentFragment);
        }
        if (starFragment == null) {
            starFragment = new StarSessionFragment();
            starFragment.setContainerId(R.id.session_list_contain);
            starFragment.setSearchBarModel(createSearchModel());
            setCallback(starFragment);
        }
        if (alienationFragment == null) {
            alienationFragment = new AlienationFragment();
            alienationFragment.setContainerId(R.id.session_list_contain);
            alienationFragment.setSearchBarModel(createSearchModel());
            setCallback(alienationFragment);
        }

    }

    private SearchFragment createSearchModel() {
        // This reads getView and getActivity when called, so it must run after the view exists, as
        // it does from onActivityCreated.
        SearchFragment model = new SearchFragment();
        // The source label is the string resource stored as the recent-contacts tab's layoutRes.
        model.setSource(getString(MainTab.RECENT_CONTACTS.layoutRes));
        model.setSourceReset(true);
        model.setRootView(getView());
        model.setActivity(getActivity());
        BaseItemAdapter provider = new BaseItemAdapter(4, 5, 3, 10, 11);

        model.setDataProvider(provider);
        model.setSearchType(SearchType.SESSIONSEARCH, SearchEntryType.GLOBAL_SESSION_ENTRY);
        return model;
    }

    @Override
    public void refreshCurrentTab() {
        super.refreshCurrentTab();
        // Only the child at selectedTab is told it is shown; an index outside 0 to 2 does nothing.
        switch (selectedTab) {
            case 0:
                if (recentFragment != null) {
                    recentFragment.onTabShow();
                }
                break;
            case 1:
                if (starFragment != null) {
                    starFragment.onTabShow();
                }
                break;
            case 2:
                if (alienationFragment != null) {
                    alienationFragment.onTabShow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideInputPanels() {
        super.hideInputPanels();
        // This requires onContentReady and createTabFragments to have run, because searchModel and
        // all three children are dereferenced without checks.
        searchModel.getSearchBar().hideKeyboard();
        // Every child's panel is closed and set to GONE, not only the panel of the visible tab.
        InputPanel InputPanel = recentFragment.getInputPanel();
        if (InputPanel != null) {
            InputPanel.hideInputPanel();
            InputPanel.setVisiable(View.GONE);
        }
        InputPanel starInputPanel = starFragment.getInputPanel();
        if (starInputPanel != null) {
            starInputPanel.hideInputPanel();
            starInputPanel.setVisiable(View.GONE);
        }
        InputPanel alienationInputPanel = alienationFragment.getInputPanel();
        if (alienationInputPanel != null) {
            alienationInputPanel.hideInputPanel();
            alienationInputPanel.setVisiable(View.GONE);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int currentItem;
        switch (view.getId()) {
            case R.id.session_tab_all:
                //全部
                if (selectedTab == 0) {
                    return;
                }
                currentItem = 0;
                // The host bar's own selection runs before setTabSelected and switchTabContent, so
                // the bar and the content change together.
                if (tabHostBar instanceof CustomTabHostBar) {
                    CustomTabHostBar tabHostBar = (CustomTabHostBar) this.tabHostBar;
                    tabHostBar.selectTab(currentItem);
                }
                setTabSelected(currentItem);
                switchTabContent();
                break;
            case R.id.session_tab_new_friend:
                //不认识的人
                if (selectedTab == 2) {
                    return;
                }
                currentItem = 2;
                if (tabHostBar instanceof CustomTabHostBar) {
                    CustomTabHostBar tabHostBar = (CustomTabHostBar) this.tabHostBar;
                    tabHostBar.selectTab(currentItem);
                }
                setTabSelected(currentItem);
                switchTabContent();
                break;
            case R.id.session_tab_star:
                if (selectedTab == 1) {
                    return;
                }
                currentItem = 1;
                if (tabHostBar instanceof CustomTabHostBar) {
                    CustomTabHostBar tabHostBar = (CustomTabHostBar) this.tabHostBar;
                    tabHostBar.selectTab(currentItem);
                }
                setTabSelected(currentItem);
                switchTabContent();

                // Only the star tab posts a RecentStub after switching.
                EventBus.getDefault().post(new RecentStub());
                break;

            default:
                break;
        }

        MessageAudioControl.getInstance(getActivity()).stopAudio();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        chatPageTracker.setUserVisibleHint(isVisibleToUser);
        durationTracker.setUserVisibleHint(isVisibleToUser);

        // Audio stops only when the fragment becomes hidden; becoming visible does not resume it.
        if (!isVisibleToUser) {
            // 停止播放
            MessageAudioControl.getInstance(getActivity()).stopAudio();
        }
    }

    public void refreshCurrentList() {
        // While a search is active the list is not refreshed, so search results stay on screen;
        // otherwise only the selected child refreshes.
        if (hasActiveSearch() || isSearchActive()) {
            // 当前正在搜索
            return;
        }
        switch (selectedTab) {
            case 0:
                recentFragment.refreshList();
                break;
            case 1:
                starFragment.refreshList();
                break;
            case 2:
                alienationFragment.refreshList();
                break;
        }
    }

    public boolean isSearchActive() {
        // Returns false until onContentReady has assigned a search model.
        if (searchModel != null) {
            return searchModel.isSearchEditorActive();
        }
        return false;
    }

    /**
     * Runs on the main thread at the highest priority and fills the current search editor with the
     * record in voice-search mode.
     */
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onMoonEvent(SearchRecord record) {
        searchModel.setEditorState(true, false);
        searchModel.setIsVoiceSearch(true);
        searchModel.setSource(record.getSource());
        searchModel.setVoiceSearchSingleClick(record.getSingleClick());
        EditText editor = searchModel.getSearchEditor();
        if (editor != null) {
            // A fresh tag object is set on the editor before the text changes.
            editor.setTag(new Object());
            editor.setText(record.getConent());
            // The cursor goes to the end of the inserted text; for five-character content the
            // selection is 5.
            editor.setSelection(editor.getText().length());
        }
    }

    private int pendingTab = 0;
    /**
     * 0 is all sessions, 1 is starred and 2 is alienation, matching the tabViews keys and every
     * switch on this field.
     */
    private int selectedTab = 0; // 选中的页卡

    private MainActivity mainActivity;

    // 会话列表
    private RecentContactsFragment recentFragment;
    private StarSessionFragment starFragment;
    private AlienationFragment alienationFragment;

    /**
     * Tab views keyed 0 to 2 by position; filled by bindTabViews.
     */
    private SparseArray<View> tabViews = new SparseArray<>();


    /**
     * The title view found by bindTabViews; tab animations apply only when it is a
     * CustomTabHostBar.
     */
    private ViewGroup tabHostBar;
    /**
     * Built once, in the first setTitleBar that has the money tab enabled, and kept across
     * presenter restarts.
     */
    private RewardProgressView rewardView;
    private RewardProgressPresenter rewardPresenter;
    List<SparseIntArray> tabGroups = new ArrayList<>();
    /**
     * Keys: 0 for the view id, 1 for the label string, 2 and 3 for the icons.
     */
    SparseIntArray allTabItems = new SparseIntArray();
    SparseIntArray starTabItems = new SparseIntArray();
    SparseIntArray newFriendTabItems = new SparseIntArray();
    /**
     * 搜索框
     */
    private SearchFragment searchModel;

}
