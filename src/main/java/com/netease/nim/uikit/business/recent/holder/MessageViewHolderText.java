/*
 * Shows a text message with emoji rendered and links clickable. In team sessions the body is
 * prefixed with the sender's name. bindContentView builds the string with getDisplayText.
 * updateTimeLabel hands the body view and content container to the base holder's time label
 * placement.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageViewHolderText extends MessageViewHolderBase {
    public MessageViewHolderText(BaseQuickAdapter adapter) {
        super(adapter);
    }

    protected TextView bodyTextView;

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }

    /**
     * When the holder's flag is not set, the content gets a bottom margin of 7 dp and a top margin
     * of 6 dp.
     */
    @Override
    protected void initContentLayoutParams(BaseViewHolder holder) {
        if (!holder.isFlag()) {
            updateContentLayoutBottomParam(ScreenUtil.dip2px(7));
            updateContentLayoutTopParam(ScreenUtil.dip2px(6));
        }
    }

    @Override
    protected void bindContentView() {
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets link spans in the text respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void updateTimeLabel() {
        // Keyed by the message uuid and time; the body view and container are what the base uses
        // to place the label.
        baseCalculateTimeLablePostion(message.getUuid(), message.getTime(), bodyTextView, mMessageContent);
    }

    /**
     * For team sessions, the team display name is used unless it equals the raw account ID, in
     * which case the message's sender nick is used. For example, with account "a1", a display name
     * of "a1" and the content "hi", the result is nick + ": hi".
     */
    protected String getDisplayText() {
        StringBuffer buffer = new StringBuffer("");
        if (message.getSessionType() == SessionTypeEnum.Team) {
            String teamUserDisplayName = getTeamUserDisplayName(message.getSessionId(), message.getFromAccount());
            buffer.append(message.getFromAccount().equals(teamUserDisplayName) ? message.getFromNick() :
                    teamUserDisplayName).append(": ");
        }
        buffer.append(message.getContent());
        return buffer.toString();
    }

    private String getTeamUserDisplayName(String tid, String account) {
        return TeamHelper.getTeamMemberDisplayName(tid, account);
    }
}
