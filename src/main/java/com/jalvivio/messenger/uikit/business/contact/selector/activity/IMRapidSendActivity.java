/*
 * Sends a text passed in the "value" extra to a contact the user picks from a selector list. The
 * list includes recent-contact items and excludes friend and team items. When items are picked, a
 * ForwardBuilder confirmation opens. Confirming sends the text, plus any extra words, to the first
 * picked item and closes the screen. Cancelling puts the picks back into the view. Sending depends
 * on the item type: type 5 sends invite links through PhoneContactMessageSender, and types 1 and 2
 * send IM text messages to a P2P or a team session.
 */
package com.jalvivio.messenger.uikit.business.contact.selector.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.business.contact.selector.ContactSelectLauncher;
import com.jalvivio.messenger.uikit.business.contact.selector.view.ContactSelectView;
import com.jalvivio.messenger.uikit.business.forward.ForwardBuilder;
import com.jalvivio.messenger.uikit.business.forward.ForwardInfo;
import com.jalvivio.messenger.uikit.business.reply.MessageSender;
import com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.util.ArrayList;

public class IMRapidSendActivity extends Activity {
    private static final String TAG = IMRapidSendActivity.class.getName();

    /**
     * Launching through a PendingIntent with FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context
     * start this screen. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
     * replaces its "value" extra on each launch.
     */
    public static void launchRapidSend(Context context, String value) {
        Intent intent = new Intent(context, IMRapidSendActivity.class);
        intent.putExtra("value", value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    ContactSelectView contactSelectView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_rapid_send);
        // The selector view is built in code with a null Intent and added to root_layout, not
        // created by reflection.
        contactSelectView = new ContactSelectView(null, this);
        ((ViewGroup)findViewById(R.id.root_layout)).addView(contactSelectView);
        contactSelectView.setTitleBarVisible(View.VISIBLE);
        contactSelectView.setTitleRightVisible(false);
        contactSelectView.setTypes(new int[]{BaseItemAdapter.TYPE_RECENT_CONTACT}, new int[]{BaseItemAdapter.TYPE_FRIEND, BaseItemAdapter.TYPE_TEAM});
        contactSelectView.setCheckableMode(false, false);

        // The left title button just closes the screen. The right button does nothing.
        contactSelectView.setItemClickListener(new ContactSelectView.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }
        });

        contactSelectView.registerContactPickListener(new ContactSelectView.ContactPickListener() {
            @Override
            public void onItemsPicked(final ArrayList<SelectContactItem> items) {
                // The callback returns without doing anything if the view reports a picked
                // contact.
                if (contactSelectView.hasPickedContact()) {
                    return;
                }

                // With no text to send there is nothing to forward, so the screen closes straight
                // away.
                final String value = getIntent().getStringExtra("value");
                if (!TextUtils.isEmpty(value)) {
                    ForwardInfo forwardInfo = new ForwardInfo();
                    forwardInfo.text = value;
                    forwardInfo.type = ForwardInfo.ForwardType.Text;
                    // onConfirm receives the optional extra words typed in the confirmation.
                    // onCancel restores the picked items and disables the right title button
                    // again.
                    new ForwardBuilder(IMRapidSendActivity.this).setCallback(new ForwardBuilder.ForwardCallback() {
                        @Override
                        public void onConfirm(String words) {
                            // Only the first picked item, items.get(0), receives the message. Any
                            // other picked items are ignored.
                            sendMessageToContact(items.get(0), value, words);
                            ToastUtils.showToastRes(IMRapidSendActivity.this,
                                R.string.message_already_send, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            contactSelectView.onContactsSelected(items);
                            contactSelectView.setTitleRightEnable(false);
                        }
                    }).onContactsSelected(forwardInfo, items);
                } else {
                    finish();
                }
            }

            @Override
            public void onItemPicked(ContactItem contactItem, View view) {
                if (contactSelectView.hasPickedContact()) {
                    return;
                }
                Log.i(TAG, "check:" + contactItem.getContactId());
            }
        });

        contactSelectView.clearPicked();
    }

    private void sendMessageToContact(ContactItem contactItem, String value, String words) {

        // The type, account and phone number can come from either of two item classes. Any other
        // ContactItem subtype returns without sending anything.
        int itemType;
        SessionTypeEnum sessionTypeEnum;
        String fromAccount = null;
        String phoneNumber = null;

        if (contactItem instanceof ContactItem2) {
            ContactItem2 cc = (ContactItem2) contactItem;
            itemType = cc.getContact().getContactType();

            fromAccount = cc.getContactId();
            phoneNumber = cc.getNumber();
        } else if (contactItem instanceof SelectContactItem) {
            SelectContactItem sc = (SelectContactItem) contactItem;
            itemType = sc.getItemType();

            fromAccount = sc.getAccount();
            phoneNumber = sc.getPhoneNumber();
        } else {
            return;
        }

        // 邀请消息
        if (itemType == 5) {
            // Type 5 sends the text as an invite link to the account and phone number. If extra
            // words were typed, they go as a second invite.
            PhoneContactMessageSender sender = new PhoneContactMessageSender();
            sender.sendInviteLink(fromAccount, phoneNumber, value);

            if (!TextUtils.isEmpty(words)) {
                sender.sendInviteLink(fromAccount, phoneNumber, words);
            }
            return;
        }

        // 消息转发
        sessionTypeEnum = null;
        // Type 1 maps to a P2P session and type 2 to a team session. Any other type leaves
        // sessionTypeEnum null, so nothing is sent.
        switch (itemType) {
            case 1:
                sessionTypeEnum = SessionTypeEnum.P2P;
                break;
            case 2:
                sessionTypeEnum = SessionTypeEnum.Team;
                break;
        }
        if (sessionTypeEnum != null) {
            // The text goes first. The optional words follow as a separate message to the same
            // account and session type.
            IMMessage message = MessageBuilder.createTextMessage(fromAccount, sessionTypeEnum, value);
            MessageSender.sendMessage(message, null, null);

            if (!TextUtils.isEmpty(words)) {
                message = MessageBuilder.createTextMessage(fromAccount, sessionTypeEnum, words);
                MessageSender.sendMessage(message, null, null);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the same slide-down used by the selection
        // activity.
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContactSelectLauncher.getResultAccounts(data);
    }
}
