/*
 * Sends a text message through the default SmsManager, whole when it fits in one message and in
 * parts otherwise, with broadcast PendingIntents for the sent and delivered reports.
 */
package com.netease.nim.uikit.common.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.telephony.SmsManager;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import java.util.ArrayList;

public class SMSHelper {
    private static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    private static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";

    public static void sendShortMessage(String phoneNumber, String message) {
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        PendingIntent sentPI =
                PendingIntent.getBroadcast(UIKitImpl.getContext(), 0, sentIntent, 0);

        Intent deliveryIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI =
                PendingIntent.getBroadcast(UIKitImpl.getContext(), 0, deliveryIntent, 0);

        SmsManager smsManager = SmsManager.getDefault();
        // 判断短信是否要分隔发送
        ArrayList<String> divideContents = smsManager.divideMessage(message);
        // divideMessage splits the text by the carrier's length limit; zero or one part goes out
        // through the single-message call.
        if (divideContents.size() <= 1) {
            smsManager.sendTextMessage(phoneNumber, null, message, sentPI, deliverPI);
        } else {
            final ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            final ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
            // Every part gets intents with the same action and request code 0, which the platform
            // resolves to one shared PendingIntent per action, so listeners receive one broadcast
            // per part with no part index.
            for (int i = 0; i < divideContents.size(); i++) {
                sentIntents.add(PendingIntent.getBroadcast(UIKitImpl.getContext(), 0,
                        new Intent(SENT_SMS_ACTION), 0));
                deliveryIntents.add(PendingIntent.getBroadcast(UIKitImpl.getContext(), 0,
                        new Intent(DELIVERED_SMS_ACTION), 0));
            }
            smsManager.sendMultipartTextMessage(
                    phoneNumber, null, divideContents, sentIntents, deliveryIntents);
        }
    }
}
