/*
 * Callback that hands a contact's account, name and mobile to the host for opening a message.
 */
package com.netease.nim.uikit.business.contact.fragment;

import android.content.Context;

public interface IPhoneContactCallback {
    void gotoUnactivedMessage(Context context, String accountId, String name, String mobile);
}
