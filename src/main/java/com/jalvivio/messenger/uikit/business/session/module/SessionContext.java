/*
 * Bundles what a session's parts share: the hosting activity, the session id and type, and the
 * handler that message rows call back into. Every field is final and set once by the constructor.
 */
package com.jalvivio.messenger.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SessionContext {
    public final Activity activity;

    /** 当前会话ID */
    public final String sessionId;
    /** 会话类型 */
    public final SessionTypeEnum sessionType;

    public final MessageActionHandler actionHandler;

    public SessionContext(Activity activity, String sessionId, SessionTypeEnum sessionType, MessageActionHandler actionHandler) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.actionHandler = actionHandler;
    }
}
