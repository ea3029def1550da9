/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalvivio.messenger.uikit.business.recent.stub;

public class RecentStub {
}
