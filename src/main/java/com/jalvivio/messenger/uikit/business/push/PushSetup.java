/*
 * Creating an instance marks push messages read up to the given time and clears the push unread
 * count. All its work happens in the constructor.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.jalvivio.messenger.preference.MessengerPrefs;

public class PushSetup {
    public PushSetup(long time) {
        MessengerPrefs.setLastReadPushContactTime(time);
        MessengerPrefs.setPushContactUnread(0);
    }
}
