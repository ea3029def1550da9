/*
 * A radio button that passes every touch event to a GestureDetector before its normal handling, so
 * taps still check it while a listener also hears about single and double taps. Each single tap
 * calls the listener and records in toggled whether the button was still unchecked at that moment.
 * A following double tap reaches the listener only if that first tap did not find the button
 * unchecked, so the double tap that first checks the button is not reported. The listener and
 * toggled are the only state the gesture callbacks share.
 */
package smartisan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RadioButton;

public class GestureDetectorRadioButton extends RadioButton {
    /**
     * Built in every constructor, so it is never null by the time onTouchEvent runs.
     */
    private GestureDetector gestureDetector;
    // Set on single tap: true when the button was unchecked before the tap.
    boolean toggled;

    public interface OnTapActionListener {
        void onSingleTap();

        void onDoubleTap();
    }

    private OnTapActionListener listener;

    public GestureDetectorRadioButton(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public GestureDetectorRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initGestureDetector(context);
    }

    public GestureDetectorRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initGestureDetector(context);
    }

    @TargetApi(21)
    public GestureDetectorRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                if (GestureDetectorRadioButton.this.listener != null) {
                    GestureDetectorRadioButton.this.listener.onSingleTap();
                }
                // onTouchEvent gives each event to the detector before super.onTouchEvent, so on
                // the release that ends a tap this reads the checked state before the button's own
                // click handling for that event.
                GestureDetectorRadioButton.this.toggled = !GestureDetectorRadioButton.this.isChecked();
                return super.onSingleTapUp(motionEvent);
            }

            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                // Calls the listener only when toggled is false and a listener is set; the
                // detector reports the double tap on the second press, after the first tap's
                // onSingleTapUp has set toggled.
                if (!(GestureDetectorRadioButton.this.toggled || GestureDetectorRadioButton.this.listener == null)) {
                    GestureDetectorRadioButton.this.listener.onDoubleTap();
                }
                return super.onDoubleTap(motionEvent);
            }
        });
    }

    /**
     * Despite its name this one listener gets both single and double taps; a later call replaces
     * it, and null silences both.
     */
    public void setOnDoubleTapListener(OnTapActionListener onTapActionListener) {
        this.listener = onTapActionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        // The detector's result is ignored, so whether the event is consumed, and the checking
        // itself, stay with RadioButton.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        // Overrides any selected flag the superclass wrote to the node, so accessibility always
        // reports this view as not selected.
        accessibilityNodeInfo.setSelected(false);
    }
}
