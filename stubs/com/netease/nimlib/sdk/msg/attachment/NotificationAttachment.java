// Stand-in for the IM SDK's NotificationAttachment: the body of a team notification message (what changed, by whom).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAttachment implements MsgAttachment {
    private final String event;
    private final String detail;

    public NotificationAttachment(String event, String detail) {
        this.event = event;
        this.detail = detail;
    }

    public String getEvent() {
        return event;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("event", event).putOpt("detail", detail).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
