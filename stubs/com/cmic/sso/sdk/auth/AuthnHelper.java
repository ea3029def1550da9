// Stand-in for China Mobile one-tap login's helper: carrier
// sign-in is not rebuilt, so every request answers "not signed in" (resultCode "unavailable",
// no token); the page settings are kept.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthnHelper {
    private static AuthnHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private AuthnHelper(Context context) {
        this.context = context;
    }

    /** The helper of the process. */
    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Prefetches the number within the timeout: answers not signed in. */
    public void getPhoneInfo(String appId, String appKey, long timeoutMs, TokenListener listener) {
        answer(listener);
    }

    /** Signs in with the carrier: answers not signed in. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener);
    }

    /** A setting of the sign-in page (its real name is not known; the code calls it a); there is no page here. */
    public void a(boolean autoClose) {
    }

    /** Removes the extra views added to the sign-in page. */
    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        AuthSdk.getInstance(context).setAuthThemeConfig(config);
    }

    /** Adds an extra view to the sign-in page. */
    public AuthnHelper addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        registerViews.put(viewId, config);
        return this;
    }

    private void answer(final TokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "unavailable");
            result.put("desc", "carrier sign-in is not available");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }
}
