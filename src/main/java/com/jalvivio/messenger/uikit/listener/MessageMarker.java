/*
 * Marker interface that declares no methods.
 */
package com.jalvivio.messenger.uikit.listener;

public interface MessageMarker {
}
