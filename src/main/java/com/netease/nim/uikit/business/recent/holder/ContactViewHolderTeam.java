/*
 * Builds the list-row holders for recent sessions and messages. ContactViewHolderTeam builds a
 * team session row: its summary line puts the sender's name in front of the last message, and it
 * shows a quick-reply area. Common binding comes from ContactViewHolderCommon. inflate wires the
 * click targets and a voice button that sends whatever it records. refresh then picks voice or
 * text reply and fades the reply layout in or out to match the row's expanded state.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.reply.bubble.BubbleDirectionHelper;
import com.netease.nim.uikit.business.reply.bubble.FlashVoiceButton;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.CustomListener;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Team variant of the recent-contact row that adds sender attribution and a quick-reply panel.
 */
public class ContactViewHolderTeam extends ContactViewHolderCommon {

    public ContactViewHolderTeam(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Returns the plain description when the sender is unknown, when it is the current user, or
     * when the attachment is a notification or single reply. Otherwise it returns "name:
     * description". The name is the team display name, or the sender's nick when the display name
     * is just the account id.
     */
    @Override
    protected String getContent(RecentContact recent) {
        String content = descOfMsg(recent);

        String fromAccount = recent.getFromAccount();
        if (TextUtils.isEmpty(fromAccount)) {
            return content;
        }

        if (fromAccount.equals(NimUIKit.getAccount())) {
            return content;
        }
        // Notifications and single-reply attachments are shown without a sender prefix, even when
        // someone else sent them.
        if (recent.getAttachment() instanceof NotificationAttachment || recent.getAttachment() instanceof SingleReplyAttachment) {
            return content;
        }

        String displayName = getTeamUserDisplayName(recent.getContactId(), fromAccount);
        String result = null;

        // An equal result means no team alias was resolved, so the sender's own nickname is used
        // instead of the bare account id.
        if (fromAccount.equals(displayName)) {
            result = recent.getFromNick();
        } else {
            result = displayName;
        }

        return result + ": " + content;
    }

    private String getTeamUserDisplayName(String tid, String account) {
        return TeamHelper.getTeamMemberDisplayName(tid, account);
    }

    /**
     * Runs once per holder view. It registers click and long-click targets for the text reply
     * control and the reply layout, then configures the voice reply button for this contact's
     * session.
     */
    @Override
    public void inflate(final BaseViewHolder holder, RecentContact data) {
        super.inflate(holder, data);
        holder.addOnClickListener(true, R.id.team_text_reply);
        holder.addOnLongClickListener(R.id.team_text_reply);
        holder.addOnClickListener(R.id.team_reply_layout);
        holder.addOnLongClickListener(R.id.team_reply_layout);
        FlashVoiceButton flashVoiceButton = holder.getView(R.id.team_voice_reply);
        // Passes a fixed source label to the button, together with this session's id and type, so
        // that recordings are bound to this conversation.
        flashVoiceButton.setFromWhere("所有消息");
        flashVoiceButton.bindData(data.getContactId(), data.getSessionType());
        flashVoiceButton.setRecordModel(BubbleDirectionHelper.RecordModel.RIGHT);
        // When recording completes, the message is sent right away. Only success gives feedback, a
        // short toast; the failure and exception callbacks take no action.
        flashVoiceButton.setListener(new CustomListener<IMMessage>() {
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
    }

    /**
     * The common refresh runs first, then the reply panel is synced to this contact's state on
     * every bind.
     */
    @Override
    public void refresh(BaseViewHolder holder, RecentContact data, int position) {
        super.refresh(holder, data, position);
        updateTeamReply(holder, data);
    }

    /**
     * The flag sVoiceQuickReply decides which reply control is visible; exactly one of the voice
     * and text controls is shown.
     */
    private void updateTeamReply(BaseViewHolder holder, RecentContact recent) {
        if (sVoiceQuickReply) {
            holder.setVisible(R.id.team_voice_reply, true);
            holder.setVisible(R.id.team_text_reply, false);
        } else {
            holder.setVisible(R.id.team_voice_reply, false);
            holder.setVisible(R.id.team_text_reply, true);
        }
        View viewGroup = holder.getView(R.id.team_reply_layout);

        // Animates only on a real change of visibility. A rebind that keeps the same state leaves
        // the layout as it is and does not replay the fade. clearAnimation cancels any fade still
        // running before the new one starts.
        if (isExpendStatus(recent)) {
            if (viewGroup.getVisibility() != View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(250);
                viewGroup.clearAnimation();
                viewGroup.startAnimation(alphaAnimation);
                viewGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (viewGroup.getVisibility() == View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(250);
                viewGroup.clearAnimation();
                viewGroup.startAnimation(alphaAnimation);
                viewGroup.setVisibility(View.GONE);
            }
        }
    }
}
