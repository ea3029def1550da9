package com.jalvivio.messenger.business.base;

/**
 * A provider's answer whose result the caller casts to the type it asked for.
 */
public interface ProviderCallback extends ResultCallback<Object> {
}
