/*
 * Holds the to-do sync version in memory and in PrefsStore under one key. updateVersion changes
 * only memory, saveVersion also persists the value, and clearVersion sets memory to 0 and removes
 * the stored key.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

import android.util.Log;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.PrefsStore;

public class VersionManager {
    /**
     * volatile so that values written by the worker are visible to other threads.
     */
    private volatile long postponeVersion;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class Holder {
        private static final VersionManager INSTANCE = new VersionManager();
    }

    private VersionManager() {
        // Read once when first used. A missing key gives 0.
        postponeVersion = PrefsStore.getInstance(AppContext.getContext()).getLong("postpone_version", 0);
    }

    public static VersionManager getInstance() {
        return Holder.INSTANCE;
    }

    public long getPostponeVersion() {
        Log.i("TodoVersionManager", "getPostponeVersion version "+postponeVersion);
        return this.postponeVersion;
    }

    public void updateVersion(long version) {
        Log.i("TodoVersionManager", "updatePostponeVersion version "+version);
        this.postponeVersion = version;
    }

    public void saveVersion(long maxVersion) {
        Log.i("TodoVersionManager", "savePostponeVersion version "+maxVersion);
        this.postponeVersion = maxVersion;
        PrefsStore.getInstance(AppContext.getContext()).putLong("postpone_version", postponeVersion);
    }

    public void clearVersion() {
        postponeVersion = 0;
        PrefsStore.getInstance(AppContext.getContext()).remove("postpone_version");
    }
}
