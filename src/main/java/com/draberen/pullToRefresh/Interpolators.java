package com.draberen.pullToRefresh;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The easing curves of the pull and its spring back.
 */
public class Interpolators {

    public static final Interpolator DEFAULT = new DecelerateInterpolator(1.5f);
    /** Standard material transition curve. */
    public static final Interpolator TRANSITION = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
