/*
 * Holds a single mutable int position, which the constructor sets.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.model;

public class ItemPosition {

    public int position = 0;

    public ItemPosition(int position) {
        this.position = position;
    }
}
