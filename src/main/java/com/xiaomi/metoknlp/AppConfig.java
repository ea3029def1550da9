package com.xiaomi.metoknlp;

/**
 * Settings of the device-discovery library: the server its reports go to, from the system
 * property messenger.metoknlp.url. Discovery runs only while a server is set.
 */
public final class AppConfig {

    public static final String PROP_SERVER_URL = "messenger.metoknlp.url";
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getServerUrl() {
        return System.getProperty(PROP_SERVER_URL, "");
    }

    public boolean isEnabled() {
        return !getServerUrl().isEmpty();
    }
}
