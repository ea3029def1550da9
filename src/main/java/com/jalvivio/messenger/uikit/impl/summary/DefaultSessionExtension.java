/*
 * Default extension panel that adds nothing of its own: activity results go unchanged to the base
 * panel, and createAttachment returns null for every contact and nickname.
 */
package com.jalvivio.messenger.uikit.impl.summary;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel;

/**
 * 默认的扩展
 */
public class DefaultSessionExtension extends ExtensionPanel {
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public MsgAttachment createAttachment(String contactId, String nickname) {
        return null;
    }
}
