// Stand-in for the IM SDK's FriendFieldEnum: the friend fields an account can update.
package com.netease.nimlib.sdk.friend.constant;

public enum FriendFieldEnum {
    ALIAS, EXTENSION
}
