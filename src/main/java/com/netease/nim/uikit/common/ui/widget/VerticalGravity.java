/*
 * Marks int values at source level only. Its five constants, 0 to 4, name vertical placements.
 */
package com.netease.nim.uikit.common.ui.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {

    int CENTER = 0;

    int ABOVE = 1;

    int BELOW = 2;

    int ALIGN_TOP = 3;

    int ALIGN_BOTTOM = 4;

}
