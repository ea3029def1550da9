/*
 * Empty type with no fields or methods.
 */
package com.jalvivio.messenger.uikit.business.push;

public class PushPlaceholder {
}
