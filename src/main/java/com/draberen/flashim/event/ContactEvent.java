package com.draberen.flashim.event;

/**
 * Asks the contacts screen for something: TYPE_NEW_FRIEND opens its new-friend tab (posted by
 * ContactsActivity and the main screen, read by MainContactsFragment and HomeFragment).
 */
public class ContactEvent {

    public static final int TYPE_NEW_FRIEND = 1;

    /** The contacts tab is the one a new-friend event is aimed at. */
    public static final int WHICH_CONTACTS_TAB = TYPE_NEW_FRIEND;

    public final int type;

    private boolean consumed;

    public ContactEvent(int type) {
        this.type = type;
    }

    public int getWhich() {
        return type;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
