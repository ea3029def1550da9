/*
 * Base for message rows in the recent-session list. It fills the shared parts (sender, time,
 * failure alert and content frame) and leaves the message-specific content to subclasses through
 * three hooks. inflate finds the shared views, inflates the getContentResId layout into the
 * content frame if the frame is empty, then calls inflateContentView; refresh calls
 * bindContentView after the parent's refresh. convert stores the current message first, then sets
 * the row's background, bottom margin and clickability.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.session.helper.MessageExtKeys;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 最近会话联系人选列表：消息listitem的基类，
 * 如果需要自定义消息的显示交互，需要重新这个方法.
 */
public abstract class MessageViewHolderBase extends SessionViewHolderReply<RecyclerAdapter, BaseViewHolder, IMMessage> {

    //----------发送失败的感叹号------------------
    protected View mMessageAlert;

    //-------------消息内容布局------------------
    protected FrameLayout mMessageContent;

    /**
     * The message being bound. It is set at the start of convert and read by the hooks and
     * helpers.
     */
    protected IMMessage message;

    public MessageViewHolderBase(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage item, int position) {
        // Stored before super.convert so the overridden inflate and refresh see this item.
        message = item;
        super.convert(holder, item, position);
        updateContentLayoutBackground(holder, position);
        updateLayoutClickable(holder);
    }

    private void updateLayoutClickable(BaseViewHolder holder) {
        // Skipped for the first expanded message; every other row gets a clickable, focusable
        // content root.
        if (!holder.isFirstExpandMsg()) {
            View clickView = holder.findView(R.id.content_layout_root);
            clickView.setClickable(true);
            clickView.setFocusable(true);
        }
    }

    @Override
    public void inflate(BaseViewHolder holder, IMMessage data) {
        super.inflate(holder, data);
        // 名称
        updateSender(holder);
        // 时间
        this.tvTime = holder.findView(R.id.tv_time);
        // tvTime must be assigned before updateMsgTime writes into it.
        updateMsgTime();

        // 内容
        mMessageAlert = findViewById(R.id.message_item_alert);
        mMessageContent = findViewById(R.id.message_item_content);
        holder.addChildClickViewId(R.id.message_item_content);
        // A recycled row already holds its content children, so the layout is inflated only once
        // per frame.
        if (mMessageContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), mMessageContent);
        }
        inflateContentView(holder);
    }

    private void updateContentLayoutBackground(BaseViewHolder holder, int position) {

        if (holder.isFirstExpandMsg()) {
            return;
        }

        int backgroundRes;
        boolean isLastItem = getAdapter().isLastItem(position);

        // The last item, or a row whose next row is not of session type 2, uses the bottom
        // background with the expand bottom margin. If the next row's session type is 2, the
        // middle background is used with no margin. The next item must be a RecentNode.
        if (isLastItem) {
            backgroundRes = R.drawable.session_item_bg_bottom;
        } else if (((RecentNode) getAdapter().getItem(position + 1)).getSessionType() == 2) {
            // 下一条的会话类型为 2 时使用中间背景
            backgroundRes = R.drawable.session_item_bg_middle;
        } else {
            backgroundRes = R.drawable.session_item_bg_bottom;
        }

        int marginBottom = 0;
        if (backgroundRes == R.drawable.session_item_bg_bottom) {
            marginBottom = convertView.getResources().getDimensionPixelOffset(
                R.dimen.msg_content_margin_bottom_expand);
        }

        ViewGroup.LayoutParams params = convertView.findViewById(R.id.content_layout_root).getLayoutParams();
        // The margin is applied only when the root's params support margins.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = marginBottom;
        }
        convertView.setBackgroundResource(backgroundRes);
    }

    @Override
    public void refresh(BaseViewHolder holder, IMMessage item, int position) {
        super.refresh(holder, item, position);
        bindContentView();
    }

    /**
     * 显示消息发送者
     */
    private void updateSender(BaseViewHolder holder) {
        // Reads the holder field rather than the parameter.
        TextView tv = this.holder.findView(R.id.tv_sender);
        if (showSenderView()) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(TeamNameHelper.getDisplayName(message.getSessionId(), message.getFromAccount()) + ":");
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void updateMsgTime() {
        String time = TimeFormatter.formatMessageTime(message.getTime());
        tvTime.setText(time);
    }

    /**
     * 是否显示上面的消息送者信息 <br>
     * 群聊中非文本且无附带文本的消息显示发送者 <br>
     */
    private boolean showSenderView() {
        // A team image message with no text shows "Name:"; a team text message or any non-team
        // message hides the sender.
        return message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() != MsgTypeEnum.text &&
            TextUtils.isEmpty(MessageExtKeys.getMessageText(message));
    }

    /**
     * 时间控件使用普通文字颜色和透明背景，并保持可见
     */
    @Override
    protected void updateTimeParam() {
        tvTime.setTextColor(tvTime.getResources().getColor(R.color.message_time_normal_color));
        tvTime.setBackgroundColor(tvTime.getResources().getColor(R.color.transparent));
        tvTime.setVisibility(View.VISIBLE);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        // Writes the width and height into each view's existing params and reapplies them; passing
        // no views changes nothing.
        for (View view : views) {
            ViewGroup.LayoutParams padding = view.getLayoutParams();
            padding.width = width;
            padding.height = height;
            view.setLayoutParams(padding);
        }
    }

    protected <T extends View> T findViewById(int id) {
        return convertView.findViewById(id);
    }

    protected void downloadAttachment(RequestCallback callback) {
        // Only file attachments are downloaded; for any other message the callback is never
        // called.
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(message, true)
                .setCallback(callback);
        }
    }

    /**
     * 加载内容区域资源id
     */
    protected abstract int getContentResId();

    /**
     * 创建内容区域View
     */
    protected abstract void inflateContentView(BaseViewHolder holder);

    /**
     * 数据绑定
     */
    protected abstract void bindContentView();
}
