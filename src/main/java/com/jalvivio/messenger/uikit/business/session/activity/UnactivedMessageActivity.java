/*
 * Turns what the user sends in a chat with a contact who has not activated the messenger into SMS
 * invitations. Each send callback builds a format template with a %s slot for a link,
 * sendInviteLink asks AccountManager for a signup link for the contact's phone number and formats
 * it in, and sendMessageToPhone then sends the SMS directly, shows a permission dialog, or opens
 * the SMS composer. Two receivers registered in onCreate and released in onDestroy log the sent
 * and delivered SMS broadcasts. The tip line holds a clickable phrase that opens the composer with
 * a fixed invite body.
 */
package com.jalvivio.messenger.uikit.business.session.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.jalvivio.chat.grpc.InviteSignupLinkResponse;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.fragment.MessageFragment;
import com.jalvivio.messenger.uikit.business.session.model.AccountKey;
import com.jalvivio.messenger.uikit.business.session.module.SessionCallback;
import com.jalvivio.messenger.uikit.common.util.ContactSmsUtils;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.draberen.libstyle.dialog.BulletAlertMessageDialog;
import com.draberen.libstyle.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.AccountManager;
import smartisan.cloud.im.util.Analytics;

/**
 * Every send path targets mPhoneNumber, which is only read from the launch intent in onCreate, so
 * the extras written by start() must be present.
 */
public class UnactivedMessageActivity extends BaseMessageActivity implements SessionCallback {

    private TextView mFriendTip;
    private String mPhoneNumber;
    private String mDisplayName;
    private SentReceiver mSentReceiver;
    private DeliverReceiver mDeliverReceiver;
    private IntentFilter mSentFilter;
    private IntentFilter mDeliverFilter;
    private String mLoginUserName;
    private Dialog msgPermissionDialog;
    //邀请链接模板、
    private String mInviteLinkTemplate = "我正在使用超高效率的子弹短信给你发消息，点击链接，了解更多：%s";
    /**
     * Each template below holds one %s; the transcript and card templates get their own value
     * first, are %-escaped, and then have a link part with a fresh %s appended, so sendInviteLink
     * fills exactly one slot.
     */
    private String mVoiceTranscriptTemplate = "我给你发了一条语音，转成文字是 \"%s\"，";
    private String mVoiceLinkTemplate = "你可以点这个链接 %s 收听原始语音";
    private String mPureVoiceLinkTemplate = "我给你发了一条纯语音，你可以点这个链接 %s 收听原始语音";
    private String mImageLinkTemplate = "我给你发了一张图片，点击这个链接 %s 查看原图";
    private String mFileLinkTemplate = "我给你发了一个文件，点击这个链接 %s 查看";
    private String mVideoLinkTemplate = "我给你发了一个视频，点击这个链接 %s 查看";
    private String mLocationLinkTemplate = "我给你发了一个定位，点击这个链接 %s 查看";
    private String mCardTemplate = "我给你推荐了\"%s\"的子弹短信名片，";
    private String mViewLinkSuffix = "点击这个链接 %s 查看";

    /**
     * Action names for the two receivers' filters; a broadcast carrying one of them reaches the
     * matching receiver.
     */
    private String sentSmsAction = "SENT_SMS_ACTION";
    private String deliveredSmsAction = "DELIVERED_SMS_ACTION";

    /**
     * A null context returns without starting anything; the anchor message is only put when given,
     * so the screen opens without one otherwise.
     */
    public static void start(Context context, String account, String contactName, String phoneNumber, ExtensionPanel customization, IMMessage anchor) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("display_name", contactName);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, UnactivedMessageActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already on the task's stack is brought
        // forward with activities above it cleared, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFriendTip = findViewById(R.id.unactived_friend_text);
        mFriendTip.setText(getResources().getString(R.string.unactived_friend_tip,getIntent().getStringExtra("display_name")));
        setTitle(getIntent().getStringExtra("display_name"));
        mPhoneNumber = getIntent().getStringExtra("phone_number");
        mDisplayName = getIntent().getStringExtra("display_name");
        mLoginUserName = LocalAccountManager.getInstance().getLoginUser().getName();

        // Both receivers are registered here and unregistered in onDestroy; the pairing keeps the
        // activity from leaking registered receivers.
        mSentReceiver = new SentReceiver();
        mSentFilter = new IntentFilter();
        mSentFilter.addAction(sentSmsAction);
        registerReceiver(mSentReceiver, mSentFilter);

        mDeliverReceiver = new DeliverReceiver();
        mDeliverFilter = new IntentFilter();
        mDeliverFilter.addAction(deliveredSmsAction);
        registerReceiver(mDeliverReceiver, mDeliverFilter);

        // Replaces the plain tip text set above with a spannable copy of the same string that has
        // a clickable phrase.
        highlightInviteLink(mFriendTip);

        Analytics.ActivityPageTracker.registerActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title bar comes from the base class and may not be set up yet, hence the null checks
        // before the avatar is hidden.
        if(titleBar!=null && titleBar.getAvatarContainer()!=null) {
            titleBar.getAvatarContainer().setVisibility(View.GONE);
        }
    }

    private void highlightInviteLink(TextView unactivedFriendText) {
        String tipText = getResources().getString(R.string.unactived_friend_tip, mDisplayName);
        // The span starts at this phrase and covers four characters, which is the phrase's length,
        // so the link underlines exactly that phrase.
        int inviteBeginIndex = tipText.indexOf("邀请对方");

        SpannableString mSpannableString = new SpannableString(tipText);
        ClickableSpan inviteLink = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link colour and underline make the phrase look clickable; updateDrawState runs
                // each time the span is drawn.
                ds.setColor(getResources().getColor(R.color.color_3d70d9));
                ds.setUnderlineText(true);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                // This path skips the signup-link request and opens the composer with a fixed body
                // from resources.
                openSmsApp(mPhoneNumber, getResources().getString(R.string.contacts_send_sms_body));
            }
        };

        mSpannableString.setSpan(inviteLink, inviteBeginIndex, inviteBeginIndex+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background flash on tap; LinkMovementMethod below is
        // what lets the ClickableSpan receive the tap at all.
        unactivedFriendText.setHighlightColor(Color.TRANSPARENT);
        unactivedFriendText.setText(mSpannableString);
        unactivedFriendText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {

        final String sessionId = getIntent().getStringExtra("account");
        // Posts the session account on EventBus before finishing, so subscribers learn which
        // session was left.
        EventBus.getDefault().post(new AccountKey(sessionId));
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; both receivers were registered in onCreate, so each
        // unregister matches one registration.
        unregisterReceiver(mSentReceiver);
        unregisterReceiver(mDeliverReceiver);
    }

    @Override
    protected MessageFragment createFragment() {
        Bundle extras = getIntent().getExtras();
        // Reuses the start() extras and adds a P2P session type plus a flag telling the fragment
        // this is a phone or inactive contact.
        extras.putSerializable("type", SessionTypeEnum.P2P);
        extras.putBoolean("phone_or_inactive", true);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(extras);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_unactived_message_activity;
    }

    private <T> void sendInviteLink(final String inviteLinkTemplate) {
        // Without a phone number nothing is requested and the user sees no message.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            return;
        }
        // All outcomes arrive through this callback: success formats and sends, onError and
        // onMessage only log and show a toast.
        AccountManager.getInstance().getInviteSignupLink(mPhoneNumber, new UserCallback<InviteSignupLinkResponse>(){
            @Override
            public void onSuccess(InviteSignupLinkResponse response) {
                super.onSuccess(response);
                String msgLink;
                try {
                    // Example: template "hi 50%% --------\n...%s" with link L gives "hi 50%
                    // --------\n...L"; doubled percent signs collapse back to one here.
                    msgLink = String.format(inviteLinkTemplate, response.getLink());
                } catch (Exception e) {
                    // A template that is not a valid format falls back to the plain invite text.
                    msgLink = String.format(mInviteLinkTemplate, response.getLink());
                }
                sendMessageToPhone(msgLink);
            }
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                FlashimLog.logDebug("UnactivedMessageActivity", "code="+code+";errormsg="+errorMsg);
                // Code 8 gets the limit-reached toast; every other error code gets the generic
                // failure toast.
                if (code == 8) {
                    ToastUtils.showToastText(
                            UnactivedMessageActivity.this,
                            getResources().getString(R.string.send_invite_link_reach_limit),
                            Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.showToastText(
                            UnactivedMessageActivity.this,
                            getResources().getString(R.string.send_invite_link_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onMessage(String errorMsg) {
                // Treated as a failure: logged and shown with the same toast as a non-8 error.
                super.onMessage(errorMsg);
                FlashimLog.logDebug("UnactivedMessageActivity", "errorMsg="+errorMsg);
                ToastUtils.showToastText(
                        UnactivedMessageActivity.this,
                        getResources().getString(R.string.send_invite_link_fail),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMessageToPhone(String msg) {
        // On devices that support direct sending the SMS goes out in the background; elsewhere the
        // user finishes it in the composer.
        if (DeviceUtil2.supportsDirectSms()) {
            boolean hasMsgPermission = hasSmsPermission();
            if (hasMsgPermission) {
                ContactSmsUtils.sendSms(mPhoneNumber, msg);
            } else {
                // The message is dropped here, not queued; after granting the permission the user
                // has to send again.
                showPermissionDialog();
            }
        } else {
            openSmsApp(mPhoneNumber, msg);
        }
    }

    private void showPermissionDialog() {
        // Cancelable, and its only button just dismisses it; it explains the permission but does
        // not request it.
        msgPermissionDialog = new BulletAlertMessageDialog.MessageBuilder2(this)
                .setMessageRes(R.string.phone_contact_permission_message)
                .setTitleRes(R.string.phone_contact_permission_title)
                .setCancelable(true)
                .setNegativeButtonRes(R.string.ok, (dialog, which) ->
                        dismissPermissionDialog(dialog, which))
                .build();
        msgPermissionDialog.show();
    }

    private void dismissPermissionDialog(DialogInterface dialog, int which) {
        if (msgPermissionDialog != null) {
            msgPermissionDialog.dismiss();
        }
    }

    private boolean hasSmsPermission() {
        String[] permissions = { Manifest.permission.SEND_SMS };
        PermissionMonitor monitor = new PermissionMonitor(this);
        // True only when SEND_SMS is not reported as denied by PermissionMonitor.
        return !monitor.anyDenied(permissions);
    }

    private void openSmsApp(String phoneNumber, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // The smsto scheme plus the sms_body extra opens an SMS composer addressed to the number
        // with the text prefilled.
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    @Override
    public void sendTextMessage(String text) {
        FlashimLog.logError("UnactivedMessageActivity", "send text msg=" + text);
        // The user's text goes in front of the invite sentence, split by a dash line and newline.
        // Any '%' the user typed is doubled so that it comes out as typed after the later format.
        String inviteLinkTemplate = String.valueOf(text).replace("%", "%%") + "--------\n" + mInviteLinkTemplate;
        // Example: typing "50% off" yields "50%% off--------\n" plus the invite template, which
        // formats back to "50% off".
        sendInviteLink(inviteLinkTemplate);
        Analytics.getInstance().onEvent("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendAttachmentMessage(IMMessage message) {
        if (message == null) {
            FlashimLog.logError("UnactivedMessageActivity", "attachment message is null.");
            return;
        }

        String inviteLinkTemplate = "";
        MsgAttachment attachment = message.getAttachment();
        // Image and video are tested before the file branch, so the file branch only takes file
        // attachments they did not match; audio is excluded there and, like any unlisted type,
        // leaves the template empty.
        if (attachment instanceof LocationAttachment) { // 定位
            inviteLinkTemplate = mLocationLinkTemplate;
        } else if (attachment instanceof ImageAttachment) { // 图片
            inviteLinkTemplate = mImageLinkTemplate;
        } else if (attachment instanceof CardAttachment) { // 名片
            String cardName = ((CardAttachment) attachment).getCardName();
            // Example: card name "A%B" is inserted first, escaped to "A%%B", then the suffix adds
            // the link slot; the final format restores "A%B" and inserts the link.
            inviteLinkTemplate = String.format(mCardTemplate, cardName).replace("%", "%%") + mViewLinkSuffix;
        } else if (attachment instanceof VideoAttachment) { // 视频
            inviteLinkTemplate = mVideoLinkTemplate;
        } else if (attachment instanceof FileAttachment && !(attachment instanceof AudioAttachment)) { // 文件
            inviteLinkTemplate = mFileLinkTemplate;
        }

        // Attachments with no matching template are logged and dropped with no SMS and no
        // analytics event.
        if (TextUtils.isEmpty(inviteLinkTemplate)) {
            FlashimLog.logError("UnactivedMessageActivity", "attachment is null.");
            return;
        }

        sendInviteLink(inviteLinkTemplate);
        Analytics.getInstance().onEvent("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendVoiceMessage(String voiceTranscription) {
        // This local shares its name with the invite field, so the field's plain invite text stays
        // unchanged for other send paths.
        String mInviteLinkTemplate;
        if (!TextUtils.isEmpty(voiceTranscription)) {
            // The transcript is formatted in first and escaped, so any percent sign the speech
            // produced survives the later format in sendInviteLink.
            mInviteLinkTemplate = String.format(mVoiceTranscriptTemplate, voiceTranscription).replace("%", "%%")
                    + mVoiceLinkTemplate;
        } else {
            mInviteLinkTemplate = mPureVoiceLinkTemplate;
        }
        sendInviteLink(mInviteLinkTemplate);
        Analytics.getInstance().onEvent("hhxq_fzdyh_fszddx");
    }

    @Override
    public void sendEmojiMessage() {
        FlashimLog.logError("UnactivedMessageActivity", "sendemojimsg");
        // The resource text is prefixed unescaped; if the combined template fails to format, the
        // catch in sendInviteLink sends the plain invite instead.
        String inviteLinkTemplate = getResources().getString(R.string.phone_contact_send_emoji) + "--------\n"+ mInviteLinkTemplate;
        sendInviteLink(inviteLinkTemplate);
        Analytics.getInstance().onEvent("hhxq_fzdyh_fszddx");
    }

    private class SentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context _context, Intent _intent) {
            // getResultCode carries the outcome of the sent broadcast; only the listed codes are
            // logged, and any other code passes silently.
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    FlashimLog.logError("UnactivedMessageActivity", "send receiver result ok");
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    FlashimLog.logError("UnactivedMessageActivity", "send receiver RESULT_ERROR_GENERIC_FAILURE");
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    FlashimLog.logError("UnactivedMessageActivity", "send receiver RESULT_ERROR_RADIO_OFF");
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    FlashimLog.logError("UnactivedMessageActivity", "send receiver RESULT_ERROR_NULL_PDU");
                    break;
            }
        }
    }

    private class DeliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context _context, Intent _intent) {
            // Delivery reports are only logged; nothing in the activity changes when one arrives.
            FlashimLog.logError("UnactivedMessageActivity", "deliver receiver");
        }
    }
}
