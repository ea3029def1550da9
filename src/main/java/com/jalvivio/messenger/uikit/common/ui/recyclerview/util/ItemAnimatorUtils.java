/*
 * Turns the item animations of a RecyclerView on or off by setting the animator's durations.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

/**
 * 打开默认动画效果，带增删改效果
 */

public class ItemAnimatorUtils {
    /**
     * 打开默认动画效果，带增删改效果
     *
     * @param rv
     * @param animationsLocked true 打开动画；false：禁用动画
     */
    public static void setAnimationsEnabled(RecyclerView rv, boolean animationsLocked) {
        RecyclerView.ItemAnimator itemAnimator = rv.getItemAnimator();
        // A list with no item animator is left unchanged.
        if (itemAnimator == null) return;
        // True gives 120 ms for add and remove and 250 ms for change and move; false sets all four
        // to zero so updates appear at once.
        if (animationsLocked) {
            itemAnimator.setAddDuration(120);
            itemAnimator.setChangeDuration(250);
            itemAnimator.setMoveDuration(250);
            itemAnimator.setRemoveDuration(120);
        } else {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
        }
        // Change animations can only be toggled on SimpleItemAnimator subclasses; other animators
        // rely on the durations alone.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(animationsLocked);
        }
    }
}
