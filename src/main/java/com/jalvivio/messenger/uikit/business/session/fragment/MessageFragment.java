/*
 * Hosts one chat session screen. It reads the peer account, session type, anchor message and
 * display flags from its arguments. Around one shared SessionContext it wires a message list
 * panel, an input panel and an optional @-mention manager. Outgoing messages come back from the
 * input panel through sendMessage, which either passes them to MessageSender or, for a video that
 * is not yet sendable, to a compression task, and then adds them to the list; incoming messages
 * arrive through an observer and are appended to the same list. Lifecycle callbacks post session
 * enter and exit events on EventBus, clear unread counts on pause, and hold list refreshes
 * requested through CallbackRegistry until the next resume.
 */
package com.jalvivio.messenger.uikit.business.session.fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.LogHelper;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.api.UikitOptions;
import com.jalvivio.messenger.uikit.recent.RedPacketMessageManager;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.ait.AitManager;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDraft;
import com.jalvivio.messenger.uikit.business.recent.presenter.RecentContactsViewModule;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CallAction;
import com.jalvivio.messenger.uikit.business.session.action.CameraAction;
import com.jalvivio.messenger.uikit.business.session.action.ImageAction;
import com.jalvivio.messenger.uikit.business.session.action.LocationAction;
import com.jalvivio.messenger.uikit.business.session.activity.BaseMessageActivity;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.business.session.model.SessionSource;
import com.jalvivio.messenger.uikit.business.session.module.MessageActionHandler;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.jalvivio.messenger.uikit.business.session.module.list.MessageListAdapter;
import com.jalvivio.messenger.uikit.business.session.module.list.MessageListPanel;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.video.SendCallback;
import com.jalvivio.messenger.uikit.business.video.VideoCompressManager;
import com.jalvivio.messenger.uikit.business.video.VideoSendTask;
import com.jalvivio.messenger.uikit.business.video.message.MessageHolder;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.widget.MultSelectorMenuLayout;
import com.jalvivio.messenger.uikit.common.util.CallbackRegistry;
import com.jalvivio.messenger.uikit.common.util.views.ViewUtils;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.util.Analytics;

/**
 * 聊天界面基类
 */
public class MessageFragment extends TFragment implements MessageActionHandler,
        CallbackRegistry.Callback2 {
    // 聊天对象
    protected String account;
    // 会话类型
    protected SessionTypeEnum sessionType;
    // modules
    protected InputPanel inputPanel;
    /**
     * Built once in initSession and reused after that. Several lifecycle methods call it without a
     * null check, so they depend on initSession having run first.
     */
    protected MessageListPanel messageListPanel;
    // view
    private View rootView;

    /**
     * Read from the arguments in initSession and used to build the extra input actions.
     * updateCustomization can replace the actions later without changing this field.
     */
    private ExtensionPanel customization;

    // @功能
    protected AitManager aitManager;
    // 群禁言
    protected Button teamLockButton;
    // state
    private boolean phoneOrInactive;
    // 消息只读模式
    private boolean recordOnly;
    /**
     * Looked up lazily on the first scroll event with dy of zero, so it stays null until then.
     * onScrollToBottom checks it for null for that reason.
     */
    private View scrollToBottomView;
    /**
     * Set in onViewCreated, which runs before onActivityCreated, so it is ready when initSession
     * hands it to the list panel. handleBackPressed reads it without a null check.
     */
    private MultSelectorMenuLayout multSelectorMenuLayout;

    // 是否需要刷新界面
    private boolean needRefresh;

    // 停止后已发送退出事件，等待再次进入
    private boolean sessionExited;

    /**
     * ***************************** 生命周期 ********************************
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added here and removed in onDestroy; between them onChanged can be called.
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreate because initSession looks up views under rootView,
        // which exists only after onCreateView has inflated the layout.
        initSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        // Registration lasts as long as the view and is undone in onDestroyView, so onMoonEvent is
        // delivered only while the view exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        multSelectorMenuLayout = view.findViewById(R.id.multi_selector_menu_layout);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (inputPanel != null) {
            inputPanel.hideInputPanel();
        }
        // On the first start, initSession has already posted the enter event and cleared
        // sessionExited, so nothing is posted twice. After a stop has set the flag, the next start
        // posts enter again, which gives the sequence enter, exit, enter, exit across stop and
        // start cycles.
        if (sessionExited) {
            postSessionEnter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Not null-checked. The list panel has been built by initSession in onActivityCreated,
        // which comes before onResume.
        messageListPanel.onEnter();
        if (inputPanel instanceof InputPanel2) {
            ((InputPanel2) inputPanel).takeActions();
        }
        // 设置音量控制
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        // needRefresh is set by onChanged while the fragment may be off screen. The refresh is
        // done once on the next resume and the flag cleared.
        if (needRefresh && messageListPanel != null) {
            messageListPanel.refreshList();
            needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null) {
            inputPanel.showMorePanel();
        }
        messageListPanel.onStop();

        // Leaving the foreground marks the whole session as read in the IM SDK and asks
        // RecentContactsViewModule to clear its message cache for this account.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, sessionType);
        RecentContactsViewModule.clearMessageCache(account);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (inputPanel != null) {
            inputPanel.onResume();
        }
        // Posted on every stop; the matching enter event is posted again on the next start.
        postSessionExit();
        // Set after posting so that onStart knows an exit event is outstanding and must be matched
        // by a new enter event.
        sessionExited = true;
    }

    private void postSessionExit() {
        // The exit event is built with the extra constructor argument 1, while postSessionEnter
        // builds the enter event from the account alone. Both go to any subscriber of
        // SessionSource on the default bus.
        EventBus.getDefault().post(new SessionSource(account, 1));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 注销监听
        messageListPanel.onDestroy();
        // Passing false undoes the registration that initSession made with true. The same
        // incomingMessageObserver instance is used both times.
        registerMessageObserver(false);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (aitManager != null) {
            aitManager.reset();
        }

        CallbackRegistry.getInstance().removeListener(this);
    }

    /**
     * Offers the back press to each consumer in turn and stops at the first one that handles it:
     * the input panel (also when its emoji panel is showing), then the list panel, then the
     * @-mention selection view, then multi-select mode, which is left through the list panel.
     * Returns false only when none of them used it, so the caller handles back itself.
     */
    public boolean handleBackPressed() {
        if (inputPanel != null && (inputPanel.dispatchBackPressed(true)
                || inputPanel.isEmojiShowing())) {
            return true;
        }
        if (messageListPanel.handleBackPressed()) {
            return true;
        }
        if (aitManager != null && aitManager.hideSelectView()) {
            return true;
        }
        if (multSelectorMenuLayout.isMultiSelecting()) {
            messageListPanel.exitSelectMode();
            return true;
        }
        return false;
    }

    public void refreshMessages() {
        messageListPanel.refreshList();
    }

    // 将列表的触摸阈值设为系统默认值的两倍
    private void configureTouchSlop(RecyclerView recyclerView) {
        // For example, a scaled system slop of 24 px becomes 48 px, so a drag must travel further
        // before the list starts scrolling. The class name string is passed to ViewUtils along
        // with the view.
        ViewUtils.setTouchSlop("android.support.v7.widget.RecyclerView", recyclerView, 2 * ViewConfiguration.get(getContext()).getScaledTouchSlop());
    }

    /**
     * Reads every session parameter from the fragment arguments; a missing boolean key reads as
     * false. The first call builds the list panel, and later calls only reset it to the new
     * session and anchor. The input panel is also created once and registered with the host, which
     * must be a BaseMessageActivity. After that, the method rebuilds the input actions, wires
     * @-mentions, registers the incoming-message observer and posts the enter event.
     */
    private void initSession() {
        account = MessageFragment.this.getArguments().getString("account");
        sessionType = (SessionTypeEnum) getArguments().getSerializable("type");
        IMMessage anchor = (IMMessage) getArguments().getSerializable("anchor");
        int unReadCount = MessageUtils.getUnreadCount(anchor); // 未读消息数
        customization = (ExtensionPanel) getArguments().getSerializable("customization");
        phoneOrInactive = this.getArguments().getBoolean("phone_or_inactive");
        recordOnly = this.getArguments().getBoolean("recordOnly");

        // One context shared by the list panel and the input panel. It carries the host activity,
        // the peer, the session type and this fragment as the action handler.
        SessionContext sessionContext = new SessionContext(getActivity(), account, sessionType, this);

        RecyclerView rv = rootView.findViewById(R.id.messageListView);
        configureTouchSlop(rv);

        if (messageListPanel == null) {
            messageListPanel = MessageListPanel.builder(sessionContext, rv)
                    .anchor(anchor)
                    .recordOnly(recordOnly)
                    .remote(false)
                    .phoneOrInactive(phoneOrInactive)
                    .anchorView(rootView.findViewById(R.id.message_activity_list_view_container))
                    .build();
            messageListPanel.setScrollCallback(new MessageListPanel.ScrollCallback() {
                @Override
                public void onScrollRequested(int dy, boolean isDeceleraing) {
                    // The callback can fire after the fragment has been detached. getString and
                    // the view lookups below need an attached fragment, so such events are
                    // dropped.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    // Only events with dy of zero change the tip: a decelerating one shows it, and
                    // any other hides it.
                    if (dy == 0) {
                        if (scrollToBottomView == null) {
                            scrollToBottomView = rootView.findViewById(R.id.scroll_to_bottom);
                        }
                        if (isDeceleraing) {
                            // unReadCount was read from the anchor when the session was set up,
                            // and this callback captures it. The tip therefore keeps showing that
                            // count even as new messages arrive.
                            String tips = String.format(getString(R.string.unread_message_tips), unReadCount);
                            TextView unreadMessageTipsView = scrollToBottomView.findViewById(R.id.unread_msg_tips);
                            unreadMessageTipsView.setText(tips);
                            scrollToBottomView.setVisibility(View.VISIBLE);
                            scrollToBottomView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    MessageListAdapter adapter = (MessageListAdapter) rv.getAdapter();
                                    // Finds the index of the first unread message among the loaded
                                    // data. With 50 loaded messages and 5 unread, n is 45; with
                                    // one header row, the list scrolls to adapter position 46 and
                                    // places it at the top with offset 0.
                                    int n = adapter.getData().size() - unReadCount;
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                                    layoutManager.scrollToPositionWithOffset(n + adapter.getHeaderLayoutCount(), 0);
                                    scrollToBottomView.setVisibility(View.GONE);
                                    Analytics.getInstance().onEvent("hhxq_zhidi");
                                }
                            });
                        } else {
                            scrollToBottomView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            messageListPanel.setMultSelectorMenuLayout(multSelectorMenuLayout);
        } else {
            // On later calls the existing panel is kept and pointed at the new session context and
            // anchor; the builder settings from the first call stay as they were.
            messageListPanel.resetSession(sessionContext, anchor);
        }

        if (inputPanel == null) {
            // Created only once. On later initSession calls, the same panel just receives the new
            // actions below.
            inputPanel = createInputPanel();
            ((BaseMessageActivity) getActivity()).setInputPanel(inputPanel);
        }

        inputPanel.initActions(sessionContext, buildActions(customization), customization);
        teamLockButton = rootView.findViewById(R.id.team_lock_button);

        // Must come after the input panel exists, because setupAitManager wires listeners on
        // inputPanel in both directions.
        setupAitManager();

        registerMessageObserver(true);

        // Clears sessionExited, which stops the following onStart from posting a second enter
        // event.
        postSessionEnter();

        if (getActivity() instanceof SessionCallback) {
            inputPanel.setSendCallback((SessionCallback) getActivity());
        }
    }

    private void postSessionEnter() {
        sessionExited = false;
        EventBus.getDefault().post(new SessionSource(account));
    }

    /**
     * Rebuilds the input actions for the current account and type from a new customization. Does
     * nothing before the input panel exists.
     */
    public void updateCustomization(ExtensionPanel customization) {
        SessionContext sessionContext = new SessionContext(getActivity(), account, sessionType, this);
        if (inputPanel != null) {
            inputPanel.initActions(sessionContext, buildActions(customization), customization);
        }
    }

    // 设置AitManager
    private void setupAitManager() {
        UikitOptions options = UIKitImpl.getOptions();
        // When @-mentions are disabled, aitManager stays null, which is why other methods check it
        // for null before using it.
        if (!options.aitEnabled) {
            return;
        }
        String aitTeamId = null;
        // The team id is passed only for team sessions with member mentions enabled. P2P sessions,
        // or the option being off, give null.
        if (options.aitTeamMemberEnabled && sessionType == SessionTypeEnum.Team) {
            aitTeamId = account;
        }
        aitManager = new AitManager(getContext(), rootView, aitTeamId);
        // The wiring goes both ways: the input panel reports typed text to the manager, and the
        // manager pushes text changes back to the input panel.
        inputPanel.setAitTextListener(aitManager);
        if (inputPanel instanceof InputPanel2) {
            ((InputPanel2) inputPanel).setDeleteAitNameListener(aitManager);
        }
        aitManager.setTextChangeListener(inputPanel);
    }

    // 消息接收观察者
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Null or empty batches are ignored. Otherwise each message's attachment JSON (or
            // "empty" when it has none) and its remote extension are logged, and then the whole
            // batch goes to the list panel.
            if (messages != null && !messages.isEmpty()) {
                for (IMMessage message : messages) {
                    LogHelper.logWithTag("MessageActivity",
                            "Incomming message: " + (message.getAttachment() != null ?
                                    message.getAttachment().toJson(true) : "empty") + ",, " + message.getRemoteExtension());
                }
                messageListPanel.addMessagesDelayed(messages);
            }
        }
    };

    /**
     * 注册消息接收观察者
     */
    private void registerMessageObserver(boolean register) {
        // The boolean chooses between registering and unregistering: initSession passes true and
        // onDestroy passes false.
        RedPacketMessageManager.getInstance().registerObserver(incomingMessageObserver, register);
    }

    /**
     * A video whose attachment SessionMessageHelper does not yet consider sendable goes through
     * compression in sendVideoMessage. Every other message is sent directly through MessageSender,
     * with the @-mention accounts parsed from its content. On the direct path, the message is
     * added to the list and pending mentions are cleared only when the sender reports success, and
     * that result is what the method returns.
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        if (message.getAttachment() instanceof VideoAttachment && !SessionMessageHelper.isSendable(message)) {
            return sendVideoMessage(message);
        } else {
            boolean needshowText = false;

            boolean isSuccess = MessageSender.sendMessageInternal(getActivity(), message, aitManager.parseAitAccounts(message.getContent()),
                    needshowText, phoneOrInactive, false, new RequestCallback() {
                        @Override
                        public void onSuccess(Object param) {
                            onSentResult((Void) param);
                        }

                        // Notifies a SessionCallback host only for location, image, card, video
                        // and non-audio file attachments. A plain text message has a null
                        // attachment, matches no branch and produces no callback. An audio
                        // attachment that reaches the file branch is skipped by the inner check.
                        public void onSentResult(Void param) {
                            if (getActivity() instanceof SessionCallback) {
                                MsgAttachment attachment = message.getAttachment();
                                if (attachment instanceof LocationAttachment) {
                                    ((SessionCallback) getActivity()).onMessageSent(message);
                                } else if (attachment instanceof ImageAttachment) {
                                    ((SessionCallback) getActivity()).onMessageSent(message);
                                } else if (attachment instanceof CardAttachment) {
                                    ((SessionCallback) getActivity()).onMessageSent(message);
                                } else if (attachment instanceof VideoAttachment) {
                                    ((SessionCallback) getActivity()).onMessageSent(message);
                                } else if (attachment instanceof FileAttachment) {
                                    if (!(attachment instanceof AudioAttachment)) {
                                        ((SessionCallback) getActivity()).onMessageSent(message);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            // Failures and exceptions are only logged. Nothing in this callback
                            // removes the message from the list or notifies the host.
                            LogHelper.logErrorWithTag("MessageActivity", "messagefragment sendmessage onfailed code=" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogHelper.logErrorWithTag("MessageActivity", "messagefragment sendmessage onexception :" + exception.toString());
                        }
                    });
            if (isSuccess) {
                messageListPanel.addMessage(message);
                if (aitManager != null) {
                    aitManager.reset();
                }
            }
            return isSuccess;
        }
    }

    /**
     * Starts compressing the video from its attachment path into the task's low-quality file path,
     * at the original width and height. The task posts a MessageHolder when it starts, and on
     * success it notifies a SessionCallback host under the same attachment rules as sendMessage.
     * Always returns true, because the outcome of compression is only known later.
     */
    private boolean sendVideoMessage(IMMessage message) {
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        VideoSendTask videoSendTask = new VideoSendTask(message, getActivity().getApplicationContext(), phoneOrInactive, new SendCallback() {
            @Override
            public void onStart() {
                // onMoonEvent picks this up on the main thread and prepares this message for
                // resend in the list panel.
                EventBus.getDefault().post(new MessageHolder(message));
            }

            @Override
            public void onSuccess() {
                if (getActivity() instanceof SessionCallback) {
                    MsgAttachment attachment = message.getAttachment();
                    if (attachment instanceof LocationAttachment) {
                        ((SessionCallback) getActivity()).onMessageSent(message);
                    } else if (attachment instanceof ImageAttachment) {
                        ((SessionCallback) getActivity()).onMessageSent(message);
                    } else if (attachment instanceof CardAttachment) {
                        ((SessionCallback) getActivity()).onMessageSent(message);
                    } else if (attachment instanceof VideoAttachment) {
                        ((SessionCallback) getActivity()).onMessageSent(message);
                    } else if (attachment instanceof FileAttachment) {
                        if (!(attachment instanceof AudioAttachment)) {
                            ((SessionCallback) getActivity()).onMessageSent(message);
                        }
                    }
                }
            }
        });
        VideoCompressManager.getInstance()
                .compress(getActivity().getApplicationContext(), message.getUuid(), videoSendTask, attachment.getPath(),
                        videoSendTask.getLowQualityVideoFilePath(), attachment.getWidth(), attachment.getHeight());
        // 带重发标记的消息只移除标记，否则保存到本地并加入列表
        if (message.getLocalExtension() != null && message.getLocalExtension().containsKey("KEY_IS_INTERRUPTED_CROP_MSG_RESEND")) {
            message.getLocalExtension().remove("KEY_IS_INTERRUPTED_CROP_MSG_RESEND");
        } else {
            MessageSender.disableUnreadCount(message);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
            messageListPanel.addMessage(message);
        }

        if (aitManager != null) {
            aitManager.reset();
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageHolder holder) {
        messageListPanel.prepareResend(holder.message, true);
    }


    /**
     * *********************** implements MessageActionHandler
     **********************************/

    @Override
    public void onScrollToBottom() {
        // Also hides the unread tip when it is showing. onScrollToBottomRequested below only
        // scrolls.
        messageListPanel.scrollToBottom();
        if (scrollToBottomView != null && scrollToBottomView.getVisibility() == View.VISIBLE) {
            scrollToBottomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollToBottomRequested() {
        messageListPanel.scrollToBottom();
    }


    @Override
    public boolean dispatchBackPressed() {
        if (inputPanel == null) {
            return false;
        }

        // Passes false here, whereas handleBackPressed passes true.
        return inputPanel.dispatchBackPressed(false);
    }

    @Override
    public void sendMessageWithContent(IMMessage message, String content) {
        if (inputPanel == null) {
            return;
        }

        inputPanel.sendMessageWithContent(message, content);
    }

    /**
     * Resolves the quoted message first and then sends. Without an input panel, nothing is sent.
     */
    @Override
    public void sendWithQuote(IMMessage message) {
        if (inputPanel == null) {
            return;
        }
        resolveQuote(message);
        inputPanel.sendMessage(message);
    }

    /**
     * Handles only reply attachments with a non-empty quote id. The quoted message is searched for
     * by uuid among the messages the list panel currently holds. The first match goes to the input
     * panel with its sender's display name; if the quoted message is not loaded, nothing happens.
     */
    private void resolveQuote(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof SingleReplyAttachment)) {
            return;
        }
        SingleReplyAttachment replyAttachment = (SingleReplyAttachment) attachment;
        String replyId = replyAttachment.getQuoteMessageID();
        if (TextUtils.isEmpty(replyId)) {
            return;
        }
        List<IMMessage> messages = messageListPanel.getAllMessages();
        for (IMMessage im : messages) {
            if (replyId.equals(im.getUuid())) {
                String name = TeamNameHelper.getDisplayName(im.getSessionId(), im.getFromAccount());
                inputPanel.sendMessageWithContent(im, name);
                break;
            }
        }
    }

    @Override
    public void onReplyMessage(IMMessage anchor) {
        if (anchor == null) {
            return;
        }
        // The sender is recorded for @-mentions even when there is no input panel to show the
        // reply in.
        if (aitManager != null) {
            aitManager.recordMessageSender(anchor);
        }
        if (inputPanel == null) {
            return;
        }
        inputPanel.addReplyMessage(anchor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the mention manager and the input panel receive every result; this method does not
        // filter by request code.
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }

        if (inputPanel == null) {
            return;
        }
        inputPanel.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * ********************* 操作栏 **************************
     */
    protected List<BaseAction> buildActions(ExtensionPanel customization) {
        // The three built-in actions always come first, followed by any customization actions in
        // their own order.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new CameraAction());
        actions.add(new LocationAction());
        if (customization != null && customization.listeners != null) {
            // When the peer account equals AppContextHolder.getAccount(), call actions are removed
            // through the iterator from customization.listeners itself. The passed customization
            // therefore keeps that removal for later builds too.
            if (AppContextHolder.getAccount().equals(account)) {
                Iterator<BaseAction> it = customization.listeners.iterator();
                while (it.hasNext()) {
                    BaseAction next = it.next();
                    if (next instanceof CallAction) {
                        it.remove();
                        Logger.logError(" buildaction remove " + account);
                    }
                }
            }
            actions.addAll(customization.listeners);
        }
        return actions;
    }

    /**
     * ********************** getter ************************
     */
    public InputPanel getInputPanel() {
        return inputPanel;
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    /**
     * The panel is built on rootView, so this must run after onCreateView. A source label is set
     * only for P2P and team sessions; other types get none.
     */
    public InputPanel createInputPanel() {
        InputPanel2 panel2 = new InputPanel2(
                rootView,
                false);
        panel2.setFromWhere("会话详情");
        if (sessionType == SessionTypeEnum.P2P) {
            panel2.withSource("会话详情页_个人");
        } else if (sessionType == SessionTypeEnum.Team) {
            panel2.withSource("会话详情_群");
        }
        return panel2;
    }


    /**
     * Restores a saved draft into the input panel and, when mentions are enabled, restores its
     * @-mention mappings as well. recentDraft is dereferenced in that case, so it must not be null
     * then.
     */
    public void setDraft(RecentDraft recentDraft) {
        if (inputPanel != null) {
            inputPanel.setDraft(recentDraft);
        }
        if (aitManager != null) {
            aitManager.addAitMappings(recentDraft.getAitAccounts());
        }
    }

    public void showKeyboard() {
        if (inputPanel != null) {
            inputPanel.showKeyboard();
        }
    }

    @Override
    public void onChanged() {
        // Only sets the flag; the list itself is not touched here.
        needRefresh = true;
    }

    public void loadLatestMessages() {
        if (messageListPanel != null) {
            messageListPanel.loadLatestMessages();
        }
    }

    public MessageListPanel getMessageListPanel() {
        return messageListPanel;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /** Whether this session may send; a team session narrows it. A one-to-one session always may. */
    public void checkCanSend() {
    }
}
