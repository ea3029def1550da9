package com.draberen.flashim.provider;

import android.text.TextUtils;

/**
 * A phone-book contact that another app names to FlashImSendMessageService (message type 4): the
 * system contact id, optionally followed by "_" and the number to send to, the form of
 * ContactCache's raw-id/number key. The service sends such a contact an invite link with the voice
 * (PhoneContactMessageSender.sendInviteLink, which looks up the contact's first number when none is
 * given).
 */
public final class GlobalContact {

    private static final char SEPARATOR = '_';

    private GlobalContact() {
    }

    /** The system contact id. */
    public static String getAccount(String globalId) {
        if (TextUtils.isEmpty(globalId)) {
            return globalId;
        }
        int index = globalId.indexOf(SEPARATOR);
        return index < 0 ? globalId : globalId.substring(0, index);
    }

    /** The number the link goes to, or "" when the id names only the contact. */
    public static String getVoiceTail(String globalId) {
        if (TextUtils.isEmpty(globalId)) {
            return "";
        }
        int index = globalId.indexOf(SEPARATOR);
        return index < 0 ? "" : globalId.substring(index + 1);
    }
}
