// Stand-in for Google flexbox's AlignItems constants (how items line up across a line); only the value the code uses.
package com.google.android.flexbox;

public final class AlignItems {
    public static final int STRETCH = 4;

    private AlignItems() {
    }
}
