package com.draberen.flashim.main.fragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.AnalyticsTracker;
import com.jalvivio.messenger.business.base.BusinessHelper;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageHelper;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.model.BubbleState;
import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.jalvivio.messenger.uikit.business.session.action.CameraAction;
import com.jalvivio.messenger.uikit.business.session.action.ImageAction;
import com.jalvivio.messenger.uikit.business.session.action.LocationAction;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.module.MessageActionHandler;
import com.jalvivio.messenger.uikit.business.session.module.SessionContext;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel2;
import com.jalvivio.messenger.uikit.business.todo.adapter.TodoMessageAdapter;
import com.jalvivio.messenger.uikit.business.todo.body.AudioBody;
import com.jalvivio.messenger.uikit.business.todo.body.CardBody;
import com.jalvivio.messenger.uikit.business.todo.body.MediaTypes;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.jalvivio.messenger.uikit.business.todo.viewmodule.TodoViewModule;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.MessageMenuDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.FixRecyclerViewWithoutSearchBar;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.SimpleItemClickListener;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.util.ItemAnimatorUtils;
import com.jalvivio.messenger.uikit.common.util.preference.SharedPreferenceUtil;
import com.jalvivio.messenger.uikit.common.util.time.ClipboardUtil;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;

import com.draberen.libstyle.toast.ToastUtils;
import com.draberen.flashim.session.SessionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.util.Analytics;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.slide.R;

/**
 * Implements MessageActionHandler so that the SessionContext built in createSessionModule, which
 * receives this fragment, routes sends, replies and content changes back here. Sends then go to
 * the view model rather than straight to a chat session.
 */
public class TodoFragment extends TFragment implements MessageActionHandler {

    private FixRecyclerViewWithoutSearchBar recyclerView;
    private TodoMessageAdapter todoAdapter;
    protected InputPanel inputPanel;
    private LiveData<Boolean> inputStateLiveData;
    private ViewGroup emptyContainer;
    private TodoViewModule todoViewModule;
    private InputPanel2 sessionInputPanel;
    /**
     * Redraws every row when team members are added; removals are ignored. Attached and detached
     * through registerTeamListener.
     */
    MemberListener teamChangeListener = new MemberListener() {
        @Override
        public void onMembersAdded(List<TeamMember> members) {
            todoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMembersRemoved(List<TeamMember> members) {

        }
    };


    /**
     * Attaches or detaches teamChangeListener on the app-wide team observable. It is called with
     * true in onViewCreated and with false in onDestroy.
     */
    private void registerTeamListener(boolean register){
        AppContextHolder.getTeamChangedObservable().setMemberListener(teamChangeListener, register);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(com.jalvivio.messenger.R.layout.todo_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery so onMoonEvent receives BubbleState posts; the matching
        // unregister happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initInputPanel();
        // The view model is scoped to the activity, so its list and state are shared with other
        // fragments of the same activity and outlive this fragment's view.
        todoViewModule = ViewModelProviders.of(getActivity()).get(TodoViewModule.class);
        // A refresh is requested first, and then the list is observed with this fragment as
        // lifecycle owner. LiveData delivers the current value and later updates only while the
        // fragment is at least started.
        todoViewModule.refresh();
        todoViewModule.getTodoList().observe(this, (lists) -> {onTodoListChanged(lists);});
        registerTeamListener(true);
    }

    private void onTodoListChanged(List<TodoMessage> lists) {
        updateTodoList(lists);
    }

    /**
     * Returns without creating a panel when the fragment is detached; inputPanel then stays null
     * and the null checks elsewhere skip panel work. The panel starts hidden and is shown only in
     * setupInputForMessage.
     */
    public void initInputPanel() {
        if (getActivity() == null) {
            return;
        }
        inputPanel = createInputPanel();
        inputPanel.setVisiable(View.GONE);
        // The panel may return no LiveData, in which case nothing clears the selection when
        // sending is disabled.
        inputStateLiveData = inputPanel.getSendEnabled();
        if (inputStateLiveData != null) {
            inputStateLiveData.observe(this, inputStateObserver);
        }
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    /**
     * Builds the panel on the activity's decor view, not on this fragment's layout, and keeps the
     * concrete instance in sessionInputPanel. Subclasses may override this, which is why the
     * text-reply branch checks instanceof before it applies InputPanel2-only settings.
     */
    protected InputPanel createInputPanel() {
        sessionInputPanel = new InputPanel2(getActivity().getWindow().getDecorView(), true);
        sessionInputPanel.setHideWhenKeyboardHide(true);
        sessionInputPanel.setFromWhere("稍后处理右侧");
        return sessionInputPanel;
    }

    /**
     * The image, camera and location actions always come first, followed by any listeners from the
     * session customization. A null customization or a null listener list yields only the three
     * built-in actions.
     */
    protected List<BaseAction> createModuleList(ExtensionPanel messageActions) {
        List<BaseAction> list = new ArrayList<>();
        list.add(new ImageAction());
        list.add(new CameraAction());
        list.add(new LocationAction());
        if (messageActions != null && messageActions.listeners != null) {
            list.addAll(messageActions.listeners);
        }
        return list;
    }

    /**
     * Binds a session context to the tapped message's session and passes this fragment as the
     * action handler, so a message sent from the panel returns through sendMessage.
     */
    private SessionContext createSessionModule(String sessionId, SessionTypeEnum sessionType) {
        return new SessionContext(getActivity(), sessionId, sessionType, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Every list change toggles between emptyContainer and recyclerView, so both views must
        // exist in the inflated layout.
        emptyContainer = (ViewGroup) findView(R.id.empty_container);
        recyclerView = (FixRecyclerViewWithoutSearchBar) findView(R.id.recycler_view);
        todoAdapter = new TodoMessageAdapter(recyclerView);
        recyclerView.setAdapter(todoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A tap on the status bar smoothly scrolls the list back to position 0.
        recyclerView.setStatusBarClickListener(() -> scrollToTop());
        recyclerView.addOnItemTouchListener(itemTouchListener);
        // Gives the list a chance to cancel voice recording before the list itself handles the
        // touch.
        recyclerView.setOnInterceptTouchListener((v, event) -> handleTouchIntercept(v, event));
        // The initial selectable state of the rows comes from the voice quick-reply preference.
        setExpanded(SharedPreferenceUtil.getVoiceQuickReplay());
        // With item animations off, the notifyItemChanged and range updates used below redraw rows
        // without animation.
        ItemAnimatorUtils.setAnimationsEnabled(recyclerView, false);
    }

    private void scrollToTop() {
        scrollToPosition(recyclerView, 0);
    }

    /**
     * On ACTION_DOWN while the panel is recording, this leaves voice mode and returns true so the
     * gesture is reported as intercepted. Every other event, and every event when no panel exists,
     * returns false.
     */
    private boolean handleTouchIntercept(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputPanel != null && inputPanel.isRecording()){
                inputPanel.setVoiceMode(false);
                return true;
            }
        }
        return false;
    }

    // Smoothly scrolls the item at the given position to the top of the list
    private void scrollToPosition(RecyclerView mRecyclerView, int position) {
        // firstItem and lastItem are the layout positions of the first and last attached child
        // views, so the middle branch can index children directly. Example: if children show
        // positions 10 to 17 and the target is 12, movePosition is 2, and the list scrolls by
        // child 2's top offset so that row reaches the top.
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // The target lies above the attached range, so the layout manager scrolls it back into
        // view.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // The target lies below the attached range. A smooth scroller with SNAP_TO_START makes
            // the item end at the top edge, instead of stopping as soon as it shows at the bottom.
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(getContext()) {
                        @Override
                        protected int getVerticalSnapPreference() {
                            return LinearSmoothScroller.SNAP_TO_START;
                        }
                    };
            linearSmoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(linearSmoothScroller);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to the panel so that actions started from it receive their results;
        // skipped when the panel was never created.
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the latest BubbleState from EventBus. showMenu suppresses the long-press menu while
     * this is true on an extended screen.
     */
    private boolean moonBubbleShown = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BubbleState bubbleState) {
        moonBubbleShown = bubbleState.active;
    }

    private OnItemClickListener<TodoMessageAdapter> itemTouchListener = new SimpleItemClickListener() {

        @Override
        public void onItemClick(HeaderCountAdapter baseAdapter, View view, MotionEvent event, int position) {
            openItem((TodoMessageAdapter) baseAdapter, view, event, position);
        }

        @Override
        public boolean onItemChildClick(HeaderCountAdapter baseAdapter, View view, MotionEvent event, int position) {
            return handleChildClick((TodoMessageAdapter) baseAdapter, view, event, position);
        }

        @Override
        public void onItemLongClick(HeaderCountAdapter baseAdapter, View view, MotionEvent event, int position) {
            showMenu((TodoMessageAdapter) baseAdapter, view, event, position);
        }

        public void openItem(TodoMessageAdapter baseAdapter, View view, MotionEvent event, int position) {
            // The position indexes the adapter's data list, which includes the placeholder header
            // and footer entries added in updateTodoList.
            final TodoMessage todoMessage = (TodoMessage) baseAdapter.getData().get(position);
            openMessageSession(todoMessage);
        }

        // Dispatches on the clicked child view's id. It returns true when the id was handled, even
        // if no action ran, and false only when nothing matched.
        public boolean handleChildClick(TodoMessageAdapter baseAdapter, View view, MotionEvent event, int position) {
            int id = view.getId();
            // Clicks on the reply area and on the audio container are marked as handled but start
            // no action here.
            if (id == R.id.reply_layout || id == R.id.message_item_audio_container) {
                return true;
            }

            final TodoMessage todoMessage = (TodoMessage) todoAdapter.getData().get(position);

            // A card tap opens a user profile only for contact cards; other card types are still
            // marked as handled.
            if (id == R.id.rl_card_item) {
                CardBody attachment = (CardBody) todoMessage.getAttachment();
                if (attachment != null && attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT) {
                    UserProfileActivity.start(getContext(), attachment.getId());
                }
                return true;
            }

            // The portrait tap changes postpone state. The checkbox is set first, checked when the
            // entry is currently active (delete status 0), and the view model request follows. On
            // error the message is toasted and the row is redrawn 100 ms later so the checkbox
            // returns to the adapter's state. On success only the loading dialog is dismissed, and
            // any list change arrives through the observed LiveData.
            if (id == R.id.portrait_panel) {
                CheckBox checkBox = view.findViewById(R.id.todo_item_ck);
                if (checkBox != null) {
                    checkBox.setChecked(todoMessage.getDelete_status() == 0);
                }
                LoadingDialog.show(view.getContext(), "更新稍后处理...");
                todoViewModule.postpone(todoMessage)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {}

                            public void onResult(Void entity) {}

                            @Override
                            public void onNext(Void entity) {
                                onResult(entity);
                            }
                            @Override
                            public void onError(Throwable e) {
                                LoadingDialog.dismiss();
                                ToastUtils.showToastText(AppContextHolder.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                // The redraw is posted with a 100 ms delay instead of running
                                // inside onError.
                                HandlerUtils.postDelayed(() -> refreshItem(position),100);
                            }

                            private void refreshItem(int position) {
                                todoAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onComplete() {
                                LoadingDialog.dismiss();
                            }
                        });
                return true;
            }

            // A withdrawn message cannot be replied to. Otherwise the panel is reset, the row
            // marked selected, analytics recorded and source labels set by session type. The panel
            // is then configured for this entry, and the list is scrolled so the row stays above
            // the keyboard and panel.
            if (id == R.id.img_text_reply) {
                if (todoMessage.isWithdrew()) {
                    ToastUtils.showToastRes(view.getContext(), R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
                    return true;
                }
                if (inputPanel != null) {
                    // Clears the panel's previous target before it is reconfigured for the newly
                    // selected entry.
                    inputPanel.onDestroy();
                    inputPanel.sendMessageWithContent(null, "");
                }
                todoAdapter.setSelectedItem(todoMessage, position);
                Analytics.getInstance().trackEventWithLabel(
                        "text_reply", "稍后处理右侧");
                AnalyticsTracker.getInstance().onEvent("TEXT_CHATLIST_LATERICON");
                if(inputPanel instanceof InputPanel2){
                    InputPanel2 inputPanel2 = (InputPanel2) inputPanel;
                    inputPanel2.setFromWhere("稍后处理右侧");
                    // The stored int is mapped through typeOfValue; only P2P and Team sessions get
                    // a source label.
                    SessionTypeEnum sessionTypeEnum = SessionTypeEnum.typeOfValue(todoMessage.getSession_type());
                    if(sessionTypeEnum == SessionTypeEnum.P2P){
                        inputPanel2.withSource("稍后处理页_个人");
                    }else if(sessionTypeEnum == SessionTypeEnum.Team){
                        inputPanel2.withSource("稍后处理页_群");
                    }
                }
                setupInputForMessage(todoMessage);
                // Replyable content means the panel adds a reply preview, so the scroll distance
                // has to include that height.
                scrollForInputPanel(view, hasReplyableContent(todoMessage));
                return true;
            }

            // Flips the adapter's expand flag and redraws from this row to the end of the data.
            // Example: with 10 entries and a tap at position 3, rows 3 through 9 (7 rows) are
            // redrawn.
            if (id == R.id.todo_item_label) {
                todoAdapter.setExpend(!todoAdapter.getExpend());
                todoAdapter.notifyItemRangeChanged(position, todoAdapter.getData().size() - position);
                return true;
            }

            // Any remaining click matters only when the clicked view holds a media thumbnail;
            // without one, the click falls through with false.
            ImageView thumb = view.findViewById(R.id.message_item_thumb_thumbnail);
            if (thumb == null) {
                return false;
            }

            if (todoMessage.getAttachmentType() == 20
                    || todoMessage.getAttachmentType() == 21) {
                IMMessage message = todoMessage.getMessage();
                if (message != null) {
                    MediaWatcher.showIMMessage(thumb, message);
                } else {
                    MediaWatcher.showTodoMedia(thumb.getContext(), thumb, todoMessage);
                }
                return true;
            }
            return false;
        }

        // The menu is suppressed while the bubble is active on an extended screen, and for entries
        // that yield no IMMessage even after getIMMessageCreateIfNeed. The row view stays
        // activated while the menu is open, and the dismiss listener clears that state.
        public void showMenu(TodoMessageAdapter baseAdapter, final View view, MotionEvent event, int position) {
            if (ScreenUtil.isExtendScreen(getActivity()) && moonBubbleShown) {
                return;
            }
            final TodoMessage todoMessage = (TodoMessage) baseAdapter.getData().get(position);
            final IMMessage imMessage = todoMessage.getIMMessageCreateIfNeed();
            if (imMessage == null) {
                return;
            }
            MessageMenuDialog dialog = new MessageMenuDialog(getActivity());
            dialog.setMessageFilter(imMessage, false, SessionTypeEnum.None);
            dialog.addItem(5,
                    () -> FavoriteManager.getInstance().addFavoriteFromMessage(getActivity(), imMessage, null));
            // Active entries (delete status 0) get item 2 with the cancel request written inline;
            // all other entries get item 6, which calls cancelPostpone. Both paths call the same
            // view model method and handle the result the same way.
            if (0 == todoMessage.getDelete_status()) {
                dialog.addItemForState(2, false, null,
                        () -> {
                            LoadingDialog.show(view.getContext(), "取消稍后处理...");
                            todoViewModule.cancelPostpone(todoMessage)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Void>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {}

                                        public void onResult(Void entity) {}

                                        @Override
                                        public void onNext(Void entity) {
                                            onResult(entity);
                                        }
                                        @Override
                                        public void onError(Throwable e) {
                                            LoadingDialog.dismiss();
                                            ToastUtils.showToastText(
                                                    AppContextHolder.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onComplete() {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                        });
            } else {
                dialog.addItem(6, () -> cancelPostpone(view, todoMessage));
            }

            dialog.addItem(1, () -> {
                ClipboardUtil.copy(getActivity(), imMessage);
                ToastUtils.showToastRes(getActivity(),
                        R.string.copy_success, Toast.LENGTH_SHORT).show();
            }).addItem(4, () -> {
                ForwardMessageHelper.forwardMessage(getActivity(), imMessage);
            }).setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (view != null) {
                        view.setActivated(false);
                    }
                }
            });

            // The row view is marked activated before the menu is shown anchored to it, which
            // matches the reset done in the dismiss listener.
            if (view != null) {
                view.setActivated(true);
            }
            dialog.showAnchored(view);
        }

        // Shows a loading dialog and asks the view model to cancel postponing. The dialog is
        // dismissed on completion or on error, and the error message is toasted. Unlike the
        // portrait path, no row is redrawn after an error.
        private void cancelPostpone(View view, TodoMessage todoMessage) {
            LoadingDialog.show(view.getContext(), "取消稍后处理...");
            todoViewModule.cancelPostpone(todoMessage)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {}

                        public void onResult(Void entity) {}

                        @Override
                        public void onNext(Void entity) {
                            onResult(entity);
                        }
                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.dismiss();
                            ToastUtils.showToastText(
                                    AppContextHolder.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            LoadingDialog.dismiss();
                        }
                    });
        }
    };

    /**
     * Captures the row's on-screen bottom now, plus a 20 px margin. The comparison with the space
     * left above the keyboard and panel runs 300 ms later on the fragment's handler, so it reads
     * the keyboard height at that later moment.
     */
    private void scrollForInputPanel(View view, boolean hasReply) {
        int[] pos = ScreenUtil.getViewLocation(view);
        final int itemBottom = pos[1] + view.getMeasuredHeight() + 20;
        getHandler().postDelayed(() -> {
            scrollRecyclerByInput(hasReply, itemBottom);
        }, 300);
    }

    /**
     * The usable height is the decor view height minus the keyboard, the panel's text row and,
     * when a reply preview is shown, its height. Example: decor 2000, keyboard 800, text row 150
     * and reply 100 give containHeight 950; an item bottom of 1100 scrolls the list up by 150 px.
     * A distance of zero or less leaves the list still.
     */
    private void scrollRecyclerByInput(boolean hasReply, int itemBottom) {
        int softKeyHeight = KeyboardUtil.getSoftKeyHeight();
        softKeyHeight += getResources().getDimensionPixelOffset(R.dimen.inputpanel_message_text_height);
        if (hasReply) {
            softKeyHeight += getResources().getDimensionPixelOffset(R.dimen.inputpanel_single_msg_reply_height);
        }
        int containHeight = getActivity().getWindow().getDecorView().getHeight() - softKeyHeight;
        int scrollDis = itemBottom - containHeight;
        if (scrollDis > 0) {
            recyclerView.smoothScrollBy(0, scrollDis);
        }
    }

    /**
     * Entries that are not active (delete status other than 0) return without configuring or
     * showing the panel.
     */
    private void setupInputForMessage(TodoMessage todoMessage) {
        if (todoMessage.getDelete_status() != 0) {
            return;
        }
        ExtensionPanel actions;
        // Session type 1 takes the team customization; every other value takes the P2P one.
        if (todoMessage.getSession_type() == 1) {
            actions = UIKitImpl.getCommonTeamSessionCustomization();
        } else {
            actions = UIKitImpl.getCommonP2PSessionCustomization();
        }
        inputPanel.initActions(createSessionModule(todoMessage.getSession_id(), SessionTypeEnum.typeOfValue(todoMessage.getSession_type())),
                createModuleList(actions),
                actions);
        // Replyable content passes the original message and the sender's display name to the
        // panel; otherwise the panel gets no message and empty content.
        if (hasReplyableContent(todoMessage)) {
            inputPanel.sendMessageWithContent(todoMessage.getIMMessageCreateIfNeed(),
                UserInfoHelper.getDisplayName(todoMessage.getFromAccount()));
        } else {
            inputPanel.sendMessageWithContent(null, "");
        }
        inputPanel.setVisiable(View.VISIBLE);
    }

    /**
     * True only for entries whose direction is not Out and whose attachment type is 17, or type 18
     * with an AudioBody carrying non-empty text. All other entries give false.
     */
    private boolean hasReplyableContent(TodoMessage todoMessage) {
        if (todoMessage.getDirect() != MsgDirectionEnum.Out) {
            if (todoMessage.getAttachmentType() == 17) {
                return true;
            }
            if (todoMessage.getAttachmentType() == 18) {
                return !TextUtils.isEmpty(((AudioBody) todoMessage.getAttachment()).getText());
            }
        }
        return false;
    }

    /**
     * Opens a P2P or team chat and passes the message to it. Other session types open nothing but
     * still record the analytics event.
     */
    private void openSession(SessionTypeEnum sessionType, String sessionId, IMMessage message) {
        if (SessionTypeEnum.P2P == sessionType) {
            SessionHelper.openP2pSession(getActivity(), sessionId, message);
        } else if (SessionTypeEnum.Team == sessionType) {
            SessionHelper.openTeamSession(getActivity(), sessionId, null, message);
        }
        Analytics.getInstance().trackEventWithLabel("", "");
    }

    private void showWithdrewTip() {
        ToastUtils.showToastRes(getActivity(), R.string.todo_message_withdrew, Toast.LENGTH_SHORT).show();
    }

    private void showNotFriendTip() {
        ToastUtils.showToastRes(getActivity(), R.string.todo_message_not_friend, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in a fixed order: a detached fragment or an entry with no IMMessage returns
     * silently, and a withdrawn message shows a tip. A P2P sender who is neither a contact nor the
     * logged-in user also shows a tip. Only then is the session opened.
     */
    private void openMessageSession(TodoMessage todoMessage) {
        if (getActivity() == null) {
            return;
        }

        IMMessage message = todoMessage.getIMMessageCreateIfNeed();
        if (message == null) {
            return;
        }
        if (todoMessage.isWithdrew()) {//撤回检测
            HandlerUtils.post(() -> showWithdrewTip());
            return;
        }

        SessionTypeEnum sessionType;
        // Session type 0 is treated as P2P and every other value as Team, so Team is also the
        // fallback for unknown values.
        if (todoMessage.getSession_type() == 0) {
            sessionType = SessionTypeEnum.P2P;
        } else {
            sessionType = SessionTypeEnum.Team;
        }

        String fromAccount = message.getFromAccount();
        boolean isFriend = MessageSender.isContact(fromAccount);

        if (sessionType == SessionTypeEnum.P2P && !isFriend && !isSelfAccount(fromAccount)) {
            HandlerUtils.post(() -> showNotFriendTip());
            return;
        }

        // The message returned by markTeamSearchMessage replaces the local one, and that result is
        // what the session receives.
        message = MessageUtils.markTeamSearchMessage(message);
        openSession(sessionType, todoMessage.getSession_id(), message);
        if (SessionTypeEnum.P2P == sessionType) {
            BusinessHelper.report("", "");
        } else if (SessionTypeEnum.Team == sessionType) {
            BusinessHelper.report("", "");
        }
    }

    /**
     * True when the sender's account equals the logged-in user's account.
     */
    private boolean isSelfAccount(String fromAccount) {
        FlashUserInfo loginUser = LocalAccountManager.getInstance().getLoginUser();
        String mySelfAccount = loginUser != null ? loginUser.getAccount() : "";
        if (TextUtils.equals(fromAccount, mySelfAccount)) {
            return true;
        }
        return false;
    }

    /**
     * When filtering leaves nothing, the empty container is shown, the adapter receives the empty
     * list and the list is hidden. Otherwise a header placeholder is always added, and a footer
     * placeholder is added only when some entry has a nonzero delete status. Example: three
     * entries with one deleted produce five items.
     */
    public void updateTodoList(List<TodoMessage> models) {
        List<TodoMessage> todoMessages = filterValidMessages(models);
        if (CollectionUtil.isEmpty(todoMessages)) {
            emptyContainer.setVisibility(View.VISIBLE);
            todoAdapter.setNewData(todoMessages);
            recyclerView.setVisibility(View.GONE);
        } else {
            addHeaderItem(todoMessages);
            if (hasDeletedItem(todoMessages)) {
                addFooterItem(todoMessages);//如果不存在删除项，尾布局内容不增加
            }
            sortList(todoMessages);
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            todoAdapter.setNewData(todoMessages);
        }

    }

    /**
     * Builds a new list and leaves the input unchanged. Entries with isNew 0 and no attachment are
     * dropped. Media-type entries are kept only when an IMMessage can be produced, and other
     * entries need an attachment; those without one are logged by id.
     */
    private List<TodoMessage> filterValidMessages(List<TodoMessage> models) {
        List<TodoMessage> todoMessages = new ArrayList<>();
        FlashimLog.log("TodoFragment", "LocalToModel modelSize:" + models.size());
        for (TodoMessage im : models) {
            if (im.getIsNew() == 0 && im.getAttachment() == null) {
                continue;
            }
            if (MediaTypes.isMediaType(im.getAttachmentType())) {
                if (im.getIMMessageCreateIfNeed() != null) {
                    todoMessages.add(im);
                }
            } else if (im.getAttachment() != null) {
                todoMessages.add(im);
            } else {
                FlashimLog.log("TodoFragment", "filter module :" + im.getId());
            }
        }
        FlashimLog.log("TodoFragment", "LocalToModel after filter size: " + todoMessages.size());
        return todoMessages;
    }

    private void addFooterItem(List<TodoMessage> todoMessages) {
        TodoMessage footerItem = new TodoMessage();
        footerItem.setId(-2);
        todoMessages.add(footerItem);
    }

    private void addHeaderItem(List<TodoMessage> todoMessages) {
        TodoMessage headerItem = new TodoMessage();
        headerItem.setId(-1);
        todoMessages.add(headerItem);
    }

    private void sortList(List<TodoMessage> todoMessages) {
        if (todoMessages == null || todoMessages.isEmpty()) {
            return;
        }
        Collections.sort(todoMessages);
    }

    /**
     * Returns true at the first entry whose delete status is not 0, and false for an empty list.
     */
    private boolean hasDeletedItem(List<TodoMessage> todoMessages) {
        for (TodoMessage todoMessage : todoMessages) {
            if (todoMessage.getDelete_status() != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Panel work is skipped when initInputPanel returned early and no panel exists.
        if (inputPanel == null) {
            return;
        }
        inputPanel.showMorePanel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any playing audio message once the fragment is no longer visible.
        MessageAudioControl.getInstance(getActivity()).stopAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made earlier in the lifecycle, EventBus from onCreate and the
        // team listener from onViewCreated, then pauses the panel if one exists.
        EventBus.getDefault().unregister(this);
        registerTeamListener(false);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    @Override
    public boolean isInputEnabled() {
        // Input is always reported as enabled for this screen.
        return true;
    }

    /**
     * Watches the panel's send-enabled state. When sending becomes disabled, the adapter's
     * selection is cleared with a null item and position -1; enabling leaves the selection
     * unchanged.
     */
    private android.arch.lifecycle.Observer<Boolean> inputStateObserver = new android.arch.lifecycle.Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean enabled) {
            onInputStateChanged(enabled);
        }

        public void onInputStateChanged(@Nullable Boolean enabled) {
            if (!enabled) {
                todoAdapter.setSelectedItem(null, -1);
            }
        }
    };

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    /**
     * Hands the message to the view model and refreshes the panel layout. It returns true without
     * waiting for the send's result.
     */
    public boolean sendTodoMessage(IMMessage message) {
        todoViewModule.sendMessage(message);
        inputPanel.refreshLayout();
        return true;
    }

    @Override
    public boolean dispatchBackPressed() {
        // Back presses are handed to the panel, called with false, and the panel's result is
        // returned.
        return inputPanel.dispatchBackPressed(false);
    }

    @Override
    public void sendMessageWithContent(IMMessage message, String content) {
        inputPanel.sendMessageWithContent(message, content);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        return sendTodoMessage(message);
    }

    @Override
    public void addReplyMessage(IMMessage message) {
        inputPanel.addReplyMessage(message);
    }

    /**
     * Does nothing before initViews creates the adapter. Afterwards it sets whether rows are
     * selectable and redraws all of them.
     */
    public void setExpanded(boolean expand) {
        if (todoAdapter == null) {
            return;
        }
        todoAdapter.setSelectable(expand);
        todoAdapter.notifyDataSetChanged();
    }
}
