// Stand-in for China Mobile one-tap login's helper, under the name the code uses (a_2): carrier
// sign-in is not rebuilt, so every request answers "not signed in" (resultCode "unavailable",
// no token); the page settings are kept.
package com.cmic.sso.sdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.AuthRegisterViewConfig;
import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private static a_2 instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private a_2(Context context) {
        this.context = context;
    }

    /** The helper of the process. */
    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Prefetches the number within the timeout: answers not signed in. */
    public void a(String appId, String appKey, long timeoutMs, b_2 listener) {
        answer(listener);
    }

    /** Signs in with the carrier: answers not signed in. */
    public void a(String appId, String appKey, b_2 listener) {
        answer(listener);
    }

    /** Whether the sign-in page closes itself after signing in; there is no page here. */
    public void a(boolean autoClose) {
    }

    /** Removes the extra views added to the sign-in page. */
    public void a() {
        registerViews.clear();
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        AuthSdk.getInstance(context).setAuthThemeConfig(config);
    }

    /** Adds an extra view to the sign-in page. */
    public a_2 a(String viewId, AuthRegisterViewConfig config) {
        registerViews.put(viewId, config);
        return this;
    }

    private void answer(final b_2 listener) {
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
                listener.a(result);
            }
        });
    }
}
