package com.jalvivio.messenger.uikit.common.util.anim;

import android.view.animation.Interpolator;

/**
 * Easing curves for animators.
 */
public class EaseInterpolators {
    public enum EaseType {
        EaseOutCubic
    }

    public static Interpolator getInterpolator(EaseType type) {
        // ease-out cubic: fast at first, slowing to the end
        return t -> 1f - (1f - t) * (1f - t) * (1f - t);
    }
}
