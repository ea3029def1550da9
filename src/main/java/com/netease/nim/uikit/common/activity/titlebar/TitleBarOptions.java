/*
 * Describes a title bar's left, title and right slots, each holding one ActionOptions or null. A
 * Builder collects the slots through chained setters, and build() copies them into final fields.
 * The ActionOptions subclasses carry the display data for a text button, an image button or a row
 * of tabs. Each subclass has an empty onClick, which subclasses or anonymous instances override to
 * react to clicks.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.support.annotation.DrawableRes;
import android.view.View;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TitleBarOptions implements Serializable {

    public final ActionOptions leftAction;
    public final ActionOptions titleAction;
    public final ActionOptions rightAction;

    /**
     * Slots never set on the builder stay null here.
     */
    public TitleBarOptions(Builder builder) {
        this.leftAction = builder.leftAction;
        this.titleAction = builder.titleAction;
        this.rightAction = builder.rightAction;
    }

    public abstract static class ActionOptions implements Serializable {
        public abstract void onClick(View view);
    }

    public static class TextViewOption extends ActionOptions {

        public final int actionBg;
        public final String actionText;
        public final int textColor;
        public final int textSize;

        public TextViewOption(@DrawableRes int actionBg, String actionText, int textSize) {
            this.actionBg = actionBg;
            this.actionText = actionText;
            // The three-argument form fixes textColor at -1. The four-argument form takes the
            // color from the caller.
            this.textColor = -1;
            this.textSize = textSize;
        }

        public TextViewOption(@DrawableRes int actionBg, String actionText, int textColor, int textSize) {
            this.actionBg = actionBg;
            this.actionText = actionText;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        @Override
        public void onClick(View view) {

        }
    }

    public static class TabHostOption extends ActionOptions {

        /**
         * Two fixed Integer constants, 0 and 1, of the same type as the keys of each map in
         * tabHosts.
         */
        public final static int KEY_ID = 0;
        public final static int KEY_TAB_TEXT_RES = 1;

        /**
         * The constructor keeps the caller's list itself rather than a copy, so later changes to
         * that list show through.
         */
        public final List<Map<Integer, Integer>> tabHosts;
        public final int textColor;
        public final int textSize;
        public final int textWidth;

        /**
         * Parameter order is width, color, size, which differs from the field order above.
         */
        public TabHostOption(int textWidth, int textColor, int textSize, List<Map<Integer, Integer>> tabHosts) {
            this.textColor = textColor;
            this.textSize = textSize;
            this.tabHosts = tabHosts;
            this.textWidth = textWidth;
        }

        @Override
        public void onClick(View view) {

        }
    }


    public static class ImageViewOption extends ActionOptions {

        public final int actionIcon;

        public ImageViewOption(@DrawableRes int actionIcon) {
            this.actionIcon = actionIcon;
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Setting a slot twice keeps the last value. Each build() call returns a new TitleBarOptions
     * that shares the same ActionOptions objects.
     */
    public final static class Builder {

        private ActionOptions leftAction;
        private ActionOptions titleAction;
        private ActionOptions rightAction;

        public final Builder leftAction(ActionOptions actionOptions) {
            leftAction = actionOptions;
            return this;
        }

        public final Builder rightAction(ActionOptions actionOptions) {
            rightAction = actionOptions;
            return this;
        }

        public final Builder titleAction(ActionOptions actionOptions) {
            titleAction = actionOptions;
            return this;
        }

        public final TitleBarOptions build() {
            return new TitleBarOptions(this);
        }
    }
}
