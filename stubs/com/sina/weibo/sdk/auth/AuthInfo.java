// Stand-in for the Weibo SDK's app registration; nothing reads it back, as there is no Weibo service.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
