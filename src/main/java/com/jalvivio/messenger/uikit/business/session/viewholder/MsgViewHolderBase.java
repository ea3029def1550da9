/*
 * convert stores the row's holder, view, context, message and position, then calls inflate and
 * refresh. inflate looks up the shared frame views and inflates the subclass content only once per
 * row. refresh sets the avatar, nick, time, status, listeners and bubble placement, and calls the
 * subclass's bindContentView last. Subclasses provide the three abstract hooks and may override
 * the boolean hooks and the backgrounds. The fields describe the current message only until the
 * next convert.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.module.list.MessageListAdapter;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One row of the chat list (R.layout.nim_message_item): time label, avatar on the sender's side,
 * the sender's nick in teams, a bubble whose content each subclass inflates from
 * getContentResId(), and the sending progress and failure mark. Clicks on the bubble go to
 * onItemClick(), then to the adapter's ItemClickListener; long presses to onItemLongClick(), then
 * to the adapter's MessageEventListener; a tap on the failure mark resends through
 * onMessageClick.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<RecyclerViewHolder2, BaseViewHolder, IMMessage> {

    /**
     * Set on each convert; a recycled row overwrites them, so they are valid only after convert
     * has run.
     */
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected int position;
    protected boolean isScrolling;

    protected View msgRootLayout;
    protected View avatarLeftContainer;
    protected View avatarRightContainer;
    protected TextView timeTextView;
    protected TextView nameTextView;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected LinearLayout bodyLayout;
    protected FrameLayout contentContainer;
    protected View alertButton;
    protected ProgressBar progressBar;

    public MsgViewHolderBase(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    /**
     * The layout is inflated into contentContainer the first time the row binds and is reused
     * after that.
     */
    protected abstract int getContentResId();

    /**
     * Called on every bind, even when the content view is reused, so subclass view fields always
     * point into the current row.
     */
    protected abstract void inflateContentView();

    /**
     * Runs after all the base setters, so anything it sets on shared views wins.
     */
    protected abstract void bindContentView();

    /** True when the click was handled here; otherwise the adapter's click listener gets it. */
    protected boolean onItemClick() {
        return false;
    }

    /** True when the long press was handled here; otherwise the list's menu is shown. */
    protected boolean onItemLongClick() {
        return false;
    }

    /** Bubble background for received messages; 0 leaves the content's own background. */
    protected int leftBackground() {
        return UIKitImpl.getOptions().messageLeftBackground;
    }

    /**
     * Bubble background for sent messages, following the same 0 rule as leftBackground.
     */
    protected int rightBackground() {
        return UIKitImpl.getOptions().messageRightBackground;
    }

    /** Middle items (notices, red packet notes) sit centred with no avatar. */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * Returning false hides the avatar on the sender's side for ordinary rows too.
     */
    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /** The sender's nick shows above received messages in team sessions. */
    protected boolean shouldDisplayNick() {
        return message.getSessionType() == SessionTypeEnum.Team && isReceivedMessage() && !isMiddleItem();
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        // With a null holder or message nothing is bound, and the fields keep the previous row's
        // values.
        if (holder == null || data == null) {
            return;
        }
        this.holder = holder;
        this.view = holder.getConvertView();
        this.context = view.getContext();
        this.message = data;
        this.position = position;
        this.isScrolling = isScrolling;

        // inflate must run first, because every refresh step uses the views it looks up.
        inflate();
        refresh();
    }

    private void inflate() {
        msgRootLayout = findViewById(R.id.message_item_root);
        avatarLeftContainer = findViewById(R.id.message_item_portrait_left_container);
        avatarRightContainer = findViewById(R.id.message_item_portrait_right_container);
        timeTextView = findViewById(R.id.message_item_time);
        nameTextView = findViewById(R.id.message_item_nickname);
        avatarLeft = findViewById(R.id.message_item_portrait_left);
        avatarRight = findViewById(R.id.message_item_portrait_right);
        bodyLayout = findViewById(R.id.message_item_body);
        contentContainer = findViewById(R.id.message_item_content);
        alertButton = findViewById(R.id.message_item_alert);
        progressBar = findViewById(R.id.message_item_progress);

        // The content view is inflated once per row; later binds reuse it.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(context, getContentResId(), contentContainer);
        }
        inflateContentView();
    }

    private void refresh() {
        setHeadImageView();
        setNameTextView();
        setTimeTextView();
        setStatus();
        setOnClickListener();
        setContent();
        bindContentView();
    }

    private MessageListAdapter getMsgAdapter() {
        return (MessageListAdapter) getAdapter();
    }

    private void setTimeTextView() {
        // The time label shows only when the adapter's isSelectedMessage is true for this message.
        if (getMsgAdapter().isSelectedMessage(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeFormatter.formatMessageTime(message.getTime()));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setHeadImageView() {
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        View showContainer = isReceivedMessage() ? avatarLeftContainer : avatarRightContainer;
        View hideContainer = isReceivedMessage() ? avatarRightContainer : avatarLeftContainer;
        // The opposite side is always hidden first, so a recycled row that changes direction never
        // shows two avatars.
        hideContainer.setVisibility(View.GONE);
        // A middle item, or one whose isShowHeadImage is false, ends with both containers hidden.
        if (isMiddleItem() || !isShowHeadImage()) {
            showContainer.setVisibility(View.GONE);
        } else {
            showContainer.setVisibility(View.VISIBLE);
            show.loadMessageSender(message);
        }
    }

    private void setNameTextView() {
        if (shouldDisplayNick()) {
            nameTextView.setVisibility(View.VISIBLE);
            // In a team session the session id is the team id, so the nick is looked up by team
            // and sender account.
            nameTextView.setText(TeamNameHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    /** Shows the progress while sending and the failure mark when sending failed. */
    protected void setStatus() {
        MsgStatusEnum status = message.getStatus();
        // Every status sets both views, so a recycled row never keeps an earlier row's spinner or
        // failure mark.
        if (status == MsgStatusEnum.fail) {
            alertButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (status == MsgStatusEnum.sending) {
            alertButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            alertButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /** Places the bubble on the sender's side and gives it its background. */
    protected void setContent() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        if (isMiddleItem()) {
            params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        } else if (isReceivedMessage()) {
            params.gravity = android.view.Gravity.START;
        } else {
            params.gravity = android.view.Gravity.END;
        }
        bodyLayout.setLayoutParams(params);
        // Middle items get 0. Example: a received message with messageLeftBackground set to 0 also
        // gets 0, so its background is cleared.
        int background = isMiddleItem() ? 0 : isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            // Clearing the background is needed because a recycled row may still carry the
            // previous row's bubble.
            contentContainer.setBackground(null);
        }
    }

    private void setOnClickListener() {
        final MessageListAdapter adapter = getMsgAdapter();
        // The listeners are set again on each bind, and they read the message and view fields when
        // clicked, so they act on the row's current message.
        contentContainer.setOnClickListener(v -> {
            // The subclass gets the click first; the adapter's listener is called only when the
            // subclass returns false and a listener is set.
            if (!onItemClick() && adapter.getItemClickListener() != null) {
                adapter.getItemClickListener().onClick(view, message, v);
            }
        });
        contentContainer.setOnLongClickListener(v -> {
            if (onItemLongClick()) {
                return true;
            }
            // With no event listener the long press returns false and is not consumed.
            return adapter.getEventListener() != null && adapter.getEventListener().onItemLongClick(view, v, message);
        });
        alertButton.setOnClickListener(v -> {
            if (adapter.getEventListener() != null) {
                adapter.getEventListener().onMessageClick(message);
            }
        });
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Precondition: every view passed in already has layout params, because they are changed in
     * place.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    protected int dip2px(float dp) {
        return ScreenUtil.dpToPx(dp);
    }

    /** Fetches the attachment of this row's message (thumbnail only when thumb is set). */
    protected void downloadAttachment(boolean thumb) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, thumb);
    }

    /**
     * Passing true adds the observer to the message status changes and passing false removes it,
     * so the same instance must be used for both calls.
     */
    protected void registerObservers(Observer<IMMessage> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, register);
    }
}
