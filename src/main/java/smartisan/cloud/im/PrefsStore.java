/*
 * Wraps a single SharedPreferences file named grpc_prefs behind a lazily built singleton;
 * getInstance passes an empty prefix, so the default name is used. Only the Context from the first
 * getInstance call is used, and later arguments are ignored. Each write commits synchronously
 * before it returns.
 */
package smartisan.cloud.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {
    private SharedPreferences sp;
    private static volatile PrefsStore instance;

    private PrefsStore(Context context, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            prefix = "grpc_prefs";
        }
        if (sp == null) {
            // Using the application context keeps the singleton from holding an Activity.
            sp = context.getApplicationContext().getSharedPreferences(prefix, Context.MODE_PRIVATE);
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long defValue) {
        // A stored value of another type makes SharedPreferences throw ClassCastException; that
        // and any other exception yield defValue.
        try {
            return sp.getLong(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore(context, "");
                }
            }
        }
        return instance;
    }
}
