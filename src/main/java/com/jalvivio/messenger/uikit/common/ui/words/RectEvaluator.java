/*
 * Linearly interpolates each edge of a Rect for property animations. evaluate casts both endpoints
 * to Rect and passes them to interpolate, which returns a new Rect unless reusableRect is
 * non-null, in which case that single instance is updated and returned.
 */
package com.jalvivio.messenger.uikit.common.ui.words;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Rect 的插值器
 */
public class RectEvaluator implements TypeEvaluator {

    private Rect reusableRect;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Rect) startValue, (Rect) endValue);
    }


    /**
     * Each edge is start + (end − start) × fraction, truncated toward zero; e.g. left 10 → 30 at
     * fraction 0.25 gives 10 + (int) 5.0 = 15.
     */
    public Rect interpolate(float fraction, Rect startValue, Rect endValue) {
        int elementX = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
        int y = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
        int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
        int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
        if (reusableRect == null) {
            return new Rect(elementX, y, right, bottom);
        }
        reusableRect.set(elementX, y, right, bottom);
        return reusableRect;
    }
}
