/*
 * Touch listener that, while the UIKit SMS guide flag is on, answers a press with a one-button
 * alert about sending an SMS to the contact whose name is looked up from contactId. Pressing the
 * alert's button turns the flag off, so later touches pass through with no dialog. setContactId
 * should be called before touches arrive, since the lookup uses the stored id.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogCreator;

public class VoiceReplyOnTouchListener implements View.OnTouchListener {
    private Context context;
    private String contactId;

    public VoiceReplyOnTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isConsume = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean isVisibility = NimUIKit.isSmsGuideVisible();
            if (isVisibility) {
                String name = NimUIKit.getPhoneRecommendProvider().getNameByContactId(contactId);
                String title = context.getString(R.string.send_sms);
                String message = context.getString(R.string.send_sms_for_msg_guide, name);

                DialogCreator.showSingleBtnAlert(context, title, message,
                        R.string.iknow,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NimUIKit.setSmsGuideVisibilty(false);
                            }
                        });
                isConsume = true;
            }
        }

        // Returns true only when the dialog was shown on ACTION_DOWN, which consumes the gesture;
        // otherwise false lets the view handle the touch normally.
        return isConsume;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
