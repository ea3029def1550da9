package com.netease.nim.uikit.business.todo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.favorite.MyFavoriteManager;
import com.netease.nim.uikit.business.forward.ForwardHelper;
import com.netease.nim.uikit.business.session.actions.AlbumOrVideoAction;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.LocationAction;
import com.netease.nim.uikit.business.session.actions.TakeVideoOrImageAction;
import com.netease.nim.uikit.business.session.helper.MessageHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.IInputPanel;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.todo.ITodoCallback;
import com.netease.nim.uikit.business.todo.adapter.TodoListAdapter;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.business.todo.presenter.ITodoPresenter;
import com.netease.nim.uikit.business.todo.presenter.TodoPresenter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.server.IMMsgHelper;
import com.netease.nim.uikit.common.ui.dialog.SmartisanPopupMenuBuilder;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListenerAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.util.RecyclerViewUtil;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.message.MediaMessageUtil;
import com.netease.nim.uikit.common.util.preferences.PreferencesUtils;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.util.ListUtils;

public class TodoFragment extends TFragment implements ModuleProxy, ITodoView {
    // view
    private ViewGroup mEmptyContainer;
    /**
     * Input panel reused for quick replies; it is built in onActivityCreated, kept GONE until
     * quickReplyText shows it, and hidden again after sendMessage.
     */
    protected IInputPanel mInputPanelControl;
    /**
     * Receiver for row taps, set from outside through setTodoCallback; while it is null, tapping a
     * row does nothing beyond the withdrawn toast.
     */
    private ITodoCallback mTodoCallback;

    private ITodoPresenter presenter;
    private MediaMessageUtil mediaMessageUtil;

    private TodoListAdapter todoListAdapter; // 要显示的列表元素
    private RecyclerView recyclerView;


    /**
     * Single touch listener on the RecyclerView that dispatches child clicks by view id, row
     * clicks and long presses; each position indexes the adapter's current data.
     */
    private SimpleClickListener<TodoListAdapter> mOnItemTouchListener = new SimpleClickListenerAdapter<TodoListAdapter>() {

        @Override
        public void onItemChildClick(TodoListAdapter adapter, View view, MotionEvent motionEvent, int position) {
            TodoModel model = todoListAdapter.getData().get(position);
            if (view.getId() == R.id.portrait_panel) {
                // Tapping the portrait hands the message to the presenter's updatePostpone.
                presenter.updatePostpone(getActivity(), model.getMessage());
            } else if (view.getId() == R.id.img_text_reply) {
                // Withdrawn messages cannot be replied to, so a toast is shown instead of the
                // input panel.
                if (model.isWithdrew()) {
                    NimToast.makeToast(getActivity(), R.string.todo_message_withdrew_tip, 0).show();
                } else {
                    quickReplyText(model);
                }
            } else if (view.getId() == R.id.todo_item_label) {
                // 切换展开状态
                todoListAdapter.setExpend(!todoListAdapter.isExpend());
                todoListAdapter.notifyItemRangeChanged(position, todoListAdapter.getData().size());
            } else {
                // Any other child view: only image or video messages whose clicked view contains a
                // thumbnail open the media list, starting from that message.
                ImageView imageView = (ImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
                if ((model.getMessage().getMsgType() == MsgTypeEnum.image || model.getMessage()
                        .getMsgType() == MsgTypeEnum.video) && imageView != null) {
                    IMMessage message = model.getMessage();
                    if (message != null) {
                        mediaMessageUtil.fetchMediaMessagesList(message, imageView);
                    }
                }
            }
        }

        @Override
        public void onItemClick(TodoListAdapter adapter, View view, MotionEvent motionEvent, int position) {
            // A plain row tap opens the entry's conversation through startSession.
            startSession(adapter.getData().get(position));
        }

        @Override
        public void onItemLongClick(TodoListAdapter adapter, View view, MotionEvent motionEvent, int position) {
            // 长按时禁止滚动
            makeScrollable(false);
            TodoModel model = adapter.getData().get(position);
            final IMMessage message = model.getMessage();
            if (message != null) {
                // Menu entries are registered by the builder's numeric ids, and each listener
                // captures the final message.
                SmartisanPopupMenuBuilder builder = new SmartisanPopupMenuBuilder(getActivity());
                builder.setDefaultSMenuVisibleConfig(message, false, SessionTypeEnum.None);
                builder.register(5, new SmartisanPopupMenuBuilder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        MyFavoriteManager.getInstance().favoriteItem(getActivity(), message, null);
                    }
                });
                // Deleting uses entry id 2 when delete_status is 0 and entry id 6 otherwise; both
                // call deletePostpone.
                if (model.getDelete_status() == 0) {
                    builder.register(2, false, null, new SmartisanPopupMenuBuilder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            presenter.deletePostpone(getActivity(), message);
                        }
                    });
                } else {
                    builder.register(6, new SmartisanPopupMenuBuilder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            presenter.deletePostpone(getActivity(), message);
                        }
                    });
                }
                builder
                    .register(1, new SmartisanPopupMenuBuilder.MenuClickListener() {
                        @Override
                        public void onClick() {
                            ClipboardUtil.clipboardCopyText(getActivity(), message);
                        }
                    })
                .register(4, new SmartisanPopupMenuBuilder.MenuClickListener() {
                    @Override
                    public void onClick() {
                        ForwardHelper.forwardDirectlyTo(getActivity(), message);
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Unfreezes the list that was frozen when the long press began; without
                        // this the list would stay unscrollable after the menu closes.
                        makeScrollable(true);
                    }
                });
                // The popup is anchored to the long-pressed row view.
                builder.show(view);
            }
        }

    };

    /**
     * True only for messages whose direction is not Out and that are text, or audio with attached
     * text per MessageHelper; for example, an outgoing text or an incoming image gives false.
     */
    private boolean enableReplay(IMMessage message) {
        boolean enable = false;
        if (message.getDirect() != MsgDirectionEnum.Out) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                enable = true;
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                if (MessageHelper.hasAttachedText(message)) {
                    enable = true;
                }
            }
        }
        return enable;
    }

    /**
     * Passes this fragment as the ModuleProxy, so the input panel calls back sendMessage,
     * markSingleReply and the other proxy methods here.
     */
    private Container createContainer(String account, SessionTypeEnum sessionType) {
        return new Container(getActivity(), account, sessionType, this);
    }

    /**
     * The null check matters because refreshTodoList(boolean) is public and may run before
     * onActivityCreated creates the presenter.
     */
    private void getTodoList(boolean needRefresh) {
        if (presenter != null) {
            presenter.fetchTodoMessageList(needRefresh);
        }
    }

    private void initInputPanel() {
        mInputPanelControl = newInputPanel();
        // The panel starts hidden; quickReplyText makes it visible.
        mInputPanelControl.setVisiable(View.GONE);
    }

    private void initPresenter() {
        presenter = new TodoPresenter();
        presenter.attachView(this);
        mediaMessageUtil = new MediaMessageUtil();
    }

    private void initTodoMsgList() {
        mEmptyContainer = findView(R.id.empty_container);
        recyclerView = findView(R.id.recycler_view);

        todoListAdapter = new TodoListAdapter(recyclerView);
        recyclerView.setAdapter(todoListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The empty view starts visible and stays so until refreshTodoList receives a list of more
        // than one item.
        mEmptyContainer.setVisibility(View.VISIBLE);

        // 设置条目点击监听
        recyclerView.addOnItemTouchListener(mOnItemTouchListener);

        // 是否采用语音快速回复
        onSwitchQuickReply(PreferencesUtils.getVoiceQuickReplay());

        RecyclerViewUtil.changeItemAnimation(recyclerView, false);
    }

    /**
     * Freezing the layout stops scrolling and layout passes, which holds the list still while the
     * long-press menu is open.
     */
    private void makeScrollable(boolean scrollable) {
        if (scrollable) {
            recyclerView.setLayoutFrozen(false);
        } else {
            recyclerView.setLayoutFrozen(true);
        }
    }

    public static TodoFragment newInstance() {
        return new TodoFragment();
    }

    private void quickReplyText(TodoModel model) {
        // 在P2P或群聊会话中快速回复
        if (model.getDelete_status() == 0) {
            // Only entries with delete_status 0 get a quick reply; tapping reply on any other
            // entry does nothing.
            SessionCustomization customization;
            // A session_type of 1 selects the team customization, and any other value selects the
            // P2P one.
            if (model.getSession_type() == 1) {
                customization = NimUIKitImpl.getCommonTeamSessionCustomization();
            } else {
                customization = NimUIKitImpl.getCommonP2PSessionCustomization();
            }
            // The panel is loaded with a container for the entry's session id and the message's
            // own session type, plus the three built-in actions and the customization's extra
            // actions.
            mInputPanelControl.load(createContainer(model.getSession_id(), model.getMessage().getSessionType()), getActionList(customization), customization);
            mInputPanelControl.release();
            // A replyable message is attached as the quoted reply with the sender's display name;
            // otherwise the reply target is set to null with empty text.
            if (enableReplay(model.getMessage())) {
                mInputPanelControl.setReplyMsg(model.getMessage(), UserInfoHelper.getUserDisplayName(model.getMessage().getFromAccount()));
            } else {
                mInputPanelControl.setReplyMsg(null, "");
            }
            mInputPanelControl.setVisiable(View.VISIBLE);
        }
    }

    private void refresh(final List<TodoModel> list) {
        todoListAdapter.setNewData(list, true);
    }

    /**
     * Withdrawn messages only show a toast. Otherwise a search message built from the anchor is
     * handed to the callback with the session id, where session_type 0 maps to P2P and any other
     * value to Team (for example, 1 gives Team).
     */
    private void startSession(TodoModel model) {
        final IMMessage message = model.getMessage(); // 获取到锚点消息

        if (message != null) {
            if (model.isWithdrew()) {
                NimToast.makeToast(getActivity(), R.string.todo_message_withdrew, 0).show();
            } else {
                IMMessage teamSearchMessage = IMMsgHelper.createTeamSearchMsgFrom(message);
                SessionTypeEnum sessionTypeEnum;
                if (model.getSession_type() == 0) {
                    sessionTypeEnum = SessionTypeEnum.P2P;
                } else {
                    sessionTypeEnum = SessionTypeEnum.Team;
                }
                if (mTodoCallback != null) {
                    // 触发点击回调
                    mTodoCallback.onItemClick(model.getSession_id(), sessionTypeEnum, teamSearchMessage);
                }
            }
        }


    }

    @Override
    public boolean collapseInputPanel() {
        // Returns whatever the panel's collapse(false) reports.
        return mInputPanelControl.collapse(false);
    }

    /**
     * Always starts with the album/video, camera and location actions, then appends the
     * customization's actions when both it and its list are non-null, so a null customization
     * yields exactly three.
     */
    protected List<BaseAction> getActionList(SessionCustomization customization) {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new AlbumOrVideoAction());
        actions.add(new TakeVideoOrImageAction());
        actions.add(new LocationAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        return actions;
    }

    public IInputPanel getInputPanel() {
        return mInputPanelControl;
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void markSingleReply(IMMessage message, String itemTextSelected) {
        // Called back by the panel to set the quoted message and the selected text.
        mInputPanelControl.setReplyMsg(message, itemTextSelected);
    }

    protected IInputPanel newInputPanel() {
        // Built on the activity's decor view, so getActivity() must be non-null; that is why it is
        // only created from onActivityCreated.
        InputPanel myInputPanel = new InputPanel(getActivity().getWindow().getDecorView());
        myInputPanel.setFromWhere("稍后处理");
        return myInputPanel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initTodoMsgList creates the adapter that its onSwitchQuickReply call needs, and the
        // input panel is created last from the activity window.
        initPresenter();
        initTodoMsgList();

        initInputPanel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the input panel, which hosts the album, camera and
        // location actions.
        mInputPanelControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAvatarLongClicked(IMMessage message) {
        mInputPanelControl.onAvatarLongClicked(message);
    }

    @Override
    public void onEmoticonPanelCollapse() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_my_todo, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null panel shows that onActivityCreated ran, and since the presenter is created
        // before the panel there, it is then non-null as well.
        if (mInputPanelControl != null) {
            presenter.detachView();
            mInputPanelControl.onDestroy();
        }
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mInputPanelControl != null) {
            mInputPanelControl.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks the presenter to fetch with needRefresh false; the results arrive later
        // through refreshTodoList(List).
        refreshTodoList(false);
    }

    @Override
    public void onSwitchQuickReply(boolean switchOn) {
        // The adapter is null until initTodoMsgList runs; the switch is stored on the adapter and
        // every row is rebound.
        if (todoListAdapter != null) {
            todoListAdapter.onSwitchQuickReply(switchOn);
            todoListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshTodoList(final List<TodoModel> messages) {
        // Posting through a view runs the update on the UI thread, whichever thread the presenter
        // calls from.
        mEmptyContainer.post(new Runnable() {
            @Override
            public void run() {
                // Zero or one item still goes to the adapter but shows the empty container and
                // hides the list; two or more items hide the empty view and show the list.
                if (ListUtils.isEmpty(messages) || messages.size() <= 1) {
                    todoListAdapter.setNewData(messages, true);
                    mEmptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    refresh(messages);
                }
            }
        });
    }

    @Override
    public void refreshTodoList(boolean needRefresh) {
        getTodoList(needRefresh);
    }

    @Override
    public void revokeMessage(IMMessage message) {
        mInputPanelControl.reuseMsg(message);
    }

    @Override
    public boolean sendMessage(IMMessage message) {
        // After the message goes to the presenter, the panel and keyboard are hidden, and true is
        // returned whatever the presenter does with it.
        presenter.sendMessage(message);
        mInputPanelControl.setVisiable(View.GONE);
        mInputPanelControl.hideInputMethod();
        return true;
    }

    /**
     * This must be set for row taps to open a conversation.
     */
    public void setTodoCallback(ITodoCallback callback) {
        this.mTodoCallback = callback;
    }

    @Override
    public void showFailedTips(int msgResId) {
        String msg = "操作失败";
        // A negative id keeps the default text; zero or above is looked up as a string resource,
        // so the id must name an existing resource.
        if (msgResId >= 0) {
            msg = getActivity().getResources().getString(msgResId);
        }
        NimToast.makeToast(getActivity(), msg, 1).show();
    }

    @Override
    public void showSuccessTips(int msgResId) {

    }
}
