/*
 * Binds one to-do message row, with subclasses supplying the body for each attachment type.
 * convert is the entry point for every bind. It stores the model, context and row view, then runs
 * inflate to find the shared views, add the subclass layout and wire the voice quick-reply and
 * click ids. Next, refresh fills the name, time and body, toggles the voice/text reply buttons and
 * applies normal or done colours. Finally it collapses done rows unless the adapter is expanded.
 * inflate must run before refresh because refresh reads every view field and sVoiceQuickReply that
 * inflate sets.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.business.reply.bubble.FlashVoiceButton;
import com.netease.nim.uikit.business.todo.adapter.TodoListAdapter;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MessageViewHolderBase extends RecyclerViewHolder <BaseQuickAdapter, BaseViewHolder, TodoModel> {

    /**
     * These four are reassigned on every convert call, so they always describe the row most
     * recently bound.
     */
    protected Context context;
    protected View convertView;
    protected TodoModel model;
    protected BaseQuickAdapter adapter;
    /**
     * Black with falling alpha (154, 102, then 51 out of 255), so done rows look lighter than
     * normal name and text.
     */
    protected int COLOR_STATUS_NAME_NORMAL=Color.argb(154,  0, 0,0);
    protected int COLOR_STATUS_TEXT_NORMAL=Color.argb(102,  0, 0,0);
    protected int COLOR_STATUS_DONE=Color.argb(51, 0, 0,0);

    // in the view
    protected TextView mMessageTime;
    protected TextView mMessageName;

    protected FrameLayout mMessageContent; // body
    // in the bodyFrameLayout
    protected View mMessageAlert;
    //语音快捷回复
    private View quickReplyLayout;
    /**
     * Copied from the adapter in initReplayLayout on each bind and read later by refreshQuickReply
     * to pick voice or text reply.
     */
    protected boolean sVoiceQuickReply;

    /**
     * Checked whenever the model's delete_status is nonzero.
     */
    private CheckBox todoItemCheckBox;


    public MessageViewHolderBase(BaseQuickAdapter adapter){
        super(adapter);
        this.adapter = adapter;
    }

    /**
     * Points the voice button at the message's own session id and type, so a recorded voice
     * message is sent to the same conversation. On completion it sends through MsgServiceUtil and
     * shows a short send_success toast on success.
     */
    private void initReplayLayout(BaseViewHolder holder,TodoModel model) {
        sVoiceQuickReply = ((TodoListAdapter) getAdapter()).ismVoiceQuickReply();
        quickReplyLayout = convertView.findViewById(R.id.reply_layout);
        SessionTypeEnum sessionType = model.getMessage().getSessionType();
        String sessionId = model.getMessage().getSessionId();
        FlashVoiceButton view = holder.getView(R.id.img_voice_reply);
        view.setFromWhere("稍后处理");
        view.bindData(sessionId, sessionType, model.isWithdrew());
        view.setRecordModel(BubbleDirectionHelper.RecordModel.RIGHT);
        view.setListener(new CustomListener<IMMessage>() {
            @Override
            public void onComplete(IMMessage message) {
                MsgServiceUtil.sendMessage(message, null, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        NimToast.makeToast(context, R.string.send_success, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
        });
        // INVISIBLE rather than GONE keeps the reply area's space, so done rows keep the same
        // layout as open ones.
        quickReplyLayout.setVisibility(model.getDelete_status() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Exactly one of the voice and text reply buttons is visible, chosen by the adapter flag read
     * during inflate.
     */
    private void refreshQuickReply(BaseViewHolder holder, int position) {
        if (sVoiceQuickReply) {
            holder.setVisible(R.id.img_voice_reply, true);
            holder.setVisible(R.id.img_text_reply, false);
        } else {
            holder.setVisible(R.id.img_voice_reply, false);
            holder.setVisible(R.id.img_text_reply, true);
        }
    }

    /**
     * Unchecked cast: T comes from the caller's assignment target, so a view of another class
     * fails with ClassCastException at that assignment.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) convertView.findViewById(id);
    }

    /**
     * Hiding a RecyclerView row needs its size zeroed as well, or an empty slot remains.
     * setLayoutParams re-applies the changed params. The cast assumes the row's params are
     * RecyclerView.LayoutParams.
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

    /**
     * Bind sequence: store state, find and wire views, fill content, then decide whether the row
     * is shown.
     */
    public void convert(BaseViewHolder holder, TodoModel data, int position, boolean isScrolling) {
        this.model = data;
        this.context = holder.getContext();
        this.convertView=holder.convertView;
        inflate(holder,model);
        refresh(holder,model,position);
        // Example: delete_status 1 with isExpend false collapses the row; delete_status 0 always
        // shows it, whatever the adapter says.
        setVisibility(model.getDelete_status()==1?((TodoListAdapter) getAdapter()).isExpend():true);
    }

    /**
     * Looks up the views shared by every row type, then lets the subclass find its own views
     * inside the content frame.
     */
    public void inflate(BaseViewHolder holder,final  TodoModel model) {
        mMessageTime = holder.getView(R.id.tv_date_time);
        mMessageName = holder.getView(R.id.tv_name);
        mMessageAlert = findViewById(R.id.message_item_alert);
        mMessageContent = findViewById(R.id.message_item_content);
        todoItemCheckBox= findViewById(R.id.todo_item_ck);

        // content
        if (mMessageContent.getChildCount() == 0) {
            View.inflate(convertView.getContext(), getContentResId(), mMessageContent);
        }
        // Must follow the inflation above so the subclass lookups find their views.
        inflateContentView();
        initReplayLayout(holder,model);
        // event
        addContentOnClick(holder);
        // Registers these ids with the holder so the adapter's child click and long-click
        // callbacks receive taps on the portrait, text reply and reply area.
        holder.addOnClickListener(R.id.portrait_panel);

        holder.addOnClickListener(R.id.img_text_reply);
        holder.addOnLongClickListener(R.id.img_text_reply);

        holder.addOnClickListener(R.id.reply_layout);
        holder.addOnLongClickListener(R.id.reply_layout);
    }

    /**
     * Fills the views found by inflate. bindContentView is the subclass hook for the body.
     */
    public void refresh(BaseViewHolder helper,TodoModel item, int position) {


        // content
        updateMsgTime();
        bindContentView();
        setOnClickListener();
        refreshQuickReply(helper, position);
        // 状态置灰
        if (item.getDelete_status() == 0) {
            normalStatus();
        } else {
            doneStatus();
        }
    }

    /**
     * Shows the sender's display name and the formatted message time, prefixed with " · ".
     */
    private void updateMsgTime() {
        mMessageName.setText(UserInfoHelper.getUserDisplayName(model.getMessage().getFromAccount()));
        String time= TimeUtil.getTimeShowString(model.getMessage().getTime(),true);
        mMessageTime.setText(" · "+ time);
    }

    private void setOnClickListener() {
        // content click listener
        mMessageContent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                  onItemClick();
            }
        });
        todoItemCheckBox.setChecked(model.getDelete_status()==0?false:true);
    }

    /**
     * 状态已经完成
     */
    protected void doneStatus(){
        // Subclasses override this and call super, then dim their own text views too.
        mMessageName.setTextColor(COLOR_STATUS_DONE);
        mMessageTime.setTextColor(COLOR_STATUS_DONE);
    }

    /**
     * Name and time use different alphas here, unlike the done state, which uses one colour for
     * both.
     */
    protected void normalStatus(){
        mMessageName.setTextColor(COLOR_STATUS_NAME_NORMAL);
        mMessageTime.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }

    /**
     * No-op by default, so a body tap does nothing unless a subclass overrides it.
     */
    protected void onItemClick(){

    }

    /**
     * Text and single-reply rows override this with an empty body, so their content area is not
     * registered with the holder.
     */
    protected void addContentOnClick(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.message_item_content);
    }

    /**
     * Runs on every refresh after inflateContentView, reading the current model's message to fill
     * the body views.
     */
    protected abstract void bindContentView();

    /**
     * Called after the content layout is in the frame; it looks up the subclass views with
     * findViewById.
     */
    protected abstract void inflateContentView();

    /**
     * ***************************** 公共资源获取 ***************************
     */

    protected abstract int getContentResId();

    /**
     * Starts an SDK download only when the message carries a FileAttachment; any other attachment,
     * or none, is ignored.
     */
    protected void downloadAttachment() {
        if (model.getMessage().getAttachment() != null && model.getMessage().getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class).downloadAttachment(model.getMessage(), true);
        }
    }

    // 设置control大小
    protected void setLayoutParams(int maxWidth, int maxWidth2, View... views) {
        // Each view gets the same size: the first value becomes the width and the second the
        // height.
        for (View v : views) {
            ViewGroup.LayoutParams layoutParam = v.getLayoutParams();
            layoutParam.width = maxWidth;
            layoutParam.height = maxWidth2;
            v.setLayoutParams(layoutParam);
        }
    }

}
