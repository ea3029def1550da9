// Stand-in for Google flexbox's JustifyContent constants (how items line up along a line); only the value the code uses.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
