/*
 * Contract for opening a chat, given a context, an account, a customer id and a target.
 */
package com.jalvivio.messenger.uikit.business.contact.fragment;

import android.content.Context;

public interface ChatStarter {
    void startChat(Context context, String account, String customerId, String target);
}
