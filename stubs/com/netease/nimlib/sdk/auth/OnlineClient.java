// Stand-in for the IM SDK's OnlineClient: another client logged in with the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    int getClientType();

    long getLoginTime();
}
