package com.jalvivio.messenger.uikit.common.listener;

/**
 * The type of the views a presenter is attached to (attachView); it has no members.
 */
public interface Marker2 {
}
