/*
 * Base for list rows that carry a quick-reply control and a time label next to the message text.
 * inflate binds the voice-record button to the row's session and wires the send, keyboard-scroll
 * and click callbacks. refresh then switches between voice and text reply styling, using the mode
 * read from the adapter. Time-label placement is decided once per message id: on first bind, a
 * pre-draw listener measures whether the time fits on the last text line and caches the answer in
 * MessageTextMeasureHelper, and later binds read that cache. The scroll fields carry the button's
 * screen position from the pre-scroll callback to the delayed list scroll after a keyboard change.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.favorite.event.FlashVoiceButtonOnEditEvent;
import com.netease.nim.uikit.business.recent.MessageTextMeasureHelper;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.business.reply.bubble.FlashBubbleItemView;
import com.netease.nim.uikit.business.reply.bubble.FlashVoiceButton;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.ui.widget.PressableRelativeLayout;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.log.ImLogger;

public abstract class SessionViewHolderReply<T extends BaseQuickAdapter, V extends BaseViewHolder, D> extends SessionViewHolderBase<T, V, D> {
    /**
     * Overwritten from the adapter on every inflate and read by refreshQuickReply.
     */
    public boolean sVoiceQuickReply = true; //true 语音快捷回复 false 文本快捷回复
    private int scrollHeight;
    /**
     * Screen Y of the record button saved in onBeforeScroll, compared with its later position once
     * the keyboard hides.
     */
    private int beforeY;
    private FlashVoiceButton audioRecordBtn;
    protected TextView tvTime;
    protected PressableRelativeLayout replyLayout;

    public SessionViewHolderReply(T adapter) {
        super(adapter);
    }

    /**
     * Waits for the next pre-draw, when the TextView has a layout to measure. The listener removes
     * itself, so it runs once, and caches 0 for "new line" or 1 for "same line". Returning false
     * cancels that frame's draw, so the changed layout rules take effect on the next pass.
     */
    private void measureText(final String messageId, final long messageTime, final TextView tvText, final View itemContainer) {
        tvText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvText.getViewTreeObserver().removeOnPreDrawListener(this);
                String time = TimeUtil.getDateTimeString(messageTime, "HH:mm");
                tvTime.setText(time);
                ImLogger.log("measureText onPreDraw；" + tvText.getText() + " " + tvTime.getText());
                boolean newLine = needNewLine(time, tvText, itemContainer);
                newLineTvTimeView(newLine);
                MessageTextMeasureHelper.getInstance().putMessageMeasure(messageId, newLine ? 0 : 1);
                return false;
            }
        });
    }

    /**
     * A cache value of -1 means the message has not been measured yet, so measurement is
     * scheduled; any cached value is applied at once without measuring.
     */
    protected void baseCalculateTimeLablePostion(String messageId, long messageTime, TextView tvText, View itemContainer) {
        int newLine = MessageTextMeasureHelper.getInstance().getMessageMeasure(messageId);
        if (newLine == -1) {
            measureText(messageId, messageTime, tvText, itemContainer);
        } else if (newLine == 0) {
            newLineTvTimeView(true);
        } else {
            newLineTvTimeView(false);
        }
    }

    /**
     * Compares the last text line's width plus the time label's width against the container width
     * plus 9dp. Example: container 200px at density 2 gives 218, while a last line of 190 plus a
     * time of 40 gives 230, which is more than 218, so the time moves to a new line.
     */
    private boolean needNewLine(String time, TextView tvText, View itemContainer) {
        // 未完成布局时默认换行
        if (tvText.getLayout() == null) {
            return true;
        }
        // 限制时间文本的宽度不超过自身消息体的宽度,在最后一行还有剩余空间放置时间类
        int lineCount = tvText.getLayout().getLineCount();
        if (lineCount > 0) {
            float itemWidth = itemContainer.getWidth() + ScreenUtil.dip2px(9.0F);

            float curLineLabelWidth = tvTime.getPaint().measureText(time);
            Layout layout = tvText.getLayout();
            float curLineTextWidth = layout.getLineWidth(lineCount - 1);

            return curLineTextWidth + curLineLabelWidth > itemWidth;
        }

        // A layout with zero lines keeps the time on the same line.
        return false;
    }

    /**
     * Passing 0 as the anchor clears that rule, so only one of BELOW and ALIGN_BOTTOM stays tied
     * to normal_expend_layout.
     */
    protected void newLineTvTimeView(boolean newLine) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTime.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, newLine ? R.id.normal_expend_layout : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, !newLine ? R.id.normal_expend_layout : 0);
    }

    @Override
    protected void inflate(V holder, D item) {
        super.inflate(holder, item);
        // The adapter must be a RecentContactAdapter, or this cast and the one in
        // scrollRecycleView throw.
        sVoiceQuickReply = ((RecentContactAdapter) getAdapter()).ismVoiceQuickReply();
        SessionTypeEnum sessionType = null;
        String contactId = "";
        // If the item is neither type, bindData receives a null session type and an empty contact
        // id.
        if (item instanceof IMMessage) {
            sessionType = ((IMMessage) item).getSessionType();
            contactId = ((IMMessage) item).getSessionId();
        } else if (item instanceof RecentContact) {
            sessionType = ((RecentContact) item).getSessionType();
            contactId = ((RecentContact) item).getContactId();
        }
        audioRecordBtn = holder.getView(R.id.img_voice_reply);
        audioRecordBtn.setVoiceListener(new FlashVoiceButton.VoiceListener() {
            @Override
            public void onEdit(EditText editText) {
                EventBus.getDefault().post(new FlashVoiceButtonOnEditEvent());
            }
        });
        audioRecordBtn.setFromWhere("所有消息");
        audioRecordBtn.bindData(contactId, sessionType);
        audioRecordBtn.setRecordModel(BubbleDirectionHelper.RecordModel.RIGHT);
        audioRecordBtn.setListener(new CustomListener<IMMessage>() {
            @Override
            public void onComplete(IMMessage msg) {
                // A success toast is the only feedback; onFailed and onException do nothing.
                MsgServiceUtil.sendMessage(msg, null, new RequestCallback() {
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
        audioRecordBtn.setOnScrollChangeListener(new FlashBubbleItemView.OnScrollChangeListener() {
            @Override
            public void onBeforeScroll() {
                beforeY = ScreenUtil.getLocationOnScreen(audioRecordBtn)[1];
            }

            @Override
            public void onSoftKeyBoardChange(final int height, final boolean showing) {
                // Scrolls 300 ms after the keyboard change, so the button position read in
                // scrollRecycleView reflects the layout at that moment.
                UIHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollRecycleView(height, showing);
                    }
                }, 300L);
            }
        });
        //点击监听
        holder.addOnClickListener(R.id.img_text_reply);
        holder.addOnLongClickListener(R.id.img_text_reply);
        holder.addOnClickListener(R.id.reply_layout);
        holder.addOnLongClickListener(R.id.reply_layout);
        replyLayout = holder.getView(R.id.reply_layout);

        // Clears any pressed state left over on a recycled row.
        replyLayout.longPressed(false);
    }

    @Override
    protected void refresh(V holder, D item, int position) {
        super.refresh(holder, item, position);
        refreshQuickReply(holder, position);
    }

    private void refreshQuickReply(V holder, int position) {
        if (sVoiceQuickReply) {
            holder.setVisible(R.id.img_voice_reply, true);
            holder.setVisible(R.id.img_text_reply, false);
            //设置长按背景样式为录音
            holder.setBackgroundRes(R.id.reply_layout, R.drawable.nim_recent_contact_voice_input_bg);

            // In voice mode, long press swaps the layout between highlight and normal backgrounds;
            // text mode passes -1, -1 instead.
            replyLayout.setResIdLongPress(R.drawable.voice_highlight_bg, R.drawable.voice_normal_bg);
            replyLayout.longPressed(false);
        } else {
            holder.setVisible(R.id.img_voice_reply, false);
            holder.setVisible(R.id.img_text_reply, true);
            //设置普通背景样式
            holder.setBackgroundRes(R.id.reply_layout, R.drawable.nim_recent_contact_text_input_bg);

            replyLayout.setResIdLongPress(-1, -1);
        }
    }

    private void scrollRecycleView(int height, boolean showing) {
        // While the keyboard is showing, the list scrolls by the keyboard height. When it hides,
        // the list scrolls by how far the button moved since onBeforeScroll: beforeY 1200 and a
        // current Y of 800 give a scroll of -400px.
        scrollHeight = showing ? height : ScreenUtil.getLocationOnScreen(audioRecordBtn)[1] - beforeY;
        // A zero distance skips the scroll call.
        if (scrollHeight != 0) {
            ((RecentContactAdapter) getAdapter()).getmSessionList().smoothScrollBy(0, scrollHeight);
        }
    }
}
