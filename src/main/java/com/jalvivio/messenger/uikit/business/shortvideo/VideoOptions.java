/*
 * Serializable recording settings, a duration and a translation flag. They are built with a
 * builder and passed to the recording activity as an intent extra.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import java.io.Serializable;

public class VideoOptions implements Serializable {

    public final int duration;
    /**
     * Unlike duration, this flag stays mutable after construction.
     */
    public boolean translationEnabled;

    /**
     * Copies the builder's fields; setters that were never called leave 0 and false.
     */
    public VideoOptions(VideoOptionsBuilder builder) {
        this.duration = builder.duration;
        this.translationEnabled = builder.translationEnabled;
    }

    public static final class VideoOptionsBuilder {
        public int duration;
        public boolean translationEnabled;

        public VideoOptionsBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public VideoOptionsBuilder setTranslationEnabled(boolean enabled) {
            this.translationEnabled = enabled;
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions(this);
        }
    }
}
