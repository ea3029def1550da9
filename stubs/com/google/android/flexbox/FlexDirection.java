// Stand-in for Google flexbox's FlexDirection constants (the direction lines run in); only the value the code uses.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
