package com.draberen.updater.version;

import android.content.Context;

import org.json.JSONObject;

/**
 * The newest version the update server offers: its name, code, notes, download URL and whether
 * the update is forced, compared with the version code the app runs.
 */
public class Version {

    private final String name;
    private final int versionCode;
    private final String content;
    private final String updateUrl;
    private final boolean force;
    private final int currentVersionCode;

    private Version(String name, int versionCode, String content, String updateUrl, boolean force, int currentVersionCode) {
        this.name = name;
        this.versionCode = versionCode;
        this.content = content;
        this.updateUrl = updateUrl;
        this.force = force;
        this.currentVersionCode = currentVersionCode;
    }

    /**
     * Reads the server's answer: {"versionName", "versionCode", "content", "url", "force"}; missing
     * fields are empty, 0 or false.
     */
    public static Version parse(Context context, JSONObject json, int currentVersionCode) {
        return new Version(json.optString("versionName"), json.optInt("versionCode"), json.optString("content"),
                json.optString("url"), json.optBoolean("force"), currentVersionCode);
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    /** The server offers a version newer than the one running. */
    public boolean hasUpdate() {
        return versionCode > currentVersionCode;
    }

    /** A newer version that must be installed. */
    public boolean isForceUpdate() {
        return hasUpdate() && force;
    }

    @Override
    public String toString() {
        return "Version{" + name + ", code=" + versionCode + ", force=" + force + ", url=" + updateUrl + "}";
    }
}
