// Stand-in for the Testin A/B-testing SDK: no experiment service. A flag's value is the setting
// messenger.testin.<flag> (a system property) when set, else the caller's default.
package cn.testin.analysis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class TestinApi {
    /** The prefix of the flag settings, e.g. -Dmessenger.testin.moments_enable=true. */
    public static final String PROP_PREFIX = "messenger.testin.";

    private TestinApi() {
    }

    public static void init(Context context, String appKey, TestinConfig config) {
    }

    /** No experiments can be fetched: the listener hears that the update did not succeed. */
    public static void asyncGetExperiments(final OnExpUpdateListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdate(false);
            }
        });
    }

    private static String flag(String name) {
        return System.getProperty(PROP_PREFIX + name);
    }

    public static boolean getBooleanFlag(String name, boolean defaultValue) {
        String value = flag(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getIntegerFlag(String name, int defaultValue) {
        String value = flag(name);
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getStringFlag(String name, String defaultValue) {
        String value = flag(name);
        return value == null ? defaultValue : value;
    }

    public static void setCachedCustomLabels(Context context, Map<String, Object> labels) {
    }
}
