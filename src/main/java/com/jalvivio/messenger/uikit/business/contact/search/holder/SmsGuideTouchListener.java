/*
 * A touch listener that, on a press, shows a one-time guide dialog about sending text messages to
 * a contact while a global flag allows it. The caller sets the contact id with setContactId; the
 * id is read when the press arrives.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.ui.dialog.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SmsGuideTouchListener implements View.OnTouchListener {
  private Context context;
  private String contactId;

  public SmsGuideTouchListener(Context context) {
    this.context = context;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only the initial press is handled. Every other action returns false.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      boolean visible = AppContextHolder.isSmsGuideVisible();
      if (visible) {
        String contactName = AppContextHolder.getContactProvider().getContactName(contactId);
        String tip = context.getString(R.string.send_sms);
        String text = context.getString(R.string.send_sms_for_msg_guide, contactName);
        DialogHelper.showSingleButtonDialog(
            this.context, tip, text, R.string.iknow,
            new View.OnClickListener() {
              @Override
              @SensorsDataInstrumented
              public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Dismissing with the single button clears the global flag, so later presses show
                // no dialog.
                AppContextHolder.setSmsGuideVisibilty(false);
              }
            }
        );
      }
      // The press is consumed only when the dialog was shown. Otherwise it passes on to the view's
      // normal handling.
      return visible;
    }

    return false;
  }

  /**
   * Must be set before a press arrives, because onTouch passes this id to the contact provider to
   * look up the name.
   */
  public void setContactId(String contactId) {
    this.contactId = contactId;
  }
}
