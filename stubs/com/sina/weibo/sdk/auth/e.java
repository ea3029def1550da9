// Stand-in for the Weibo SDK's sign-in callback, under the name the code uses (e).
package com.sina.weibo.sdk.auth;

public interface e {
    /** Signed in with the token. */
    void a(c_2 token);

    /** Cancelled. */
    void a();

    /** Failed. */
    void a(f error);
}
