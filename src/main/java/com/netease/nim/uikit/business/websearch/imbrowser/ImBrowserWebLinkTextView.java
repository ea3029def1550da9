/*
 * A text view that passes itself to ImBrowserLinkify.addWebLink after each text change and takes
 * over touch handling through a GestureDetector. onTouchEvent feeds each event first to the
 * superclass, which lets an installed movement method act on links, then to the detector, and
 * always reports the event as consumed. The detector turns a long press into a long click on the
 * view set with setParentView. It turns a single tap into either a link hit or a plain
 * performClick. setNeedSingleTap(false) turns the tap handling off.
 */
package com.netease.nim.uikit.business.websearch.imbrowser;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class ImBrowserWebLinkTextView extends AppCompatTextView {

    /**
     * Created in every constructor, so it is never null once the view exists.
     */
    private GestureDetector gestureDetector;
    /**
     * Defaults to true in every constructor; when false, single taps are consumed without any
     * click.
     */
    private boolean isNeedSingleTap;
    /**
     * May stay null, in which case long presses do nothing.
     */
    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public ImBrowserWebLinkTextView(Context context){
        super(context);
        isNeedSingleTap = true;
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                // The long press goes to the parent rather than to this view, so a parent's
                // long-click action still works even though this view consumes every touch.
                if (parentView != null) {
                    parentView.performLongClick();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true still marks the tap as handled, so no click happens while tap
                // handling is off.
                if (!isNeedSingleTap){
                    return true;
                }
                boolean result = false;
                // Spans are checked only for an enabled view whose text is Spannable and that has
                // a movement method or acts as an editor. In every other case the tap falls
                // straight through to performClick.
                if ((getMovementMethod() != null || onCheckIsTextEditor()) && isEnabled() && getText() instanceof Spannable) {
                    if (getMovementMethod() != null) {
                        // The superclass has already passed this tap to the movement method, so
                        // only whether it landed on a link is checked here. A true result skips
                        // the fallback click below.
                        result = isOnClickableSpan(e);
                    } else {
                        // Editor branch: the view is editable and has no movement method. The
                        // instanceof test above guarantees this cast.
                        Spannable s = (Spannable) getText();
                        int selectionStart = getSelectionStart();
                        int selectionEnd = getSelectionEnd();
                        // Takes the spans overlapping the current selection; with a collapsed
                        // cursor at offset 5, this is every span touching offset 5.
                        final ClickableSpan[] clickableSpans = s.getSpans(selectionStart, selectionEnd, ClickableSpan.class);
                        if (clickableSpans != null && clickableSpans.length > 0) {
                            // Only the first span found is clicked. result stays false on this
                            // branch, so performClick below also fires after the span's click.
                            clickableSpans[0].onClick(ImBrowserWebLinkTextView.this);
                        }
                    }
                }
                if (!result) {
                    // Reached for taps that missed every link, and for taps where span handling
                    // was skipped.
                    performClick();
                }
                return true;
            }
        });
        addListener(this);
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated with XML
     * attributes.
     */
    public ImBrowserWebLinkTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isNeedSingleTap = true;
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                if (parentView != null) {
                    parentView.performLongClick();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isNeedSingleTap){
                    return true;
                }
                boolean result = false;
                if ((getMovementMethod() != null || onCheckIsTextEditor()) && isEnabled() && getText() instanceof Spannable) {
                    if (getMovementMethod() != null) {
                        result = isOnClickableSpan(e);
                    } else {
                        Spannable s = (Spannable) getText();
                        int selectionStart = getSelectionStart();
                        int selectionEnd = getSelectionEnd();
                        final ClickableSpan[] clickableSpans = s.getSpans(selectionStart, selectionEnd, ClickableSpan.class);
                        if (clickableSpans != null && clickableSpans.length > 0) {
                            clickableSpans[0].onClick(ImBrowserWebLinkTextView.this);
                        }
                    }
                }
                if (!result) {
                    performClick();
                }
                return true;
            }
        });
        addListener(this);
    }

    /**
     * Same setup again, with a default style attribute.
     */
    public ImBrowserWebLinkTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isNeedSingleTap = true;
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                if (parentView != null) {
                    parentView.performLongClick();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isNeedSingleTap){
                    return true;
                }
                boolean result = false;
                if ((getMovementMethod() != null || onCheckIsTextEditor()) && isEnabled() && getText() instanceof Spannable) {
                    if (getMovementMethod() != null) {
                        result = isOnClickableSpan(e);
                    } else {
                        Spannable s = (Spannable) getText();
                        int selectionStart = getSelectionStart();
                        int selectionEnd = getSelectionEnd();
                        final ClickableSpan[] clickableSpans = s.getSpans(selectionStart, selectionEnd, ClickableSpan.class);
                        if (clickableSpans != null && clickableSpans.length > 0) {
                            clickableSpans[0].onClick(ImBrowserWebLinkTextView.this);
                        }
                    }
                }
                if (!result) {
                    performClick();
                }
                return true;
            }
        });
        addListener(this);
    }

    private void addListener(final TextView textView) {
        // setTextIsSelectable(true) also installs a movement method, so on these screens taps take
        // the link-hit branch of onSingleTapUp.
        if (ScreenUtil.isDesktopScreen(getContext())) {
            setTextIsSelectable(true);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including text set through setText, so links are
                // applied again whenever the content is replaced.
                ImBrowserLinkify.addWebLink(textView);
            }
        });
    }

    public boolean isNeedSingleTap() {
        return isNeedSingleTap;
    }

    public void setNeedSingleTap(boolean needSingleTap) {
        isNeedSingleTap = needSingleTap;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Maps a touch point to a character offset and reports whether a ClickableSpan covers it.
     * Callers must check that the text is Spannable first, because the last line casts without
     * checking.
     */
    private boolean isOnClickableSpan(MotionEvent e) {
        Layout layout = getLayout();
        // Before the first layout pass there is no layout to map the point against, so the tap
        // counts as a miss.
        if (layout == null) {
            return false;
        }
        // Converts view coordinates into layout coordinates. For example, a touch at x = 50 with a
        // total left padding of 10 and no horizontal scroll gives x = 40 pixels into the text.
        int x = (int) e.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) e.getY() - getTotalPaddingTop() + getScrollY();
        // Picks the line under y, then the character offset on that line nearest to x.
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // A zero-width query range also returns spans that end exactly at the offset, so a tap
        // just past a link's last character can still count as a hit.
        return ((Spannable) getText()).getSpans(off, off, ClickableSpan.class).length > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first, so a movement method can dispatch link clicks and selection
        // before the detector sees the event.
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true in every case keeps this view receiving the rest of each gesture, even
        // when neither handler used the event.
        return true;
    }
}
