package com.jalvivio.messenger.uikit.api;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

/**
 * The kit's entry ({@link UIKitImpl}) under the name this package's callers use.
 */
public class MessengerUIKit extends UIKitImpl {
}
