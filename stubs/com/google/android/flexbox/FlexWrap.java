// Stand-in for Google flexbox's FlexWrap constants (whether items wrap onto new lines); only the value the code uses.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
