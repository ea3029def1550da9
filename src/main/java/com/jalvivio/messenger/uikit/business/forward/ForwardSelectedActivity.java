/*
 * Reads the chosen contacts and the message UUIDs from the intent, loads those messages through
 * the NIM MsgService or falls back to one serialized IMMessage, and passes them to
 * ForwardPreviewDialog. Confirming hands the contacts, messages and comment to
 * ForwardMessageHelper and finishes with RESULT_OK. Cancelling finishes with RESULT_CANCELED and
 * returns the launching intent. An empty contact list, a failed query or a missing message also
 * finish the activity, through the RESULT_OK branch.
 */
package com.jalvivio.messenger.uikit.business.forward;

import android.os.Bundle;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ForwardSelectedActivity extends UI {

  private final static String TAG = ForwardSelectedActivity.class.getCanonicalName();

  private ForwardMessageHelper sender;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created first so the dialog's onSend callback can use it.
    sender = new ForwardMessageHelper(this);
    final ArrayList<String> messages = getIntent().getStringArrayListExtra("message");
    final ArrayList<SelectContactItem> selectedContacts =
        getIntent().getParcelableArrayListExtra("RESULT_DATA");

    FlashimLog.logInfo(TAG, "IDS:" + messages);
    // Without at least one contact, no query is made; the activity shows a toast and finishes at
    // once.
    if (CollectionUtil.isEmpty(selectedContacts)) {
      ToastUtils.showToastRes(this, R.string.forward_select_empty_tips, Toast.LENGTH_SHORT).show();
      finishWithResult(false);
      return;
    }

    // A non-empty UUID list takes priority; the message_model extra is read only when the list is
    // null or empty.
    if (messages != null && !messages.isEmpty()) {
      // 查询msg数据
      NIMClient.getService(MsgService.class).queryMessageListByUuid(messages).setCallback(
          new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
              handleQueryResult(code, (List<IMMessage>) result, exception);
            }

            public void handleQueryResult(int code, List<IMMessage> result,
                                          Throwable exception) {
              // Only code 200 with a non-empty list counts as success; anything else finishes
              // without showing the dialog.
              if (code != 200 || result == null || result.isEmpty()) {
                finishWithResult(false);
              } else {
                forwardMessages(selectedContacts, result);
              }
            }
          });

    } else {
      FlashimLog.logDebug(TAG, "messages is empty!!!");
      Serializable serializableExtra = getIntent()
          .getSerializableExtra("message_model");
      // The extra must deserialize to an IMMessage. It is wrapped in a one-item list so both
      // sources follow the same path.
      if (serializableExtra != null && serializableExtra instanceof IMMessage) {
        forwardMessages(selectedContacts, Collections.singletonList((IMMessage) serializableExtra));
      } else {
        finishWithResult(false);
      }
    }

  }

  /**
   * The listener is set before preview, so an early onCancel from preview reaches it. onSend
   * finishes the activity right after calling sendForwardMessages.
   */
  private void forwardMessages(final ArrayList<SelectContactItem> selectedContacts,
                               List<IMMessage> messages) {
    new ForwardPreviewDialog(this)
        .setListener(new ForwardPreviewDialog.ForwardListener() {

          @Override
          public void onSend(String text) {
            //发送
            sender.sendForwardMessages(selectedContacts, messages, text);
            finishWithResult(false);
          }

          @Override
          public void onCancel() {
            finishWithResult(true);
          }
        })
        .preview(messages)
        .show(selectedContacts);
  }


  /**
   * false sets RESULT_OK with no data; true sets RESULT_CANCELED and returns the original intent.
   */
  private void finishWithResult(boolean isCancel) {
    if (isCancel) {
      setResult(RESULT_CANCELED, getIntent());
    } else {
      setResult(RESULT_OK);
    }

    finish();
  }

  /**
   * Every finish, including those from finishWithResult, replaces the default transition with
   * fake_anim for both entering and exiting.
   */
  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.fake_anim, R.anim.fake_anim);
  }
}
