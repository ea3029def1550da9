package com.jalvivio.messenger.uikit.common.ui.recyclerview.listener;

/**
 * An {@link OnItemClickListener} of any adapter that overrides only what it needs.
 */
public class SimpleItemClickListener extends OnItemClickListener {
}
