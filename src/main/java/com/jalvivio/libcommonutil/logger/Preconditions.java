/*
 * Returns its argument unchanged, or throws a NullPointerException with no message when the
 * argument is null.
 */
package com.jalvivio.libcommonutil.logger;

public class Preconditions {
    public static <T> T requireNonNull(T item) {
        if (item == null) {
            throw new NullPointerException();
        }
        return item;
    }
}
