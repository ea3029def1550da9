// Stand-in for the Testin A/B-testing SDK: no experiment service, so every flag is its caller's default.
package cn.testin.analysis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class TestinApi {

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

    public static boolean getBooleanFlag(String name, boolean defaultValue) {
        return defaultValue;
    }

    public static int getIntegerFlag(String name, int defaultValue) {
        return defaultValue;
    }

    public static String getStringFlag(String name, String defaultValue) {
        return defaultValue;
    }

    public static void setCachedCustomLabels(Context context, Map<String, Object> labels) {
    }
}
