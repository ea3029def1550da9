package com.jalvivio.messenger.uikit.common.listener;

/**
 * A view a presenter works on.
 */
public interface BaseView extends Marker2 {
}
