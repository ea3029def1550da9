/*
 * Forwards chat messages to contacts chosen on an earlier screen and never shows a screen of its
 * own. onCreate reads the contacts from the "RESULT_DATA" extra and message UUIDs from the
 * "message" extra. It loads those messages through MsgService and hands them to ForwardHelper.
 * With no UUIDs it falls back to one IMMessage serialized under "message_model". Every onCreate
 * path ends in finish(); the query path finishes only once its callback runs.
 */
package com.netease.nim.uikit.business.forward;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;

public class ForwardSelectedActivity extends UI {

    private static final String TAG = ForwardSelectedActivity.class.getName();
    /**
     * Created in onCreate; the dialog callbacks and the query callback all forward through this
     * one helper.
     */
    private ForwardHelper forwardHelper;

    private void showDialog(final List<IMMessage> forwardMessages){
         // Reads the same contact extra as onCreate, so the dialog forwards to the same
         // recipients.
         final ArrayList contactItems = getIntent().getParcelableArrayListExtra("RESULT_DATA");
        new ForwardDialogHelper(this)
                .setForwardConfirmCallback(new ForwardDialogHelper.ForwardConfirmCallback() {
                    @Override
                    public void cancel() {
                        // just cancel
                        finish();
                    }

                    @Override
                    public void doForward(String message) {
                        // Empty or null text uses the two-argument overload; otherwise the
                        // three-argument overload also receives the text typed in the dialog.
                        if(TextUtils.isEmpty(message)) {
                            forwardHelper.doForwardMessage(contactItems, forwardMessages);
                        } else {
                            forwardHelper.doForwardMessage(contactItems, forwardMessages, message);
                        }
                        finish();
                    }
                })
                .createMessageView(forwardMessages)
                .showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardHelper = new ForwardHelper(this);
        final ArrayList<String> uuid =getIntent().getStringArrayListExtra("message");
        final ArrayList contactItems = getIntent().getParcelableArrayListExtra("RESULT_DATA");
        ImLogger.debug(TAG, "IDS:" + uuid);
        // A missing or empty UUID list switches to the single serialized message.
        if(uuid == null || uuid.isEmpty()) {
            ImLogger.warn(TAG, "messages is empty!!!");
            Serializable obj = getIntent().getSerializableExtra("message_model");
            // Only an IMMessage is forwarded, wrapped as a one-element list; any other extra
            // forwards nothing, but the activity still finishes.
            if(obj != null && obj instanceof IMMessage) {
                final List<IMMessage> messages = Collections.singletonList((IMMessage)obj);
                forwardHelper.doForwardMessage(contactItems, messages);

            }
            finish();
        } else {
            // The query is asynchronous, so finish() waits in the callback until the result
            // arrives.
            NIMClient.getService(MsgService.class).queryMessageListByUuid(uuid)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            // Only code 200 with a non-empty list forwards; any other code, or a
                            // null or empty result, just finishes.
                            if(code == 200 && result != null && !result.isEmpty()) {
                                forwardHelper.doForwardMessage(contactItems, result);

                            }
                            finish();
                        }
            });
        }



    }
}
