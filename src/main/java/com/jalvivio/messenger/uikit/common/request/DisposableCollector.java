package com.jalvivio.messenger.uikit.common.request;

/**
 * {@link com.jalvivio.messenger.uikit.common.rx.DisposableCollector} under the name this
 * package's callers use.
 */
public class DisposableCollector extends com.jalvivio.messenger.uikit.common.rx.DisposableCollector {
}
