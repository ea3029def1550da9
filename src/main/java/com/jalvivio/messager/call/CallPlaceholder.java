/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvivio.messager.call;

public class CallPlaceholder {
}
