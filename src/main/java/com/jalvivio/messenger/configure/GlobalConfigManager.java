/*
 * Process-wide registry that runs two lists of ConfigProvider. Throttled providers load only when
 * QueryThrottle allows, and lazy providers load on every pull. Providers are registered through
 * the add methods, pullConfigs loads them, and release releases both lists. Copy-on-write lists
 * let registration happen while a pull is iterating.
 */
package com.jalvivio.messenger.configure;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalConfigManager {

    private static volatile GlobalConfigManager instance;
    /**
     * The interval is ten minutes in milliseconds (10 * 60 * 1000 = 600000). A passing shouldQuery
     * saves the current time, so each allowed pull starts a new window.
     */
    private QueryThrottle throttle = new QueryThrottle(10 * 60 * 1000);
    private List<ConfigProvider> configProviders = new CopyOnWriteArrayList<>();
    private List<ConfigProvider> lazyProviders = new CopyOnWriteArrayList<>();

    /**
     * Double-checked locking depends on the volatile field, so other threads never see a
     * half-built instance.
     */
    public static GlobalConfigManager getInstance() {
        if (instance == null) {
            synchronized (GlobalConfigManager.class) {
                if (instance == null) {
                    instance = new GlobalConfigManager();
                }
            }
        }
        return instance;
    }

    public void pullConfigs() {
        // When the throttle refuses, the throttled providers are skipped and only the last pull
        // time is logged.
        if (throttle.shouldQuery()) {
            for (ConfigProvider provider : configProviders) {
                provider.load();
            }
        } else {
            Log.i("GlobalConfigManager", "last pull time:" + throttle.getLastQueryTime());
        }

        // 这些provider不受节流控制，每次都加载
        pullLazyConfigs();
    }

    /**
     * Releases throttled providers before lazy ones. The lists are not emptied, so a later pull
     * calls load on the same providers again.
     */
    public void release() {
        for (ConfigProvider provider : configProviders) {
            provider.release();
        }
        for (ConfigProvider provider : lazyProviders) {
            provider.release();
        }
    }

    private void pullLazyConfigs() {
        for (ConfigProvider provider : lazyProviders) {
            provider.load();
        }
    }

    public void addConfigProvider(ConfigProvider provider) {
        configProviders.add(provider);
    }

    public void addLazyProvider(ConfigProvider provider) {
        lazyProviders.add(provider);
    }

    /**
     * Returns the backing list itself, so changes a caller makes affect later pulls and releases.
     */
    public List<ConfigProvider> getConfigProviders() {
        return configProviders;
    }
}
