/*
 * Handles a selection by opening the chat for the given session id. Cancellation does nothing.
 */
package com.jalvivio.messenger.uikit.impl.summary;

import android.content.Context;

import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.action.ActionHandler;

public class DefaultActionHandler implements ActionHandler{
    @Override
    public void onSelected(Context context, String sessionID, String contactId) {
        // The contact id is ignored. Only the session id decides which chat opens.
        AppContextHolder.startChat(context, sessionID);
    }

    @Override
    public void onCancelled(Context context, String sessionID, String contactId) {
        //no opt
    }
}
