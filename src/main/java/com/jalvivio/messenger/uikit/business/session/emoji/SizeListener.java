/*
 * Receives a new width and height whenever a size changes.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

public interface SizeListener {
    void onSizeChanged(int width, int height);
}
