package com.jalvivio.messenger.uikit.common.ui.quickbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import smartisan.widget.letters.LetterItem;

/**
 * The narrow strip of QuickBarEx2 that stays on screen: its entries stacked top to bottom in equal
 * rows. Touching or sliding over it hands the entry under the finger to the listener (once per
 * entry while the finger stays on it). The list given to setLetters is kept, not copied, so the
 * owner refills it and calls invalidate.
 */
public class LettersBar2 extends View {

    public interface LetterListener {
        /** Returns whether the letter was taken (the owner then redraws). */
        boolean onLetterSelected(String letter);
    }

    private List<LetterItem> letters = new ArrayList<>();
    private LetterListener listener;
    private boolean settled = true;
    private boolean showBg;
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LettersBar2(Context context) {
        this(context, null);
    }

    public LettersBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LettersBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<LetterItem> letters) {
        this.letters = letters != null ? letters : new ArrayList<LetterItem>();
        invalidate();
    }

    public void setListener(LetterListener listener) {
        this.listener = listener;
    }

    /** Settled: the bar rests at its start place, the only state in which it takes touches. */
    public void setSettled(boolean settled) {
        this.settled = settled;
        if (!settled) {
            touchedIndex = -1;
        }
        invalidate();
    }

    public boolean isSettled() {
        return settled;
    }

    /** Whether the translucent background is drawn behind the entries (while the bar is out). */
    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
        invalidate();
    }

    public boolean isShowBg() {
        return showBg;
    }

    /** The entry at y (view coordinates), clamped to the first and last; -1 when there are none. */
    public int indexAt(float y) {
        int count = letters.size();
        if (count == 0 || getHeight() <= 0) {
            return -1;
        }
        int index = (int) (y * count / getHeight());
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!settled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getY());
                if (index >= 0 && index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null && listener.onLetterSelected(letters.get(index).getLabel())) {
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.parseColor("#0D000000"));
        }
        int count = letters.size();
        if (count == 0) {
            return;
        }
        float rowHeight = (float) getHeight() / count;
        float centerX = getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            LetterItem item = letters.get(i);
            float centerY = rowHeight * i + rowHeight / 2f;
            Bitmap bitmap = item.getBitmap(i == touchedIndex);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f, null);
                continue;
            }
            float textSize = Math.min(rowHeight * (item.isCompact() ? 0.6f : 0.8f), getWidth() * 0.8f);
            paint.setTextSize(textSize);
            paint.setTypeface(item.isCompact() ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.parseColor("#5A000000"));
            String label = item.getLabel().startsWith(".") ? "\u00B7" : item.getLabel();
            canvas.drawText(label, centerX, centerY - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
