/*
 * Holds the layout settings for the recording panel, set through chainable methods that each
 * return the same object: a start coordinate on each axis with the parent edge it is measured
 * from, minimum and maximum width and height, and a pair of background values.
 * IMGreenChannelRecordView passes it to RecordSpeechView.configOption; every field is 0 until set.
 */
package com.netease.nim.uikit.business.greenchannel.record;

public class RecordSpeechOption {
    /**
     * leftX and rightX store LEFT or RIGHT in mModelX; topY and bottomY store TOP or BOTTOM in
     * mModelY.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOP = 2;
    public static final int BOTTOM = 3;

    private int mStartX;
    private int mStartY;

    private int mModelX;
    private int mModelY;

    private int mBgNormal;
    private int mBgExpand;

    private int mMaxWidth;
    private int mMaxHeight;

    private int mMinWidth;
    private int mMinHeight;




    public int getStartX() {
        return mStartX;
    }

    public int getStartY() {
        return mStartY;
    }

    public int getModelX() {
        return mModelX;
    }

    public int getModelY() {
        return mModelY;
    }

    public int getBgNormal() {
        return mBgNormal;
    }

    public int getBgExpand() {
        return mBgExpand;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public int getMinHeight() {
        return mMinHeight;
    }

    /**
     * 配置录音起始坐标 起始对齐父布局左边
     */
    public RecordSpeechOption leftX(int x) {
        // leftX and rightX share mStartX, so the later call decides both coordinate and edge:
        // leftX(20).rightX(30) leaves 30 measured from the right.
        mStartX = x;
        mModelX = LEFT;
        return this;
    }

    /**
     * 配置录音起始坐标 结束对齐父布局右边
     */
    public RecordSpeechOption rightX(int x) {
        mStartX = x;
        mModelX = RIGHT;
        return this;
    }

    /**
     * 配置录音起始坐标 起始对齐父布局上边
     */
    public RecordSpeechOption topY(int y) {
        mStartY = y;
        mModelY = TOP;
        return this;
    }

    /**
     * 配置录音起始坐标 起始对齐父布局下边
     */
    public RecordSpeechOption bottomY(int y) {
        mStartY = y;
        mModelY = BOTTOM;
        return this;
    }

    /**
     * 配置宽度最小值和最大值
     */
    public RecordSpeechOption width(int min, int max) {
        // Stored as given, with no check that min is at most max.
        mMinWidth = min;
        mMaxWidth = max;
        return this;
    }

    /**
     * 配置高度最小值和最大值
     */
    public RecordSpeechOption height(int min, int max) {
        mMinHeight = min;
        mMaxHeight = max;
        return this;
    }

    /**
     * 配置背景图片
     */
    public RecordSpeechOption bg(int init, int full) {
        // init is returned by getBgNormal and full by getBgExpand.
        mBgNormal = init;
        mBgExpand = full;
        return this;
    }
}
