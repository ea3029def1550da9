package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

/**
 * A message list that an audio message view hands to the player so that the next audio messages
 * can play on (AudioPlayMessageView.bind; its callers pass null so far).
 */
public interface ListAdapter {
}
