/*
 * Draws a vertical index strip and reports which entry the finger is over. Optional head drawables
 * are stacked from the top, and the letters share the remaining height evenly. dispatchTouchEvent
 * takes every event: down and move call updateSelection, and up or cancel call onTouchReleased. It
 * then invalidates so onDraw paints the touch background behind the selected entry. Heads and
 * letters share one index: heads take 0..headLen-1 and letter i takes headLen + i. onDraw and
 * updateSelection each rebuild the same stack of margins, head heights and spacing.
 */
package com.jalvivio.messenger.uikit.common.ui.letterindex;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvivio.messenger.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引View，支持顶部的图片索引头
 */
public class LetterIndexView extends View {

    /**
     * Never null: readAttributes and setLetters only ever assign non-null arrays.
     */
    private String[] letters;

    private int letterWidth; // 字母宽度
    private int letterHeight; // 字母高度
    private int letterSize; // 字体大小
    private int letterColor; // 字体颜色
    private int letterStyle; // 字体样式
    private int letterMarginTop; // 字母距离索引头底部的距离
    private int letterMarginBottom;// 字母距离底部的距离

    private Paint paint; // 画笔
    /**
     * Uses the shared index, so with two heads the letter "A" at row 0 is 2. It is not cleared on
     * release; it is only drawn while touching is true.
     */
    private int touchedIndex; // 当前点击的字母位置
    private boolean touching; // 是否点击
    private float touchY; // 当前点击的Y坐标
    /**
     * Drawn at its intrinsic size, centered on the selected entry, while a touch is active.
     */
    private Drawable touchBackground; // 点击时背景图

    private OnTouchingLetterChangedListener listener;

    /**
     * Both position arguments carry the shared index, so onLetterChanged receives headLen + i, not
     * i.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingFinished();

        void onLetterChanged(String letter, int position);

        void onHeadChanged(Drawable headDrawable, int position);
    }

    private int headMarginTop; // 头距离顶部的距离
    private int headMarginBottom; // 头距离底部的距离
    private int headSpace; // 头与头之间的距离
    private int headWidth;// 头宽度
    private int headHeight; // 头高度
    /**
     * Never null; empty when no head array is set or none of its entries resolve to a resource.
     */
    private Drawable[] headDrawables; // 头数组

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setTextAlign CENTER makes the x passed to drawText the horizontal center of each letter,
     * which matches width / 2 in onDraw.
     */
    public LetterIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        paint = new Paint();
        touchY = 0;
        touching = false;
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Margins default to 0 and sizes to -1. A size that is not positive makes onDraw use the
     * drawable's intrinsic size or derive the text size from the row height.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LetterIndexView);

        headMarginTop = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadMarginTop, 0);
        headMarginBottom = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadMarginBottom, 0);
        headSpace = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadSpace, 0);
        headWidth = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadWidth, -1);
        headHeight = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadHeight, -1);

        letterWidth = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterWidth, -1);
        letterHeight = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterHeadHeight, -1);
        letterSize = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterSize, -1);
        letterColor = a.getColor(R.styleable.LetterIndexView_letterColor, Color.GRAY);
        letterStyle = a.getInt(R.styleable.LetterIndexView_letterStyle, 0);
        letterMarginTop = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterMarginTop, 0);
        letterMarginBottom = a.getDimensionPixelSize(R.styleable.LetterIndexView_letterMarginBottom, 0);

        touchBackground = a.getDrawable(R.styleable.LetterIndexView_letterTouchBackground);
        if (touchBackground == null) {
            touchBackground = getResources().getDrawable(R.drawable.new_chat_right_pressed);
        }

        // These defaults keep both arrays non-null when the attributes are absent.
        headDrawables = new Drawable[0];
        letters = new String[0];
        int headArrayId = a.getResourceId(R.styleable.LetterIndexView_letterHeadArray, -1);
        int letterArrayId = a.getResourceId(R.styleable.LetterIndexView_letterArray, -1);
        a.recycle();

        // Resource ids are positive, so > 0 tests whether the attribute was given at all (the
        // default is -1).
        if (headArrayId > 0) {
            TypedArray headIds = getContext().getResources().obtainTypedArray(headArrayId);
            List<Drawable> list = new ArrayList<>();
            int len = headIds.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    int resId = headIds.getResourceId(i, -1);
                    // Entries without a resource id are skipped, so there can be fewer heads than
                    // array items.
                    if (resId > 0) {
                        Drawable headDrawable = getResources().getDrawable(resId);
                        list.add(headDrawable);
                    }
                }
            }
            headIds.recycle();
            if (list.size() > 0) {
                headDrawables = new Drawable[list.size()];
                list.toArray(headDrawables);
            }
        }
        // Without a letterArray attribute the library's letter_list array is used.
        if (letterArrayId <= 0) {
            letterArrayId = R.array.letter_list;
        }
        letters = getResources().getStringArray(letterArrayId);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument is ignored. Nothing calls invalidate here, so new letters appear on the next
     * redraw.
     */
    public void setLetters(String[] letters) {
        if (letters != null) {
            this.letters = letters;
        }
    }

    public void setNormalColor(int unselectColor) {
        this.letterColor = unselectColor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // touching must be set before updateSelection, which returns early when it is false; a
        // move after release therefore changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                updateSelection(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchReleased();
                break;
            case MotionEvent.ACTION_MOVE:
                updateSelection(event.getY());
                break;
        }
        invalidate();
        // Returning true for every action keeps later move, up and cancel events coming to this
        // view after the down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Despite its name, this is the horizontal center that heads, letters and the touch
        // background are centered on.
        int paddingLeft = getWidth() / 2;
        int headLen = headDrawables.length;

        // calculate head bounds and assignment
        int top = headMarginTop;
        int headW;
        int headH;
        int left;
        int right;
        int bottom;
        if (headLen > 0) {
            for (int i = 0; i < headLen; i++) {
                Drawable headDrawable = headDrawables[i];

                // calc head bounds
                headW = headWidth > 0 ? headWidth : headDrawable.getIntrinsicWidth();
                headH = headHeight > 0 ? headHeight : headDrawable.getIntrinsicHeight();
                // Halving uses integer division, so a head 25 wide in a 48-wide view spans 12..36
                // and odd widths lose a pixel.
                left = paddingLeft - headW / 2;
                right = paddingLeft + headW / 2;
                bottom = top + headH;
                headDrawable.setBounds(left, top, right, bottom);
                headDrawable.draw(canvas);

                // touched backgound
                if (touching && touchedIndex == i) {
                    int touchW = touchBackground.getIntrinsicWidth();
                    int touchH = touchBackground.getIntrinsicHeight();
                    int y0 = top + headH / 2;
                    touchBackground.setBounds(paddingLeft - touchW / 2, y0 - touchH / 2,
                            paddingLeft + touchW / 2, y0 + touchH / 2);
                    touchBackground.draw(canvas);
                }

                // update next draw top
                top = bottom;
                // The last head is followed by headMarginBottom instead of headSpace. With
                // headMarginTop 10, two heads 30 high, headSpace 4 and headMarginBottom 8, the
                // heads span 10..40 and 44..74, and the letters start at 82 + letterMarginTop.
                top += (i == headLen - 1) ? headMarginBottom : headSpace;
            }
        }

        top += letterMarginTop;
        int letterLen = letters.length;
        if (letterLen > 0) {

            // Both operands are ints, so the row height is truncated before it becomes a float. A
            // height of 500 with top 82 and 26 letters gives 418 / 26 = 16.
            float letterOffset = (getHeight() - top) / letterLen;
            // Without letterSize the text fills 5/6 of a row, e.g. 16 gives about 13.3.
            float textSize = letterSize > 0 ? letterSize : 5.0F * letterOffset / 6.0F;

            paint.setTextSize(textSize);
            paint.setColor(letterColor);
            // A style of 1 means bold; any other value draws the normal typeface.
            if (letterStyle == 1) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            for (int i = 0; i < letterLen; i++) {
                // draw letter text
                float y = top + i * letterOffset;
                // The baseline sits textSize below the row's top, so the glyphs stay inside their
                // row.
                float baseLine = y + textSize;
                canvas.drawText(letters[i], paddingLeft, baseLine, paint);

                // touched background
                if (touching && touchedIndex == (headDrawables.length + i)) {
                    // calcu touched drawable X,Y
                    int touchW = touchBackground.getIntrinsicWidth();
                    int touchH = touchBackground.getIntrinsicHeight();
                    // Font metrics are measured from the baseline (top is negative), so their mean
                    // gives the vertical middle of the text box.
                    int y0 = (int) (baseLine + (fontMetrics.top + fontMetrics.bottom) / 2.0F);
                    touchBackground.setBounds(paddingLeft - touchW / 2, y0 - touchH / 2,
                            paddingLeft + touchW / 2, y0 + touchH / 2);
                    touchBackground.draw(canvas);
                }
            }
        }
    }

    /**
     * 根据触摸位置更新选中项，并且回调
     */
    private void updateSelection(float y) {
        touchY = y;
        // Moves that arrive with no active touch are dropped.
        if (!touching) {
            return;
        }
        // Without a listener no hit test runs, so touchedIndex stays put and the highlight does
        // not follow the finger.
        if (listener != null) {
            int headLen = headDrawables.length;
            // calculate heads height
            int top = headMarginTop;
            int headH;
            int dis;
            if (headLen > 0) {
                for (int i = 0; i < headLen; i++) {
                    // calc head height
                    headH = headHeight > 0 ? headHeight : headDrawables[i].getIntrinsicHeight();
                    top += headH;
                    dis = (i == headDrawables.length - 1) ? headMarginBottom : headSpace;
                    top += dis;
                    if (y < top) {
                        touchedIndex = i;
                        listener.onHeadChanged(headDrawables[i], touchedIndex);
                        return;
                    }
                }
            }

            // The letterMarginTop area counts as part of the first letter's band.
            top += letterMarginTop;
            int letterLen = letters.length;
            if (letterLen <= 0) {
                return;
            }
            // Truncated the same way as in onDraw. A touch in the leftover pixels below the last
            // row (2 px with 418 / 26) matches no letter and fires no callback.
            int letterOffset = (getHeight() - top) / letterLen;
            for (int i = 0; i < letterLen; i++) {
                top += letterOffset;
                if (y < top) {
                    touchedIndex = headDrawables.length + i;
                    listener.onLetterChanged(letters[i], touchedIndex);
                    return;
                }
            }
        }
    }

    /**
     * touchedIndex is kept, but onDraw stops drawing the highlight once touching is false. The
     * callback fires even if no entry was selected.
     */
    private void onTouchReleased() {
        touching = false;
        refreshDrawableState();
        if (listener != null) {
            listener.onTouchingFinished();
        }
    }
}
