/*
 * Sends a text message through the platform SmsManager. A body that fits in one part goes out as a
 * single message, and a longer body goes out as a multipart message. Sent and delivery reports are
 * requested as broadcasts with the actions SENT_SMS_ACTION and DELIVERED_SMS_ACTION, so any code
 * that wants to react must register a receiver for those action strings. The application context
 * comes from AppContextHolder, which must be ready before sendSms is called.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.jalvivio.messenger.uikit.app.AppContextHolder;

import java.util.ArrayList;

/**
 * sms
 */

public class ContactSmsUtils {
    public static void sendSms(String phoneNumber,String smsBody){
        // 处理返回的发送状态
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        // Request code 0 and flags 0 let PendingIntent match an existing intent with the same
        // action, so repeated calls get the same PendingIntent for each action.
        PendingIntent sentPI = PendingIntent.getBroadcast(AppContextHolder.getContext(), 0,
                sentIntent, 0);

                // 处理返回的接收状态

        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
        // create the deilverIntent parameter
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(AppContextHolder
                .getContext(), 0, deliverIntent, 0);
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> divideMessage = smsManager.divideMessage(smsBody);
        // divideMessage splits the body by the per-part length limit, and a result of one part or
        // none takes the single-message path.
        if (divideMessage.size() <= 1) {
            smsManager.sendTextMessage(
                    phoneNumber,
                    null,
                    smsBody,
                    sentPI,
                    deliverPI); // 发送短信，填入相应的参数
        } else {
            // Each part gets one sent intent and one delivery intent, because
            // sendMultipartTextMessage pairs the lists with the parts by index. All entries use
            // equal intents and request code 0, so they can be the same PendingIntent, and a
            // receiver cannot tell the parts apart.
            ArrayList<PendingIntent> sentIntentList = new ArrayList<>();
            ArrayList<PendingIntent> deliverIntentList = new ArrayList<>();
            for (int i = 0; i < divideMessage.size(); i++) {
                sentIntentList.add(PendingIntent.getBroadcast(AppContextHolder
                        .getContext(), 0, new Intent(SENT_SMS_ACTION), 0));
                deliverIntentList.add(PendingIntent.getBroadcast(AppContextHolder
                        .getContext(), 0, new Intent(DELIVERED_SMS_ACTION), 0));
            }
            smsManager.sendMultipartTextMessage(
                    phoneNumber,
                    null,
                    divideMessage,
                    sentIntentList,
                    deliverIntentList);
        }
    }
}
