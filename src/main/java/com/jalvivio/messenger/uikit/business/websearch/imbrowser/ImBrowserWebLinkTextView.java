/*
 * Shows message text with web links and sends every touch event through a GestureDetector instead
 * of the normal TextView touch path. A single tap first goes to the movement method
 * (LinkMovementMethod, set at construction) so links can open, and falls back to performClick when
 * the tap is not consumed. A long press calls the stored long-click listener, which by default
 * tags the view and forwards the press to an optional parent view. Each text change reruns
 * WebLinkFormatter, and measuring trims the unused space below the last line.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class ImBrowserWebLinkTextView extends AppCompatTextView {

    /**
     * Kept here instead of being given to View, so only the gesture detector's onLongPress ever
     * calls it.
     */
    private View.OnLongClickListener longClickListener;
    private Rect lineBounds;
    private View parentView;
    /**
     * When false, taps are still swallowed by the detector but neither open links nor trigger a
     * click.
     */
    private boolean needSingleTap = true;

    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){

        @Override
        public void onLongPress(MotionEvent e) {
            if(longClickListener != null) {
                longClickListener.onLongClick(ImBrowserWebLinkTextView.this);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (needSingleTap) {
                boolean isConsume = false;
                MovementMethod mMovementMethod = getMovementMethod();
                // Links are dispatched only when the view is enabled, its text is a Spannable, and
                // it has a movement method or acts as an editor.
                if ((mMovementMethod != null || onCheckIsTextEditor()) && isEnabled()
                        && (getText() instanceof Spannable)) {
                    if (getMovementMethod() != null) {
                        isConsume = getMovementMethod().onTouchEvent(ImBrowserWebLinkTextView.this, (Spannable) getText(), e);
                    } else {
                        // Without a movement method, the first clickable span in the current
                        // selection is clicked, but the tap still counts as unconsumed, so
                        // performClick also runs.
                        ClickableSpan[] links = ((Spannable) getText()).getSpans(getSelectionStart(), getSelectionEnd(), ClickableSpan.class);
                        if (links != null && links.length > 0) {
                            links[0].onClick(ImBrowserWebLinkTextView.this);
                        }
                    }
                }
                if (!isConsume) {
                    performClick();
                }
                // Both branches return true, so the detector treats every single tap as handled.
                return true;
            }
            return true;
        }
    });


    public ImBrowserWebLinkTextView(Context context) {
        this(context, null);
    }

    public ImBrowserWebLinkTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImBrowserWebLinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        lineBounds = new Rect();
        initLinkBehavior(this);
    }

    private void initLinkBehavior(TextView textView) {
        setMovementMethod(LinkMovementMethod.getInstance());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                WebLinkFormatter.format(textView);
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Tags the view with the text-content id before forwarding the press to the
                // parent, if one is set.
                setTag(R.id.tv_text_content,true);
                if (parentView != null) {
                    parentView.performLongClick();
                }
                return true;
            }
        });
    }

    /**
     * Does not call super, so the view's own long-click handling stays unregistered and only the
     * detector detects long presses.
     */
    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
        gestureDetector.setIsLongpressEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Always reports the event as handled and skips super, so TextView's own scrolling,
        // selection and click handling never see it.
        return true;
    }

    public void setParentView(View parent) {
        parentView = parent;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setNeedSingleTap(boolean needSingleTap) {
        this.needSingleTap = needSingleTap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shrinks the height by the gap below the last line's descent. For example, a line bottom
        // of 60, a baseline of 48 and a descent of 8 remove 4 pixels.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - getLastLineSpace());
    }

    public int getLastLineSpace() {
        int lc = getLineCount() - 1;
        if (lc < 0) {
            return 0;
        }
        Layout layout = getLayout();
        int baseLine = this.getLineBounds(lc, this.lineBounds);
        // Trims only when the measured height equals the text layout height; otherwise it returns
        // 0 and nothing is cut.
        if (this.getMeasuredHeight() != layout.getHeight()) {
            return 0;
        }
        int bottomPadding = baseLine + layout.getPaint().getFontMetricsInt().descent;
        return this.lineBounds.bottom - bottomPadding;
    }
}
