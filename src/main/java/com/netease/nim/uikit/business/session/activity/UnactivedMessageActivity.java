/*
 * Runs a chat screen for a contact reached by phone number and turns each outgoing message into an
 * SMS that carries an invite link. The send callbacks (text, voice, emoji, attachment) each build
 * a format string with one %s left open. sendInviteSignupLink asks InviteApi for a signup link for
 * invitedNumber and, on success, formats the link in and hands the text to sendSmsMms. sendSmsMms
 * then sends directly, shows a permission notice or opens the system SMS composer. onCreate reads
 * the extras written by start and registers two SMS result receivers, which onDestroy unregisters.
 */
package com.netease.nim.uikit.business.session.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.event.UpdateInactiveContactNameEvent;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.IMessageSendCallback;
import com.netease.nim.uikit.common.ui.dialog.CustomDialogBuilder;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.SMSHelper;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;
import com.netease.nim.uikit.support.permission.PermissionsChecker;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.InviteApi;
import smartisan.cloud.im.ResponseCallback;
import smartisan.cloud.im.UserManager;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.stats.PageLifecycleTracker;

public class UnactivedMessageActivity extends BaseMessageActivity implements IMessageSendCallback {
    private static final String TAG = "UnactivedMessageActivity";
    /**
     * Appended to the user's typed text; its single %s is later filled with the invite link by
     * sendInviteSignupLink.
     */
    private static final String MSG_TAIL = "--------\n" + "我正在使用超高效率的子弹短信给你发消息，点击链接，了解更多：%s";
    /**
     * Formatted in two passes: sendVoiceMsg fills this %s with the recognized text, and the %s in
     * MSG_AUDIO_TEXT_END stays open for the link.
     */
    private String MSG_AUDIO_TEXT = "我给你发了一条语音，转成文字是 \"%s\"，";
    private String MSG_AUDIO_TEXT_END = "你可以点这个链接 %s 收听原始语音";
    private String MSG_AUDIO = "我给你发了一条纯语音，你可以点这个链接 %s 收听原始语音";
    private String MSG_PIC = "我给你发了一张图片，点击这个链接 %s 查看原图";
    private String MSG_FILE = "我给你发了一个文件，点击这个链接 %s 查看";
    private String MSG_VIDEO = "我给你发了一个视频，点击这个链接 %s 查看";
    private String MSG_LOC = "我给你发了一个定位，点击这个链接 %s 查看";
    private String MSG_CARD = "我给你推荐了\"%s\"的子弹短信名片，";
    private String MSG_CARD_END = "点击这个链接 %s 查看";
    /**
     * Display name from the intent; substituted into the tip text by updateTips.
     */
    private String mName;

    /**
     * Consulted only in the direct-send branch of sendSmsMms; a missing SEND_SMS grant leads to
     * the notice dialog instead.
     */
    private boolean hasSMSPermissions() {
        String[] permissions = new String[]{Manifest.permission.SEND_SMS};

        PermissionsChecker permissionsChecker = new PermissionsChecker(this);
        return !permissionsChecker.lacksPermissions(permissions);
    }

    /**
     * ACTION_SENDTO with an smsto: URI opens a composer addressed to number with body prefilled,
     * so the user still confirms the send there.
     */
    private void jumpToSmsMms(String number, String body) {
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
        smsIntent.setData(Uri.parse("smsto:" + number));
        smsIntent.putExtra("sms_body", body);
        startActivity(smsIntent);
    }

    /**
     * msgTail must leave one %s unfilled for the link; every send callback passes such a string
     * and relies on this method for the network request and the SMS step.
     */
    private <T> void sendInviteSignupLink(final String msgTail) {
        InviteApi.getInstance().requestInviteSignupLink(invitedNumber, new ResponseCallback<InviteSignupLinkResponse>() {
            @Override
            public void onFailed(int code, String errormsg) {
                super.onFailed(code, errormsg);
                ImLogger.error(TAG, "code=" + code + ";errormsg=" + errormsg);
                // Code 8 selects the send_invite_link_reach_limit text; every other code, and the
                // message-only failure below, show send_invite_link_fail.
                if (code == 8) {
                    NimToast.makeToast(UnactivedMessageActivity.this, getResources().getString(R.string.send_invite_link_reach_limit), NimToast.LENGTH_SHORT).show();
                } else {
                    NimToast.makeToast(UnactivedMessageActivity.this, getResources().getString(R.string.send_invite_link_fail), NimToast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                super.onFailed(errorMsg);
                ImLogger.error(TAG, "errorMsg=" + errorMsg);
                NimToast.makeToast(UnactivedMessageActivity.this, getResources().getString(R.string.send_invite_link_fail), NimToast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(InviteSignupLinkResponse result) {
                super.onSuccess(result);
                // For example, typed text "hi" gives "hi" + MSG_TAIL, and here the tail's %s
                // becomes the returned link.
                String msg = String.format(msgTail, result.getLink());
                sendSmsMms(msg);
            }
        });
    }

    /**
     * Three outcomes: the device check in SysInfoUtil plus a granted permission sends in the
     * background via SMSHelper; the device check without permission only shows a notice; any other
     * device opens the composer.
     */
    private void sendSmsMms(String message) {
        if (SysInfoUtil.isSmartisanDevice()) {
            if (hasSMSPermissions()) {
                SMSHelper.sendShortMessage(invitedNumber, message);
            } else {
                showLongClickMenu();
            }
        } else {
            jumpToSmsMms(invitedNumber, message);
        }
    }

    private void showLongClickMenu() {
        // Kept in a field so the OK listener can dismiss the same dialog it belongs to.
        mPermissionDialog = CustomDialogBuilder.createCustomDialogBuilder(this)
                .setMessage(R.string.phone_contact_permission_message)
                .setTitle(R.string.phone_contact_permission_title)
                .setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPermissionDialog != null) {
                            mPermissionDialog.dismiss();
                        }
                    }
                }).create();
        mPermissionDialog.show();
    }

    /**
     * 启动入口
     */
    public static void start(Context context, String account, String number, String name, SessionCustomization customization, IMMessage anchor) {
        // A null context starts nothing. The extra keys written here are the ones onCreate and
        // fragment() read back.
        if (context != null) {
            Intent intent = new Intent();
            intent.putExtra("account", account);
            intent.putExtra("phone_number", number);
            intent.putExtra("display_name", name);
            intent.putExtra("customization", customization);
            if (anchor != null) {
                intent.putExtra("anchor", anchor);
            }
            intent.setClass(context, UnactivedMessageActivity.class);
            // If this activity is already in the task, the activities above it are cleared and the
            // existing instance gets the intent instead of a second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    private Dialog mPermissionDialog;
    private TextView notifyText;
    /**
     * Phone number from the phone_number extra; it is both the link request target and the SMS
     * recipient.
     */
    private String invitedNumber;
    /**
     * Login user's name, used as the sender in the card message built by sendAttachmentMsg.
     */
    private String mSendFrom;

    private SendBroadcastReceiver sendReceiver;
    private IntentFilter sendFilter;
    private DeliverBroadcastReceiver deliverReceiver;
    private IntentFilter deliverFilter;

    /**
     * Action names the two receivers listen for; the receivers are registered in onCreate.
     */
    private String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    private void updateTips(TextView textView) {
        String tips = getResources().getString(R.string.unactived_friend_tip, mName);
        // The clickable range starts at the first "邀" in the tip and covers FONT_LEN characters;
        // for example, if it sits at index 10, the span covers 10 to 14 exclusive.
        int start = tips.indexOf("邀");
        final int FONT_LEN = 4;
        SpannableString textSpannableString = new SpannableString(tips);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //start sms activity
                jumpToSmsMms(invitedNumber, getResources().getString(R.string.contacts_send_sms_body));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.phone_contact_tips_color));
                ds.setUnderlineText(true);
            }
        };
        textSpannableString.setSpan(clickableSpan, start, start + FONT_LEN, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Removes the pressed-state background tint that would otherwise appear behind the tapped
        // span.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(textSpannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected MessageFragment fragment() {
        // 添加fragment
        Bundle arguments = getIntent().getExtras();
        // The full set of start() extras is forwarded, plus a P2P session type and the
        // phone_or_inactive flag for MessageFragment.
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putBoolean("phone_or_inactive", true);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_unactived_message_activity;
    }

    @Override
    public void onBackPressed() {
        String account = getIntent().getStringExtra("account");
        // Posts the account from the start extras on EventBus before the screen closes.
        EventBus.getDefault().post(new UpdateInactiveContactNameEvent(account));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notifyText = (TextView) findViewById(R.id.unactived_friend_text);
        // Replaced again by the span-styled text that updateTips sets at the end of onCreate.
        notifyText.setText(getResources().getString(R.string.unactived_friend_tip, getIntent().getStringExtra("display_name")));
        this.setTitle(getIntent().getStringExtra("display_name"));
        invitedNumber = getIntent().getStringExtra("phone_number");
        this.mName = getIntent().getStringExtra("display_name");
        this.mSendFrom = UserManager.getInstance().getLoginUser().getName();
        sendReceiver = new SendBroadcastReceiver();
        sendFilter = new IntentFilter();
        sendFilter.addAction(SENT_SMS_ACTION);
        // Both receivers are registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        registerReceiver(sendReceiver, sendFilter);
        deliverReceiver = new DeliverBroadcastReceiver();
        deliverFilter = new IntentFilter();
        deliverFilter.addAction(DELIVERED_SMS_ACTION);
        registerReceiver(deliverReceiver, deliverFilter);
        updateTips(notifyText);
        PageLifecycleTracker.sessionTracker.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sendReceiver);
        unregisterReceiver(deliverReceiver);
    }

    @Override
    public void sendAttachmentMsg(int msgType) {
        ImLogger.info(TAG, "attachment type=" + msgType);
        String finalMsg = "";

        // Maps the attachment type to a template: 1–2 video, 3 file, 4–7 picture, 8 card, 9
        // location; any other value keeps the empty string.
        if (msgType == 1 || msgType == 2) {
            finalMsg = MSG_VIDEO;
        } else if (msgType == 3) {
            finalMsg = MSG_FILE;
        } else if (msgType == 4 || msgType == 5 || msgType == 6 || msgType == 7) {
            finalMsg = MSG_PIC;
        } else if (msgType == 8) {
            // The sender's name is escaped so a '%' in it survives the later String.format;
            // String.valueOf turns a null name into "null".
            finalMsg = String.valueOf(mSendFrom).replace("%", "%%") + getResources().getString(R.string.phone_contact_send_card);
        } else if (msgType == 9) {
            finalMsg = MSG_LOC;
        }
        sendInviteSignupLink(finalMsg);
        // Every send callback records this same tracking event after requesting the link.
        PageLifecycleTracker.getInstance().track("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendEmojiMsg() {
        ImLogger.info(TAG, "sendemojimsg");
        // The emoji resource text is prefixed to the same tail text as MSG_TAIL, leaving its %s
        // for the link.
        final String msgtail = getResources().getString(R.string.phone_contact_send_emoji) + "--------\n" + "我正在使用超高效率的子弹短信给你发消息，点击链接，了解更多：%s";
        sendInviteSignupLink(msgtail);
        PageLifecycleTracker.getInstance().track("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendTextMsg(String content) {
        ImLogger.info(TAG, "send text msg=" + content);
        // the result is used as a format string, so a literal '%' in the user's text is escaped
        final String msgTail = String.valueOf(content).replace("%", "%%") + MSG_TAIL;
        sendInviteSignupLink(msgTail);
        PageLifecycleTracker.getInstance().track("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendVoiceMsg(String asrText) {
        final String msg;
        // A null or empty transcript selects the plain-voice template, which already holds only
        // the link placeholder.
        if (TextUtils.isEmpty(asrText)) {
            msg = MSG_AUDIO;
        } else {
            // the result is formatted again with the link, so '%' in the recognized text is escaped
            msg = String.format(MSG_AUDIO_TEXT, asrText.replace("%", "%%")) + MSG_AUDIO_TEXT_END;
        }
        sendInviteSignupLink(msg);
        PageLifecycleTracker.getInstance().track("hhxq_fzdyh_fszddx");
    }

    private class SendBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // The result code comes from whoever sent the broadcast; codes outside these four
            // cases are not logged.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    ImLogger.info(TAG, "send receiver result ok");
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    ImLogger.info(TAG, "send receiver RESULT_ERROR_GENERIC_FAILURE");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    ImLogger.info(TAG, "send receiver RESULT_ERROR_RADIO_OFF");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    ImLogger.info(TAG, "send receiver RESULT_ERROR_NULL_PDU");
                    break;
            }

        }
    }

    private class DeliverBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only logs that the broadcast arrived; the intent's contents are not read.
            ImLogger.info(TAG, "deliver receiver");
        }
    }
}
