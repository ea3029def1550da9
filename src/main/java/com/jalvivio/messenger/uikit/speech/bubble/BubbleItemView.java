/*
 * A RelativeLayout that shows one speech bubble: it loads its size dimensions after inflation,
 * measures the heights of its visible children, and grows or shrinks its own FrameLayout height as
 * the embedded edit text gains or loses lines. Text edits come in through the BubbleEditText
 * listener, which writes the text and a fresh timestamp into the shared GlobalBubble and then
 * calls adjustHeight. adjustHeight compares the current line count with the one saved on its
 * previous call, so it must run once for each text change. The bubble state decides whether the
 * edit text is handed out. The class also holds a press-to-scale touch listener, a task that shows
 * the content and restarts its frame animation, and a reusable point evaluator.
 */
package com.jalvivio.messenger.uikit.speech.bubble;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ViewAnimator;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.speech.SpeechUtils;
import com.jalvivio.messenger.uikit.speech.wave.WaveView;

/**
 * The bubble item view
 */
public class BubbleItemView extends RelativeLayout {
    /**
     * Cached by loadDimensions and used there for most of the dimension lookups.
     */
    private Resources resources;

    /**
     * getEditText hands out the edit text only in SMALL, LARGE and KEYBOARD; the other states make
     * it return null.
     */
    public enum BubbleState {
        INIT,
        SMALL,
        LARGE,
        LOADING,
        NORMAL,
        RECYCLE,
        KEYBOARD
    }

    /**
     * The popup height for text bubbles
     */
    private int textPopupHeight;

    /**
     * The normal popup height
     */
    private int popupNormalHeight;

    /**
     * The margin-bottom height of the popup expansion layout
     */
    public int popExpansionMarginBottom;

    /**
     * The max height of wave view in edit mode
     */
    private int editWaveMaxHeight;

    /**
     * The max height of edit text
     */
    private int editTextMaxHeight;

    /**
     * The min height excluding the edit text when bubble in small state
     */
    private int smallMinHeightExcludeEdit;

    /**
     * The min height excluding the edit text when bubble in large state
     */
    private int largeMinHeightExcludeEdit;

    /**
     * The min width of the bubble wave
     */
    private int waveMinWidth;

    /**
     * The current height of popup bubble
     */
    private int popupHeight;

    /**
     * The margin height top of bubble edit text
     */
    private int bubbleEditMarginTop;

    /**
     * The margin height bottom of bubble edit text
     */
    private int bubbleEditMarginBottom;

    /**
     * The normal margin-bottom of the bubble
     */
    private int bubbleNormalMarginBottom;

    /**
     * The current keyboard height
     */
    private int keyboardHeight;

    /**
     * The information of bubble like type, content, time and so on
     */
    private GlobalBubble globalBubble;

    // ViewHolder references
    private LinearLayout contentLayout;
    /**
     * Its background must be an AnimationDrawable, because showAnimationTask casts it to one.
     */
    private ImageView animationView;
    private WaveView waveView = null;
    private TextView textView = null;
    private TextView labelView = null;
    private TextView dateView = null;
    private String pendingText = null;
    private BubbleEditText editText = null;
    private View topView, bottomView;
    /**
     * Line counts from the last two adjustHeight calls. Both start at 1, matching the floor of 1
     * that adjustHeight puts on the line count, so the first call measures growth against a single
     * line.
     */
    private int previousLineCount = 1;
    private int currentLineCount = 1;

    /**
     * Checked by getEditText. Nothing shown here assigns it, so while it is null getEditText
     * returns null.
     */
    private BubbleState bubbleState;
    private BubbleState lastBubbleState;

    /**
     * indicate whether current is in edit mode
     */
    private boolean editEnabled;

    /**
     * Set to true on every height adjustment and cleared again by an edit reset, but only while
     * edit mode is on.
     */
    private boolean textChanged = false;

    /**
     * Both shorter constructors delegate down to the three-argument one with a null attribute set
     * and a zero default style.
     */
    public BubbleItemView(Context context) {
        this(context, null);
    }

    public BubbleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Dimensions are loaded only after the XML children are inflated, and before any height method
     * reads them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadDimensions();
    }

    /**
     * Each value comes from getDimensionPixelSize, so every field holds a whole number of pixels
     * for the current display density.
     */
    public void loadDimensions() {
        resources = getResources();
        textPopupHeight = getResources().getDimensionPixelSize(R.dimen.bubble_text_popup_height);
        popupNormalHeight = getResources().getDimensionPixelSize(R.dimen.bubble_popup_normal_height);
        waveMinWidth = getResources().getDimensionPixelSize(R.dimen.bubble_wave_min_width);

        popExpansionMarginBottom = resources.getDimensionPixelSize(R.dimen
                .pop_expansion_margin_bottom);

        editWaveMaxHeight = resources.getDimensionPixelSize(R.dimen.edit_wav_max_height);
        editTextMaxHeight = resources.getDimensionPixelSize(R.dimen.edit_text_max_height);
        smallMinHeightExcludeEdit = resources.getDimensionPixelSize(
                R.dimen.small_min_height_exclude_edit);
        largeMinHeightExcludeEdit = resources.getDimensionPixelSize(
                R.dimen.large_min_height_exclude_edit);
        bubbleEditMarginTop = resources.getDimensionPixelSize(R.dimen.bubble_edit_margin_top);
        bubbleEditMarginBottom = resources.getDimensionPixelSize(R.dimen.bubble_edit_margin_bottom);
        bubbleNormalMarginBottom =
                resources.getDimensionPixelSize(R.dimen.bubble_normal_margin_bottom);
    }

    /**
     * Set GlobalBubble data, which includes all the message
     * @param globalBubble the bubble data
     */
    public void setGlobalBubble(GlobalBubble globalBubble) {
        this.globalBubble = globalBubble;
    }

    public BubbleState getBubbleState() {
        return bubbleState;
    }

    public BubbleState getLastBubbleState() {
        return lastBubbleState;
    }

    /**
     * Set EditText's text and reset it
     * @param str edit text string
     */
    public void setText(String str) {
        if (editText != null) {
            editText.setText(SpeechUtils.insertSpacesBetweenLanguages(str));
            editText.resetText("");
        }
    }

    /**
     * Returns the smaller of two values: the wrap-content height from SpeechUtils, and the sum of
     * each visible child's measured height plus its top and bottom margins. For example, a wrap
     * height of 300 with children of 120 and 80, each with 10 above and 10 below, gives 220. Gone
     * and invisible children add nothing.
     */
    public int getRealHeight() {
        int realHeight = SpeechUtils.measureWrapHeight(this);
        int curHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                curHeight += view.getMeasuredHeight();
                if (view.getLayoutParams() instanceof MarginLayoutParams) {
                    curHeight += ((MarginLayoutParams) view
                            .getLayoutParams()).bottomMargin;
                    curHeight += ((MarginLayoutParams) view
                            .getLayoutParams()).topMargin;
                }
            }
        }
        return realHeight > curHeight ? curHeight : realHeight;
    }

    /**
     * Measures the bubble at popupHeight after setting its own bottom margin to 0, then puts the
     * margin back so the layout is left unchanged. The cast requires the parent to be a
     * FrameLayout. Unlike getRealHeight, the child sum here adds only bottom margins, and the
     * smaller of the two totals is returned.
     */
    public int getExactHeight() {
        int childCount;
        int exHeight;
        // Temporarily set the bubble bottom margin to zero
        int bottom = ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin;
        ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin = 0;
        exHeight = SpeechUtils.measureExactHeight(this, popupHeight);
        ((FrameLayout.LayoutParams) getLayoutParams()).bottomMargin = bottom;

        int curHeight = 0;
        childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                curHeight += view.getMeasuredHeight();
                if (view.getLayoutParams() instanceof MarginLayoutParams) {
                    curHeight += ((MarginLayoutParams) view
                            .getLayoutParams()).bottomMargin;
                }
            }
        }
        return exHeight > curHeight ? curHeight : exHeight;
    }

    /**
     * Returns the smaller of the edit text's measured height and its max height. For example,
     * measured 520 with a max of 400 gives 400. An edit text must be attached.
     */
    public int getEditHeight() {
        if (editText.getMaxHeight() < editText.getMeasuredHeight()) {
            return editText.getMaxHeight();
        } else {
            return editText.getMeasuredHeight();
        }
    }

    /**
     * If bubble state is sorted as editable, return it's edittext
     * @return available BubbleEditText
     */
    public BubbleEditText getEditText() {
        if (bubbleState == BubbleState.SMALL || bubbleState == BubbleState.LARGE ||
                bubbleState == BubbleState.KEYBOARD) {
            return editText;
        }

        return null;
    }

    /**
     * set BubbleEdit edit state editable or not
     */
    public void setEditable(boolean editable) {
        if (editText != null) {
            editText.setEnabled(editable);
        }
    }

    /**
     * Returns current keyboard height
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * Returns the height of the date view's text bounds
     */
    public int getDateViewHeight() {
        Rect rect = new Rect();
        int length;
        Paint paint = dateView.getPaint();
        String text = dateView.getText().toString();
        length = text.length();
        paint.getTextBounds(text, 0, length, rect);
        return rect.height();
    }

    /**
     *  adjust EditText's height by lines
     */

    public void adjustHeight(EditText editText) {
        int diff;
        int height;

        textChanged = true;

        previousLineCount = currentLineCount;

        // getLineCount can be 0 before the text has been laid out, so the count is held at 1 or
        // more.
        currentLineCount = editText.getLineCount() > 0 ? editText.getLineCount() : 1;
        diff = (currentLineCount - previousLineCount) * editText.getLineHeight();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        height = lp.height;

        // Growing example with lineHeight 40 and max 200: going from 2 to 3 lines with measured 80
        // adds 40, because 120 < 200. With measured 180 the height would overflow the max, so only
        // 200 − 180 = 20 is added. If the edit text is already taller than the max, the bubble
        // shrinks by the excess instead.
        if (currentLineCount > previousLineCount) {
            if (editText.getMeasuredHeight() + diff < editText.getMaxHeight()) {
                lp.height += diff;
            } else if (currentLineCount >= previousLineCount + 1) {
                if (editText.getMaxHeight() >= editText.getMeasuredHeight()) {
                    lp.height += editText.getMaxHeight() - editText.getMeasuredHeight();
                } else {
                    lp.height -= editText.getMeasuredHeight() - editText.getMaxHeight();
                }
            }
        } else if (currentLineCount < previousLineCount) {
            // Because diff is negative here, current × lineHeight − diff equals previous ×
            // lineHeight. So the full diff is applied only when the old text fitted under the max.
            // For example, 4 → 1 lines at 40 each with a max of 200 removes 120. For 8 → 2 lines,
            // only 200 − 80 − 50 = 70 is removed.
            if (currentLineCount < previousLineCount - 1) {
                // delete multiple lines
                if (currentLineCount * editText.getLineHeight() - diff < editText.getMaxHeight()) {
                    lp.height += diff;
                } else if (currentLineCount * editText.getLineHeight() <= editText.getMaxHeight()
                        && previousLineCount * editText.getLineHeight() > editText.getMaxHeight()) {
                    lp.height -= editText.getMaxHeight() - currentLineCount *
                            editText.getLineHeight() - 50;
                }
            } else {
                // Single-line delete: below the max, one line height is removed. Pinned at the max
                // with 3 lines left, lineHeight 40 and a max of 200, the shrink is 200 − 4 × 40 =
                // 40, because the height is computed for one line more than remains.
                if (editText.getMeasuredHeight() < editText.getMaxHeight()) {
                    lp.height += diff;
                } else if (editText.getMeasuredHeight() == editText.getMaxHeight() &&
                        (currentLineCount + 1) * editText.getLineHeight() < editText
                        .getMaxHeight()) {
                    lp.height -= editText.getMaxHeight() - (currentLineCount + 1) *
                            editText.getLineHeight();
                }
            }
        } else if (currentLineCount == previousLineCount) {
            // Same line count: the height shrinks only when the edit text has reached its max, by
            // the amount it is over; exactly at the max, this subtracts 0.
            if (editText.getMaxHeight() <= editText.getMeasuredHeight()) {
                lp.height -= editText.getMeasuredHeight() - editText.getMaxHeight();
            }
        }

        // Reapplying the params makes the parent lay out the bubble again at its new height.
        setLayoutParams(lp);
    }

    @Override
    public void setBackgroundResource(int resid) {
        View bubbleContainer = findViewById(R.id.bubble_container);
        bubbleContainer.setBackgroundResource(resid);
    }

    /**
     * Shows the content layout and restarts the loading animation
     */
    private Runnable showAnimationTask = new Runnable() {

        @Override
        public void run() {
            contentLayout.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) animationView.getBackground();
            animationDrawable.stop();
            animationDrawable.start();
        }
    };

    /**
     * Edits are written into the model only when a bubble is set, the text really differs from the
     * stored text, and edit mode is on. Outside edit mode, typing leaves both the model and the
     * bubble height unchanged.
     */
    private BubbleEditText.BubbleEditListener editListener = new BubbleEditText.BubbleEditListener() {

        @Override
        public void onTextChanged(BubbleEditText bubbleEditText, String str) {

            if (globalBubble == null) {
                return;
            }

            if (!str.equals(globalBubble.getText())) {

                if (editEnabled) {
                    globalBubble.setText(str);

                    // The timestamp is set to the moment of each accepted edit.
                    globalBubble.setTimeStamp(System.currentTimeMillis());
                    adjustHeight(bubbleEditText);
                }

            }

        }

        @Override
        public void onEditReset() {
            if (!editEnabled) {
                return;
            }

            textChanged = false;
        }

    };

    /**
     * Scales the touched view up while it is pressed and back when released
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ViewAnimator.animateScale(view, 1.4f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ViewAnimator.animateScale(view, 1.0f);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     *  Extends from TypeEvaluator interface, use the function evaluate to do interpolation
     */
    private TypeEvaluator<Point> pointEvaluator = new TypeEvaluator() {
        private Point result = new Point();

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (Point) startValue, (Point) endValue);
        }

        public Point interpolate(float fraction, Point startPoint, Point endPoint) {
            int startX = startPoint.x;
            int startY = startPoint.y;
            int endX = endPoint.x;
            int endY = endPoint.y;
            int x = (int) (startX + (endX - startX) * fraction);
            int y = (int) (startY + fraction * (endY - startY));
            result.set(x, y);
            return result;
        }
    };
}
