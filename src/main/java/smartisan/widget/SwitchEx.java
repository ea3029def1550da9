/*
 * Draws a sliding on/off switch as one composited bitmap: a bottom strip slides under a mask, with
 * a frame and an optional pressed overlay on top. The source bitmaps are static, so every instance
 * shares them, along with six prebuilt images for the resting enabled, disabled and pressed
 * states; any in-between thumb position is rendered fresh in onDraw. Touch events move the thumb
 * while dragging, and on release either post a click or start a fixed-speed animation that onDraw
 * advances one 16 ms step per redraw. When the thumb reaches an end, the new checked state is
 * committed through a delayed Handler message, which then notifies the listeners.
 */
package smartisan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class SwitchEx extends CheckBox {

    /**
     * When true, onDraw reloads the shared bitmaps before drawing; buildCachedBitmaps clears it.
     */
    private static boolean bitmapsDirty;
    private static Bitmap bottomBitmap;
    private static Bitmap unpressedBitmap;
    private static Bitmap maskBitmap;
    private static Bitmap pressedBitmap;
    private static Bitmap frameBitmap;
    private static Bitmap thumbBitmap;
    private static Bitmap framePressedBitmap;
    private float anim_pos;        // position of center of thumb
    private float anim_vel;        // velocity in pixels/second

    private static float thumbWidth;

    private static float maskHeight;
    private static float maskWidth;
    /**
     * Thumb-center values for the two ends of travel: checkedX is half the thumb width and
     * uncheckedX is the mask width less half the thumb width, e.g. a 40 px thumb on a 100 px mask
     * gives 20 and 80.
     */
    private static float checkedX;
    private static float uncheckedX;

    private boolean checked;        // true if checked; false otherwise

    private ValueAnimator pressedFadeAnimator;

    /**
     * Prebuilt images for the six resting states, made by buildCachedBitmaps so onDraw can reuse
     * them instead of compositing on every frame.
     */
    private static Bitmap enabledOnBitmap;
    private static Bitmap enabledOnPressedBitmap;
    private static Bitmap enabledOffBitmap;
    private static Bitmap enabledOffPressedBitmap;
    private static Bitmap disabledOffBitmap;
    private static Bitmap disabledOnBitmap;

    private float thumbLeft;     // position of left edge of thumb
    private float thumbPosition; // position of center of thumb

    private boolean pending_notify; // notify listeners when animation done
    private int tapTimeout;         // ViewConfiguration values
    private int touchSlop;

    /**
     * Converted to pixels by initDimensions to give fullSpeed, the animation speed; the
     * constructor sets it to 350.
     */
    private final float swipeThresholdDp;

    private float fullSpeed;        // transition speed in pixels/second

    /**
     * Converted to pixels as verticalPadding, the gap added above and below the switch image.
     */
    private static final float strokeWidthDp = 2.0f;

    private final float frameIntervalMs = 16f;
    /**
     * Alpha the switch is drawn with: 255 when enabled, 191 when disabled.
     */
    private int enabledAlpha;
    /**
     * Opacity of the pressed-frame overlay: 255 while a finger is down, faded back to 0 by
     * pressedFadeAnimator after release.
     */
    private int pressedAlpha = 0;

    /**
     * Paints the source only where the destination already has alpha, so the bottom strip is kept
     * inside the mask.
     */
    private static PorterDuffXfermode srcInXfermode =
            new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Shared by all instances; createSwitchBitmap changes its alpha and xfermode, so each caller
     * sets the alpha it needs before drawing.
     */
    private static Paint bitmapPaint = new Paint();

    /**
     * Reused for every offscreen composite; createSwitchBitmap points it at a new bitmap on each
     * call.
     */
    private static Canvas offscreenCanvas = new Canvas();

    /**
     * Id of the current bottom strip, compared in setBottomDrawable to skip reloading the same
     * one; starts at 0.
     */
    private int bottomDrawableId;

    private Handler handler;

    /**
     * Marks the shared bitmaps clean and, if any of the six state images is null, rebuilds all six
     * from the current bottom, mask and frame bitmaps. Disabled images use alpha 191 and enabled
     * ones 255; the pressed ones also get the full-opacity pressed overlay. Off images place the
     * thumb at checkedX and on images at uncheckedX.
     */
    private static void buildCachedBitmaps() {
        bitmapsDirty = false;

        if (disabledOffBitmap == null || disabledOnBitmap == null || enabledOffBitmap == null ||
                enabledOnBitmap == null || enabledOffPressedBitmap == null ||
                enabledOnPressedBitmap == null) {
            disabledOffBitmap = createSwitchBitmap(191, positionToLeft(checkedX), 0);
            disabledOnBitmap = createSwitchBitmap(191, positionToLeft(uncheckedX), 0);
            enabledOffBitmap = createSwitchBitmap(255, positionToLeft(checkedX), 0);
            enabledOffPressedBitmap = createSwitchBitmap(255, positionToLeft(checkedX), 255);
            enabledOnBitmap = createSwitchBitmap(255, positionToLeft(uncheckedX), 0);
            enabledOnPressedBitmap = createSwitchBitmap(255, positionToLeft(uncheckedX), 255);
        }
    }

    /**
     * Loads the resource bitmaps only when bottom, unpressed, frame or mask is still null, then
     * derives the thumb and mask sizes and both end positions from them and builds any missing
     * state images; createSwitchBitmap and onMeasure read these statics.
     */
    public static void loadBitmaps(Resources resources) {
        if (bottomBitmap == null || unpressedBitmap == null || frameBitmap == null || maskBitmap ==
                null) {
            bottomBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_bottom))
                    .getBitmap();
            unpressedBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_unpressed))
                    .getBitmap();
            pressedBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_pressed))
                    .getBitmap();
            frameBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_frame))
                    .getBitmap();
            framePressedBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_frame_pressed))
                    .getBitmap();
            maskBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.switch_ex_mask))
                    .getBitmap();
            // The thumb drawn when not fully pressed starts as the unpressed image.
            thumbBitmap = unpressedBitmap;
        }

        bitmapPaint.setColor(Color.WHITE);
        thumbWidth = unpressedBitmap.getWidth();
        maskWidth = (float) maskBitmap.getWidth();
        maskHeight = (float) maskBitmap.getHeight();
        checkedX = thumbWidth / 2f;
        uncheckedX = maskWidth - thumbWidth / 2f;
        buildCachedBitmaps();
    }

    private Resources resources;


    /**
     * Sets the unchecked, unpressed, enabled starting state, loads the shared bitmaps and converts
     * the dp constants to pixels; it runs from the main constructor after swipeThresholdDp is
     * assigned, since fullSpeed depends on it.
     */
    private void initDimensions(Context context) {
        pressedAlpha = 0;
        enabledAlpha = 255;
        checked = false;
        dragging = false;

        // Applies a check change queued by setCheckedDelayed (message 1 carrying a Boolean)
        // without another invalidate, since the thumb is already at that end when the message is
        // sent.
        handler = new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                if (msg.what == 1) {

                    boolean isChecked = (boolean) msg.obj;
                    setCheckedInternal(isChecked, false);
                }
            }
        };

        // Kept for later use by setBottomDrawable and onDraw.
        if (resources == null) {
            resources = context.getResources();
        }
        loadBitmaps(resources);

        // A touch counts as a tap only if it ends within the pressed-state duration plus the tap
        // timeout.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration
                .getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // With checked just cleared, the thumb starts at uncheckedX.
        thumbPosition = checked ? checkedX : uncheckedX;
        thumbLeft = positionToLeft(thumbPosition);

        float density = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest, e.g. 350 dp/s at density 2.0 gives 700
        // px/s and 2 dp gives 4 px of padding.
        fullSpeed = (int) (swipeThresholdDp * density + 0.5f);
        verticalPadding = (int) (strokeWidthDp * density + 0.5f);
    }

    public SwitchEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeThresholdDp = 350f;

        initDimensions(context);
    }

    /**
     * Swaps the shared bottom strip for the given drawable and rebuilds the cached images; since
     * the bitmaps are static this affects every instance, though only this one is invalidated.
     * Nulling four of the images is enough, because buildCachedBitmaps rebuilds all six when any
     * is missing. Calling again with the same id does nothing.
     */
    public void setBottomDrawable(int id) {
        if (bottomDrawableId == id) {
            return;
        }
        bottomDrawableId = id;
        bottomBitmap = ((BitmapDrawable) resources.getDrawable(bottomDrawableId)).getBitmap();
        disabledOffBitmap = null;
        disabledOnBitmap = null;
        enabledOffBitmap = null;
        enabledOnBitmap = null;
        buildCachedBitmaps();
        invalidate();
    }

    public SwitchEx(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchEx(Context context) {
        this(context, null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 191 matches the alpha baked into the disabled images, and onDraw's test for 255 chooses
        // between the enabled and disabled sets.
        enabledAlpha = enabled ? 255 : 191;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Replaces any pending check change with this one, applied about 20 ms later through the
     * handler; removing message 1 first means only the latest request lands.
     */
    private void setCheckedDelayed(boolean isChecked) {
        handler.removeMessages(1);
        handler.sendMessageDelayed(handler.obtainMessage(1, isChecked), 20);
    }

    @Override
    public void setChecked(boolean isChecked) {
        setCheckedInternal(isChecked, true);
    }

    /**
     * Moves the thumb straight to the matching end and notifies both listeners only when the state
     * actually changes; repeating the current state does nothing. The notifying flag lets a
     * listener change the state from inside its callback without triggering a nested notification.
     */
    private void setCheckedInternal(boolean isChecked, boolean invalidate) {
        if (checked != isChecked) {
            checked = isChecked;
            thumbPosition = isChecked ? checkedX : uncheckedX;
            thumbLeft = positionToLeft(thumbPosition);
            if (invalidate)
                invalidate();

            if (notifying)
                return;
            notifying = true;
            if (onCheckedChangeListener != null)
                onCheckedChangeListener.onCheckedChanged(this, checked);
            if (widgetCheckedListener != null)
                widgetCheckedListener.onCheckedChanged(this, checked);
            notifying = false;
        }
    }

    // Listener to call when state changes
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Second listener, settable only within the package, called after the public one.
     */
    private CompoundButton.OnCheckedChangeListener widgetCheckedListener;
    private boolean notifying;       // guard against recursive notifications

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
        widgetCheckedListener = listener;
    }

    private boolean dragging;        // true while dragging

    private float downPosition;      // thumbPosition at time of ACTION_DOWN
    private float downX, downY;      // position at time of ACTION_DOWN
    /**
     * The state a release would settle in; ACTION_MOVE updates it from whether the thumb has
     * passed the midpoint.
     */
    private boolean targetChecked;
    /**
     * True while onDraw is stepping the thumb toward an end; touch events are swallowed until it
     * clears.
     */
    private boolean animating;

    /**
     * Down records the start point and shows the pressed overlay, move drags the thumb, and up or
     * cancel treats a short, nearly still touch as a tap and anything else as a release that
     * animates toward targetChecked. Apart from that release path, it returns isEnabled(), so a
     * disabled view does not keep receiving the gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            // ignore events while animating
            return true;
        }

        int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        // Absolute distances from the down point, compared against touchSlop to detect a tap.
        final float xvel = Math.abs(x - downX);
        final float yvel = Math.abs(y - downY);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                disallowParentIntercept();

                pressed = true;

                // A fade left over from the previous release must stop, or it would keep
                // overwriting pressedAlpha.
                cancelPressedFade();

                pressedAlpha = 255;

                downX = x;
                downY = y;
                // Drags are measured from the resting end that matches the current state.
                downPosition = checked ? checkedX : uncheckedX;
                targetChecked = checked;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                dragging = false;
                startPressedFade();

                // E.g. with a tapTimeout of 164 ms, a release 120 ms after down that moved less
                // than touchSlop on both axes is a tap.
                final float duration = event.getEventTime() - event.getDownTime();
                if (yvel < touchSlop && xvel < touchSlop && duration < tapTimeout) {
                    // treat this as a tap
                    if (clickRunnable == null) {
                        clickRunnable = new PerformClickRunnable();
                    }
                    // Posting lets this touch event finish first; if the view cannot post, the
                    // click runs at once.
                    if (!post(clickRunnable)) {
                        performClick();
                    }
                } else {
                    // complete the animation
                    startAnimation(targetChecked);
                    // Arms the state commit that onDraw performs once the thumb reaches an end.
                    pending_notify = true;
                    invalidate();
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                dragging = true;
                event.getEventTime();
                event.getDownTime();

                // The thumb center follows the finger by the horizontal distance moved since
                // ACTION_DOWN.
                thumbPosition = downPosition + x - downX;
                if (thumbPosition >= checkedX) {
                    thumbPosition = checkedX;
                }
                if (thumbPosition <= uncheckedX) {
                    thumbPosition = uncheckedX;
                }

                targetChecked = thumbPosition > uncheckedX + (checkedX - uncheckedX) / 2.0f;
                thumbLeft = positionToLeft(thumbPosition);
                break;
        }

        // Every handled event redraws and arms pending_notify so that onDraw commits the state
        // once the thumb sits at an end.
        pending_notify = true;
        invalidate();

        return isEnabled();
    }

    private PerformClickRunnable clickRunnable;
    private boolean pressed;

    /**
     * Posted on a tap so performClick runs after the current touch event is done.
     */
    private final class PerformClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    /**
     * Animates the thumb towards the opposite state.
     */
    @Override
    public boolean performClick() {
        // Only starts the animation; the checked state and listeners change later, when the thumb
        // reaches an end.
        startAnimation(!checked);
        return true;
    }

    // Disallow our parent to intercept touch events.
    private void disallowParentIntercept() {
        parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private ViewParent parent;

    /**
     * Converts a thumb-center position to the x of the thumb's left edge, e.g. center 20 with a 40
     * px thumb gives 0.
     */
    private static float positionToLeft(float position) {
        return position - thumbWidth / 2f;
    }

    /**
     * Composites a fresh image for the current thumb position and pressed fade, used whenever no
     * prebuilt image matches.
     */
    private Bitmap renderThumbBitmap() {
        return createSwitchBitmap(enabledAlpha, thumbLeft, pressedAlpha);
    }

    /**
     * Builds one mask-sized image: the mask at enableAlpha, the bottom strip shifted to thumbLeft
     * and kept inside the mask, then the frame, the pressed frame at pressedAlpha when above 0,
     * and finally the thumb, using the pressed thumb only at exactly 255. The order matters
     * because SRC_IN reads the mask already drawn, and the alpha set first carries through every
     * later draw.
     */
    private static Bitmap createSwitchBitmap(int enableAlpha, float thumbLeft, int pressedAlpha) {
        Bitmap b = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap
                .Config.ARGB_8888);
        offscreenCanvas.setBitmap(b);

        bitmapPaint.setAlpha(enableAlpha);
        offscreenCanvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        bitmapPaint.setXfermode(srcInXfermode);
        offscreenCanvas.drawBitmap(bottomBitmap, thumbLeft, 0, bitmapPaint);
        // Cleared here, or the frame and thumb would also be clipped to what is already drawn.
        bitmapPaint.setXfermode(null);
        offscreenCanvas.drawBitmap(frameBitmap, 0, 0, bitmapPaint);

        if (pressedAlpha > 0) {
            int initialAlpha = bitmapPaint.getAlpha();
            bitmapPaint.setAlpha(pressedAlpha);
            offscreenCanvas.drawBitmap(framePressedBitmap, 0, 0, bitmapPaint);
            bitmapPaint.setAlpha(initialAlpha);
        }
        if (pressedAlpha == 255) {
            offscreenCanvas.drawBitmap(pressedBitmap, thumbLeft, 0, bitmapPaint);
        } else {
            offscreenCanvas.drawBitmap(thumbBitmap, thumbLeft, 0, bitmapPaint);
        }

        return b;
    }

    private boolean isFadeRunning() {
        return pressedFadeAnimator != null && pressedFadeAnimator.isRunning();
    }

    /**
     * Uses a prebuilt image when the thumb sits exactly at an end and, if enabled, no pressed fade
     * is running; otherwise it renders one, then draws it below verticalPadding. Afterwards, at or
     * past an end it stops animating and, if a touch armed it, schedules the matching check
     * change; in between, unless dragging, it takes one more animation step, whose invalidate
     * brings the next onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapsDirty) {
            loadBitmaps(resources);
        }
        canvas.save();

        // Left-edge values for the two ends; the exact == tests work because each path that
        // reaches an end assigns the end value itself.
        float thumbRightLimit = positionToLeft(checkedX);
        float thumbLeftLimit = positionToLeft(uncheckedX);
        Bitmap bitmap;

        if (enabledAlpha == 255) {
            if (thumbLeft == thumbLeftLimit && !isFadeRunning()) {
                if (pressed) {
                    bitmap = enabledOnPressedBitmap;
                } else {
                    bitmap = enabledOnBitmap;

                }

            } else if (thumbLeft == thumbRightLimit && !isFadeRunning()) {
                if (pressed) {
                    bitmap = enabledOffPressedBitmap;
                } else {
                    bitmap = enabledOffBitmap;

                }
            } else {
                bitmap = renderThumbBitmap();
            }

        } else if (thumbLeft == thumbLeftLimit) {
            bitmap = disabledOnBitmap;
        } else if (thumbLeft == thumbRightLimit) {
            bitmap = disabledOffBitmap;
        } else {
            bitmap = renderThumbBitmap();
        }

        // Resets the shared paint's alpha, which createSwitchBitmap may have left at another
        // value.
        bitmapPaint.setAlpha(enabledAlpha);

        canvas.drawBitmap(bitmap, 0, verticalPadding, bitmapPaint);

        canvas.restore();
        if (thumbLeft <= thumbLeftLimit) {
            stopAnimating();
            anim_pos = uncheckedX;
            if (pending_notify) {
                setCheckedDelayed(false);
                pending_notify = false;
            }
        } else if (thumbLeft >= thumbRightLimit) {
            stopAnimating();
            anim_pos = checkedX;
            if (pending_notify) {
                setCheckedDelayed(true);
                pending_notify = false;
            }
        } else if (!dragging) {
            // Marks the switch busy so onTouchEvent ignores touches until the thumb reaches an
            // end.
            animating = true;
            stepAnimation();
        }
    }

    private float verticalPadding;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: width is the mask width and height the mask height plus
        // padding on both sides, e.g. a 60 px mask with 4 px padding measures 68 px tall.
        setMeasuredDimension((int) maskWidth, (int) (maskHeight + verticalPadding * 2));
    }

    /**
     * A checked target gives a positive velocity, otherwise a negative one; stepAnimation then
     * advances from the current thumb position.
     */
    private void startAnimation(boolean toChecked) {
        anim_vel = toChecked ? fullSpeed : -fullSpeed;
        anim_pos = thumbPosition;
        stepAnimation();
    }

    private void stopAnimating() {
        animating = false;
    }

    /**
     * Advances by one 16 ms frame of motion, e.g. 700 px/s moves 11.2 px, and on passing either
     * end clamps to it and schedules the matching check change. setThumbPosition invalidates, so
     * onDraw calls back here for the next frame.
     */
    private void stepAnimation() {
        int deltaMs = 16;
        anim_pos += anim_vel * deltaMs / 1000;
        if (anim_pos <= uncheckedX) {
            stopAnimating();
            anim_pos = uncheckedX;
            setCheckedDelayed(false);
        } else if (anim_pos >= checkedX) {
            stopAnimating();
            anim_pos = checkedX;
            setCheckedDelayed(true);
        }
        setThumbPosition(anim_pos);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fade so its listener no longer invalidates this view once it is detached.
        cancelPressedFade();

    }

    /**
     * Creates the 200 ms fade from 255 to 0 on first use and restarts it on each release; each
     * update writes pressedAlpha and invalidates, so onDraw renders the fading overlay.
     */
    private void startPressedFade() {
        if (pressedFadeAnimator == null) {
            pressedFadeAnimator = ValueAnimator.ofInt(255, 0);
            pressedFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    pressedAlpha = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            pressedFadeAnimator.setDuration(200);
        }
        pressedFadeAnimator.start();
    }

    private void cancelPressedFade() {
        if (isFadeRunning())
            pressedFadeAnimator.cancel();
    }

    /**
     * Keeps thumbLeft in step with the new center and requests a redraw.
     */
    private void setThumbPosition(float position) {
        thumbPosition = position;
        thumbLeft = positionToLeft(thumbPosition);
        invalidate();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class's own checked field, which is what isChecked returns.
        event.setClassName(SwitchEx.class.getName());
        event.setChecked(checked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(SwitchEx.class.getName());
        info.setChecked(checked);
    }
}
