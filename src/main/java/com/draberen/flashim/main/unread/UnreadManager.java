package com.draberen.flashim.main.unread;

/**
 * The count of new friend requests not yet seen; opening the contacts list clears it.
 */
public class UnreadManager {

    private static final UnreadManager INSTANCE = new UnreadManager();

    private int friendUnread;

    public static UnreadManager getInstance() {
        return INSTANCE;
    }

    public void setFriendUnread(int count) {
        friendUnread = count;
    }

    public int getFriendUnread() {
        return friendUnread;
    }
}
