package com.draberen.pullToRefresh;

import android.view.animation.Interpolator;

/**
 * The easing the header animations use.
 */
public class AnimUtils {

    public static final Interpolator DEFAULT_INTERPOLATOR = Interpolators.DEFAULT;
}
