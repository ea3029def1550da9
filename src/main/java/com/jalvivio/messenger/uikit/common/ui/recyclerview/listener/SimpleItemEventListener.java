package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

/**
 * An {@link ItemEventListener} of any adapter that overrides only what it needs.
 */
public class SimpleItemEventListener extends ItemEventListener {
}
