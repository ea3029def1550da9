/*
 * Holds one extension's panel settings as public fields: an enabled flag, a view, an edit text, a
 * click action and two lists of BaseAction entries. The attachment methods return null, and
 * onActivityResult does nothing, unless a subclass overrides them.
 */
package com.jalvivio.messenger.uikit.session.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalvivio.messenger.uikit.business.session.action.BaseAction;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtensionPanel implements Serializable {
    /**
     * A click handler tagged with actionId; it receives a session id along with the context and
     * the clicked view.
     */
    public abstract static class ExtensionAction implements Serializable {
        public int actionId;
        public abstract void onClick(Context context, View view, String sessionId);
    }

    public boolean enabled;
    public View view;
    public EditText editText;
    public ExtensionAction action;
    public ArrayList<BaseAction> listeners;
    public ArrayList<BaseAction> secondaryListeners;

    public MsgAttachment parseAttachment(MsgAttachment attachment) {
        return null;
    }

    public MsgAttachment createAttachment(String oPenId, String string) {
        return null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
