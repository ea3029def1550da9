// Stand-in for the Weibo SDK's sign-in callback.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    /** Signed in with the token. */
    void onSuccess(Oauth2AccessToken token);

    /** Cancelled. */
    void cancel();

    /** Failed. */
    void onFailure(WbConnectErrorMessage error);
}
