// Stand-in for rxdownload3's configuration: the default folder and how many missions run at once.
package zlc.season.rxdownload3.core;

import android.content.Context;

public final class DownloadConfig {
    public static final DownloadConfig INSTANCE = new DownloadConfig();

    private String defaultPath = "";
    private int maxMission = 1;

    private DownloadConfig() {
    }

    /** Applies a builder's settings. */
    public synchronized void init(Builder builder) {
        defaultPath = builder.path;
        maxMission = builder.maxMission;
    }

    synchronized String defaultPath() {
        return defaultPath;
    }

    public synchronized int maxMission() {
        return maxMission;
    }

    /** The builder of the settings. */
    public static final class Builder {
        public static final Factory Companion = new Factory();

        private String path = "";
        private int maxMission = 1;

        private Builder() {
        }

        /** Makes builders (the builder's companion). */
        public static final class Factory {
            private Factory() {
            }

            public Builder create(Context context) {
                return new Builder();
            }
        }

        public Builder setDefaultPath(String defaultPath) {
            path = defaultPath;
            return this;
        }

        /** How many missions download at once. */
        public Builder setMaxMission(int count) {
            maxMission = Math.max(1, count);
            return this;
        }

        /** Ranges per mission: this downloader always fetches a file in one range. */
        public Builder setMaxRange(int ranges) {
            return this;
        }

        /** Settings of the database, notification and auto-start, which this downloader has none of. */
        public Builder enableDb(boolean enable) {
            return this;
        }

        public Builder enableNotification(boolean enable) {
            return this;
        }

        public Builder enableAutoStart(boolean enable) {
            return this;
        }
    }
}
