/*
 * Shared row logic for the to-do message list. convert stores the item, context and row view,
 * inflates the common header and the subclass content layout, binds them, then shows or collapses
 * the row. Subclasses supply the content layout id and find their views in inflateContentView.
 * They fill those views in bindContentView and may react in onItemClick, normalStatus and
 * doneStatus. Each row also has a quick-reply area that shows either a voice button, which records
 * and sends a reply, or a text reply button, depending on the adapter's selectable flag. Items
 * with a nonzero delete status are checked and drawn in the done state.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.bubble.BubblePositionHelper;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVoiceButton;
import com.jalvivio.messenger.uikit.business.todo.adapter.TodoMessageAdapter;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.jalvivio.messenger.uikit.common.util.NameDisplayHelper;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.toast.ToastUtils;

public abstract class MessageViewHolderBase
        extends RecyclerViewHolder<RecyclerAdapter, BaseViewHolder, TodoMessage>
        implements KeepClass {

    /**
     * context and convertView are replaced on every convert; findViewById and the subclass hooks
     * depend on them.
     */
    protected Context context;
    protected View convertView;

    protected FrameLayout mMessageContent;
    protected View mMessageAlert;

    protected TodoMessage model;
    protected RecyclerAdapter adapter;
    /**
     * An instance field despite its prefix, read again from the adapter on each bind.
     */
    protected boolean sVoiceQuickReply;
    private View todoItemCheckBox;

    public MessageViewHolderBase(RecyclerAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public void convert(BaseViewHolder holder, TodoMessage item, int position, boolean isScrolling) {
        model = item;
        context = holder.getContext();
        convertView = holder.convertView;
        inflate(holder, item);
        refresh(holder, item, position);
        boolean show = true;
        // Only items with delete status 1 depend on the adapter's expand flag; any other status is
        // always shown.
        if (item.getDelete_status() == 1) {
            show = ((TodoMessageAdapter) getAdapter()).getExpend();
        }
        setVisibility(show);
    }

    /**
     * Hiding sets GONE and a 0x0 size so the row takes no space in the list. Showing restores full
     * width and wrapped height, because a recycled row view may have been collapsed for an earlier
     * item.
     */
    public void setVisibility(boolean visibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) convertView.getLayoutParams();
        if (visibility) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        convertView.setLayoutParams(param);
    }

    // 子类将实现这2个接口，以实现定制的Message Item 展示

    /**
     * 如果有多种Message Item，这个返回数据需要重载。
     */
    protected abstract int getContentResId();

    /**
     * 在这里findViewById，初始化内容View
     */
    protected abstract void inflateContentView();

    /**
     * 初始化UI，消息时间，昵称
     */
    public void inflate(BaseViewHolder holder, TodoMessage item) {
        // Assigned first because subclasses use holder in inflateContentView and bindContentView.
        this.holder = holder;
        mMessageTime = (TextView) holder.findView(R.id.tv_date_time);
        mMessageName = (TextView) holder.findView(R.id.tv_name);
        mMessageAlert = findViewById(R.id.message_item_alert);
        mMessageContent = findViewById(R.id.message_item_content);

        // A recycled row already contains the content layout, so it is inflated only into an empty
        // container; inflateContentView still runs each time to refresh the view fields.
        if (mMessageContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), mMessageContent);
        }

        inflateContentView();
        initReplayLayout(holder, item);
        addContentOnClick(holder);
        // These ids route portrait and reply taps, and reply long presses, to the adapter's child
        // listeners.
        holder.addChildClickViewId(R.id.portrait_panel);
        holder.addChildClickViewId(R.id.img_text_reply);
        holder.addItemChildLongClickViewId(R.id.img_text_reply);
        holder.addChildClickViewId(R.id.reply_layout);
        holder.addItemChildLongClickViewId(R.id.reply_layout);
    }

    /**
     * 添加内容区域的点击。如果需要添加自定义事件，重载这个函数。
     */
    protected void addContentOnClick(BaseViewHolder holder) {
        holder.addChildClickViewId(R.id.message_item_content);
    }

    private View quickReplyLayout;

    private void initReplayLayout(BaseViewHolder holder, TodoMessage item) {
        sVoiceQuickReply = ((TodoMessageAdapter) getAdapter()).getSelectable();
        quickReplyLayout = convertView.findViewById(R.id.reply_layout);

        String session_id = item.getSession_id();
        FlashVoiceButton imgVoice = (FlashVoiceButton) holder.findView(R.id.img_voice_reply);
        imgVoice.setFromWhere("稍后处理右侧");

        // The voice button is tied to this item's session, its converted session type and its
        // withdrawn flag before recording is allowed.
        imgVoice.initSession(session_id, TodoModelConverter.toSessionType(item), item.isWithdrew());
        imgVoice.setRecordModel(BubblePositionHelper.AnchorPosition.SIDE);
        imgVoice.setListener(new SimpleCallback<IMMessage>() {
            @Override
            public void onSuccess(IMMessage message) {
                // A recorded reply is sent at once; success shows a toast, code 7101 shows the
                // blacklist tip, and other failures and exceptions show nothing.
                MessageSender.sendMessage(message, null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        ToastUtils.showToastRes(context, R.string.send_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 7101) {
                            MessageSender.showToastRes(R.string.black_list_send_tip);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        });
        // Done items use INVISIBLE rather than GONE, so the reply area keeps its space.
        quickReplyLayout.setVisibility(item.getDelete_status() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * bindContentView runs before normalStatus or doneStatus, so subclass views are bound before
     * those hooks enable or disable them.
     */
    public void refresh(BaseViewHolder holder, TodoMessage item, int position) {
        updateMsgTime();
        bindContentView();
        setOnClickListener();
        refreshQuickReply(holder, position);
        if (item.getDelete_status() == 0) {
            normalStatus();
        } else {
            doneStatus();
        }
    }

    private void refreshQuickReply(BaseViewHolder holder, int position) {
        // Exactly one of the two reply buttons is visible, chosen by the selectable flag read in
        // initReplayLayout.
        if (sVoiceQuickReply) {
            holder.setVisible(R.id.img_voice_reply, true);
            holder.setVisible(R.id.img_text_reply, false);
        } else {
            holder.setVisible(R.id.img_voice_reply, false);
            holder.setVisible(R.id.img_text_reply, true);
        }
    }

    protected abstract void bindContentView();

    private TextView mMessageName;
    private TextView mMessageTime;

    /**
     * 时间
     */
    private void updateMsgTime() {
        //用户姓名
        mMessageName.setText(getMessageNameFromMsg(model));
        //消息时间
        String timeStr = TimeFormatter.formatTime(model.getSend_at(), true);
        // The time is prefixed with a separator, giving for example " · " followed by the
        // formatted send time.
        mMessageTime.setText(" · " + timeStr);
    }

    private String getMessageNameFromMsg(TodoMessage item) {
        // Session type 1 adds the team nickname, looked up by session id, between the alias and
        // user-nickname resolvers.
        if (item.getSession_type() == 1) { //Teams
            return NameDisplayHelper.resolveDisplayName(item.getFromAccount(),
                    NameDisplayHelper.aliasResolver,
                    NameDisplayHelper.teamNickOf(item.getSession_id()),
                    NameDisplayHelper.userNickResolver);
        } else {
            return NameDisplayHelper.resolveDisplayName(item.getFromAccount(),
                    NameDisplayHelper.aliasResolver, NameDisplayHelper.userNickResolver);
        }

    }

    /**
     * Gives every view the same width and height; with no views nothing happens, and each view
     * must already have layout params.
     */
    protected void setLayoutParams(int width, int heigth, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams param = view.getLayoutParams();
            param.width = width;
            param.height = heigth;
            view.setLayoutParams(param);
        }
    }

    /**
     * Empty hooks; subclasses override them to react to content taps and to the normal or done
     * state.
     */
    protected void onItemClick() {
    }

    protected void normalStatus() {
    }

    protected void doneStatus() {
    }


    private void setOnClickListener() {
        // Content taps are reported to the analytics helper and then go to onItemClick; the
        // listener is replaced on every bind.
        mMessageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onItemClick();
            }
        });
        CheckBox checkBox = findViewById(R.id.todo_item_ck);
        // The checkbox is checked for any nonzero delete status.
        checkBox.setChecked(model.getDelete_status() != 0);
    }

    /**
     * Searches only the current row view, so it works only after convert has set convertView.
     */
    protected <T extends View> T findViewById(int id) {
        return convertView.findViewById(id);
    }
}
