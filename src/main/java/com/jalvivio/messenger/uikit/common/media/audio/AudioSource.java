/*
 * Describes a playable audio item by duration, file path and sameness check.
 */
package com.jalvivio.messenger.uikit.common.media.audio;

public interface AudioSource {
    long getDuration();

    String getPath();

    boolean isSameAs(AudioSource other);
}
