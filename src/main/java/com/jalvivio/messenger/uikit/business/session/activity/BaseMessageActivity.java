/*
 * Hosts a chat session screen built around a MessageFragment that subclasses supply, with a title
 * bar, draft persistence and an optional reward-progress view. Startup must run handleIntent
 * before initTitleBar, because the title bar reads the session account and the ExtensionPanel that
 * handleIntent stores, and only after both is the fragment added. Drafts are loaded in onStart and
 * saved in onStop, and the reward presenter is created once in onStart, paused in onPause and
 * released in onDestroy. EventBus is registered in onCreate and unregistered in onDestroy, and
 * delivers close, hide-input, contact and input-mode events on the main thread.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.AppConfig;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.contact.ContactStore;
import com.jalvivio.messenger.uikit.business.contact.model.event.ContactEvent;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;
import com.jalvivio.messenger.uikit.business.push.CloseSessionEvent;
import com.jalvivio.messenger.uikit.business.recent.RecentDraftManager;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.session.model.HideInputEvent;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.jalvivio.messenger.uikit.business.session.reward.RewardProgressPresenter;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarBackButton;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarTitleButton;
import com.jalvivio.messenger.uikit.common.util.UpdateManager;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMessageActivity extends UI {
    protected MessageFragment messageFragment;

    public View contentView;

    protected String sessionAccount;

    protected ExtensionPanel customization;

    protected NimTitleBar titleBar;

    protected View titleBarShadow;

    /**
     * Created on the activity's thread and used only to delay setCurrentSession after resume.
     */
    protected Handler handler = new Handler();

    private RecentDraftManager draftManager;

    private RewardProgressView rewardProgressView;

    private RewardProgressPresenter rewardHelper;

    /**
     * Track whether a modifier key and Enter have each been pressed since the last reset in
     * dispatchKeyEvent, so a modifier+Enter chord can be recognised across separate key events.
     */
    private boolean modifierKeyDown = false;
    private boolean enterKeyDown = false;

    /**
     * ***************************** 生命周期 **********************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and kept in contentView so showNonFriendTip can later look up
        // the tip views in it.
        contentView = LayoutInflater.from(this).inflate(getContentViewId(), null);
        setContentView(contentView);

        draftManager = new RecentDraftManager();

        // Must run before initTitleBar, which dereferences customization and reads the intent that
        // handleIntent installs.
        handleIntent(getIntent());
        initTitleBar();

        Log.d("BaseMessageActivity", "onCreate into session :" + sessionAccount);
        messageFragment = (MessageFragment) addFragment(createFragment());

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending forced update closes the chat as soon as it becomes visible again.
        if (UpdateManager.getInstance().isForceUpdate()) {
            finish();
        }

        // The 200 ms delay runs setCurrentSession after the resume has finished; it is skipped
        // when the intent carried no account.
        if (!TextUtils.isEmpty(sessionAccount)) {
            handler.postDelayed(() -> {
                setCurrentSession();
            }, 200L);
        }

        AnalyticsTracker.getInstance().startDurationTrack("DURATION_CHATDETAIL");
    }

    private void setCurrentSession() {
        // Removes this account's entry from ContactStore each time the chat is resumed.
        ContactStore.getInstance().deleteByAccount(sessionAccount);
    }

    @Override
    protected void onPause() {
        super.onPause();

        AnalyticsTracker.getInstance().stopDurationTrack("DURATION_CHATDETAIL");
        if (rewardHelper != null) {
            rewardHelper.pause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent and account first, so the rebuilt title bar and the newly
        // added fragment both use the new session.
        handleIntent(intent);
        initTitleBar();
        Log.d("BaseMessageActivity", "onNewIntent into session :" + sessionAccount);
        messageFragment = (MessageFragment) addFragment(createFragment());
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (titleBar != null) {
            // A fresh avatar view is inflated on every start; its clicks are debounced by
            // isFastClick and ignored when the ExtensionPanel has no action, and the keyboard is
            // hidden before the action runs.
            final View rightAvatarView = LayoutInflater.from(this).inflate(R.layout.title_bar_right_avatra_layout,
                (ViewGroup) getWindow().getDecorView(), false);
            rightAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SessionMessageHelper.isFastClick()) {
                        return;
                    }
                    if (customization == null || customization.action == null) {
                        return;
                    }
                    hideSoftInput(null);
                    customization.action.onClick(BaseMessageActivity.this, rightAvatarView, sessionAccount);
                }
            });
            titleBar.setAvatar(rightAvatarView, messageFragment.getAccount(), messageFragment.getSessionType());
        }

        if (messageFragment != null) {
            // The draft arrives through a callback to restoreDraft, which keeps the saved draft
            // and opens the keyboard only when the draft text is non-empty.
            draftManager.loadDraft(messageFragment.getAccount(), draft -> BaseMessageActivity.this.restoreDraft(draft));
        }

        if (rewardProgressView != null) {
            // The presenter is created at most once, because it is only cleared in onDestroy, so
            // later starts reuse it and do not call start again.
            if (rewardHelper == null) {
                rewardHelper = RewardProgressPresenter.getInstance().create(this, rewardProgressView);
                rewardHelper.start();
            }
        }
    }

    private void restoreDraft(RecentDraft draft) {
        if (messageFragment != null) {
            messageFragment.setDraft(draft);
            if (!TextUtils.isEmpty(draft.getDraftMsg())) {
                messageFragment.showKeyboard();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(CloseSessionEvent event) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (messageFragment != null && messageFragment.getInputPanel() != null) {
            // Saving here pairs with the load in onStart, so text left in the input panel comes
            // back when the chat is shown again.
            draftManager.saveDraft(messageFragment.getAccount(), messageFragment.getInputPanel().getDraft());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (rewardHelper != null) {
            rewardHelper.release(BaseMessageActivity.this);
            rewardHelper = null;
        }

        // Balances the register call in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSlide(View view, float progress) {
        hideSoftInput(null);
        super.onSlide(view, progress);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back, for example to close a panel, before
        // the activity finishes.
        if (messageFragment != null && messageFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Results go to both the fragment and the ExtensionPanel, so either one can react to
        // activities it started.
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * ****************************** 界面Title-Bar **********************************
     */
    private void initTitleBar() {
        TitleBarActions.Builder titleBarActions = new TitleBarActions.Builder()
            .setLeftAction(new TitleBarBackButton(this) {
                @Override
                public void onClick(View view) {
                    if (messageFragment != null) {
                        messageFragment.handleBackPressed();
                    }
                    // This button lets the fragment react to back, then finishes through the
                    // superclass whatever the fragment returned.
                    BaseMessageActivity.super.onBackPressed();
                }
            })
            .setTopAction(new TitleBarTitleButton(this, ""));

        String sessionId = getIntent().getStringExtra("account");

        // The reward view is added only when the money-tab preference is on, the app is the main
        // app, and the chat is not with the account returned by AppContextHolder; otherwise the
        // branch adds nothing.
        if (!SharedPreferenceUtil.getMoneyTab() || !MessengerApp.isMainApp || AppContextHolder.getAccount()
            .equals(sessionId)) {// 隐藏收益提醒
        } else {
            // The view is reused when the title bar is rebuilt by onNewIntent, so onStart still
            // finds the same instance for the presenter.
            if (rewardProgressView == null) {
                rewardProgressView = new RewardProgressView(this);
            }
            titleBarActions.setExtraAction(new TitleBarActions.ViewClickAction(rewardProgressView) {
                @Override
                public void onClick(View v) {
                    // The income page URL is built from the configured root domain each time it is
                    // clicked.
                    final String url = "https://point." + AppConfig.getRootDomain() + "/chat-income";
                    BrowserLauncher.openUrlWithOption(BaseMessageActivity.this, url, null, false);
                }
            });
        }

        ExtensionPanel.ExtensionAction action = customization.action;
        if (action != null) {
            titleBarActions.setBottomAction(new TitleBarActions.DrawableAction(-1) {
                @Override
                public void onClick(View v) {
                    action.onClick(BaseMessageActivity.this, v, sessionAccount);
                }
            });
        }

        titleBar = setToolBar(R.id.toolbar, titleBarActions.build());
        titleBarShadow = findView(R.id.title_bar_shadow);
    }

    /**
     * ****************************** Monn Event **********************************
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(HideInputEvent event) {
        hideSoftInput(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ContactEvent event) {
        // Only events of type 2 reach onSessionChange; every other type is ignored here.
        if (event.type == 2) {
            onSessionChange(event.account, event.peer);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ItemPosition event) {
        // inputPanel is only set through setInputPanel, so the event does nothing until a panel
        // has been registered.
        if (inputPanel != null) {
            inputPanel.setInputMode(event.position);
        }
    }

    /**
     * 子类回调
     *
     * @param account session account
     * @param name    session nickname
     */
    protected void onSessionChange(String account, String name) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // When the message list's interceptor says to intercept, the launch is silently dropped
        // and no result will come back.
        if (messageFragment != null && messageFragment.getMessageListPanel() != null
            && messageFragment.getMessageListPanel().interceptor != null
            && messageFragment.getMessageListPanel().interceptor.shouldIntercept()) {
            return;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * **************************** 初始化 ***********************************
     */

    protected void handleIntent(Intent intent) {
        // setIntent keeps getIntent in step with the session, which initTitleBar relies on when it
        // reads the account extra.
        setIntent(intent);
        sessionAccount = intent.getStringExtra("account");
        customization = (ExtensionPanel) intent.getSerializableExtra("customization");
    }

    protected abstract int getContentViewId();

    protected abstract MessageFragment createFragment();

    /**
     * **************************** 各种提示 ***********************************
     */
    public void showNonFriendTip(String tip) {
        if (contentView != null) {
            RelativeLayout nonFriendLayout = contentView.findViewById(R.id.non_friend_tip);
            TextView nonFriendText = contentView.findViewById(R.id.non_friend_text);
            if (nonFriendText != null && nonFriendLayout != null) {
                nonFriendLayout.setVisibility(View.VISIBLE);
                nonFriendText.setText(tip);
                // Shows the tip for 3000 ms; the ticks are ignored and only onFinish hides the
                // layout, and each call starts its own timer.
                CountDownTimer timer = new CountDownTimer(3000, 1000) {
                    @Override public void onTick(long millisUntilFinished) {

                    }

                    @Override public void onFinish() {
                        nonFriendLayout.setVisibility(View.GONE);
                    }
                };
                timer.start();
            }
        }
    }

    private InputPanel inputPanel;

    public void setInputPanel(InputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    /**
     * 统一处理cmd+enter键 left_command 117 right_command 118 left_control 113 right_control 114 enter 66
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Chord handling applies only when ScreenUtil reports an extended screen; the event is
        // always passed on to the superclass afterwards, so the newline is added on top of normal
        // key handling.
        if (ScreenUtil.isExtendScreen(BaseMessageActivity.this)) {
            int key = event.getKeyCode();
            int action = event.getAction();
            boolean isKeyEvent = false;
            // With bit 0x800 of the event flags set, only codes 117 and 118 count as modifiers,
            // otherwise only 113 and 114.
            if ((event.getFlags() & 0x800) != 0) {
                if (key == 117 || key == 118) isKeyEvent = true;
            } else {
                if (key == 113 || key == 114) isKeyEvent = true;
            }

            // Example: 117 down sets modifierKeyDown, 66 down sets enterKeyDown, and the following
            // 66 up fails the reset branch because a modifier is held, so it reaches the chord
            // branch and appends a newline.
            if (isKeyEvent && action == KeyEvent.ACTION_DOWN) {
                modifierKeyDown = true;
            } else if (key == 66 && action == KeyEvent.ACTION_DOWN) {
                enterKeyDown = true;
            } else if ((key == 66 && !modifierKeyDown) || (isKeyEvent && !enterKeyDown)) {
                modifierKeyDown = false;
                enterKeyDown = false;
            } else if (modifierKeyDown && enterKeyDown) {
                // Only the release of either key in the chord inserts the newline, and only when
                // the registered panel is an InputPanel2; both flags are cleared in every case.
                if (action == KeyEvent.ACTION_UP && (isKeyEvent || key == 66)) {
                    if (inputPanel != null) {
                        if (inputPanel instanceof InputPanel2) {
                            InputPanel2 messagePanel = (InputPanel2) inputPanel;
                            messagePanel.appendNewline();
                        }
                    }
                }
                modifierKeyDown = false;
                enterKeyDown = false;
            } else {
                // Any other event, such as an unrelated key, cancels a partly pressed chord.
                modifierKeyDown = false;
                enterKeyDown = false;
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
