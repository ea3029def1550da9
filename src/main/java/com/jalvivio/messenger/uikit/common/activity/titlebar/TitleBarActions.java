package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.util.SparseIntArray;
import android.view.View;

import java.util.List;

/**
 * What a {@link NimTitleBar} shows: up to five actions (left, left-secondary, title, right and
 * end), each one a kind of view that NimTitleBar builds.
 */
public class TitleBarActions {
    public final Action leftAction;
    /** Shown in the left-secondary slot, hidden at first. */
    public final Action rightAction;
    public final Action topAction;
    /** Shown in the right slot. */
    public final Action bottomAction;
    public final Action extraAction;

    private TitleBarActions(Builder builder) {
        leftAction = builder.leftAction;
        rightAction = builder.rightAction;
        topAction = builder.topAction;
        bottomAction = builder.bottomAction;
        extraAction = builder.extraAction;
    }

    /** One slot of the bar; a click on its view calls onClick. */
    public abstract static class Action {
        public void onClick(View view) {
        }
    }

    /** An image button; -1 for no image. A nonzero inset puts a margin around the image. */
    public static class DrawableAction extends Action {
        public final int drawableRes;
        public final int inset;

        public DrawableAction(int drawableRes) {
            this(drawableRes, false);
        }

        public DrawableAction(int drawableRes, boolean inset) {
            this.drawableRes = drawableRes;
            this.inset = inset ? 1 : 0;
        }
    }

    /** A text button in a wrapping layout; iconRes (-1 for none) is its background. */
    public static class TextAction extends Action {
        public String text;
        public int iconRes = -1;
        public int textColor;
        public float textSize;
        public int spacing;
    }

    /** A text label, such as the title, with a background (-1 for none). */
    public static class DrawableTextAction extends Action {
        public String text;
        public int iconRes = -1;
        public int textColor;
        /** A dimension resource. */
        public int textSize;
    }

    /** An icon with an unread count badge (TitleNotificationView). */
    public static class ResourceAction extends Action {
        public final int drawableRes;
        public final int count;
        public final int maxCount;

        public ResourceAction(int drawableRes, int count, int maxCount) {
            this.drawableRes = drawableRes;
            this.count = count;
            this.maxCount = maxCount;
        }
    }

    /** The caller's own view. */
    public static class ViewClickAction extends Action {
        public final View view;

        public ViewClickAction(View view) {
            this.view = view;
        }
    }

    /**
     * Two or three tabs (CustomTabHostBar). Each entry of tabList maps 0 to the tab's view id,
     * 1 to its text resource and, for the middle tab, 2 and 3 to its normal and selected icons.
     */
    public static class TabHostConfig extends Action {
        public List<SparseIntArray> tabList;
        public float textSize;
        public boolean scrollable;
        public boolean threeLong;
        public boolean centered;
    }

    public static class TabAction extends TabHostConfig {
        public int currentIndex;
    }

    public static class Builder {
        private Action leftAction;
        private Action rightAction;
        private Action topAction;
        private Action bottomAction;
        private Action extraAction;

        public Builder setLeftAction(Action action) {
            leftAction = action;
            return this;
        }


        public Builder setTopAction(Action action) {
            topAction = action;
            return this;
        }

        public Builder setBottomAction(Action action) {
            bottomAction = action;
            return this;
        }

        public Builder setExtraAction(Action action) {
            extraAction = action;
            return this;
        }

        public TitleBarActions build() {
            return new TitleBarActions(this);
        }
    }
}
