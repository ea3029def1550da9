// Stand-in for the BubbleSeekBar widget: a SeekBar (range from android:max) with section marks and
// a text per section above the track, in the sizes and colours the code gives.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.SeekBar;

/**
 * The library's widget extends View and draws its own track and bubble, while this one extends the
 * platform SeekBar and shows no bubble; a later setOnSeekBarChangeListener call replaces the
 * constructor's listener, so the OnProgressChangedListener would stop hearing anything.
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        /** The progress changed. */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        /** The progress settled (after a change and after the touch ended). */
        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** Gives the text of each section, by section index. */
    public interface CustomThumbTextArray {
        SparseArray<String> a(int sectionCount, SparseArray<String> texts);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SparseArray<String> thumbTexts = new SparseArray<>();
    private int[] thumbTextSizes = new int[0];
    private int[] thumbTextColors = new int[0];
    private int thumbTextOffset;
    private int sectionMarkSize;
    private boolean showSingleThumbText;
    private boolean drawFixedThumbText;
    private OnProgressChangedListener progressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressListener != null) {
                    progressListener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                    // progressFloat is just the integer progress, and getProgressOnFinally fires
                    // on every change, drag steps included, right after onProgressChanged, whereas
                    // the library calls it once the progress settles.
                    progressListener.getProgressOnFinally(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progressListener != null) {
                    int progress = getProgress();
                    progressListener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setCustomThumbTextArray(CustomThumbTextArray array) {
        thumbTexts = array.a(sectionCount(), thumbTexts);
        invalidate();
    }

    /** Sets the thumb to a drawable resource, sized to the given pixels. */
    public void a(int drawableRes, int size) {
        Drawable thumb = getResources().getDrawable(drawableRes);
        thumb.setBounds(0, 0, size, size);
        setThumb(thumb);
    }

    public void setThumbTextOffset(int offset) {
        thumbTextOffset = offset;
        invalidate();
    }

    public void setSectionMarkSize(int size) {
        sectionMarkSize = size;
        invalidate();
    }

    public void setShowSingleThumbText(boolean single) {
        showSingleThumbText = single;
        invalidate();
    }

    public void setDrawFixedThumbText(boolean fixed) {
        drawFixedThumbText = fixed;
        invalidate();
    }

    public void setThumbTextSizeArray(int[] sizes) {
        thumbTextSizes = sizes;
        invalidate();
    }

    public void setThumbTextColorArray(int[] colors) {
        thumbTextColors = colors;
        invalidate();
    }

    private int sectionCount() {
        return Math.max(1, thumbTexts.size() - 1);
    }

    /** The section nearest to the current progress. */
    private int currentSection() {
        return getMax() == 0 ? 0 : Math.round(getProgress() * sectionCount() / (float) getMax());
    }

    private float sectionX(int section) {
        float start = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        return start + width * section / sectionCount();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        int current = currentSection();
        for (int i = 0; i <= sectionCount(); i++) {
            float x = sectionX(i);
            if (sectionMarkSize > 0) {
                paint.setColor(i < thumbTextColors.length ? thumbTextColors[i] : getSolidColor());
                canvas.drawCircle(x, centerY, sectionMarkSize / 2f, paint);
            }
            String text = thumbTexts.get(i);
            boolean shown = showSingleThumbText ? i == current : drawFixedThumbText || i == current;
            if (text == null || !shown) {
                continue;
            }
            if (i < thumbTextSizes.length) {
                paint.setTextSize(thumbTextSizes[i]);
            }
            if (i < thumbTextColors.length) {
                paint.setColor(thumbTextColors[i]);
            }
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, centerY + thumbTextOffset, paint);
        }
    }
}
