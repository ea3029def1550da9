// Stand-in for the Weibo SDK's access token, under the name the code uses (c_2).
package com.sina.weibo.sdk.auth;

public class c_2 {
    private final String token;
    private final String uid;
    private final long expiresAtMillis;

    public c_2(String token, String uid, long expiresAtMillis) {
        this.token = token;
        this.uid = uid;
        this.expiresAtMillis = expiresAtMillis;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresAtMillis;
    }

    /** Whether the token is present and not expired. */
    public boolean a() {
        return token != null && !token.isEmpty() && System.currentTimeMillis() < expiresAtMillis;
    }
}
