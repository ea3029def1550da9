/*
 * Drives a chat screen's bottom input bar: a text field, a send button, voice and short-video
 * buttons, an emoji picker and an actions panel, switching among the soft keyboard, the emoji
 * panel and the actions panel. initActions binds a SessionContext and an action list, then
 * setupViews looks up the views, attaches click, text and layout listeners and resets the
 * send-button state; onPause detaches them and sets destroyed. Panel changes go through
 * setPanelState, which animates the voice button and the edit field's width and may hide the whole
 * bar, while a layout-change listener on the bottom layout detects the keyboard from bottom jumps
 * larger than a third of the screen height. Text leaves as a plain or quoted-reply message through
 * container.actionHandler, picker results arrive through the EmojiHost and EmoticonProcessor
 * callbacks, and reply, draft and keyboard-visibility state sit in instance fields, apart from two
 * static flags shared by every instance.
 */
package com.jalvivio.messenger.uikit.business.session.module.input;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import cn.testin.analysis.TestinApi;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.preference.GlobalPreferences;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.ait.AitTextListener;
import com.jalvivio.messenger.uikit.business.ait.AitTextWatcher;
import com.jalvivio.messenger.uikit.business.ait.MentionDeleteListener;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory;
import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;
import com.jalvivio.messenger.uikit.business.preference.RedPacketConfig;
import com.jalvivio.messenger.uikit.business.recent.RecentDraftManager;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVideoButton;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVoiceButton;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CallAction;
import com.jalvivio.messenger.uikit.business.session.action.GalleryPickAction;
import com.jalvivio.messenger.uikit.business.session.action.RedAction;
import com.jalvivio.messenger.uikit.business.session.action.ShortVideoAction;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.business.session.model.ReplyMessageEvent;
import com.jalvivio.messenger.uikit.business.session.model.SessionTarget;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiHost;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiPickerView;
import com.jalvivio.messenger.uikit.business.session.emoji.EmoticonPickerView;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.StringPair;
import com.jalvivio.messenger.uikit.business.shortvideo.BooleanCallback;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoController;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoLauncher;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoManager;
import com.jalvivio.messenger.uikit.business.shortvideo.player.VideoPlayManager;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.input.KeyboardHelper;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import smartisan.cloud.im.util.Analytics;

/**
 * 会话窗口输入区域模块，负责操作区域条目展示和点击响应
 */
public class InputPanel2 implements AitTextListener, EmoticonPickerView.EmoticonProcessor, EmojiHost, InputPanel {
    /**
     * Session in front, assigned by initActions; its sessionId, sessionType, activity and
     * actionHandler are read by the send, draft and keyboard paths, so those paths expect
     * initActions to have run first.
     */
    protected SessionContext container;
    protected View rootView;
    protected ViewGroup bottomLayout;

    /**
     * Primary actions for the actions panel; the list handed to initActions is stored as is and
     * filterRedPacketActions and buildActions remove entries from it in place.
     */
    private List<BaseAction> actions;
    /**
     * Action last run through triggerAction; onActivityResult passes it every result before the
     * RESULT_OK check, so it also sees cancelled results.
     */
    private BaseAction lastAction;
    /**
     * Secondary actions taken from panelCallback.secondaryListeners; bindViews turns them into
     * icon buttons in the action_btns row, and onActivityResult also forwards OK results to them.
     */
    private List<BaseAction> extraActions;

    /**
     * Frame that hosts the emoji and actions panels; it is made visible before either panel opens
     * and set to GONE by hidePanelsRunnable.
     */
    protected KPSwitchPanelFrameLayout kpSwitchPanel;

    /**
     * When the layout has this stub, the emoji picker is inflated on the first refresh; when it
     * does not, bindViews looks the picker up directly.
     */
    protected ViewStub emojiViewStub;

    protected View textMessageLayout;
    /**
     * bindViews may swap this for panelCallback.editText, hiding editTextLayout; every listener
     * set later attaches to whichever field is current.
     */
    protected EditText editText;
    protected View moreFunctionButton;
    protected View moreFunctionLayout;
    /**
     * May be swapped for panelCallback.view in bindViews; the layout's own button is then hidden
     * and clickListener compares against the replacement.
     */
    protected View sendButton;
    protected FlashVoiceButton voiceButton;
    protected ImageView redDotIcon;
    protected ViewStub actionsViewStub;
    protected View emojiButton;
    protected EmojiPickerView emojiPickerView;
    protected View actionsLayout;
    protected FlashVideoButton videoButton;

    private SessionCallback sendCallback;
    /**
     * Soft-keyboard state, written by the KeyboardUtil listener and by setPanelState type 0;
     * setVoiceMode, setPanelState and the video hold path branch on it.
     */
    private boolean keyboardOpen = false;
    /**
     * The constructor's actionsEnable value; layoutInputWidths uses it to choose between the
     * expanded-voice and collapsed-voice width formulas.
     */
    private boolean panelEnabled = false;

    /**
     * Built on the first hidePanelsDelayed call and reposted on later calls.
     */
    private Runnable hidePanelsRunnable;

    /**宽度计算相关**/
    private boolean layoutDirty = false;
    /**
     * Cached measured widths of the bottom layout and its buttons, refreshed by measureWidths on
     * every layout change; all are zero until the first measure.
     */
    private int panelWidth;
    private int functionPanelWidth;
    private int sendButtonWidth;
    private int emojiButtonWidth;
    private int videoButtonWidth;
    private ImageView audioRecordBg;
    protected SetWidthRelativeLayout editTextLayout;
    /**
     * Created on the constructing thread; every delayed show and hide runnable in this class is
     * posted to it.
     */
    protected Handler handler;

    /**
     * Views are bound here once before any container exists, so updateRedDot returns early and
     * setupActionButtons only clears the row; initActions binds them again for a session.
     */
    public InputPanel2(View rootView, boolean actionsEnable) {
        this.rootView = rootView;
        this.panelEnabled = actionsEnable;
        handler = new Handler();
        bindViews();
        keyboardVisibleData = new MutableLiveData<>();
    }

    private MentionDeleteListener deleteAitNameListener;
    /**
     * Message being quoted; while it is non-null sendText builds a reply attachment and the reply
     * preview is shown. sendMessageWithContent(null, "") clears it.
     */
    private IMMessage replyMessage;
    /**
     * Display name shown in the reply preview and stored in the reply attachment as the quoted
     * sender.
     */
    private String replySenderName;

    public void setDeleteAitNameListener(MentionDeleteListener deleteAitNameListener) {
        this.deleteAitNameListener = deleteAitNameListener;
    }

    /**
     * Clears reply state and hides the preview and both panels without animation, cancels the
     * three pending show runnables, stops and resets the more button's rotation, then loads an
     * empty draft, which empties editText. onPause also runs this.
     */
    @Override
    public void onDestroy() {
        replyMessage = null;
        replySenderName = null;
        singleMsgView.findViewById(R.id.single_msg_view).setVisibility(View.GONE);
        hideEmojiPanel(false);
        hideActionsPanel(false);
        handler.removeCallbacks(showPanelRunnable);
        handler.removeCallbacks(showActionsRunnable);
        handler.removeCallbacks(showKeyboardRunnable);
        RecentDraft draft = RecentDraft.empty();
        if (moreFunctionButton.getAnimation() != null)
            moreFunctionButton.clearAnimation();
        if (moreFunctionButton != null) {
            moreFunctionButton.setRotation(0);
        }
        setDraft(draft);
    }

    /**
     * Listeners are detached first, so the empty draft that onDestroy loads does not pass through
     * inputTextWatcher (it is removed and nulled) and sends no typing notification. The layout
     * listener is removed and nulled so the next bindViews registers a new one; destroyed then
     * makes updateSendButtonState return early.
     */
    @Override
    public void onPause() {
        unbindListeners();
        removeInputListeners();
        onDestroy();
        keyboardVisibleData.setValue(false);
        if (emojiPickerView != null) {
            emojiPickerView.selectPage(0);
            emojiPickerView.setListener(null);
        }
        if (layoutChangeListener != null) {
            bottomLayout.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        sendButton.setEnabled(true);
        sendButton.setAlpha(1.0f);
        destroyed = true;
        if (shortVideoRecorder != null) {
            shortVideoRecorder.unregisterBus();
        }
    }

    @Override
    public void onResume() {

    }

    /**
     * Same as setVoiceMode(true).
     */
    @Override
    @Deprecated
    public void refreshLayout() {
        setVoiceMode(true);
    }

    /**
     * With the keyboard open it only hides the keyboard, plus the bar on one page value; otherwise
     * it closes the emoji panel, may hide the bar and clears the text. keepDraft reaches
     * hidePanelIfNeeded as its clear flag.
     */
    @Override
    public void setVoiceMode(boolean keepDraft) {
        if (keyboardOpen) {
            hideKeyboard();
            if ("朋友圈首页".equals(fromWhere)) {
                hidePanelIfNeeded(keepDraft);
            }
        } else {
            hideEmojiPanel(false);
            hidePanelIfNeeded(keepDraft);
            resetInput(true);
        }
    }

    /**
     * Acts only when hideWhenKeyboardHide is set. When clear and saveDraftWhenHide are both true
     * it first calls clearInput, which has draftSaver load the session draft into this panel; it
     * then hides the bar through setVisiable and publishes false to keyboardVisibleData.
     */
    private void hidePanelIfNeeded(boolean clear) {
        if (hideWhenKeyboardHide) {
            if (saveDraftWhenHide && clear) {
                clearInput();
            }
            setVisiable(View.GONE);
            keyboardVisibleData.setValue(false);
        }
    }

    private boolean hideWhenKeyboardHide = false;

    public void setHideWhenKeyboardHide(boolean hideWhenKeyboardHide) {
        this.hideWhenKeyboardHide = hideWhenKeyboardHide;
    }

    private boolean saveDraftWhenHide = false;

    public void setSaveDraftWhenHideByKeyboard(boolean save) {
        saveDraftWhenHide = save;
    }

    /**
     * Only mode 3 acts: it shrinks the video button and restores soft-keyboard events and
     * ADJUST_RESIZE, undoing what launchShortVideo sets once recording starts.
     */
    @Override
    public void setInputMode(int mode) {
        if (mode == 3) {
            animateVideoButton(false);
            KeyboardUtil.setIgnoreSoftKeyboardEvent(false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Optional extension that can supply a replacement send button and edit field, secondary
     * actions, sticker attachments and the favorites flag.
     */
    private ExtensionPanel panelCallback;
    /**
     * True once buildActions has filled the actions grid; initActions clears it so the next
     * ensureActionsLayout builds the grid again for the new session.
     */
    private boolean actionsDirty = false;

    @Override
    public void initActions(SessionContext container, List<BaseAction> baseActions, ExtensionPanel panelCallback) {
        filterRedPacketActions(baseActions, container);
        isTeamSession = container.activity instanceof TeamMessageActivity;
        this.container = container;
        this.actions = baseActions;
        this.panelCallback = panelCallback;
        if (panelCallback != null) {
            extraActions = panelCallback.secondaryListeners;
        }
        sendHelper = new SessionMessageHelper(container);
        setupViews();
        takeActions();

        if (voiceButton != null) {
            voiceButton.setSessionInfo(container.sessionId, container.sessionType);
        } else {
            Logger.logErrorAlways("FlashVoiceButton data not rebind when InputPanel container changed, because FlashVoiceButton is null");
        }
        actionsDirty = false;
    }

    /** The open chats share one list of actions: the chat in front takes them again for its session. */
    public void takeActions() {
        for (int i = 0; i < this.actions.size(); i++) {
            actions.get(i).setContainer(container);
            actions.get(i).setOwnerPanel(this);
        }
    }

    /**
     * Removes RedAction entries in place when the red-packet config disables them for the session:
     * Team checks the C2G switch, P2P the C2C switch, and other session types keep them. The
     * caller's list is modified.
     */
    private void filterRedPacketActions(List<BaseAction> baseActions, SessionContext container) {
        Iterator<BaseAction> iterator = baseActions.iterator();
        while (iterator.hasNext()) {
            BaseAction base = iterator.next();
            if (base instanceof RedAction) {
                if (container.sessionType == SessionTypeEnum.Team && !RedPacketConfig.getInstance().isC2GEnabled()) {
                    iterator.remove();
                }
                if (container.sessionType == SessionTypeEnum.P2P && !RedPacketConfig.getInstance().isC2CEnabled()) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public boolean dispatchBackPressed(boolean delay) {
        if (bottomLayout != null && bottomLayout.getVisibility() != View.GONE) {
            boolean intercepted = (emojiPickerView != null && emojiPickerView.getVisibility() == View.VISIBLE)
                    || (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE);
            if (!intercepted) {
                int[] l = new int[2];
                editText.getLocationOnScreen(l);
                int editBottom = ScreenUtil.getScreenHeight(container.activity) - l[1];
                if (editBottom >= ScreenUtil.dpToPxWithContext(container.activity, 148)) {
                    intercepted = true;
                }
            }
            if (intercepted) hidePanelsDelayed(delay);
            return intercepted;
        }
        return false;
    }

    private AitTextWatcher aitCallback;

    @Override
    public void setAitTextListener(AitTextWatcher watcher) {
        this.aitCallback = watcher;
    }

    /**
     * Binds views, attaches listeners and refreshes the send button without clearing text, then
     * resets the two static panel flags.
     */
    private void setupViews() {
        bindViews();
        bindListeners();
        setupInputListeners();
        resetInput(false);
        inputMethodShowing = false;
        actionsShowing = false;
    }


    /**
     * Looks up views by id; the button layout depends on fromWhere, so only a fromWhere set before
     * this call takes effect here, and later values act only through setFromWhere's own switch.
     */
    private void bindViews() {
        if (rootView == null) {
            return;
        }
        bottomLayout = rootView.findViewById(R.id.messageActivityBottomLayout);
        kpSwitchPanel = rootView.findViewById(R.id.message_bottom_content);

        textMessageLayout = rootView.findViewById(R.id.textMessageLayout);
        moreFunctionButton = rootView.findViewById(R.id.buttonMoreFuntionInText);
        moreFunctionLayout = rootView.findViewById(R.id.layout_button_more_function);
        emojiButton = rootView.findViewById(R.id.emoji_button);
        videoButton = rootView.findViewById(R.id.video_button);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);

        editTextLayout = rootView.findViewById(R.id.editTextLayout);
        editText = rootView.findViewById(R.id.editTextMessage);
        redDotIcon = rootView.findViewById(R.id.red_dot_icon);
        updateRedDot();
        voiceButton = rootView.findViewById(R.id.audioRecord);
        audioRecordBg = rootView.findViewById(R.id.audioRecordBg);
        // The video button appears only for the two chat-details page values, when the remote flag
        // short_video_enable (default true) is on and the screen is not an extended screen.
        if (fromWhere != null && (fromWhere.equals("会话详情") || fromWhere.equals("会话详情小mic"))
                && TestinApi.getBooleanFlag("short_video_enable", true)
                && !ScreenUtil.isExtendScreen(rootView.getContext())) {
            videoButton.setVisibility(View.VISIBLE);
        } else {
            videoButton.setVisibility(View.GONE);
        }
        // These two page values use a plain row: send button always visible; voice, video and more
        // controls hidden.
        if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
            videoButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            audioRecordBg.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            moreFunctionButton.setVisibility(View.GONE);
            moreFunctionLayout.setVisibility(View.GONE);
        } else {
            voiceButton.setVisibility(View.VISIBLE);
            audioRecordBg.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            moreFunctionButton.setVisibility(View.VISIBLE);
            moreFunctionLayout.setVisibility(View.VISIBLE);
        }

        // Replacements from panelCallback take over before listeners attach, so clicks and text
        // changes come from the supplied views.
        if (panelCallback != null) {
            if (panelCallback.view != null) {
                sendButton.setVisibility(View.GONE);
                sendButton = panelCallback.view;
            }
            if (panelCallback.editText != null) {
                editTextLayout.setVisibility(View.GONE);
                editText = panelCallback.editText;
            }
        }

        emojiViewStub = rootView.findViewById(R.id.emoticon_picker_view_stub);
        // With no stub, the picker is already in the layout; it starts hidden with this panel as
        // its listener.
        if (emojiViewStub == null) {
            emojiPickerView = rootView.findViewById(R.id.emoticon_picker_view);
            if (emojiPickerView != null) {
                emojiPickerView.setVisibility(View.GONE);
                emojiPickerView.setListener(this);
                updateEmojiPickerState();
            }
        }

        actionsViewStub = rootView.findViewById(R.id.actions_view_stub);
        singleMsgView = rootView.findViewById(R.id.single_msg_view);
        cancelReplyView = rootView.findViewById(R.id.cancle_msg_reply);
        singleReplyText = rootView.findViewById(R.id.single_msg_reply);
        msgTextView = rootView.findViewById(R.id.msg_text_view);

        // Registered once per listener lifetime. Each layout pass remeasures; with a known
        // previous frame and unchanged widths, a rise of the bottom edge by more than a third of
        // the screen height counts as the keyboard opening and a drop as it closing. Example:
        // screenHeight 1920 gives 640; oldBottom 1800 and bottom 1000 rise by 800, so keyboard
        // shown. The first pass (all old edges zero) or changed widths recompute widths instead.
        if (layoutChangeListener == null) {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    measureWidths();
                    if ((oldTop != 0 || oldBottom != 0 || oldLeft != 0 || oldRight != 0) && !layoutDirty) {
                        if (oldBottom - bottom > ScreenUtil.screenHeight / 3) {
                            setPanelState(0, true);
                            keyboardVisibleData.setValue(true);
                        } else if (bottom - oldBottom > ScreenUtil.screenHeight / 3) {
                            setPanelState(0, false);
                            // Focus is dropped only when neither panel flag is set, so a panel
                            // opening in place of the keyboard keeps the field focused.
                            if (!actionsShowing && !inputMethodShowing)
                                editText.clearFocus();
                        }
                    } else {
                        layoutInputWidths();
                        layoutDirty = false;
                    }
                }
            };
            bottomLayout.addOnLayoutChangeListener(layoutChangeListener);
        }

        // Rebuilds the secondary icon row, then sizes the field with the cached widths, which are
        // zero before the first measure.
        setupActionButtons(extraActions);
        layoutInputWidths();

        // Attaches again on each bindViews; the callback only records keyboardOpen, and the
        // singleMsgView context is cast to Activity.
        com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil.attach((Activity) singleMsgView.getContext(), kpSwitchPanel,
                new com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean shown) {
                        keyboardOpen = shown;
                        Logger.logDebug("InputPanel", String.format("Keyboard is %s",
                                shown ? "showing" : "hiding"));
                    }
                });
    }

    /**
     * Passed to both short-video launch paths; set from whether the container's activity is a
     * TeamMessageActivity.
     */
    private boolean isTeamSession = false;

    /**
     * True when the layout listener sees the keyboard rise; false on onPause and when
     * hidePanelIfNeeded hides the bar. getSendEnabled exposes this value.
     */
    private MutableLiveData<Boolean> keyboardVisibleData;

    @Override
    public LiveData<Boolean> getSendEnabled() {
        return keyboardVisibleData;
    }

    private void setupActionButtons(List<BaseAction> actions) {
        // bindViews runs again on each initActions: the new container's buttons replace the old ones.
        ((ViewGroup) rootView.findViewById(R.id.action_btns)).removeAllViews();
        // Returns after clearing when there is no activity yet (container null) or no actions,
        // leaving the row empty.
        if (getActivity() == null || actions == null || actions.size() == 0) {
            return;
        }
        for (BaseAction action : actions) {
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setImageResource(action.getIconResId());
            view.setOnClickListener(v -> performActionClick(action, v));
            ((ViewGroup) rootView.findViewById(R.id.action_btns)).addView(view);
            // Gallery and short-video actions also receive their button right after it is added to
            // the row.
            if (action instanceof GalleryPickAction) {
                ((GalleryPickAction) action).onPickTriggered(view);
            } else if (action instanceof ShortVideoAction) {
                ((ShortVideoAction) action).onShortVideoClick(view);
            }
        }
    }

    private static void performActionClick(BaseAction action, View view) {
        action.onClick(view);
    }

    /**
     * Shows the red dot while the session type's first-use preference is still set, a RedAction
     * remains and that type's red packet is enabled; session types other than P2P and Team leave
     * the dot as it is. onActionItemClicked clears the preference.
     */
    private void updateRedDot() {
        if (container == null) {
            return;
        }
        if (container.sessionType == SessionTypeEnum.P2P) {
            if (GlobalPreferences.getRedPacketFirstEnable() && hasActionOfType(RedAction.class)
                    && RedPacketConfig.getInstance().isC2CEnabled()) {
                redDotIcon.setVisibility(View.VISIBLE);
            } else {
                redDotIcon.setVisibility(View.GONE);
            }
        } else if (container.sessionType == SessionTypeEnum.Team) {
            if (GlobalPreferences.getC2GRedPacketFirstEnable() && hasActionOfType(RedAction.class)
                    && RedPacketConfig.getInstance().isC2GEnabled()) {
                redDotIcon.setVisibility(View.VISIBLE);
            } else {
                redDotIcon.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasActionOfType(Class clazz) {
        if (actions == null || actions.isEmpty()) {
            return false;
        }
        for (BaseAction action : actions) {
            if (clazz.isInstance(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels running panel animators first so they cannot overwrite the widths set here. Example,
     * enabled chat layout at density 3: panelWidth 1080, functionPanelWidth 144, emojiButtonWidth
     * 96, 32dp 96 and 30dp 90 give 1080-144-96-96-90 = 654px. The voice button is put in state 1
     * shifted by the video width, with the video button transparent.
     */
    private void layoutInputWidths() {
        if (panelEnabled) {
            PanelAnimations.cancelAnimators();
            if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
                editTextLayout.setWidth(ScreenUtil.getDisplayWidth() - sendButtonWidth - emojiButtonWidth - ScreenUtil.dpToPx(30));

            } else {
                /* 录音按钮 */
                voiceButton.setButtonState(1);
                voiceButton.setTranslationX(videoButtonWidth);
                voiceButton.setTranslationY(0);
                voiceButton.setScaleX(1);
                voiceButton.setScaleY(1);
                voiceButton.setImageResource(R.drawable.input_voice_bg_small);
                audioRecordBg.setScaleY(0);
                editTextLayout.setWidth(panelWidth - functionPanelWidth - emojiButtonWidth
                        - ScreenUtil.dpToPx(32) - ScreenUtil.dpToPx(30));
                videoButton.setAlpha(0);
            }

            editText.setMaxLines(6);
            ViewGroup.LayoutParams params = textMessageLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textMessageLayout.setLayoutParams(params);

        } else {
            // Without panelEnabled the voice button stays collapsed, so the formula also subtracts
            // the video width and a 52dp voice slot.
            if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
                editTextLayout.setWidth(ScreenUtil.getDisplayWidth() - sendButtonWidth - emojiButtonWidth - ScreenUtil.dpToPx(30));

            } else {
                /* 语音按钮宽度 */
                editTextLayout.setWidth(panelWidth - functionPanelWidth - emojiButtonWidth - videoButtonWidth
                        - ScreenUtil.dpToPx(52) - ScreenUtil.dpToPx(30));
            }
        }
    }

    /**
     * Each width that changed marks layoutDirty so the layout listener recomputes the field width
     * on this pass.
     */
    private void measureWidths() {
        if (bottomLayout.getMeasuredWidth() != panelWidth) {
            panelWidth = bottomLayout.getMeasuredWidth();
            layoutDirty = true;
        }
        if (emojiButton.getMeasuredWidth() != emojiButtonWidth) {
            emojiButtonWidth = emojiButton.getMeasuredWidth();
            layoutDirty = true;
        }
        if (videoButton.getMeasuredWidth() != videoButtonWidth) {
            videoButtonWidth = videoButton.getMeasuredWidth();
            layoutDirty = true;
        }
        // The send width follows moreFunctionLayout's parent whenever that parent measures
        // nonzero, so both controls share one slot width; the button's own width is used only
        // while the parent measures zero.
        int function = ((ViewGroup) moreFunctionLayout.getParent()).getMeasuredWidth();
        int send = sendButton.getMeasuredWidth();
        if (function != 0 && send != function) {
            send = function;
        }
        if (function != functionPanelWidth) {
            functionPanelWidth = function;
            layoutDirty = true;
        }
        if (send != sendButtonWidth) {
            sendButtonWidth = send;
            layoutDirty = true;
        }
    }

    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * The voice button reports a recorded audio message: sendCallback gets its recognized text,
     * then actionHandler sends it. Its single-click interceptor hides panels at once on the
     * chat-details page in state 1, but returns false in every case, so the button still handles
     * the click.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        voiceButton.setListener(new SimpleCallback<IMMessage>() {

            @Override
            public void onSuccess(IMMessage message) {
                super.onSuccess(message);
                if (sendCallback != null) {
                    sendCallback.onAudioSent(AudioMessageHelper.getAudioText(message));
                }
                if (container.actionHandler != null) {
                    container.actionHandler.sendMessage(message);
                }
            }
        });
        voiceButton.setVoiceListener(new FlashVoiceButton.VoiceInputListener() {
            @Override
            public void onVoiceInput(EditText editText) {
                switchVoiceInput(true, editText);
            }
        });
        voiceButton.setSingleClickInterceptor(new FlashVoiceButton.VoiceClickInterceptor() {
            @Override
            public boolean onSingleClickIntercept() {
                if ("会话详情".equals(fromWhere) && voiceButton.getButtonState() == 1) {
                    hidePanelsDelayed(true);
                    return false;
                }
                return false;
            }
        });
        // Every touch on the video button goes to ShortVideoManager, whose result decides whether
        // the touch is consumed.
        videoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return ShortVideoManager.getInstance().handleTouch(event);
            }
        });
        videoButton.setOnClickInterceptor(shortVideoClickListener);
        emojiButton.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        moreFunctionButton.setOnClickListener(clickListener);
        moreFunctionLayout.setOnClickListener(clickListener);
        cancelReplyView.setOnClickListener(clickListener);
        singleMsgView.setOnClickListener(clickListener);
    }

    /**
     * Runs only when no controller recording is active. After ShortVideoManager.notifyResult
     * reports true it launches a ShortVideoController whose finish callback passes the video uri,
     * with the output path in extra "tv", to sendHelper.handleResult and then drops the
     * controller. Returns false whatever happens later.
     */
    private boolean startVideoRecording() {
        if (shortVideoRecorder != null) {
            return false;
        }
        ShortVideoManager.notifyResult(container.activity, new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    return;
                }
                ShortVideoController controller = new ShortVideoController(new ShortVideoLauncher.ShortVideoCallbackAdapter() {
                    @Override
                    public FragmentActivity getActivity() {
                        return (FragmentActivity) container.activity;
                    }

                    @Override
                    public void onRecordFinished(ShortVideoController controller, String outputPath, Uri videoUri) {
                        super.onRecordFinished(controller, outputPath, videoUri);
                        if (videoUri != null) {
                            Intent data = new Intent();
                            data.setData(videoUri);
                            data.putExtra("tv", outputPath);
                            sendHelper.handleResult(data);
                        }
                        if (shortVideoRecorder != null) {
                            shortVideoRecorder.unregisterBus();
                        }
                        shortVideoRecorder = null;
                    }
                });
                VideoPlayManager.getInstance().stop();
                ShortVideoLauncher.launch(controller, videoButton, isTeamSession);
                shortVideoRecorder = controller;
            }
        });
        return false;
    }

    /**
     * Non-null while a controller-launched recording runs; isEmojiShowing cancels it and onPause
     * unregisters its bus.
     */
    private ShortVideoController shortVideoRecorder;
    /**
     * Set by onPause; updateSendButtonState returns early once it is true.
     */
    boolean destroyed = false;

    /**
     * A hold with the keyboard open uses the controller flow; a hold otherwise, or a single tap,
     * uses ShortVideoManager's recording with holding true or false. Every callback returns false.
     */
    private FlashVideoButton.VideoClickInterceptor shortVideoClickListener = new FlashVideoButton.VideoClickInterceptor() {
        @Override
        public boolean canStartHold() {
            ShortVideoManager.cancelPendingTouch(videoButton);
            if (keyboardOpen) {
                return startVideoRecording();
            } else {
                return launchShortVideo(true);
            }
        }

        @Override
        public boolean onSingleTap() {
            return launchShortVideo(false);
        }

        @Override
        public boolean onHoldCancelled() {
            return false;
        }

        @Override
        public boolean onGlideReleased() {
            return false;
        }
    };

    /**
     * After notifyResult reports true, it stops if the manager is inactive or the activity is gone
     * or finishing. It then stops playback, masks the button and starts recording from the
     * button's screen position with request code 13, the code onActivityResult routes to
     * sendHelper. Once started, soft-keyboard events are ignored and the window switches to
     * ADJUST_PAN until setInputMode(3).
     */
    private boolean launchShortVideo(boolean holding) {
        ShortVideoManager.notifyResult(container.activity, new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result) {
                    return;
                }
                ShortVideoManager shortVideoManager = ShortVideoManager.getInstance();
                if (!shortVideoManager.isActive() || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                VideoPlayManager.getInstance().stop();
                shortVideoManager.setupMaskCover(videoButton);
                int[] location = new int[2];
                videoButton.getLocationOnScreen(location);
                boolean started = shortVideoManager.startRecording(container.activity,
                        holding, location, 13, isTeamSession);
                if (started) {
                    animateVideoButton(true);
                    KeyboardUtil.setIgnoreSoftKeyboardEvent(true);
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });
        return false;
    }

    /**
     * Only send, more (button or layout), emoji and cancel-reply have branches; the video button
     * and reply preview are registered too but get only the tracking call.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (v == sendButton) {
                InputPanel2.this.sendText();
            } else if (v == moreFunctionButton || v == moreFunctionLayout) {
                togglePlusPanel();
            } else if (v == emojiButton) {
                // refresh toggles the emoji panel.
                refresh();
            } else if (v == cancelReplyView) {
                sendMessageWithContent(null, "");
            }
        }
    };

    private void unbindListeners() {
        voiceButton.setListener(null);
        voiceButton.setVoiceListener(null);
        voiceButton.setSingleClickInterceptor(null);
        videoButton.setOnClickInterceptor(null);
        emojiButton.setOnClickListener(null);
        videoButton.setOnClickListener(null);
        sendButton.setOnClickListener(null);
        moreFunctionButton.setOnClickListener(null);
        moreFunctionLayout.setOnClickListener(null);
        cancelReplyView.setOnClickListener(null);
        singleMsgView.setOnClickListener(null);
    }

    //@formatter:off
    /**INPUT**/
    private String fromWhere;
    /**
     * Time of the last typing notification, used for the 5 second throttle.
     */
    private long lastNotifyTime = 0;

    //@formatter:on
    private void setupInputListeners() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if ((MessengerPrefs.getSendMessageByEnter() || ScreenUtil.isExtendScreen(getActivity()))
                && !"话题广场".equals(fromWhere) && !"朋友圈首页".equals(fromWhere)) {
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Editor actions without a key event, such as a plain IME action button, are
                    // left to the default handling.
                    if (event == null) {
                        return false;
                    }
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        sendText();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            editText.setOnEditorActionListener(null);
        }
        // input area click
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.setIgnoreSoftKeyboardEvent(true);
                    setInputEnabled(true);
                    if (keyboardOpen == false && "会话详情".equals(fromWhere)) {
                        Analytics.getInstance().trackEventWithLabel("text_reply", "会话详情");
                        AnalyticsTracker.getInstance().trackClick("TEXT_CHATDETAILKEYBOARD_CLICK");
                    }
                }
                return false;
            }
        });

        // input area focus
        if (!"话题广场".equals(fromWhere) && !"朋友圈首页".equals(fromWhere)) {
            // Focus changes clear the hint and refresh the send/more buttons, since emptiness and
            // panel state decide which shows.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    editText.setHint("");
                    updateSendButtonState(editText);
                }
            });
        }
        // input text
        editText.addTextChangedListener(inputTextWatcher);

        // input enter
        KeyboardHelper.INSTANCE.addCommonProcess(editText, new Function0() {
            @Override
            public Object invoke() {
                return handleEnterKey();
            }

            public Boolean handleEnterKey() {
                sendTextMessage();
                BusinessHelper.trackInputAction(source, 1);
                return true;
            }
        });

        // Each DEL key down tells the mention listener so it can remove a whole mention; returning
        // false keeps the normal deletion.
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event == null) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (deleteAitNameListener != null) {
                        deleteAitNameListener.onMentionDelete(true);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Mirrors setupInputListeners; inputTextWatcher is also nulled.
     */
    private void removeInputListeners() {
        editText.setOnEditorActionListener(null);
        editText.setOnTouchListener(null);
        editText.setOnFocusChangeListener(null);
        editText.removeTextChangedListener(inputTextWatcher);
        inputTextWatcher = null;
        editText.setOnKeyListener(null);
    }

    /**
     * Skipped for chats with the own account and for Team and ChatRoom sessions, and sent at most
     * once per 5000ms. Example: last sent at 10000, a keystroke at 14000 is 4000 later and
     * skipped; one at 15001 is sent and becomes the new time. Push and unread counting are off and
     * the content is the JSON {"id":"1"}.
     */
    private void sendTypingNotification() {
        if (container.sessionId.equals(AppContextHolder.getAccount())) {
            return;
        }

        // 团队和聊天室不需要this
        if (container.sessionType == SessionTypeEnum.Team ||
                container.sessionType == SessionTypeEnum.ChatRoom) {
            return;
        }
        // update typing notification send time
        if (System.currentTimeMillis() - lastNotifyTime > 5000L) {
            lastNotifyTime = System.currentTimeMillis();
        } else {
            return;
        }

        CustomNotification notification = new CustomNotification();
        notification.setSessionId(container.sessionId);
        notification.setSessionType(container.sessionType);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);

        // build json content
        JSONObject json = new JSONObject();
        json.put("id", "1");
        notification.setContent(json.toString());

        // send
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * Closes both panels, then opens the keyboard 200ms later through an anonymous runnable, so
     * removing showKeyboardRunnable does not cancel it.
     */
    private void switchVoiceInput(boolean isSendVoice, EditText editText) {
        resetPanels();
        if (isSendVoice) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showKeyboard2();
                }
            }, 200);
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void setInputEnabled(boolean isSendVoice) {
        setInputVisibleDelayed(isSendVoice, 200);
    }

    /**
     * true posts showKeyboardRunnable after delayMs, which opens the keyboard and then collapses
     * both panels with animation; false hides the keyboard at once.
     */
    private void setInputVisibleDelayed(boolean isSendVoice, long delayMs) {
        resetPanels();
        if (isSendVoice) {
            handler.postDelayed(showKeyboardRunnable, delayMs);
        } else {
            hideKeyboard();
        }
    }

    /**
     * Label passed to the input and plus-panel tracking calls.
     */
    private String source;

    public InputPanel2 withSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }

    ////////////// Click event overrides

    private void resetPanels() {
        hideEmojiPanel(false);
        hideActionsPanel(false);
        editText.setVisibility(View.VISIBLE);
        textMessageLayout.setVisibility(View.VISIBLE);
    }

    public void appendNewline() {
        if (editText != null) {
            editText.getText().append("\n");
        }
    }

    /**
     * Chooses the reply or plain path by replyMessage, then posts the reply identifier whether or
     * not sending succeeded.
     */
    private void sendText() {
        if (!TextUtils.isEmpty(fromWhere)) {
            Analytics.getInstance().trackEventWithLabel("text_reply_sent", fromWhere);
            Analytics.getInstance().newEvent("dh_list_kshf").addParam("所处页面", fromWhere).addParam("回复方式", "文字").send();
        }
        if (replyMessage == null) {
            sendTextMessage();
        } else {
            sendReplyMessage();
        }
        BusinessHelper.trackInputAction(source, 2);
        postReplyIdentifier();
    }

    /**
     * Requires non-blank text unless panelCallback supplies its own field. The attachment carries
     * the quote text, quoted uuid, sender name, numeric message type and the new text; only a
     * successful send posts SessionTarget, clears the field and drops the reply.
     */
    private void sendReplyMessage() {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(StringUtils.removeWhitespace(text)) || (panelCallback != null && panelCallback.editText != null)) {
            SingleReplyAttachment attachment = new SingleReplyAttachment.SingleReplyBuilder()
                    .withQuoteMessage(getReplyText())
                    .withQuoteMessageId(replyMessage.getUuid())
                    .withQuoteName(replySenderName)
                    .withQuoteMessageType(String.valueOf(replyMessage.getMsgType().getValue()))
                    .withReplyMessage(text)
                    .build();
            IMMessage messageNew = MessageBuilder.createCustomMessage(container.sessionId, container.sessionType, attachment);
            messageNew.setContent(text);
            boolean sendStatus = container.actionHandler.sendMessage(messageNew);
            if (sendStatus) {
                postSessionEvent(container.sessionId, container.sessionType);
                resetInput(true);
                sendMessageWithContent(null, "");
            }
        }
    }

    /**
     * sendCallback hears the text before sending, even when sending fails; with no actionHandler
     * the send counts as failed and the text stays.
     */
    private void sendTextMessage() {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(StringUtils.removeWhitespace(text)) || (panelCallback != null && panelCallback.editText != null)) {
            IMMessage message = buildTextMessage(text);
            if (sendCallback != null) {
                sendCallback.onTextSent(text);
            }
            boolean sendStatus = container.actionHandler != null && container.actionHandler.sendMessage(message);
            if (sendStatus) {
                postSessionEvent(container.sessionId, container.sessionType);
                resetInput(true);
            }
        }
    }

    /**
     * Posts a SessionTarget for the session on the default EventBus after a successful send.
     */
    private void postSessionEvent(String sessionId, SessionTypeEnum type) {
        EventBus.getDefault().post(new SessionTarget(sessionId, type));
    }

    private void sendFavorite(EmojiInfo faceInfo) {
        IMMessage message = FavoriteMessageFactory.createEmojiMessage(container.sessionId, container.sessionType, faceInfo);
        container.actionHandler.sendMessage(message);
    }

    protected IMMessage buildTextMessage(String text) {
        return MessageBuilder.createTextMessage(container.sessionId, container.sessionType, text);
    }

    /**
     * Open actions panel: switches straight to the keyboard, whose runnable collapses the panel.
     * Closed: shows the host frame and the panel, expands the voice button through
     * setPanelState(2, true) and tracks the click with source.
     */
    private void togglePlusPanel() {
        if (actionsLayout != null && actionsLayout.getVisibility() != View.GONE) {
            setInputVisibleDelayed(true, 0);
        } else {
            if (kpSwitchPanel.getVisibility() != View.VISIBLE) {
                kpSwitchPanel.setVisibility(View.VISIBLE);
            }

            showActionsPanel();
            setPanelState(2, true);
            org.json.JSONObject extra = new org.json.JSONObject();
            try {
                extra.put("Source_for_Clicking", source);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance().trackEvent("CLICK_PLUS_ICON", extra);
        }
    }

    @Override
    public void refresh() {
        if (emojiPickerView != null && emojiPickerView.getVisibility() != View.GONE) {
            setInputVisibleDelayed(true, 0);
        } else {

            if (emojiPickerView == null) {
                emojiPickerView = (EmojiPickerView) emojiViewStub.inflate();
                if (emojiPickerView != null) {
                    emojiPickerView.attachListener(this);
                    updateEmojiPickerState();
                }
            }
            switchToKeyboard();
            setPanelState(1, true);
        }
    }

    private void updateEmojiPickerState() {
        // A chat's panel that is enabled offers the stickers page too.
        emojiPickerView.enableFavorites(panelCallback != null && panelCallback.enabled);
        // On the two plain pages the picker moves off the emoji tab to the custom tab; elsewhere
        // the emoji tab is forced.
        if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
            if (emojiPickerView.isEmojiTabSelected()) {
                emojiPickerView.showCustomTab();
            }
        } else {
            if (!emojiPickerView.isEmojiTabSelected()) {
                emojiPickerView.setEmojiTabSelected(true);
            }
        }
    }


    ////////////// 显示/隐藏

    private boolean isEmojiPanelShown() {
        return emojiPickerView != null && emojiPickerView.getVisibility() == View.VISIBLE;
    }

    private void hideEmojiPanelAnimated() {
        hideEmojiPanel(true);
    }

    private void collapseActionsPanel() {
        hideActionsPanel(true);
    }

    /**
     * The icon always resets; the rest runs only while the picker is showing. animated calls
     * setPanelState(1, false), which may shrink the voice button and hide the bar when nothing
     * else is open.
     */
    private void hideEmojiPanel(boolean animated) {
        ((ImageView) emojiButton).setImageResource(R.drawable.dialogue_details_bottom_emoji_selector);
        if (emojiPickerView != null && emojiPickerView.getVisibility() != View.GONE) {
            inputMethodShowing = false;
            if (animated) {
                setPanelState(1, false);
            }
            if (voiceButton != null) {
                voiceButton.setBottomHeight(0);
            }
            handler.removeCallbacks(showPanelRunnable);
            if (emojiPickerView != null) {
                emojiPickerView.setVisibility(View.GONE);
                if (container != null && container.actionHandler != null) {
                    container.actionHandler.onInputHidden();
                }
                RapidButton.getInstance().restoreShift();
                updateSendButtonState(editText);
            }
        }
    }

    /**
     * The flag and pending show runnable are cleared even when the panel is already hidden; the
     * close animation plays only when it was visible.
     */
    private void hideActionsPanel(boolean animated) {
        actionsShowing = false;
        handler.removeCallbacks(showActionsRunnable);
        if (voiceButton != null) {
            voiceButton.setBottomHeight(0);
        }
        if (actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE) {
            moreFunctionButton.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.nim_input_add_close);
            moreFunctionButton.startAnimation(animation);
            actionsLayout.setVisibility(View.GONE);
            RapidButton.getInstance().restoreShift();
            if (animated) {
                setPanelState(2, false);
            }
        }

    }

    /**
     * Cancels a pending showKeyboardRunnable first so a queued show cannot reopen the keyboard
     * after this hide.
     */
    public void hideKeyboard() {
        handler.removeCallbacks(showKeyboardRunnable);
        InputMethodManager imm = (InputMethodManager) rootView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    private void showEditText() {
        editText.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the emoji panel in place of the keyboard: sets inputMethodShowing, shows the keyboard
     * icon, hides the keyboard and actions panel, raises the voice button by the panel height,
     * keeps focus and runs showPanelRunnable synchronously.
     */
    private void switchToKeyboard() {
        inputMethodShowing = true;

        ((ImageView) emojiButton).setImageResource(R.drawable.dialogue_details_bottom_inputmethod);
        hideKeyboard();
        hideActionsPanel(false);
        showEditText();
        if (voiceButton != null) {
            voiceButton.setBottomHeight(com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil.getValidPanelHeight(voiceButton.getContext()));
        }
        editText.requestFocus();
        if (emojiPickerView != null) {
            emojiPickerView.attachListener(this);
        }
        showPanelRunnable.run();

        if (container.actionHandler != null) {
            container.actionHandler.onInputShown();
        }

        scheduleLayoutUpdate();
        updateSendButtonState(editText);
    }

    private Runnable showPanelRunnable = new Runnable() {

        @Override
        public void run() {
            if (kpSwitchPanel.getVisibility() != View.VISIBLE) {
                kpSwitchPanel.setVisibility(View.VISIBLE);
            }
            if (emojiPickerView != null) {
                emojiPickerView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Inflates or looks up the actions layout once, hidden; buildActions runs on every call but
     * returns early once the grid is built.
     */
    private void ensureActionsLayout() {
        if (actionsLayout == null) {
            if (actionsViewStub != null) {
                actionsLayout = actionsViewStub.inflate();
            } else {
                actionsLayout = rootView.findViewById(R.id.actionsLayout);
            }
            actionsLayout.setVisibility(View.GONE);
            actionsDirty = false;
        }
        buildActions();
    }

    /**
     * Focuses the field and asks InputMethodManager to show the keyboard; on extended screens it
     * also expands the voice button, since the layout listener may see no height jump there.
     */
    public void showKeyboard2() {
        editText.requestFocus();
        ((InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText,
                0);
        if (container.actionHandler != null) {
            container.actionHandler.onInputShown();
        }
        scheduleLayoutUpdate();
        if (ScreenUtil.isExtendScreen(rootView.getContext())) {
            setPanelState(1, true);
        }
    }

    /**
     * Sets actionsShowing before hiding the emoji panel and keyboard, so the hide paths in
     * setPanelState see the actions panel as open.
     */
    private void showActionsPanel() {
        actionsShowing = true;
        ensureActionsLayout();
        hideEmojiPanel(false);
        hideKeyboard();

        voiceButton.setBottomHeight(com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil.getValidPanelHeight(voiceButton.getContext()));

        if (actionsLayout != null && actionsLayout.getVisibility() != View.VISIBLE) {
            moreFunctionButton.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.nim_input_add_open);
            moreFunctionButton.startAnimation(animation);
            actionsLayout.setVisibility(View.VISIBLE);
        }

        if (container.actionHandler != null) {
            container.actionHandler.onInputShown();
        }
        scheduleLayoutUpdate();
    }

    private Runnable showActionsRunnable = new Runnable() {

        @Override
        public void run() {
            if (actionsLayout != null && actionsLayout.getVisibility() != View.VISIBLE) {
                moreFunctionButton.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(rootView.getContext(),
                        R.anim.nim_input_add_open);
                moreFunctionButton.startAnimation(animation);
                actionsLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns while already built. In a P2P chat with the own account or a non-contact it removes
     * CallAction and RedAction from the stored list, and with C2C red packets off it removes
     * RedAction, so removals persist until initActions supplies a list again.
     */
    private void buildActions() {
        if (actionsDirty) {
            return;
        }
        if (CollectionUtil.isEmpty(actions)) {
            return;
        }
        if ((AppContextHolder.getAccount().equals(container.sessionId) || !MessageSender.isContact(container.sessionId)) && container.sessionType == SessionTypeEnum.P2P) {
            Iterator<BaseAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                BaseAction action = iterator.next();
                if (action instanceof CallAction || action instanceof RedAction) {
                    iterator.remove();
                    Logger.logError(" buildaction remove " + container.sessionId);
                }
            }
        }

        if (container.sessionType == SessionTypeEnum.P2P && !RedPacketConfig.getInstance().isC2CEnabled()) {
            Iterator<BaseAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof RedAction) {
                    iterator.remove();
                }
            }
        }
        InputPanel2 panel = this;
        // ActionPanelHelper builds the grid from the item layout and calls back with the tapped
        // view and action.
        ActionPanelHelper.setupActionPanel(rootView, R.layout.nim_actions_item_layout, actions, (view, action) -> panel.onActionItemClicked(view, action));

        actionsDirty = true;
    }

    /**
     * A red-packet tap hides the red dot, clears the first-use preference for the session type and
     * notifies the actions_page adapter.
     */
    private boolean onActionItemClicked(View view, BaseAction action) {
        if (action instanceof RedAction) {
            redDotIcon.setVisibility(View.GONE);
            if (container.sessionType == SessionTypeEnum.P2P) {
                GlobalPreferences.setRedPacketFirstEnable(false);
            } else if (container.sessionType == SessionTypeEnum.Team) {
                GlobalPreferences.setC2GRedPacketFirstEnable(false);
            }
            RecyclerView actionListView = rootView.findViewById(R.id.actions_page);
            if (actionListView != null) {
                actionListView.getAdapter().notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * Debounced: each call restarts the 300ms wait, so only the last of several quick calls runs.
     */
    public void scheduleLayoutUpdate() {
        handler.removeCallbacks(updateScrollRunnable);
        handler.postDelayed(updateScrollRunnable, 300);
    }

    /**
     * Moves the rapid button above the reply preview when it shows, else above the field, then
     * re-enables soft-keyboard events.
     */
    private Runnable updateScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (editText == null) {
               return;
            }
            int[] l = new int[2];
            if (singleMsgView.getVisibility() == View.VISIBLE) {
                singleReplyText.getLocationOnScreen(l);
            }else {
                editText.getLocationOnScreen(l);
            }
            RapidButton.getInstance().shiftUp(l[1]);
            KeyboardUtil.setIgnoreSoftKeyboardEvent(false);
        }
    };

    ////////////// 文本框输入监听/发送按钮
    private TextWatcher inputTextWatcher = new TextWatcher() {

        private int lastStart;
        private int lastCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.lastStart = start;
            this.lastCount = count;
            if (aitCallback != null) {
                aitCallback.onTextChanged(s, start, before, count);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (aitCallback != null) {
                aitCallback.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButtonState(editText);
            EmojiSpanHelper.applyEmojiSpans(container.activity, s, this.lastStart, this.lastCount);

            // truncate & remove listener, avoid infinite loop
            int start = editText.getSelectionEnd();
            editText.removeTextChangedListener(this);
            int[] range = StringUtils.getTruncateRange(s.toString(),
                    start > 0 ? (start - 1) : start, UIKitImpl.getOptions().maxLength);
            if (range != null && range.length == 2 && range[1] > range[0]) {
                s.delete(range[0], range[1]);
                start = start == range[1] ? (start - (range[1] - range[0])) : 0;
            }
            editText.setSelection(start);
            editText.addTextChangedListener(this);
            if (aitCallback != null) {
                aitCallback.afterTextChanged(s);
            }

            if (!"话题广场".equals(fromWhere) && !"朋友圈首页".equals(fromWhere)) {
                sendTypingNotification();
            }
        }
    };


    // keyboardType: 0 键盘, 1 表情面板, 2 更多功能面板
    private void setPanelState(int keyboardType, boolean keyboardShow) {//false表示键盘消失,true表示键盘展示
        if (keyboardType == 0){
            keyboardOpen = keyboardShow;
        }
        if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
            editText.setMaxLines(6);
            ViewGroup.LayoutParams params = textMessageLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textMessageLayout.setLayoutParams(params);
        } else {
            if (keyboardShow) {   //这种改变状态的方式，只可能单纯的改变一个场景
                if (voiceButton.getButtonState() != 1) {
                    animateVoiceButton(true);
                }
            } else {
                switch (keyboardType) {
                    case 0:
                        if (!actionsShowing && !inputMethodShowing && !SessionMessageHelper.isSending()) {
                            animateVoiceButton(false);
                            hidePanelIfNeeded(true);
                        }
                        break;
                    case 1:
                        if (!actionsShowing && !keyboardOpen) {
                            animateVoiceButton(false);
                            hidePanelIfNeeded(true);
                        }
                        break;
                    case 2:
                        if (!inputMethodShowing && !keyboardOpen) {
                            animateVoiceButton(false);
                            hidePanelIfNeeded(true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * No-op when already in the target state (1 expanded, 0 collapsed). align is half the 52dp to
     * 32dp difference: at density 3, (156 - 96) / 2 = 30px. Collapsing limits the field to one
     * line at 48dp; expanding restores six lines with wrap-content height.
     */
    private void animateVoiceButton(boolean show) {
        if ((show && voiceButton.getButtonState() == 1) || (!show && voiceButton.getButtonState() == 0)) {
            return;
        }
        List<ObjectAnimator> animatorList = new ArrayList<>();

        if (voiceButton != null) {
            if (show) {
                voiceButton.setButtonState(1);
            } else {
                voiceButton.setButtonState(0);
            }
            float align = (ScreenUtil.dpToPx(52) - ScreenUtil.dpToPx(32)) / 2;
            float x = align;
            float y = align;
            animatorList.add(PanelAnimations.createVoiceButtonAnimator(voiceButton, x, y, show));
        }
        if (audioRecordBg != null) {
            animatorList.add(PanelAnimations.createFadeAnimator(audioRecordBg, show));
        }
        if (editTextLayout != null) {
            int reserver = ScreenUtil.dpToPx(52);
            int marginParents = ScreenUtil.dpToPx(30);
            // The two widths differ by the voice slot, 52dp when collapsed against 32dp when
            // expanded, so the field grows or shrinks by 20dp.
            int widthFrom = panelWidth - functionPanelWidth - emojiButtonWidth - videoButtonWidth - reserver - marginParents;
            int widthTo = panelWidth - functionPanelWidth - emojiButtonWidth - videoButtonWidth - ScreenUtil.dpToPx(32) - marginParents;

            if (show) {
                editText.setMaxLines(6);
                ViewGroup.LayoutParams params = textMessageLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textMessageLayout.setLayoutParams(params);
            } else {
                editText.setMaxLines(1);
                ViewGroup.LayoutParams params = textMessageLayout.getLayoutParams();
                params.height = ScreenUtil.dpToPx(48);
                textMessageLayout.setLayoutParams(params);
            }
            animatorList.add(PanelAnimations.createWidthAnimator(editTextLayout, widthFrom, widthTo, show));
        }
        PanelAnimations.playAnimators(animatorList.toArray(new ObjectAnimator[0]));
    }

    /**
     * Scales the video button only when visible and brings it above the voice button.
     */
    private void animateVideoButton(boolean show) {
        List<ObjectAnimator> animatorList = new ArrayList<>();
        int align = (ScreenUtil.dpToPx(52) - ScreenUtil.dpToPx(32)) / 2;
        float pivotDeltaX = align;
        float pivotDeltaY = align;

        if (videoButton != null && videoButton.getVisibility() == View.VISIBLE) {
            animatorList.add(PanelAnimations.createScaleAnimator(videoButton, show, pivotDeltaY));
            videoButton.bringToFront();
        }
        PanelAnimations.playAnimators(animatorList.toArray(new ObjectAnimator[0]));
    }

    /**
     * On the two plain pages the send button is only enabled and dimmed to 0.3 when blank, or left
     * alone with an external field. With send-by-enter, the send button shows only while the emoji
     * panel is open and text is non-blank; otherwise it shows exactly when text is non-blank.
     */
    private void updateSendButtonState(EditText editText) {
        if (destroyed) {
            return;
        }
        String content = editText.getText().toString();
        boolean isEnterWay = MessengerPrefs.getSendMessageByEnter();
        boolean emptyLine = TextUtils.isEmpty(StringUtils.removeWhitespace(content));
        boolean isEmojiPanelShown = isEmojiPanelShown();

        if ("话题广场".equals(fromWhere) || "朋友圈首页".equals(fromWhere)) {
            if (panelCallback != null && panelCallback.editText != null) {
                return;
            }
            sendButton.setEnabled(!emptyLine);
            sendButton.setAlpha(emptyLine ? 0.3f : 1.0f);
            return;
        }

        if (isEnterWay) {
            if (isEmojiPanelShown) {
                if (emptyLine) {
                    showMoreButtons();
                } else {
                    showSendButton();
                }
            } else {
                showMoreButtons();
            }
        } else {
            if (emptyLine) {
                showMoreButtons();
            } else {
                showSendButton();
            }
        }
    }

    private void showMoreButtons() {
        sendButton.setVisibility(View.GONE);
        moreFunctionButton.setVisibility(View.VISIBLE);
        moreFunctionLayout.setVisibility(View.VISIBLE);
    }

    private void showSendButton() {
        moreFunctionButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.VISIBLE);
        moreFunctionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPathPicked(String emojiInfo) {
        Editable editable = editText.getText();
        if (emojiInfo.equals("/DEL")) {
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (emojiInfo.equals("/BACK")) {
            refresh();
        } else {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);

            editable.replace(start, end, emojiInfo);
        }
    }

    @Override
    public void onPathAndNamePicked(String name, String path) {
        if (panelCallback != null) {
            MsgAttachment attachment = panelCallback.createAttachment(name, path);
            IMMessage message = MessageBuilder.createCustomMessage(container.sessionId, container.sessionType, "贴图消息", attachment);
            if (container.actionHandler != null) {
                container.actionHandler.sendMessage(message);
            }
            hideEmojiPanelAnimated();
            if (sendCallback != null) {
                sendCallback.onEmojiSent();
            }
        }
    }

    @Override
    public void onUriPicked(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            if (panelCallback != null) {
                File file = new File(uri.getPath());
                MsgAttachment attachment = FavoriteMessageFactory.createLocalImageMessage(container.sessionId, container.sessionType, file, file.getName()).getAttachment();
                MsgAttachment msgAttachment = panelCallback.parseAttachment(attachment);
                IMMessage message = MessageBuilder.createCustomMessage(container.sessionId, container.sessionType, "自定义表情", msgAttachment);
                if (container.actionHandler != null) {
                    container.actionHandler.sendMessage(message);
                }
                hideEmojiPanelAnimated();
                if (sendCallback != null) {
                    sendCallback.onEmojiSent();
                }
            }
            hideEmojiPanelAnimated();
        }
    }

    @Override
    public void onObjectPicked(Object object) {
        if (object instanceof EmojiInfo) {
            sendFavorite((EmojiInfo) object);
            if (!TextUtils.isEmpty(getDraftMessage())) {
                clearInput();
            }
            postReplyIdentifier();
        }
    }

    @Override
    public void onInsertText(String text, int start, int end) {
        if (editText.getVisibility() == View.VISIBLE && (emojiPickerView == null
                || emojiPickerView.getVisibility() != View.VISIBLE)) {
            handler.postDelayed(showKeyboardRunnable, 200);
        } else {
            setInputEnabled(true);
        }
        editText.getEditableText().insert(start, text);
    }

    /**
     * Opens the keyboard, then collapses both panels with animation.
     */
    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard2();
            hideEmojiPanelAnimated();
            collapseActionsPanel();
        }
    };

    @Override
    public void onDeleteRange(int start, int count) {
        if (editText.getVisibility() != View.VISIBLE) {
            setInputEnabled(true);
        } else {
            handler.postDelayed(showKeyboardRunnable, 200);
        }
        editText.getEditableText().replace(start, start + count - 1, "");
    }

    ////////////// 延时显示
    private void hidePanelsDelayed(boolean immediate) {
        if (hidePanelsRunnable == null) {
            hidePanelsRunnable = new Runnable() {
                @Override
                public void run() {
                    hideKeyboard();
                    collapseActionsPanel();
                    hideEmojiPanelAnimated();
                    kpSwitchPanel.setVisibility(View.GONE);
                }
            };
        }
        long delay = immediate ? 0 : ViewConfiguration.getDoubleTapTimeout();
        handler.postDelayed(hidePanelsRunnable, delay);
    }

    @Override
    public void triggerAction(BaseAction action) {
        lastAction = action;
        if (action != null) {
            action.setContainer(container);
            action.onClick(moreFunctionLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (lastAction != null) {
            lastAction.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == 13) {
            sendHelper.handleResult(data);
            return;
        }

        if (!CollectionUtil.isEmpty(actions)) {
            for (BaseAction action : actions) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (!CollectionUtil.isEmpty(extraActions)) {
            for (BaseAction action : extraActions) {
                action.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Text and custom messages give their content, audio gives the recognized text from the remote
     * extension, everything else gives null.
     */
    private String extractMessageText(IMMessage message) {
        if (message == null)
            return null;

        if (message.getMsgType() == MsgTypeEnum.custom || message.getMsgType() == MsgTypeEnum.text) {
            return message.getContent();
        } else if (message.getMsgType() == MsgTypeEnum.audio) {
            Map<String, Object> extension = message.getRemoteExtension();
            if (extension != null && extension.containsKey(MessageExtKeys.AUDIO_TEXT)) {
                return (String) extension.get(MessageExtKeys.AUDIO_TEXT);
            }
        }
        return null;
    }

    @Override
    public void sendMessage(IMMessage message) {
        resetInput(true);
        String msg = extractMessageText(message);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        editText.setText(msg);
        editText.setSelection(msg.length());
        showKeyboard2();
        hideEmojiPanel(false);
    }

    @Override
    public void addReplyMessage(IMMessage message) {
        StringBuffer stringBuffer = new StringBuffer("@");
        if (message != null) {
            stringBuffer.append(TeamNameHelper.getTeamNickname(message.getSessionId(), message.getFromAccount()));
            stringBuffer.append(" ");
        }
        int selectStart = editText.getSelectionStart();
        editText.getText().insert(selectStart, stringBuffer.toString());
        showKeyboard2();
        hideActionsPanel(false);
        hideEmojiPanel(false);
    }

    private View singleMsgView, cancelReplyView;
    private TextView msgTextView;
    private TextView singleReplyText;

    @Override
    public void sendMessageWithContent(IMMessage message, String accountName) {
        replyMessage = message;
        replySenderName = accountName;
        updateReplyView();
    }

    /**
     * The preview shows the formatted sender string and the quote text with emoji rendered, then
     * opens the keyboard after 200ms.
     */
    private void updateReplyView() {
        if (replyMessage == null) {
            singleMsgView.findViewById(R.id.single_msg_view).setVisibility(View.GONE);
        } else {
            singleMsgView.findViewById(R.id.single_msg_view).setVisibility(View.VISIBLE);
            String replyText = rootView.getContext().getString(R.string.quote_msg_to_someone, replySenderName);
            singleReplyText.setText(replyText);
            EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), msgTextView, getReplyText(), 0);
            handler.postDelayed(showKeyboardRunnable, 200);
        }
    }

    /**
     * Text messages give their content and audio their recognized text; other types give null,
     * which the reply attachment then carries as its quote.
     */
    private String getReplyText() {
        if (replyMessage == null) {
            return null;
        }
        if (replyMessage.getMsgType() == MsgTypeEnum.text) {
            return replyMessage.getContent();
        } else if (replyMessage.getMsgType() == MsgTypeEnum.audio) {
            return AudioMessageHelper.getAudioText(replyMessage);
        }
        return null;
    }

    @Override
    public void setVisiable(int visibility) {
        if (bottomLayout.getVisibility() == visibility) {
            return;
        }
        bottomLayout.setVisibility(visibility);
        if (visChangeListener != null) {
            visChangeListener.onVisChanged(visibility == View.VISIBLE);
        }
        if (visibility == View.VISIBLE && !isAnyPanelShown()) {
            showKeyboard2();
        } else {
            hideKeyboard();
        }
    }

    @Override
    public boolean isRecording() {
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getInputPanelLocation() {
        int[] l = ScreenUtil.getViewLocation(textMessageLayout);
        return bottomLayout.getVisibility() == View.VISIBLE ? l[1] : -1;
    }

    private VisChangeListener visChangeListener;

    @Override
    public void setVisChangeListener(VisChangeListener listener) {
        this.visChangeListener = listener;
    }

    @Override
    public void collapse(boolean immediate) {
        hidePanelsDelayed(immediate);
    }

    @Override
    public boolean isPanelShowing() {
        return isAnyPanelShown();
    }

    @Override
    public void hidePanel() {
        hidePanelsDelayed(true);
    }

    private boolean isAnyPanelShown() {
        boolean actionsShown = actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE;
        boolean emojiShown = emojiPickerView != null && emojiPickerView.getVisibility() == View.VISIBLE;
        return actionsShown || emojiShown;
    }

    @Override
    public void setSendCallback(SessionCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    private RecentDraftManager draftSaver = new RecentDraftManager();

    /**
     * Copy of the last draft passed to setDraft; getDraft keeps its mention accounts.
     */
    private RecentDraft draft = RecentDraft.empty();

    @Override
    public void setDraft(RecentDraft draft) {
        if (draft != null && editText != null) {
            String text = draft.getDraftMsg();
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                editText.setSelection(text.length());
            } else {
                editText.setText("");
            }
            this.draft = RecentDraft.copyOf(draft);
        }
    }

    @Override
    public RecentDraft getDraft() {
        RecentDraft draft = RecentDraft.of(getDraftMessage(), this.draft.getAitAccounts());
        if (aitCallback != null) {
            draft.addAitAccounts(aitCallback.getAit());
        }
        return draft;
    }

    public String getDraftMessage() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        }
        return "";
    }

    @Override
    public void setHint(String hint) {
        if (editText == null) {
            return;
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        } else {
            editText.setHint("");
        }
    }

    @Override
    public void clearInput() {
        if (editText != null && container != null) {
            draftSaver.loadDraft(container.sessionId, this);
        }
    }

    @Override
    public void showKeyboard() {
        KeyboardUtil.setIgnoreSoftKeyboardEvent(true);
        setInputVisibleDelayed(true, 50);
    }

    private StringPair replyIdentifier;

    @Override
    public void setReplyMessageIdentifier(StringPair replyIdentifier) {
        this.replyIdentifier = replyIdentifier;
    }

    public void onReplyRequest() {
        postReplyIdentifier();
    }

    /**
     * Posts a type 1 ReplyMessageEvent with the stored session id and message uuid whenever an
     * identifier is set.
     */
    private void postReplyIdentifier() {
        if (replyIdentifier != null) {
            String sessionId = replyIdentifier == null ? null : replyIdentifier.first;
            String messageUuid = replyIdentifier == null ? null : replyIdentifier.second;
            EventBus.getDefault().post(new ReplyMessageEvent(1, sessionId, messageUuid));
        }
    }

    @Override
    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
        if (voiceButton != null) {
            switch (fromWhere) {
                case "对话列表右侧":
                    voiceButton.setFromWhere("对话列表下方");
                    break;
                case "稍后处理右侧":
                    voiceButton.setFromWhere("稍后处理下方");
                    break;
                case "通讯录全部右侧":
                    voiceButton.setFromWhere("通讯录全部下方");
                    break;
                case "通讯录星标右侧":
                    voiceButton.setFromWhere("通讯录星标下方");
                    break;
                case "会话详情":
                    voiceButton.setFromWhere("会话详情");
                    if (TestinApi.getBooleanFlag("short_video_enable", true) && videoButton != null) {
                        videoButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * true clears the text; the send/more buttons are refreshed in both cases.
     */
    private void resetInput(boolean sendMsg) {
        if (sendMsg) {
            editText.setText("");
        }
        updateSendButtonState(editText);
    }

    public boolean isInputMethodShowing() {
        return inputMethodShowing;
    }

    public boolean isActionsShowing() {
        return actionsShowing;
    }

    /**
     * Static, so shared by every InputPanel2 in the process; setupViews resets both, and
     * setPanelState and the layout listener read them.
     */
    private static boolean inputMethodShowing;

    private static boolean actionsShowing;

    @Override
    public Activity getActivity() {
        return container == null ? null : container.activity;
    }

    private SessionMessageHelper sendHelper;

    @Override
    public boolean isEmojiShowing() {
        if (shortVideoRecorder != null) {
            shortVideoRecorder.cancelRecording();
            return true;
        }
        return false;
    }

    @Override
    public void hideInputPanel() {

    }

    @Override
    public void showMorePanel() {

    }

}
