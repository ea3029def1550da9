/*
 * Declares an empty marker interface with no methods; implementing it adds no behavior.
 */
package com.jalvivio.libcommonutil;

public interface KeepClass {
}
