/*
 * Fluent settings for the speech wave view: width and height ranges, start offsets with their edge
 * modes, and background resources. Each setter returns this for chaining.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.record;

public class SpeechViewParams {
    /**
     * A modelX equal to MODEL_MARGIN_LEFT pins the view left and any other value pins it right. A
     * modelY equal to MODEL_MARGIN_TOP pins it top and any other value pins it bottom. All fields
     * start at 0, so the view is left- and bottom-aligned until setStartY is called.
     */
    public static final int MODEL_MARGIN_LEFT = 0;
    public static final int MODEL_MARGIN_TOP = 2;

    private int minHeight; //view控件的最小高度
    private int maxHeight; //view控件的最大高度
    private int minWidth; //view控件的最小宽度
    private int maxWidth; //view控件的最大宽度
    private int startX; //view起始x轴位置
    private int startY; //view起始y轴位置

    private int modelX; //x轴自适应模式
    private int modelY; //y轴自适应模式

    /**
     * A value of 0, the default, makes the view use its built-in drawables.
     */
    private int bgNormal; //view的背景样式 - 正常情况下
    private int bgExpand; //view的背景样式 - expand情况下

    public SpeechViewParams setWidthRange(int minWidth, int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        return this;
    }

    public SpeechViewParams setHeightRange(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
        return this;
    }

    public SpeechViewParams setStartX(int startX) {
        this.startX = startX;
        this.modelX = MODEL_MARGIN_LEFT;
        return this;
    }

    public SpeechViewParams setStartY(int startY) {
        this.startY = startY;
        this.modelY = MODEL_MARGIN_TOP;
        return this;
    }

    public SpeechViewParams setBackgrounds(int bgNormal, int bgExpand) {
        this.bgNormal = bgNormal;
        this.bgExpand = bgExpand;
        return this;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getModelX() {
        return modelX;
    }

    public int getModelY() {
        return modelY;
    }

    public int getBgNormal() {
        return bgNormal;
    }

    public int getBgExpand() {
        return bgExpand;
    }
}
