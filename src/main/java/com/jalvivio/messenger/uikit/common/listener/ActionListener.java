package com.jalvivio.messenger.uikit.common.listener;

/**
 * Hears a view being chosen or the choice being cancelled.
 */
public interface ActionListener {
    void onSelect(Marker2 view);

    void onCancel();
}
