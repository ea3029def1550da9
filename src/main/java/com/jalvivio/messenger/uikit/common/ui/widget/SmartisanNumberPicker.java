/*
 * Draws a vertical wheel of five rows and lets the user pick one value from a range by dragging,
 * flinging or tapping. Touch handling and two Scrollers, stepped in computeScroll, all feed the
 * overridden scrollBy. That method moves a pixel offset and, after every full row, shifts the
 * five-slot selectorIndices array and updates value. updateSelectorTexts and cacheDisplayedText
 * fill textCache with one string per visible index. onDraw parses each cached string as an
 * integer, uses it as an index into displayedList, and draws that text with size and colour
 * blended by its distance from the middle row. Nothing is drawn until setValues supplies a list,
 * and row geometry only exists after the first changed layout.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * customDrawEnabled is final and always true, so measuring, layout, drawing and touch are handled
 * here rather than by LinearLayout. Children would never be laid out because super.onLayout is
 * skipped.
 */
public class SmartisanNumberPicker extends LinearLayout{
    /**
     * Called from notifyValueChanged only for changes caused by scrolling; setValue changes the
     * value without calling it.
     */
    public interface OnValueChangeListener {
        void onValueChange(SmartisanNumberPicker picker, int oldVal, int newVal);
    }

    /**
     * scrollState is 0 for idle, 1 for touch scroll and 2 for fling; the listener fires only when
     * the state actually changes.
     */
    public interface OnScrollListener {
        void onScrollStateChange(SmartisanNumberPicker view, int scrollState);
    }

    /**
     * When set, its output replaces the default number text in textCache.
     */
    public interface ValueFormatter {
        String format(int value);
    }
    private Context context;

    /**
     * One instance is shared by every caller, and its StringBuilder and Formatter are reused on
     * each format call.
     */
    private static final TwoDigitFormatter TWO_DIGIT_FORMATTER = new TwoDigitFormatter();
    private static final int TEXT_COLOR = Color.parseColor("#545454");
    /**
     * Pixel sizes for rows away from the middle and for the middle row. normalTextSize also sets
     * the text band in computeDimensions, so it drives itemHeight.
     */
    private int normalTextSize = 45;
    private int selectedTextSize = 45;


    private int normalTextColor = TEXT_COLOR;
    private int selectedTextColor = TEXT_COLOR;

    private int value;
    private int minValue;
    private int maxValue;
    /**
     * Maps a selector index to its display string. It is cleared on every rebuild and refilled
     * lazily by cacheDisplayedText.
     */
    private final SparseArray<String> textCache = new SparseArray<>();
    /**
     * The five visible rows from top to bottom; slot 2 is the selected middle row.
     */
    private final int[] selectorIndices = new int[5];
    /**
     * Runs flings and the 300 ms one-row tap scrolls.
     */
    private final Scroller flingScroller;
    /**
     * Runs the 800 ms snap back onto a row boundary after a drag or fling ends.
     */
    private final Scroller snapScroller;
    private final boolean customDrawEnabled;
    private final boolean maxWidthUnset;
    private final Paint textPaint;
    private VelocityTracker velocityTracker;

    private ValueFormatter formatter;
    private String[] displayedValues;
    /**
     * Last Scroller y already applied by computeScroll. It is reset to 0 before a scroll starts so
     * the first frame reseeds it from the scroller's start y.
     */
    private int  previousScrollY;
    /**
     * Pixel band of the middle row, set on layout; a tap that starts inside it does not scroll.
     */
    private int selectionTop;
    private int selectionBottom;
    /**
     * Baseline y of the middle row at rest; computeTextSize and computeTextColor measure distance
     * from here.
     */
    private int middleItemY;

    private int minHeight;
    private int maxHeight;
    private int minWidth;
    private int maxWidth;
    /**
     * Row pitch, normalTextSize + itemGap. itemGap is also how far the offset may drift from rest
     * before scrollBy shifts a row.
     */
    private int itemHeight;
    private int itemGap;
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    /**
     * Baseline y of the top row at rest. It stays Integer.MIN_VALUE until computeDimensions runs
     * on the first changed layout.
     */
    private int initialScrollOffset = Integer.MIN_VALUE;
    /**
     * Current baseline y of the top row; its difference from initialScrollOffset is the part of a
     * row not yet shifted.
     */
    private int scrollOffset;
    private int scrollState;
    private float downY;
    private float lastY;
    private long downTime;
    private boolean ignoreMove;
    private boolean ignoreTap = false;
    private boolean showDashes;
    private boolean wrapSelectorWheel;
    private boolean soundEnabled = true;

    private OnValueChangeListener onValueChangeListener;
    private OnScrollListener onScrollListener;
    /**
     * -1 means no middle row has been seen yet; hasMiddleChanged seeds it on its first call.
     */
    private int lastMiddleValue = -1;
    /**
     * Texts actually drawn; onDraw indexes it with the integer parsed from each cached row text.
     */
    private List<String> displayedList = new ArrayList<>();


    public static ValueFormatter getTwoDigitFormatter() {
        return TWO_DIGIT_FORMATTER;
    }

    private static SoundPool soundPool;

    public void setSoundEnable(boolean enable) {
        soundEnabled = enable;
    }

    /**
     * Plays the tick only while a pool exists and sound is on. It is posted from onDraw with a
     * short delay.
     */
    private Runnable playSoundRunnable = new Runnable() {

        @Override
        public void run() {
            if (soundPool != null && soundEnabled) {
                soundPool.play(soundId, 0.0945f, 0.0945f, 0, 0, 1);
            }
        }
    };

    private static int soundId;

    public SmartisanNumberPicker(Context context) {
        this(context, null);
    }

    public SmartisanNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartisanNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        customDrawEnabled = true;

        // -1 means the size is not limited
        minHeight = -1;
        maxHeight = -1;
        if (minHeight != -1 && maxHeight != -1 && minHeight > maxHeight) {
            throw new IllegalArgumentException("minHeight > maxHeight");
        }

        minWidth = -1;
        maxWidth = -1;
        if (minWidth != -1 && maxWidth != -1 && minWidth > maxWidth) {
            throw new IllegalArgumentException("minWidth > maxWidth");
        }

        maxWidthUnset = (maxWidth == -1);
        // A LinearLayout skips onDraw by default, so this line is needed for the wheel to be
        // painted at all.
        setWillNotDraw(!customDrawEnabled);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(context.getApplicationContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        // Caps fling speed at one eighth of the platform maximum so a fling cannot spin too many
        // rows.
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity() / 8;

        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(normalTextSize);
        textPaint.setColor(normalTextColor);
        this.textPaint = textPaint;

        // The flywheel flag lets a new fling in the same direction add to a running one.
        flingScroller = new Scroller(getContext(), null, true);
        snapScroller = new Scroller(getContext(), new DecelerateInterpolator(2.5f));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!customDrawEnabled) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // Geometry is recomputed only when the bounds changed. The selection band is centred:
        // height 500 and itemHeight 100 give a band of 200 to 300.
        if (changed) {
            computeDimensions();
            initFadingEdge();
            selectionTop = (getHeight() - itemHeight) / 2;
            selectionBottom = selectionTop + itemHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!customDrawEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // With every limit at -1 both specs pass through unchanged, so LinearLayout measures
        // normally; the min sizes are then applied on top.
        super.onMeasure(
                resolveMeasureSpec(widthMeasureSpec, maxWidth),
                resolveMeasureSpec(heightMeasureSpec, maxHeight));
        setMeasuredDimension(
                resolveSizeWithLimit(minWidth, getMeasuredWidth(), widthMeasureSpec),
                resolveSizeWithLimit(minHeight, getMeasuredHeight(), heightMeasureSpec));
    }

    /**
     * Stops the scroller and jumps the wheel at once to the row boundary nearest to where the
     * scroll would have ended. It returns true if a jump was made. Example, itemHeight 100, rest
     * offset 72, nothing left to scroll, scrollOffset 90: the correction is 72 - 90 = -18 and
     * scrollBy(-18) lands on 72. Corrections over half a row go to the other neighbour, and the
     * total jump is clamped to five rows.
     */
    private boolean alignScroller(Scroller scroller) {
        scroller.forceFinished(true);
        int y = scroller.getFinalY() - scroller.getCurrY();
        // Java's % keeps the sign of the dividend, so a negative scrollOffset gives a negative
        // remainder here.
        int currentScrollOffset = (scrollOffset + y) % itemHeight;
        int initialScrollOffset = this.initialScrollOffset - currentScrollOffset;
        if (initialScrollOffset != 0) {
            if (Math.abs(initialScrollOffset) > itemHeight / 2) {
                if (initialScrollOffset > 0) {
                    initialScrollOffset -= itemHeight;
                } else {
                    initialScrollOffset += itemHeight;
                }
            }
            final int range = 5;
            int scrollDistance = y + initialScrollOffset;
            int totalDistance = range * itemHeight;
            if (Math.abs(scrollDistance) > totalDistance) {
                if (scrollDistance > 0) scrollDistance = totalDistance;
                else scrollDistance = -totalDistance;
            }
            scrollBy(0, scrollDistance);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!customDrawEnabled || !isEnabled()) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                downTime = event.getEventTime();
                ignoreMove = false;
                ignoreTap = false;
                // Keeps scrolling parents such as lists from stealing the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch during a fling or snap just stops the wheel where it is; only a touch on
                // a resting wheel can become a tap.
                if (!flingScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                    snapScroller.forceFinished(true);
                    setScrollState(0); // idle
                } else if (!snapScroller.isFinished()) {
                    flingScroller.forceFinished(true);
                    snapScroller.forceFinished(true);
                } else if (downY < selectionTop) {
                } else if (downY > selectionBottom) {
                } else ignoreTap = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !customDrawEnabled) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (ignoreMove) return true;
                final float currentMoveY = event.getY();
                if (scrollState != 1) {
                    if ((int) Math.abs(currentMoveY - downY) > touchSlop) {
                        setScrollState(1); // touch scroll
                    }
                } else {
                    scrollBy(0, (int) (currentMoveY - lastY));
                    invalidate();
                }
                lastY = currentMoveY;
                break;
            case MotionEvent.ACTION_UP:

                final VelocityTracker vt = velocityTracker;
                // Velocity is measured in pixels per second and capped at the reduced
                // maxFlingVelocity.
                vt.computeCurrentVelocity(1000, maxFlingVelocity);
                final int y;
                final int velocity = (int) vt.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    startFling(velocity);
                    setScrollState(2); // fling
                } else {
                    y = (int) event.getY();
                    final int deltaMoveY = (int) Math.abs(y - downY);
                    final long deltaTime = event.getEventTime() - downTime;
                    if (deltaMoveY <= touchSlop && deltaTime < ViewConfiguration.getTapTimeout()) {
                        if (ignoreTap) {
                            ignoreTap = false;
                        } else {
                            // The tap row is counted from the top in itemHeight bands, with the
                            // middle band at 0. With itemHeight 100, y = 350 gives 1 and advances
                            // one row, y = 150 gives -1 and goes back one, and y = 250 does
                            // nothing.
                            final int count = (y / itemHeight) - 2;
                            if (count > 0) smoothScrollOneItem(true);
                            else if (count < 0) smoothScrollOneItem(false);
                        }
                    } else snapToCenter();
                    setScrollState(0); // idle
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        Scroller scroller = flingScroller;
        if (scroller.isFinished()) {
            scroller = snapScroller;
            if (scroller.isFinished()) return;
        }
        scroller.computeScrollOffset();

        final int currentScrollerY = scroller.getCurrY();
        // A value of 0 marks a fresh scroll. Seeding from the start y matters for upward flings,
        // which start at Integer.MAX_VALUE.
        if (previousScrollY == 0) {
            previousScrollY = scroller.getStartY();
        }

        scrollBy(0, currentScrollerY - previousScrollY);
        previousScrollY = currentScrollerY;
        if (scroller.isFinished()) onScrollFinished(scroller);
        else invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        int[] selectorIndices = this.selectorIndices;
        if (!wrapSelectorWheel && y > 0
                && selectorIndices[2] <= minValue) {
            scrollOffset = initialScrollOffset;
            return;
        }
        if (!wrapSelectorWheel && y < 0
                && selectorIndices[2] >= getRealMaxValue()) {
            scrollOffset = initialScrollOffset;
            return;
        }
        scrollOffset += y;

        while (scrollOffset - initialScrollOffset > itemGap) {
            scrollOffset -= itemHeight;
            scrollSelectorsBackward(selectorIndices);
            setValueInternal(selectorIndices[2], true);
            if (!wrapSelectorWheel && selectorIndices[2] <= minValue) {
                scrollOffset = initialScrollOffset;
            }
        }
        while (scrollOffset - initialScrollOffset < -itemGap) {
            scrollOffset += itemHeight;
            scrollSelectorsForward(selectorIndices);
            setValueInternal(selectorIndices[2], true);
            if (!wrapSelectorWheel && selectorIndices[2] >= getRealMaxValue()) {
                scrollOffset = initialScrollOffset;
            }
        }
    }


    public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
        this.onValueChangeListener = onValueChangedListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setFormatter(ValueFormatter formatter) {
        // Passing the same instance again is ignored; any other value rebuilds the cached row
        // texts.
        if (formatter == this.formatter) {
            return;
        }
        this.formatter = formatter;
        updateSelectorTexts();
    }

    /**
     * Clamped or wrapped into range without notifying the listener.
     */
    public void setValue(int value) {
        setValueInternal(value, false);
    }

    /**
     * Computes a width only when no maximum width is set. Without displayed values it multiplies
     * the widest digit by the number of digits in maxValue, so 59 counts two digits and 0 counts
     * none; otherwise it takes the widest displayed string.
     */
    private void computeMaxTextWidth() {
        if (!maxWidthUnset) {
            return;
        }
        int maxTextWidth = 0;
        if (displayedValues == null) {
            float maxDigitWidth = 0;
            for (int i = 0; i <= 9; i++) {
                final float digitWidth = textPaint.measureText(formatNumber(i));
                if (digitWidth > maxDigitWidth) {
                    maxDigitWidth = digitWidth;
                }
            }
            int numberOfDigits = 0;
            int current = maxValue;
            while (current > 0) {
                numberOfDigits++;
                current = current / 10;
            }
            maxTextWidth = (int) (numberOfDigits * maxDigitWidth);
        } else {
            final int valueCount = displayedValues.length;
            for (int i = 0; i < valueCount; i++) {
                final float textWidth = textPaint.measureText(displayedValues[i]);
                if (textWidth > maxTextWidth) {
                    maxTextWidth = (int) textWidth;
                }
            }
        }
    }

    public boolean getWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        // Wrapping can be turned on only when the range spans at least five steps, so with min 0
        // and max 4 it stays off. Turning it off is always accepted.
        final boolean wrappingAllowed = (getRealMaxValue() - minValue) >= selectorIndices.length;
        if ((!wrapSelectorWheel || wrappingAllowed) && wrapSelectorWheel != this.wrapSelectorWheel) {
            this.wrapSelectorWheel = wrapSelectorWheel;
        }
    }

    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        if (this.minValue == minValue) {
            return;
        }
        // Negative minimums are rejected. The value is raised into range before the rows are
        // rebuilt, so the rows centre on the clamped value.
        if (minValue < 0) {
            throw new IllegalArgumentException("minValue must be >= 0");
        }
        this.minValue = minValue;
        if (this.minValue > value) {
            value = this.minValue;
        }
        // This call needs a range of more than five steps, stricter than the check inside
        // setWrapSelectorWheel.
        boolean wrapSelectorWheel = getRealMaxValue() - this.minValue > selectorIndices.length;
        setWrapSelectorWheel(wrapSelectorWheel);
        updateSelectorTexts();
        computeMaxTextWidth();
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Unlike setMinValue this does not return early on an unchanged value, so it always rebuilds
     * the rows. showDashes adds one extra slot past maxValue, as counted by getRealMaxValue.
     */
    public void setMaxValueInternal(int maxValue, boolean showDashes) {
        if (maxValue < 0) {
            throw new IllegalArgumentException("maxValue must be >= 0");
        }
        this.maxValue = maxValue;
        if (this.maxValue < value) {
            value = this.maxValue;
        }
        this.showDashes = showDashes;
        boolean wrapSelectorWheel = (getRealMaxValue() - minValue) > selectorIndices.length;
        setWrapSelectorWheel(wrapSelectorWheel);
        updateSelectorTexts();
        computeMaxTextWidth();
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        setMaxValueInternal(maxValue, false);
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen. An empty list passes
     * -1 to setMaxValue, which throws IllegalArgumentException.
     */
    public void setValues(List<String> values) {
        displayedList.clear();
        displayedList.addAll(values);
        setMaxValue(values.size() - 1);
        setMinValue(0);
    }

    private boolean isShowDashes() {
        return showDashes;
    }


    /**
     * Neither a relayout nor a redraw is requested here. itemHeight is based on normalTextSize and
     * is recomputed only when computeDimensions runs after a changed layout.
     */
    public void setTextSizes(int normalSize, int seletedSize) {
        if (normalSize < 0 || seletedSize < 0) {
            throw new IllegalArgumentException("the text size mus be >= 0 ");
        }
        normalTextSize = normalSize;
        selectedTextSize = seletedSize;
    }

    /**
     * Blends linearly from normal to selected size as a row baseline nears middleItemY. Example,
     * normal 45, selected 60, itemHeight 100, middle 272: y = 222 gives 45 + 0.5 × 15 = 52.5, and
     * rows a full row away get 45.
     */
    private float computeTextSize(int y) {
        if (y <= middleItemY - itemHeight || y >= middleItemY + itemHeight) {
            return normalTextSize;
        }
        if (y < middleItemY) {
            return (float) (normalTextSize + (y - (middleItemY - itemHeight)) * 1.0 / (itemHeight) * (selectedTextSize - normalTextSize));
        }
        if (y >= middleItemY) {
            return (float) (normalTextSize + (middleItemY + itemHeight - y) * 1.0 / (itemHeight) * (selectedTextSize - normalTextSize));
        }
        return normalTextSize;
    }

    /**
     * Shrinks the size one pixel at a time until the text is narrower than the view. If it reaches
     * 0, it returns the field normalTextSize instead. The caller sets the paint size again
     * afterwards.
     */
    private float fitTextSize(String text, float normalTextSize) {
        while (true) {
            textPaint.setTextSize(normalTextSize);
            float width = textPaint.measureText(text);
            if (normalTextSize > 0) {
                if (getMeasuredWidth() > width) {
                    return normalTextSize;
                } else {
                    normalTextSize--;
                }
            } else {
                return this.normalTextSize;
            }

        }
    }

    public void setTextColors(int normalTextColor, int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Blends each channel between the two colours by the same distance fraction as
     * computeTextSize. The float compound assignments truncate: half way from 0x54 to 0xFF gives
     * 84 + 85.5, stored as 169.
     */
    private int computeTextColor(int y) {
        if (y <= middleItemY - itemHeight || y >= middleItemY + itemHeight) {
            return normalTextColor;
        }
        if (y == middleItemY) {
            return selectedTextColor;
        }
        float fraction = 1;
        if (y < middleItemY) {
            fraction = (y - (middleItemY - itemHeight)) * 1.0f / (itemHeight);
        }
        if (y >= middleItemY) {
            fraction = (middleItemY + itemHeight - y) * 1.0f / (itemHeight);
        }
        int normalInt = normalTextColor & 0x00ffffff;
        int selectedInt = selectedTextColor & 0x00ffffff;
        int nB = normalInt & 0xff;
        int nG = normalInt >> 8 & 0xff;
        int nR = normalInt >> 16 & 0xff;
        // The shift sign-extends, so an opaque colour gives -1. Blending -1 with -1 and shifting
        // left 24 still yields alpha 0xFF.
        int nA = normalTextColor >> 24;
        int sB = selectedInt & 0xff;
        int sG = selectedInt >> 8 & 0xff;
        int sR = selectedInt >> 16 & 0xff;
        int sA = selectedTextColor >> 24;
        int result = 0;

        nB += (sB - nB) * fraction;
        result |= nB;

        nG += (sG - nG) * fraction;
        result |= nG << 8;

        nR += (sR - nR) * fraction;
        result |= nR << 16;

        nA += (sA - nA) * fraction;
        result |= nA << 24;
        return result;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /**
     * Only a different array reference triggers a rebuild; changing the same array in place does
     * not refresh the cache.
     */
    public void setDisplayedValues(String[] displayedValues) {
        if (this.displayedValues == displayedValues) return;
        this.displayedValues = displayedValues;
        updateSelectorTexts();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!customDrawEnabled || displayedList.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Despite its name, x is the vertical baseline: it starts at scrollOffset and steps down
        // one itemHeight per row while text stays horizontally centred.
        float x = scrollOffset;
        int centerWidth = (getRight() - getLeft()) / 2;

        final int[] selectorIndices = this.selectorIndices;
        for (int i = 0; i < selectorIndices.length; i++) {
            String text;
            int selectorIndex = selectorIndices[i];
            if (isEmptyPosition(selectorIndex)) {
                text = "--";
            } else if (!TextUtils.isEmpty(textCache.get(selectorIndex))) {
                int n = Integer.parseInt(textCache.get(selectorIndex));
                text = displayedList.get(n);
            } else {
                text = "";
            }
            float textSize = computeTextSize((int) x);
            float textSizeFit = fitTextSize(text, textSize);
            textPaint.setTextSize(textSizeFit);

            int textColor = computeTextColor((int) x);
            textPaint.setColor(textColor);
            canvas.drawText(text, centerWidth, x, textPaint);
            x += itemHeight;
        }
        // A tick is queued once per change of the middle row. It is queued while more than 50 px
        // of fling remain, or once the fling scroller has reached or passed its end.
        if (hasMiddleChanged(selectorIndices[2]) && Math.abs(flingScroller.getFinalY() - flingScroller.getCurrY()) > 50) {
            lastMiddleValue = selectorIndices[2];
            postDelayed(playSoundRunnable, 10);
        } else if (hasMiddleChanged(selectorIndices[2]) && flingScroller.getFinalY() <= flingScroller.getCurrY()) {
            lastMiddleValue = selectorIndices[2];
            postDelayed(playSoundRunnable, 30);
        }

    }

    /**
     * Its first call records the middle value and returns false, so no sound plays when the wheel
     * is first drawn.
     */
    private boolean hasMiddleChanged(int middle) {
        if (lastMiddleValue == -1) {
            lastMiddleValue = middle;
        }
        if (lastMiddleValue != middle) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(SmartisanNumberPicker.class.getName());
        event.setScrollable(true);
        // The scroll position is reported as the row distance of the value from the start,
        // (minValue + value) × itemHeight.
        event.setScrollY((minValue + value) * itemHeight);
    }

    /**
     * Applies a maximum size. AT_MOST 800 with a max of 600 becomes EXACTLY 600, UNSPECIFIED
     * becomes EXACTLY the max, and EXACTLY is kept.
     */
    private int resolveMeasureSpec(int measureSpec, int maxSize) {
        if (maxSize == -1) return measureSpec;
        final int size = MeasureSpec.getSize(measureSpec);
        final int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return measureSpec;
            case MeasureSpec.AT_MOST:
                return MeasureSpec.makeMeasureSpec(Math.min(size, maxSize), MeasureSpec.EXACTLY);
            case MeasureSpec.UNSPECIFIED:
                return MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY);
            default:
                throw new IllegalArgumentException("Unknown measure mode: " + mode);
        }
    }

    /**
     * Raises the measured size to at least the limit, then lets resolveSizeAndState fit it to the
     * parent's spec.
     */
    private int resolveSizeWithLimit(int limit, int measured, int measureSpec) {
        if (limit == -1) return measured;
        final int desiredSize = Math.max(limit, measured);
        return resolveSizeAndState(desiredSize, measureSpec, 0);
    }

    /**
     * Rebuilds all five rows centred on value. With wrapping over 0 to 59 and value 0, the rows
     * become 58, 59, 0, 1, 2. Without wrapping, out-of-range indices stay as they are and are
     * cached as empty text.
     */
    private void updateSelectorTexts() {
        textCache.clear();
        int[] selectorIndices = this.selectorIndices;
        int value = getValue();
        if (isEmptyPosition(value)) {
            selectorIndices[0] = maxValue - 1;
            cacheDisplayedText(selectorIndices[0]);
            selectorIndices[1] = maxValue;
            cacheDisplayedText(selectorIndices[1]);
            selectorIndices[2] = 4;
            cacheDisplayedText(selectorIndices[2]);
            selectorIndices[3] = minValue;
            cacheDisplayedText(selectorIndices[3]);
            selectorIndices[4] = minValue + 1;
            cacheDisplayedText(selectorIndices[4]);
        } else {
            for (int i = 0; i < selectorIndices.length; i++) {
                int selectorIndex = value + (i - 2);
                if (wrapSelectorWheel) {
                    selectorIndex = getWrappedValue(selectorIndex);
                }
                selectorIndices[i] = selectorIndex;
                cacheDisplayedText(selectorIndices[i]);
            }
        }

    }

    /**
     * Equal values are ignored, and the rest are wrapped or clamped into range. The listener is
     * told before the rows are rebuilt from the new value, which replaces any shift scrollBy
     * already made.
     */
    private void setValueInternal(int current, boolean notifyChange) {
        if (value == current) {
            return;
        }
        if (isEmptyPosition(current) && value == 4) {
            return;
        }
        if (wrapSelectorWheel) {
            current = isEmptyPosition(current) ? 4 : getWrappedValue(current);
        } else {
            current = isEmptyPosition(current) ? 4 : (Math.min(Math.max(current, minValue), maxValue));
        }
        final int previous = value;
        value = current;
        if (notifyChange) {
            notifyValueChanged(previous, current);
            onSettleComplete();
        }
        updateSelectorTexts();
        invalidate();
    }

    private boolean isEmptyPosition(int current) {
        if ((current > maxValue || current < minValue) && isShowDashes()) {
            return true;
        } else {
            return false;
        }
    }

    private void onSettleComplete() {

    }

    /**
     * Any running scroll is first jumped to a row boundary, so the 300 ms scroll of exactly one
     * itemHeight ends aligned. A negative dy moves rows upward and so advances to the next value.
     */
    private void smoothScrollOneItem(boolean scrollUp) {
        if (customDrawEnabled) {
            if (!alignScroller(flingScroller)) alignScroller(snapScroller);
            previousScrollY = 0;
            if (scrollUp) flingScroller.startScroll(0, 0, 0, -itemHeight, 300);
            else flingScroller.startScroll(0, 0, 0, itemHeight, 300);
            invalidate();
        } else {
            if (scrollUp) setValueInternal(value + 1, true);
            else setValueInternal(value - 1, true);
        }
    }

    /**
     * Spreads the spare height evenly into five gaps. Example, height 500 and text 45: gap (275 /
     * 5 + 0.5) = 55, itemHeight 100, top baseline (500 + 45) / 2 - 200 = 72, middle baseline 272.
     */
    private void computeDimensions() {
        updateSelectorTexts();
        int[] selectorIndices = this.selectorIndices;

        final int totalTextHeight = selectorIndices.length * normalTextSize;
        float totalTextGapHeight = (getBottom() - getTop()) - totalTextHeight;
        float textGapCount = selectorIndices.length;
        itemGap = (int) (totalTextGapHeight / textGapCount + 0.5f);
        itemHeight = normalTextSize + itemGap;
        initialScrollOffset = (getHeight() + normalTextSize) / 2 - itemHeight * 2;
        middleItemY = initialScrollOffset + itemHeight * 2;
        scrollOffset = initialScrollOffset;
    }

    private void initFadingEdge() {
        setVerticalFadingEdgeEnabled(true);
        // The fade length is half the height outside the middle text, but both fade strengths
        // below are 0, so no fade is drawn.
        setFadingEdgeLength((getBottom() - getTop() - normalTextSize) / 2);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

    private void onScrollFinished(Scroller scroller) {
        // When a fling ends, the wheel snaps to a row and reports idle. When a snap ends, nothing
        // more happens.
        if (scroller == flingScroller) {
            snapToCenter();
            setScrollState(0); // idle
        } else {
            final int scrollState = this.scrollState;
            if (scrollState != 1) {
            }
        }
    }

    /**
     * Listeners hear only real transitions, so repeated idle reports are dropped.
     */
    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChange(this, state);
        }

    }

    /**
     * Downward flings start at 0 and upward ones at Integer.MAX_VALUE, so either direction has
     * room inside the 0 to MAX bounds. computeScroll uses only the frame-to-frame differences.
     */
    private void startFling(int velocity) {
        previousScrollY = 0;
        if (velocity > 0) {
            flingScroller.fling(0, 0, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
        } else {
            flingScroller.fling(0, Integer.MAX_VALUE, 0, velocity, 0, 0, 0, Integer.MAX_VALUE);
        }
        invalidate();
    }

    /**
     * Folds an index one step past either end back to the other end. Example, range 0 to 59: 60
     * becomes 0, 61 becomes 1, -1 becomes 59 and -2 becomes 58.
     */
    private int getWrappedValue(int value) {
        if (value > getRealMaxValue()) {
            value = minValue + (value - getRealMaxValue()) % (getRealMaxValue()) - 1;
        } else if (value < minValue) {
            value = getRealMaxValue() - (minValue - value) % (getRealMaxValue() - minValue) + 1;
        }
        return value;
    }

    /**
     * Counts the dash slot as one extra value when dashes are shown.
     */
    private int getRealMaxValue() {
        return maxValue + (isShowDashes() ? 1 : 0);
    }

    /**
     * Drops the top row, shifts the others up and appends the value after the new fourth row,
     * wrapping past the end to minValue.
     */
    private void scrollSelectorsForward(int[] selectorIndices) {
        for (int i = 0; i < selectorIndices.length - 1; i++) {
            selectorIndices[i] = selectorIndices[i + 1];
        }
        int nextScrollSelectorIndex = selectorIndices[selectorIndices.length - 2] + 1;
        if (wrapSelectorWheel && nextScrollSelectorIndex > getRealMaxValue()) {
            nextScrollSelectorIndex = minValue;
        }
        selectorIndices[selectorIndices.length - 1] = nextScrollSelectorIndex;
        cacheDisplayedText(nextScrollSelectorIndex);
    }

    /**
     * Mirror of scrollSelectorsForward: it shifts the rows down and prepends the value before the
     * second row, wrapping below minValue to the top of the range.
     */
    private void scrollSelectorsBackward(int[] selectorIndices) {
        for (int i = selectorIndices.length - 1; i > 0; i--) {
            selectorIndices[i] = selectorIndices[i - 1];
        }
        int nextScrollSelectorIndex = selectorIndices[1] - 1;
        if (wrapSelectorWheel && nextScrollSelectorIndex < minValue) {
            nextScrollSelectorIndex = getRealMaxValue();
        }
        selectorIndices[0] = nextScrollSelectorIndex;
        cacheDisplayedText(nextScrollSelectorIndex);
    }

    /**
     * Existing entries are kept. In-range indices get a displayed value, looked up at index -
     * minValue, or formatted text. Out-of-range indices get "" unless dashes are shown, in which
     * case nothing is stored.
     */
    private void cacheDisplayedText(int index) {
        final String scrollSelectorText = textCache.get(index);
        if (scrollSelectorText != null) {
            return;
        }
        if (index >= minValue && index <= maxValue) {
            if (displayedValues != null) {
                final int displayedValueIndex = index - minValue;
                textCache.put(index, displayedValues[displayedValueIndex]);
            } else {
                textCache.put(index, formatValue(index));
            }
        } else if (isShowDashes()) {
            return;
        } else {
            textCache.put(index, "");
        }
    }

    private String formatValue(int value) {
        if (formatter != null) return formatter.format(value);

        return formatNumber(value);
    }

    /**
     * The new value is taken from the field, which setValueInternal has already set to current.
     */
    private void notifyValueChanged(int previous, int current) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, previous, value);
        }
    }

    /**
     * Starts an 800 ms snap to the nearest row boundary and returns false if already aligned.
     * Example, rest 72, itemHeight 100, offset 20: the delta is 52, more than half a row, so it
     * becomes -48. During the snap scrollBy shifts one row forward, and the offset ends at 72.
     */
    private boolean snapToCenter() {
        final int scrollOffset = this.initialScrollOffset;
        final int currentScrollOffset = this.scrollOffset;
        if (currentScrollOffset != scrollOffset) {
            previousScrollY = 0;
            int deltaY = scrollOffset - currentScrollOffset;
            if (Math.abs(deltaY) > itemHeight / 2) {
                if (deltaY > 0) deltaY -= itemHeight;
                else deltaY += itemHeight;
            }
            snapScroller.startScroll(0, 0, 0, deltaY, 800);
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Default-locale decimal text. onDraw later parses this text back with Integer.parseInt.
     */
    private static String formatNumber(int value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // soundPool is static, so detaching any picker releases and clears the pool for every
        // instance.
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events are not delivered to this view or its children.
        if (!customDrawEnabled) return super.dispatchHoverEvent(event);
        return false;
    }

    /**
     * Formats values with at least two digits, so 7 gives "07" and 123 gives "123".
     */
    private static class TwoDigitFormatter implements ValueFormatter
    {
        final StringBuilder mBuilder = new StringBuilder();

        char mZeroDigit;

        java.util.Formatter mFmt;

        final Object[] mArgs = new Object[1];

        TwoDigitFormatter()
        {
            final Locale locale = Locale.getDefault();
            applyLocale(locale);
        }

        private void applyLocale(Locale locale)
        {
            mFmt = createFormatter(locale);
            mZeroDigit = getZeroDigit(locale);
        }

        @Override
        public String format(int value)
        {
            final Locale currentLocale = Locale.getDefault();
            if (mZeroDigit != getZeroDigit(currentLocale))
            {
                applyLocale(currentLocale);
            }
            mArgs[0] = value;
            // The shared builder is emptied first, so the Formatter's toString returns only this
            // value's text.
            mBuilder.delete(0, mBuilder.length());
            mFmt.format("%02d", mArgs);
            return mFmt.toString();
        }

        private Formatter createFormatter(Locale locale)
        {
            return new Formatter(mBuilder, locale);
        }

        /**
         * It returns '0' for every locale, so format never reapplies a locale and keeps the one
         * captured at construction.
         */
        private static char getZeroDigit(Locale locale)
        {
            return '0';
        }
    }
}
