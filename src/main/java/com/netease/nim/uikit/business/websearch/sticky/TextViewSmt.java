/*
 * Routes text-view tweaks (break strategy, marquee speed, cursor and selection controllers, hidden
 * context-menu items, maximum text size) through one shared instance to a TextViewSmtImpl. Each
 * public method passes its TextView and argument straight to impl and returns impl's result, so
 * behaviour changes only by changing TextViewSmtImpl.
 */
package com.netease.nim.uikit.business.websearch.sticky;

import android.widget.TextView;

public class TextViewSmt {

    /**
     * Values callers may pass as the strategy argument of setBreakStrategy; nothing in this class
     * reads them.
     */
    public static final int BREAK_STRATEGY_BALANCED = 2;
    public static final int BREAK_STRATEGY_HIGH_QUALITY = 1;
    public static final int BREAK_STRATEGY_SIMPLE = 0;
    static final String TAG = "TextViewSmt";
    /**
     * The create() override is the only caller of the private constructor, so instances are
     * obtained only through getInstance().
     */
    static final Singleton<TextViewSmt> sTextViewSmt = new Singleton<TextViewSmt>() {

        @Override
        protected final TextViewSmt create() {
            return new TextViewSmt();
        }
    };
    private TextViewSmtImpl impl = new TextViewSmtImpl();

    private TextViewSmt() {
    }

    public static TextViewSmt getInstance() {
        return sTextViewSmt.get();
    }

    public int getMarqueeSpeedLevel(TextView textView) {
        return this.impl.getMarqueeSpeedLevel(textView);
    }

    public void setAsSmartisanUrlInputView(TextView textView, boolean enable) {
        this.impl.setAsSmartisanUrlInputView(textView, enable);
    }

    public void setBreakStrategy(TextView textView, int strategy) {
        this.impl.setBreakStrategy(textView, strategy);
    }

    public void setCursorControllers(TextView textView, boolean yes) {
        this.impl.setCursorControllers(textView, yes);
    }

    public void setHiddenContextMenuItem(TextView textView, int index) {
        this.impl.setHiddenContextMenuItem(textView, index);
    }

    public void setMarqueeSpeed(TextView textView, int speed) {
        this.impl.setMarqueeSpeed(textView, speed);
    }

    public void setMaxTextSize(TextView textView, float maxSize) {
        this.impl.setMaxTextSize(textView, maxSize);
    }

    public boolean showSelectionController(TextView textView) {
        return this.impl.showSelectionController(textView);
    }
}
