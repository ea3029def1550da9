/*
 * MessageViewHolderBase is the shared base for message rows in the recent list; subclasses fill in
 * only the content area. convert stores the current message. inflate finds the common views,
 * inflates the subclass layout into the content frame once, and sets a star background. refresh
 * sets the sender and time, adjusts the spacing, calls the subclass's bindContentView, and then
 * places the time label. The message field is shared by every step and by each subclass.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.util.RecentContactHelper;
import com.netease.nim.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MessageViewHolderBase extends SessionViewHolderReply<BaseQuickAdapter, BaseViewHolder, IMMessage> {

    protected IMMessage message;

    protected TextView tvSender;

    protected View mReplyLayout;
    protected View mMessageAlert;

    protected FrameLayout mMessageContent;
    protected RelativeLayout mContentLayout;

    /**
     * Default spacing in pixels used when the holder flag is not set: 7 dp above and 12 dp below.
     */
    protected int COMMON_PADDINGTOP = ScreenUtil.dip2px(7);
    protected int COMMON_PADDINGBOTTOM = ScreenUtil.dip2px(12);

    public MessageViewHolderBase(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Despite its name, this applies the value as the sender label's bottom margin and leaves the
     * other margins unchanged.
     */
    protected void updateContentLayoutTopParam(int paddingTop) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvSender.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, paddingTop);
        tvSender.setLayoutParams(params);
    }

    /**
     * Splits a fixed bottom spacing between the content and reply layouts. The content gets the
     * value, capped at COMMON_PADDINGBOTTOM, and the reply layout gets the rest. For example, with
     * a 36 px total and 20 passed, the content gets 20 and the reply layout gets 16. Values below
     * zero are not capped.
     */
    protected void updateContentLayoutBottomParam(int paddingBottom) {
        if (paddingBottom > COMMON_PADDINGBOTTOM) {
            paddingBottom = COMMON_PADDINGBOTTOM;
        }
        mContentLayout.setPadding(mContentLayout.getPaddingLeft(), mContentLayout.getPaddingTop(),
                mContentLayout.getPaddingRight(), paddingBottom);
        mReplyLayout.setPadding(mReplyLayout.getPaddingLeft(), mReplyLayout.getPaddingTop(),
                mReplyLayout.getPaddingRight(), COMMON_PADDINGBOTTOM - paddingBottom);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage data, int position) {
        // Stored before super.convert, so that any hook reached through it sees this item in the
        // message field.
        this.message = data;
        super.convert(holder, data, position);
    }

    /**
     * downloadAttachment
     */
    protected void downloadAttachment() {
        // Only file-type attachments are downloaded; a message with no attachment or any other
        // type is ignored.
        if (message.getAttachment() == null || !(message.getAttachment() instanceof FileAttachment)) {
            return;
        }

        NIMClient.getService(MsgService.class).downloadAttachment(message, true);
    }

    /**
     * The cast to T is unchecked, so a mismatched view type fails with ClassCastException where
     * the result is assigned.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) convertView.findViewById(id);
    }

    /**
     * get ContentResId
     *
     * @return resId
     */
    protected abstract int getContentResId();

    @Override
    public void inflate(BaseViewHolder holder, IMMessage data) {
        super.inflate(holder, data);
        tvSender = holder.getView(R.id.tv_sender);
        tvTime = holder.getView(R.id.tv_time);
        mMessageAlert = findViewById(R.id.message_item_alert);
        mMessageContent = findViewById(R.id.message_item_content);
        mContentLayout = holder.getView(R.id.content_layout);
        mReplyLayout = findViewById(R.id.reply_layout);
        holder.addOnClickListener(R.id.message_item_content);
        // 子类布局初始化
        if (mMessageContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), mMessageContent);
        }
        inflateContentView();
        initContentLayoutBackground();
    }

    /**
     * Starred messages get the star background colour; all others are set to transparent, so a
     * reused view loses any earlier highlight.
     */
    private void initContentLayoutBackground() {
        int resId;
        if (RecentContactHelper.isStar(message)) {
            resId = R.color.color_star_contact_bg;
        } else {
            resId = R.color.transparent;
        }
        mContentLayout.setBackgroundColor(NimUIKit.getContext().getResources().getColor(resId));
    }

    /**
     * inflate ConentView
     */
    protected abstract void inflateContentView();

    /**
     * The default spacing is applied only when the holder flag is false; otherwise the spacing is
     * left to whatever set the flag.
     */
    protected void initContentLayoutParams(BaseViewHolder holder) {
        if (!holder.isFlag()) {
            updateContentLayoutTopParam(COMMON_PADDINGTOP);
            updateContentLayoutBottomParam(COMMON_PADDINGBOTTOM);
        }
    }

    @Override
    public void refresh(BaseViewHolder holder, IMMessage data, int position) {
        // The order matters: sender and time first, then spacing, then subclass content, and the
        // time label last.
        super.refresh(holder, data, position);
        updateMsgTime();
        initContentLayoutParams(holder);
        bindContentView();
        updateTimeLabel();
    }

    /**
     * The sender label is shown only for team messages that are not text and have no attached
     * audio text, since those cases already show the sender or need no label.
     */
    private boolean showSenderView() {
        return message.getSessionType() == SessionTypeEnum.Team && message.getMsgType() != MsgTypeEnum.text &&
                TextUtils.isEmpty(AudioMessageHelper.getAttachedText(message));
    }

    private void updateMsgTime() {
        if (showSenderView()) {
            tvSender.setVisibility(View.VISIBLE);
            tvSender.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        } else {
            tvSender.setVisibility(View.GONE);
        }
        // The time is shown as hours and minutes only, formatted from the message timestamp.
        String desc = TimeUtil.getDateTimeString(message.getTime(), "HH:mm");
        tvTime.setText(desc);
    }

    /**
     * bind ContentView
     */
    protected abstract void bindContentView();

    protected void updateTimeLabel() {
        newLineTvTimeView(true);
    }

    /**
     * Applies the same width and height to every view passed in; an empty argument list changes
     * nothing.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params;
            params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
