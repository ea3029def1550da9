package com.draberen.flashim.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.draberen.flashim.main.activity.MainActivity;
import com.draberen.flashim.session.SessionHelper;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * A tap on a vendor push notification opens the chat it is about (the payload names the session
 * as the FCM one does: "sessionID" and "sessionType").
 */
public class MixPushHandler implements MixPushMessageHandler {

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload == null ? null : payload.get("sessionID");
        String sessionType = payload == null ? null : payload.get("sessionType");
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(sessionType)) {
            // Not a chat notification: the SDK opens the app as usual.
            return false;
        }
        if (SessionTypeEnum.typeOfValue(Integer.parseInt(sessionType)) == SessionTypeEnum.Team) {
            SessionHelper.openTeamSession(context, sessionId, MainActivity.class, null);
        } else {
            SessionHelper.openP2pSession(context, sessionId, null);
        }
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        Context context = com.jalvivio.messenger.MessengerApp.getContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        return true;
    }
}
