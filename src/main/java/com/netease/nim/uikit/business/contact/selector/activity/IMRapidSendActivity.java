/*
 * Shows a contact list and sends the text from the "value" extra to the first contact the user
 * taps, then slides the list down and finishes. starter launches it through a PendingIntent in a
 * new task. send maps the contact type to a phone-contact send, a P2P text message or a team text
 * message. isSending blocks a second tap while the exit animation runs.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.business.contact.selector.IMContactSelector;
import com.netease.nim.uikit.business.contact.selector.view.ContactSelectView;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 联系人选择
 *
 */
public class IMRapidSendActivity extends Activity {
    private static final String TAG = IMRapidSendActivity.class.getName();
    private static final String VALUE = "value";
    private static final int REQUEST_CODE = 1;

    ContactSelectView contactSelectView;

    /**
     * True from onCreate until the first onPause.
     */
    private boolean isFirstIn = true;

    /**
     * Set on the first tap and never reset, so each instance sends at most one message.
     */
    private boolean isSending = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_im_rapid_send);
        // Created in code with no intent and added to root_layout from the inflated layout.
        contactSelectView = new ContactSelectView(null,this);
        ViewGroup root = (ViewGroup) findViewById(R.id.root_layout);
        root.addView(contactSelectView);
       contactSelectView.setTitleBarVisible(View.VISIBLE);
        // The right button is hidden because a single tap sends at once, with no confirm step.
        contactSelectView.setTitleRightVisible(false);

        contactSelectView.setIncludeTeam(true);
        contactSelectView.getTitleBar().getLeftView().setBackgroundResource(R.drawable.nim_titlebar_standard_button_selector);
        contactSelectView.registerTitleClickListener(new ContactSelectView.onTitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Closes without sending, using the same slide-down transition as the select
                // screen.
                finish();
                overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        contactSelectView.registerContactPickListener(new ContactSelectView.OnContactPickListener() {
            @Override
            public void onCheckContact(AbsContactItem contact, View v) {
                Log.i(TAG,"check:"+contact.getContactId());
                if (isSending) {
                    return;
                }
                isSending = true;
                String value = getIntent().getStringExtra(VALUE);
                // When the value is empty or missing, nothing is sent and no toast appears, but
                // the screen still animates out.
                if(!TextUtils.isEmpty(value)){
                    send(contact,value);
                    NimToast.makeToast(IMRapidSendActivity.this,R.string.message_already_send,Toast.LENGTH_SHORT).show();
                }
                // finish happens when this animation ends, not here.
                outAnimation(contactSelectView);
            }

            @Override
            public void pickedContact(ArrayList<SelectContactItem> contacts) {
            }
        });
        contactSelectView.startLoad();
        isFirstIn = true;
    }
    private void send(AbsContactItem contact,String value){
        // Items that are not ContactItem are ignored.
        if(contact instanceof ContactItem){
            ContactItem item = (ContactItem) contact;
            int contactType = item.getContact().getContactType();
            // 5: 手机联系人, 1: 单聊, 2: 群聊
            if(contactType == 5){
                MsgServiceUtil.sendPhoneContactMessage(item,value);
            } else {
                // Contact types other than 1, 2 and 5 leave typeEnum null, so nothing is sent.
                SessionTypeEnum typeEnum = null;
                switch (contactType) {
                    case 1:
                        typeEnum = SessionTypeEnum.P2P;
                        break;
                    case 2:
                        typeEnum = SessionTypeEnum.Team;
                        break;
                }
                if (typeEnum != null) {
                    IMMessage message = MessageBuilder.createTextMessage(item.getContactId(), typeEnum, value);
                    MsgServiceUtil.sendMessage(message, null, null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IMContactSelector.getSelectedAcount(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstIn = false;
    }

    private void inAnimation(View viewContainer){
        if(viewContainer!=null){
            Animator animator = ObjectAnimator.ofFloat(viewContainer,View.Y, ScreenUtil.getDisplayHeight(this),0).setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }
    }
    private void outAnimation(View viewContainer){
        if(viewContainer!=null){
            // Moves the view's Y from 0 to the display height over 300 ms with acceleration, then
            // finishes in onAnimationEnd.
            Animator animator = ObjectAnimator.ofFloat(viewContainer,View.Y,0, ScreenUtil.getDisplayHeight(this)).setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }
            });
            animator.start();
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Request code 0 with
     * FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this call's value.
     */
    public static void starter(Context context, String value) {
        Intent it = new Intent(context, IMRapidSendActivity.class);
        it.putExtra(VALUE, value);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        try {
            // Fires the activity start immediately; a canceled PendingIntent is only logged.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
