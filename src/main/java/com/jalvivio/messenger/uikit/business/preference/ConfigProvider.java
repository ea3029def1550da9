/*
 * Base class for remote configuration holders. Subclasses fetch JSON with the shared OkHttp client
 * and turn the response into text with readBody. They map that text to a class with parseJson,
 * report success through onPullSuccess, and tell registered ConfigListener objects about changes
 * through notifyListeners. The listener list is guarded by the instance lock. release does nothing
 * here; subclasses override it to drop their cached state.
 */
package com.jalvivio.messenger.uikit.business.preference;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.base.LogBootstrap;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ConfigProvider implements com.jalvivio.messenger.configure.ConfigProvider {

    /**
     * Callback base whose onConfigChanged does nothing; subclasses override it, and it runs on
     * whichever thread calls notifyListeners.
     */
    public static class ConfigListener {

        public void onConfigChanged() { }

    }

    protected OkHttpClient httpClient = new OkHttpClient();

    private List<ConfigListener> listeners = new ArrayList<>();

    /**
     * Returns the body text only for a successful response that has a body. Every other case logs
     * a warning and returns null, and a failed response's body is closed so the connection is
     * released. A read error from string() propagates as IOException.
     */
    protected String readBody(Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                return responseBody.string();
            } else {
                LogBootstrap.warn("ConfigProvider", "pull config failed because body is empty!");
            }
        } else {
            LogBootstrap.warn("ConfigProvider", "pull config failed!");
            ResponseBody errorBody = response.body();
            if (errorBody != null) {
                errorBody.close();
            }
        }
        return null;
    }

    protected void onPullSuccess(final String json) {
        LogBootstrap.info("ConfigProvider", "pull config is success!");
    }

    /**
     * Returns null both for empty input and for any Gson failure, so callers need only one null
     * check. A parse exception is printed and swallowed, not thrown.
     */
    protected <T> T parseJson(final String json, Class<T> clazz)  {
        T config = null;
        if (TextUtils.isEmpty(json)) {
            LogBootstrap.info("ConfigProvider", "parse " + clazz.getSimpleName() +" failed because json is null !");
        } else {
            try {
                config = new Gson().fromJson(json, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (config == null) {
                LogBootstrap.info("ConfigProvider", "parse " + clazz.getSimpleName() + " failed!");
            }
        }

        return config;
    }

    public ConfigProvider() {}

    public void addListener(ConfigListener listener) {
        synchronized (this) {
            // Null and already registered listeners are ignored, so registering the same listener
            // twice still gives one callback per notification.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ConfigListener listener) {
        synchronized (this) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }

    public void notifyListeners() {
        synchronized (this) {
            for (ConfigListener listener: listeners) {
                listener.onConfigChanged();
            }
        }
    }

    @Override
    public void release() {

    }
}
