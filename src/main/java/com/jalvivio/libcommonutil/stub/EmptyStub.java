/*
 * Declares an empty class with no fields or methods beyond the default constructor.
 */
package com.jalvivio.libcommonutil.stub;

public class EmptyStub {
}
