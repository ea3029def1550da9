// Stand-in for the Alipay SDK's account authorisation: Alipay sign-in is not rebuilt, so the answer
// is always "not signed in" (resultStatus "unauthorized").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "unauthorized");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
