/*
 * A callback pair for a click and a long click on a message, each given the context and the
 * message.
 */
package com.jalvivio.messenger.uikit.session.plugin;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageActionListener {
    void onClick(Context context, IMMessage message);

    void onLongClick(Context context, IMMessage message);
}
