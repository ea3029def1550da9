// Stand-in for the IM SDK's VerifyType: add a friend at once or send a request to verify.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
