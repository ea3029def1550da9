// Stand-in for rxdownload3's configuration, under the names the code uses (b_2, its instance c_5,
// its builder a_2): the default folder and how many missions run at once.
package zlc.season.rxdownload3.core;

import android.content.Context;

public final class b_2 {
    public static final b_2 c_5 = new b_2();

    private String defaultPath = "";
    private int maxMission = 1;

    private b_2() {
    }

    /** Applies a builder's settings. */
    public synchronized void a(a_2 builder) {
        defaultPath = builder.path;
        maxMission = builder.maxMission;
    }

    synchronized String defaultPath() {
        return defaultPath;
    }

    public synchronized int maxMission() {
        return maxMission;
    }

    /** The builder: a(path) sets the default folder, b(count) how many missions run at once. */
    public static final class a_2 {
        public static final a_3 a = new a_3();

        private String path = "";
        private int maxMission = 1;

        private a_2() {
        }

        /** Makes builders. */
        public static final class a_3 {
            private a_3() {
            }

            public a_2 a(Context context) {
                return new a_2();
            }
        }

        public a_2 a(String defaultPath) {
            path = defaultPath;
            return this;
        }

        /** How many missions download at once. */
        public a_2 b(int count) {
            maxMission = Math.max(1, count);
            return this;
        }

        /** Ranges per mission: this downloader always fetches a file in one range. */
        public a_2 a(int ranges) {
            return this;
        }

        /** Settings of the database, notification and auto-start, which this downloader has none of. */
        public a_2 a(boolean enable) {
            return this;
        }

        public a_2 b(boolean enable) {
            return this;
        }

        public a_2 c(boolean enable) {
            return this;
        }
    }
}
