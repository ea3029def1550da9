package com.jalvivio.messenger.uikit.business.todo.view;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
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
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.session.team.MemberListener;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteManager;
import com.jalvivio.messenger.uikit.business.forward.ForwardMessageHelper;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.model.BubbleState;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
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
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.business.todo.postpone.MessageSendCallback;
import com.jalvivio.messenger.uikit.business.todo.viewmodule.TodoViewModule;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;
import com.jalvivio.messenger.uikit.common.message.MessageUtils;
import com.jalvivio.messenger.uikit.common.ui.dialog.LoadingDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.MessageMenuDialog;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.headerrecyclerview.HeaderAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.FixRecyclerView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.ItemEventListener;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.SimpleItemEventListener;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.Analytics;

/**
 * Implements MessageActionHandler so that the SessionContext built in createSessionModule routes
 * sends, replies and back presses into this fragment, which forwards them to the view model or the
 * input panel.
 */
public class TodoFragment extends TFragment implements MessageActionHandler {

    /**
     * Null until initInputPanel runs with an activity attached. sendMessage, onBackPressed,
     * sendMessageWithContent, sendMessageDirect, addReplyMessage and setupInputPanel all
     * dereference it directly, so they depend on initInputPanel having run first.
     */
    protected InputPanel inputPanel;

    // modules
    private InputPanel2 sessionInputPanel;

    /**
     * Set in initViews; showTodoItems makes exactly one of recyclerView and emptyContainer
     * visible.
     */
    private FixRecyclerView recyclerView;
    private TodoMessageAdapter adapter;
    private ViewGroup emptyContainer;

    /**
     * Receives the session id, session type and prepared message when an item is clicked; when
     * null, a click passes all checks and then does nothing.
     */
    private MessageSendCallback todoCallback;
    private TodoViewModule viewModel;
    /**
     * Set when initInputPanel is called before the fragment has an activity; onActivityCreated
     * replays the setup once and clears it.
     */
    private boolean pendingInputSetup;

    /**
     * Supplied from outside through setSearchBarModel; the layout listener in initViews gives it
     * the list's header container.
     */
    private SearchFragment searchBarModel;
    /**
     * The panel's getSendEnabled LiveData, observed so that a false value clears the adapter's
     * selected item.
     */
    private LiveData<Boolean> inputPanelLiveData;

    /**
     * Redraws every row when team members are added and ignores removals; registered in
     * onActivityCreated and unregistered in onDestroy through observeTeamChanges.
     */
    MemberListener teamListener = new MemberListener() {
        @Override
        public void onMembersAdded(List<TeamMember> members) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onMembersRemoved(List<TeamMember> members) {
        }
    };
    /**
     * Declared as a raw Observer, so onChanged casts the value to Boolean; a false value resets
     * the adapter selection to no item and position -1.
     */
    private Observer<Boolean> inputVisibleObserver = new Observer() {
        @Override
        public void onChanged(@Nullable Object o) {
            onVisibleChanged((Boolean) o);
        }

        public void onVisibleChanged(@Nullable Boolean isVisible) {
            if (!isVisible) {
                adapter.setSelectedItem(null, -1);
            }
        }
    };

    /**
     * True attaches teamListener to the shared team-change observable and false detaches it, so
     * the two calls must stay paired across the lifecycle.
     */
    private void observeTeamChanges(boolean register) {
        AppContextHolder.getTeamChangedObservable().setMemberListener(teamListener, register);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.nim_my_todo, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; while registered, BubbleState
        // events arrive on the main thread in onMoonEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the adapter must exist before the view model is observed, because
        // dispatchTodoList writes into them immediately.
        initViews();
        // Replays an initInputPanel call that arrived before the activity was attached.
        if (pendingInputSetup) {
            initInputPanel();
            pendingInputSetup = false;
        }

        viewModel = ViewModelProviders.of(getActivity()).get(TodoViewModule.class);
        viewModel.refresh();
        // Observing with this fragment as lifecycle owner stops updates once the fragment is
        // destroyed; LiveData also delivers its latest value when the observer becomes active.
        viewModel.getTodoList().observe(this, this::dispatchTodoList);
        observeTeamChanges(true);
    }

    private void dispatchTodoList(List<TodoMessage> todoMessages) {
        showTodoItems(todoMessages);
    }

    public void setTodoCallback(MessageSendCallback callback) {
        this.todoCallback = callback;
    }

    /**
     * Safe to call before attachment: it only records the request in pendingInputSetup. Otherwise
     * it builds the panel hidden, and the panel becomes visible only in setupInputPanel.
     */
    public void initInputPanel() {
        if (getActivity() == null) {
            pendingInputSetup = true;
            return;
        }
        inputPanel = createInputPanel();
        inputPanel.setVisiable(View.GONE);
        inputPanelLiveData = inputPanel.getSendEnabled();
        if (inputPanelLiveData != null) {
            inputPanelLiveData.observe(this, inputVisibleObserver);
        }
    }

    public InputPanel getInputPanel() {
        return inputPanel;
    }

    /**
     * Attaches the panel to the activity window's decor view, so it needs a non-null activity;
     * initInputPanel checks this before calling.
     */
    protected InputPanel createInputPanel() {
        sessionInputPanel = new InputPanel2(getActivity().getWindow().getDecorView(), true);
        sessionInputPanel.setHideWhenKeyboardHide(true);
        sessionInputPanel.setFromWhere("稍后处理右侧");
        return sessionInputPanel;
    }

    /**
     * Starts every panel with image, camera and location actions and appends the customization's
     * own listeners when the panel and its list are non-null; a null panel yields just those
     * three.
     */
    protected List<BaseAction> createSessionProviders(ExtensionPanel panel) {
        List<BaseAction> providers = new ArrayList<>();
        providers.add(new ImageAction());
        providers.add(new CameraAction());
        providers.add(new LocationAction());
        if (panel != null && panel.listeners != null) {
            providers.addAll(panel.listeners);
        }
        return providers;
    }

    /**
     * Passes this fragment as the MessageActionHandler, so a message sent from the reply panel
     * comes back into sendMessage.
     */
    private SessionContext createSessionModule(String id, SessionTypeEnum type) {
        return new SessionContext(getActivity(), id, type, this);
    }

    /**
     * Builds the list with the search layout as its header, a vertical linear layout, status-bar
     * tap to scroll to top, the item touch listener and disabled item animations.
     */
    private void initViews() {
        emptyContainer = (ViewGroup) findView(R.id.empty_container);
        recyclerView = (FixRecyclerView) findView(R.id.recycler_view);
        adapter = new TodoMessageAdapter(recyclerView);
        recyclerView.setHeaderLayout(R.layout.nim_recent_contact_search);
        recyclerView.setIAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setStatusBarClickListener(this::scrollToTop);
        recyclerView.addOnItemTouchListener(itemTouchListener);
        // Runs on every layout pass until a search model is set and its search bar exists, each
        // time handing it the header container; then it removes itself, so the hand-off stops
        // after the first success.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (searchBarModel != null) {
                    searchBarModel.setSearchBarRootView(recyclerView.getHeaderContainer());
                    if (searchBarModel.getSearchBar() != null) {
                        searchBarModel.setContactAdapter(null);
                        recyclerView.removeOnLayoutChangeListener(this);
                    }
                }
            }
        });
        // Restores the adapter's selectable state from the saved preference on every view
        // creation.
        setAdapterExpanded(SharedPreferenceUtil.getVoiceQuickReplay());
        ItemAnimatorUtils.setAnimationsEnabled(recyclerView, false);
    }

    private void scrollToTop() {
        scrollToPosition(recyclerView, 0);
    }

    /**
     * Picks a scroll strategy from the attached children. Example: attached rows have layout
     * positions 4 to 9. Target 2 is above them, so smoothScrollToPosition is used. Target 6 gives
     * childIndex 2, and the list scrolls by that child's top so it lands at the top edge. Target
     * 12 lies below them, so a LinearSmoothScroller with SNAP_TO_START brings it to the top rather
     * than the bottom.
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        int firstCompletelyVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastCompletelyVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstCompletelyVisibleItem) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastCompletelyVisibleItem) {
            int childIndex = position - firstCompletelyVisibleItem;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };
            smoothScroller.setTargetPosition(position);
            manager.startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Forwards results to the input panel, when it exists, so its actions can receive the outcome
     * of activities they started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (inputPanel != null) {
            inputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setSearchBarModel(SearchFragment model) {
        this.searchBarModel = model;
    }

    public SearchFragment getSearchBarModel() {
        return searchBarModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(BubbleState state) {
        bubbleVisible = state.active;
    }

    /**
     * Captures the anchor's on-screen bottom now, with a 20 px margin, and runs the scroll
     * adjustment 300 ms later on the fragment's handler.
     */
    private void scrollInputIntoView(View anchorView, boolean showReply) {
        int[] location = ScreenUtil.getViewLocation(anchorView);
        final int anchorBottom = location[1] + anchorView.getMeasuredHeight() + 20;

        getHandler().postDelayed(() -> adjustScrollForKeyboard(showReply, anchorBottom), 300);
    }

    /**
     * Scrolls the list up just enough to keep the anchor above the panel area. Example: decor
     * height 2000, soft-key height 800 and text row 100 give buttonHeight 900 and originalY 1100.
     * An anchorBottom of 1300 then scrolls by 200. With showReply, the reply row height is added
     * first, pushing originalY higher. A non-positive distance leaves the list alone.
     */
    private void adjustScrollForKeyboard(boolean showReply, int anchorBottom) {
        int buttonHeight = KeyboardUtil.getSoftKeyHeight() + getResources().getDimensionPixelOffset(
                R.dimen.inputpanel_message_text_height);
        if (showReply)
            buttonHeight = buttonHeight + getResources().getDimensionPixelOffset(R.dimen.inputpanel_single_msg_reply_height);
        int originalY = getActivity().getWindow().getDecorView().getHeight() - buttonHeight;
        int distance = anchorBottom - originalY;
        if (distance > 0) {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    private ItemEventListener<HeaderAdapter> itemTouchListener = new SimpleItemEventListener() {
        @Override
        public void onItemClick(HeaderCountAdapter adapter, View v, MotionEvent e, int position) {
            handleItemClick((HeaderAdapter) adapter, v, e, position);
        }

        @Override
        public boolean onItemTouch(HeaderCountAdapter rvAdapter, View anchorView, MotionEvent e, int position) {
            return handleItemTouch((HeaderAdapter) rvAdapter, anchorView, e, position);
        }

        @Override
        public void onItemLongClick(HeaderCountAdapter rvAdapter, View v, MotionEvent e, int position) {
            showItemMenu((HeaderAdapter) rvAdapter, v, e, position);
        }

        public void handleItemClick(HeaderAdapter adapter, View v, MotionEvent e, int position) {
            TodoMessageAdapter todoAdapter = (TodoMessageAdapter) adapter.getAdapter();
            sendTodoMessage((TodoMessage) todoAdapter.getData().get(position));
        }

        // The menu is skipped only when the screen is an extended one and the bubble is active.
        // Scrolling is unlocked while the menu is up and locked again on dismiss, or at once when
        // the item yields no IMMessage.
        public void showItemMenu(HeaderAdapter adapter, View anchorView, MotionEvent e, int position) {
            if (!ScreenUtil.isExtendScreen(getActivity()) || !bubbleVisible) {
                recyclerView.setScrollLocked(false);
                TodoMessageAdapter todoAdapter = (TodoMessageAdapter) adapter.getAdapter();
                TodoMessage todo = (TodoMessage) todoAdapter.getData().get(position);
                IMMessage imMessage = todo.getIMMessageCreateIfNeed();
                if (imMessage == null) {
                    recyclerView.setScrollLocked(true);
                    return;
                }
                MessageMenuDialog menu = new MessageMenuDialog(getActivity());
                menu.setMessageFilter(imMessage, false, SessionTypeEnum.None);
                // Favorite, copy and forward all act on the IMMessage created from the item; only
                // the cancel entry depends on the delete status.
                menu.addItem(5, new MessageMenuDialog.MenuItem2() {
                    @Override
                    public void onClick() {
                        FavoriteManager.getInstance().addFavoriteFromMessage(getActivity(), imMessage, null);
                    }
                });
                // A zero delete status gets a state item that cancels the postponement. Any other
                // status gets item 6, which runs showUndoDialog and makes the same cancelPostpone
                // call.
                if (todo.getDelete_status() == 0) {
                    menu.addItemForState(2, false, null, new MessageMenuDialog.MenuItem2() {
                        @Override
                        public void onClick() {
                            // The loading dialog stays up until the request completes or fails;
                            // onNext is ignored, and a failure shows the throwable's message as a
                            // toast.
                            LoadingDialog.show(anchorView.getContext(), "取消稍后处理...");
                            viewModel.cancelPostpone(todo)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new io.reactivex.Observer<Void>() {
                                        @Override
                                        public void onNext(Void result) {
                                        }

                                        @Override
                                        public void onError(Throwable th) {
                                            LoadingDialog.dismiss();
                                            ToastUtils.showToastText(AppContextHolder.getContext(), th.getMessage(), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onComplete() {
                                            LoadingDialog.dismiss();
                                        }

                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }
                                    });
                        }
                    });
                } else {
                    menu.addItem(6, () -> showUndoDialog(anchorView, todo));
                }
                menu.addItem(1, new MessageMenuDialog.MenuItem2() {
                    @Override
                    public void onClick() {
                        ClipboardUtil.copy(getActivity(), imMessage);
                    }
                }).addItem(4, new MessageMenuDialog.MenuItem2() {
                    @Override
                    public void onClick() {
                        ForwardMessageHelper.forwardWithFilter(getActivity(), null, imMessage, true);
                    }
                })
                        .setDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Restores the locked scroll state and clears the anchor's
                                // activated look that was set just before the menu was shown.
                                recyclerView.setScrollLocked(true);
                                if (anchorView != null) {
                                    anchorView.setActivated(false);
                                }
                            }
                        });
                if (anchorView != null) {
                    anchorView.setActivated(true);
                }
                menu.showAnchored(anchorView);
            }
        }

        // Shows a loading dialog, calls cancelPostpone and dismisses the dialog on completion or
        // error, toasting the error message; results are handled on the main thread.
        private void showUndoDialog(View anchorView, TodoMessage todo) {
            LoadingDialog.show(anchorView.getContext(), "取消稍后处理...");
            viewModel.cancelPostpone(todo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<Void>() {
                        @Override
                        public void onNext(Void result) {
                        }

                        @Override
                        public void onError(Throwable th) {
                            LoadingDialog.dismiss();
                            ToastUtils.showToastText(AppContextHolder.getContext(), th.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                            LoadingDialog.dismiss();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }

        /**
         * Handles touches on the child views of a todo item; returns whether the touch was consumed.
         */
        public boolean handleItemTouch(HeaderAdapter adapter, View anchorView, MotionEvent e, int position) {
            // 特殊view的事件由自己处理
            final int itemId = anchorView.getId();
            // Returning true for these containers marks the touch as consumed without any action
            // here.
            if (itemId == R.id.reply_layout || itemId == R.id.message_item_audio_container) {
                return true;
            }
            TodoMessage todo = (TodoMessage) TodoFragment.this.adapter.getData().get(position);
            if (itemId == R.id.rl_card_item) {
                // The cast assumes any item showing this card view carries a CardBody attachment;
                // only contact cards open a profile, and other card types are still consumed.
                CardBody attachment = (CardBody) todo.getAttachment();
                if (attachment != null && attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT) {
                    UserProfileActivity.start(getContext(), attachment.getId());
                }
                return true;
            } else if (itemId == R.id.portrait_panel) {
                // The checkbox is set at once from the current status, before the request. If the
                // request fails, the row is rebound from its data 100 ms later so the checkbox
                // matches the stored state again.
                CheckBox checkBox = anchorView.findViewById(R.id.todo_item_ck);
                if (checkBox != null) {
                    checkBox.setChecked(todo.getDelete_status() == 0);
                }
                LoadingDialog.show(anchorView.getContext(), "更新稍后处理...");
                viewModel.postpone(todo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new io.reactivex.Observer<Void>() {
                            @Override
                            public void onNext(Void result) {
                            }

                            @Override
                            public void onError(Throwable th) {
                                LoadingDialog.dismiss();
                                ToastUtils.showToastText(AppContextHolder.getContext(), th.getMessage(), Toast.LENGTH_SHORT).show();
                                HandlerUtils.postDelayed(() -> notifyItemChangedAt(position), 100L);
                            }

                            private void notifyItemChangedAt(int position) {
                                TodoFragment.this.adapter.notifyItemChanged(position);
                            }

                            @Override
                            public void onComplete() {
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }
                        });
                return true;
            } else if (itemId == R.id.img_text_reply) {
                // Withdrawn messages cannot be replied to, so only a tip is shown and the touch is
                // consumed.
                if (todo.isWithdrew()) {
                    ToastUtils.showToastRes(anchorView.getContext(), R.string.todo_message_withdrew_tip, Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Tears down the panel's current state and clears any pending reply before it is
                // configured for this item.
                if (inputPanel != null) {
                    inputPanel.onDestroy();
                    inputPanel.sendMessageWithContent(null, "");
                }
                // The adapter remembers the row chosen for reply; inputVisibleObserver clears it
                // when the panel reports false.
                TodoFragment.this.adapter.setSelectedItem(todo, position);
                Analytics.getInstance().trackEventWithLabel("text_reply", "稍后处理右侧");
                AnalyticsTracker.getInstance().trackEvent("TEXT_CHATLIST_LATERICON");


                // The source label depends on the converted session type, and only P2P and Team
                // set one.
                if (inputPanel instanceof InputPanel2) {
                    InputPanel2 sessionInputPanel = (InputPanel2) inputPanel;
                    sessionInputPanel.setFromWhere("稍后处理右侧");
                    SessionTypeEnum sessionTypeEnum = TodoModelConverter.toSessionType(todo);
                    if (sessionTypeEnum == SessionTypeEnum.P2P) {
                        sessionInputPanel.withSource("稍后处理页_个人");
                    } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                        sessionInputPanel.withSource("稍后处理页_群");
                    }
                }
                // setupInputPanel returns early for a non-zero delete status, but the scroll
                // adjustment below still runs.
                setupInputPanel(todo);
                scrollInputIntoView(anchorView, hasReplyContent(todo));
                return true;
            } else if (itemId == R.id.todo_item_label) {
                // Toggles the shared expand flag and rebinds from this row to the end. Example:
                // position 3 in a list of 10 rebinds 7 rows.
                TodoFragment.this.adapter.setExpend(!TodoFragment.this.adapter.getExpend());
                TodoFragment.this.adapter.notifyItemRangeChanged(position, TodoFragment.this.adapter.getData().size() - position);
                return true;
            }
            // Items without a thumbnail view leave the touch unconsumed so normal click handling
            // can follow.
            ImageView ivThumbnail = anchorView.findViewById(R.id.message_item_thumb_thumbnail);
            if (ivThumbnail == null) {
                return false;
            }
            if (todo.getAttachmentType() == 20 || todo.getAttachmentType() == 21) {
                IMMessage message = todo.getMessage();
                if (message != null) {
                    MediaWatcher.showIMMessage(ivThumbnail, message);
                } else {
                    MediaWatcher.showTodoMedia(ivThumbnail.getContext(), ivThumbnail, todo);
                }
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean isSessionReady() {
        return true;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Updated only by onMoonEvent from EventBus; false until the first BubbleState arrives.
     */
    private boolean bubbleVisible = false;

    /**
     * Only items with a zero delete status get a panel. Session type 1 selects the team
     * customization and any other value the P2P one. The panel is bound to a SessionContext for
     * the item's session, preloaded with a quoted reply or cleared, and then shown.
     */
    private void setupInputPanel(TodoMessage todo) {
        if (todo.getDelete_status() != 0) {
            return;
        }
        ExtensionPanel panel;
        if (todo.getSession_type() == 1) {
            panel = UIKitImpl.getCommonTeamSessionCustomization();
        } else {
            panel = UIKitImpl.getCommonP2PSessionCustomization();
        }
        inputPanel.initActions(createSessionModule(todo.getSession_id(), TodoModelConverter.toSessionType(todo)),
                createSessionProviders(panel), panel);
        if (hasReplyContent(todo)) {
            // Quotes the original message and names its sender by display name so the reply
            // references it.
            inputPanel.sendMessageWithContent(todo.getIMMessageCreateIfNeed(), UserInfoHelper.getDisplayName(todo.getFromAccount()));
        } else {
            inputPanel.sendMessageWithContent(null, "");
        }
        inputPanel.setVisiable(View.VISIBLE);
    }

    /**
     * Only incoming items qualify. Attachment type 17 always does, and type 18 does only when its
     * AudioBody has non-empty text. Every outgoing item and every other type returns false.
     */
    private boolean hasReplyContent(TodoMessage todo) {
        if (todo.getDirect() != MsgDirectionEnum.Out) {
            if (todo.getAttachmentType() == 17) {
                return true;
            } else if (todo.getAttachmentType() == 18) {
                return !TextUtils.isEmpty(((AudioBody) todo.getAttachment()).getText());
            }
        }
        return false;
    }

    /**
     * Checks run in order: attached activity, a creatable IMMessage, not withdrawn, and for P2P a
     * sender who is a contact or the user themself. Failures post a toast or return silently. The
     * message is then passed through markTeamSearchMessage before reaching the callback.
     */
    private void sendTodoMessage(TodoMessage todo) {
        if (getActivity() == null) {
            return;
        }
        IMMessage message = todo.getIMMessageCreateIfNeed();
        if (message == null) {
            return;
        }
        if (todo.isWithdrew()) {
            HandlerUtils.post(this::showWithdrewToast);
            return;
        }
        // Session type 0 maps to P2P and every other value to Team.
        SessionTypeEnum sessionType = todo.getSession_type() == 0 ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
        String sender = message.getFromAccount();
        boolean isFriend = MessageSender.isContact(sender);
        if (sessionType == SessionTypeEnum.P2P && !isFriend && !isSelfAccount(sender)) {
            HandlerUtils.post(this::showNotFriendToast);
            return;
        }
        message = MessageUtils.markTeamSearchMessage(message);
        if (todoCallback != null) {
            todoCallback.onMessageSend(todo.getSession_id(), sessionType, message);
        }
    }

    private void showWithdrewToast() {
        ToastUtils.showToastRes(getActivity(), R.string.todo_message_withdrew, Toast.LENGTH_SHORT).show();
    }

    private void showNotFriendToast() {
        ToastUtils.showToastRes(getActivity(), R.string.todo_message_not_friend, Toast.LENGTH_SHORT).show();
    }

    /**
     * When nobody is logged in, the sender is compared with the literal "NA" instead of an
     * account.
     */
    private boolean isSelfAccount(String sender) {
        FlashUserInfo selfInfo = LocalAccountManager.getInstance().getLoginUser();
        return TextUtils.equals(sender, selfInfo != null ? selfInfo.getAccount() : "NA");
    }

    /**
     * An empty filtered list shows the empty container and gives the adapter the empty list.
     * Otherwise one placeholder with id -1 is always added, and another with id -2 only when some
     * item has a non-zero delete status. The list is then sorted and shown.
     */
    public void showTodoItems(List<TodoMessage> items) {
        List<TodoMessage> todoMessages = filterTodoItems(items);
        if (CollectionUtil.isEmpty(todoMessages)) {
            emptyContainer.setVisibility(View.VISIBLE);
            adapter.setNewData(todoMessages);
            recyclerView.setVisibility(View.GONE);
        } else {
            addFooterItem(todoMessages);
            if (hasDeletedItem(todoMessages)) {
                addHeaderItem(todoMessages);
            }
            sortTodoItems(todoMessages);
            emptyContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setNewData(todoMessages);
        }
    }

    /**
     * Builds a new list and leaves the input untouched. Items with isNew 0 and no attachment are
     * dropped. Media types stay only if an IMMessage can be created. Other items stay only with an
     * attachment, and the rest are logged by id.
     */
    private List<TodoMessage> filterTodoItems(List<TodoMessage> items) {
        List<TodoMessage> todoMessages = new ArrayList<>();
        FlashimLog.logInfo("TodoFragment", "LocalToModel modelSize:" + items.size());
        for (TodoMessage todo : items) {
            if (todo.getIsNew() == 0 && todo.getAttachment() == null) {
                continue;
            }
            if (MediaTypes.isMediaType(todo.getAttachmentType())) {
                if (todo.getIMMessageCreateIfNeed() != null) {
                    todoMessages.add(todo);
                }
            } else if (todo.getAttachment() != null) {
                todoMessages.add(todo);
            } else {
                FlashimLog.logInfo("TodoFragment", "filter module :" + todo.getId());
            }
        }
        FlashimLog.logInfo("TodoFragment", "LocalToModel after filter size: " + todoMessages.size());
        return todoMessages;
    }

    private void addHeaderItem(List<TodoMessage> items) {
        TodoMessage header = new TodoMessage();
        header.setId(-2L);
        items.add(header);
    }

    /**
     * Adds an empty entry marked with id -1; like the other placeholder, it is positioned by the
     * sort.
     */
    private void addFooterItem(List<TodoMessage> items) {
        TodoMessage footer = new TodoMessage();
        footer.setId(-1L);
        items.add(footer);
    }

    private void sortTodoItems(List<TodoMessage> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Collections.sort(items);
    }

    /**
     * Returns on the first item with a non-zero delete status; an empty list gives false.
     */
    private boolean hasDeletedItem(List<TodoMessage> todoMessages) {
        for (TodoMessage msg : todoMessages) {
            if (msg.getDelete_status() != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks the panel to show its more-panel when the fragment pauses, and does nothing before the
     * panel exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (inputPanel == null) {
            return;
        }
        inputPanel.showMorePanel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the voice playing when the fragment is no longer visible.
        MessageAudioControl.getInstance(getActivity()).stopPlaying();
    }

    /**
     * Undoes onCreate's EventBus registration and onActivityCreated's team listener, then pauses
     * the input panel if it was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        observeTeamChanges(false);
        if (inputPanel != null) {
            inputPanel.onPause();
        }
    }

    /**
     * Hands the message to the view model and refreshes the panel layout; it always reports
     * success.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        viewModel.sendMessage(message);
        inputPanel.refreshLayout();
        return true;
    }

    /**
     * Delegates to the input panel, so the panel decides whether the back press was consumed.
     */
    @Override
    public boolean onBackPressed() {
        return inputPanel.dispatchBackPressed(false);
    }

    @Override
    public void sendMessageWithContent(IMMessage replyContent, String targetName) {
        inputPanel.sendMessageWithContent(replyContent, targetName);
    }

    /**
     * Sends through the input panel's own send path rather than the view model directly.
     */
    public void sendMessageDirect(IMMessage replyMessage) {
        inputPanel.sendMessage(replyMessage);
    }

    @Override
    public void addReplyMessage(IMMessage message) {
        inputPanel.addReplyMessage(message);
    }

    /**
     * Does nothing before initViews has created the adapter; otherwise sets whether rows are
     * selectable and redraws every row.
     */
    public void setAdapterExpanded(boolean isExpand) {
        if (adapter == null) {
            return;
        }
        adapter.setSelectable(isExpand);
        adapter.notifyDataSetChanged();
    }
}
