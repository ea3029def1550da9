/*
 * Draws a bitmap-based on/off switch as a CheckBox subclass, sliding a wide thumb image across a
 * fixed track by touch, tap or code. All instances share static source images, density-scaled
 * sizes, one canvas and one paint; loadBitmaps scales them and prebuilds six composites for the
 * two ends, while in-between positions are composed afresh on each draw. A release or click starts
 * a slide that onDraw advances one step per frame through stepAnimation. When a slide reaches an
 * end, the handler applies the new state 20 ms later, and setCheckedInternal notifies the
 * listeners.
 */
package com.draberen.libstyle.settingitem;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;

import com.jalvivio.messenger.MessengerApp;
import com.draberen.libstyle.R;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class SwitchEx extends CheckBox {
    /**
     * 一帧的时间（单位 ms，例如：1000/60）
     */
    private final float frameIntervalMs = 16;

    /**
     * Base width in pixels at 480 dpi of the bottom, thumb and mask images, chosen by the
     * MessengerApp.isMainApp flag; it is wider than the 216-pixel track so those images can slide
     * inside it.
     */
    private final static float baseWidth = MessengerApp.isMainApp ? 306 : 312;

    /**
     * Static images shared by every instance: loadBitmaps fills the source images and
     * buildCachedBitmaps the six composites, so replacing one changes every switch.
     */
    private static Bitmap maskBitmap;

    private static Bitmap bottomBitmap;

    private static Bitmap thumbBitmap;

    private static Bitmap frameBitmap;

    private static Bitmap unpressedBitmap;

    private static Bitmap overlayBitmap;

    private static Bitmap pressedBitmap;

    private static Bitmap onDisabledBitmap;

    private static Bitmap offDisabledBitmap;

    private static Bitmap onPressedBitmap;

    private static Bitmap offPressedBitmap;

    private static Bitmap onBitmap;

    private static Bitmap offBitmap;

    /**
     * SRC_IN keeps the bottom image only where the mask has already painted pixels.
     */
    private static PorterDuffXfermode srcInMode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);

    /**
     * Reused by every drawComposite call, which leaves the paint alpha changed; onDraw resets it
     * before drawing.
     */
    private static Canvas bitmapCanvas = new Canvas();

    private static Paint paint = new Paint();

    /**
     * loadBitmaps reads these by index: 0 bottom, 1 unpressed thumb, 2 frame, 3 mask, 4 pressed
     * thumb, 5 overlay.
     */
    private final static int drawableIds[] = { R.drawable.switch_ex_bottom,
            R.drawable.switch_ex_unpressed, R.drawable.switch_ex_frame,
            R.drawable.switch_ex_mask, R.drawable.switch_ex_pressed, R.drawable.switch_ex_frame_pressed };

    private static Pair<Float, Float> bottomSize;

    private static Pair<Float, Float> thumbSize;

    private static Pair<Float, Float> frameSize;

    private static Pair<Float, Float> trackSize;

    private static Pair<Float, Float> overlaySize;

    private static Pair<Float, Float> maskSize;

    /**
     * Sizes at 480 dpi; scalePair turns them into the pixel sizes above.
     */
    private static final Pair<Float, Float> bottomBaseSize = new Pair<Float, Float>(
            baseWidth, 144f);

    private static final Pair<Float, Float> thumbBaseSize = new Pair<Float, Float>(
            baseWidth, 144f);

    private static final Pair<Float, Float> frameBaseSize = new Pair<Float, Float>(
            216f, 144f);

    private static final Pair<Float, Float> trackBaseSize = new Pair<Float, Float>(
            216f, 144f);

    private static final Pair<Float, Float> maskBaseSize = new Pair<Float, Float>(
            baseWidth, 144f);

    private static final Pair<Float, Float> overlayBaseSize = new Pair<Float, Float>(
            216f, 144f);

    private static RectF trackRect = new RectF();

    private static RectF bottomRect = new RectF();

    private static RectF frameRect = new RectF();

    private static RectF overlayRect = new RectF();

    private static RectF maskRect = new RectF();

    /**
     * Switch and thumb sizes in pixels, scaled to the screen density.
     */
    private static float viewWidth, viewHeight, thumbWidth;

    /**
     * Thumb centres at the checked end (thumbMaxX) and the unchecked end (thumbMinX); with
     * baseWidth 306 at 480 dpi they are 306/2 = 153 and 216 - 153 = 63.
     */
    private static float thumbMaxX, thumbMinX;

    /**
     * Set by releaseBitmaps so the next onDraw of any switch reloads the images.
     */
    private static boolean resourcesDirty = false;

    private Resources resources;

    /**
     * 0xFF when enabled, 0xBF when disabled; onDraw uses it both to pick the disabled composites
     * and as the alpha of the final draw.
     */
    private int enabledAlpha = 0xFF;

    /**
     * Alpha of the pressed overlay for the current frame: 255 on touch down, then faded to 0 by
     * toggleAnimator after release.
     */
    private int animatedAlpha = 0x00;

    private int bottomDrawableId;

    private boolean checked;

    private boolean pressed;

    /**
     * State the release slides to: the state at touch down, then whether a drag has passed the
     * track midpoint.
     */
    private boolean willCheck;

    private boolean dragging;

    /**
     * Stops re-entrant notification when a listener sets the state again.
     */
    private boolean notifyingListeners;

    /**
     * True while the superclass restores saved state, so the restored value is applied without
     * calling listeners.
     */
    boolean restoringState;

    /**
     * True while a slide runs; touches are ignored until the thumb reaches an end.
     */
    private boolean animating;

    /**
     * Set on release; onDraw commits the state once it finds the thumb at an end, then clears it.
     */
    private boolean pendingCommit;

    private int tapTimeout;

    private int touchSlop;

    private ViewParent parentView;

    private float downX, downY;

    /**
     * The current thumb position, ranging from {@link #thumbMinX} to {@link #thumbMaxX}.
     */
    private float thumbPosition;

    /**
     * Thumb position at touch down; drags are measured from it.
     */
    private float pressStartPosition;

    /**
     * Left edge of the sliding images, kept equal to thumbPosition minus half the thumb width.
     */
    private float thumbDrawX;

    /**
     * Slide speed in pixels per second (350 dp); startSlide gives it a sign in animationStep.
     */
    private float animationSpeed;

    private float animationStep;

    private float verticalOffset;

    /**
     * Position the slide has reached so far; each frame adds one step.
     */
    private float targetPosition;

    private OnCheckedChangeListener checkedChangeListener;

    private OnCheckedChangeListener widgetCheckedListener;

    /**
     * Stored here instead of in the superclass; performClick calls it before starting a slide.
     */
    public View.OnClickListener clickListener;

    private ValueAnimator toggleAnimator;

    private ClickRunnable clickRunnable;

    private final float defaultWidth = 350;

    private final float minTrackMargin = 2;

    /**
     * Applies delayed state commits and holds the switch only weakly.
     */
    private final Handler checkHandler = new CheckHandler(this);

    public SwitchEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (null == resources) {
            resources = context.getResources();
        }
        // Fills the static geometry that initFromContext then reads for the thumb start position.
        loadBitmaps(resources);
        initFromContext(context);
    }

    public SwitchEx(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public SwitchEx(Context context) {
        this(context, null);
    }

    /**
     * Source images and scaled sizes are reloaded only when one of the six is missing, as on first
     * use or after releaseBitmaps; the geometry and composites below are refreshed on every call.
     */
    public static void loadBitmaps(Resources r) {
        if (bottomBitmap == null || unpressedBitmap == null || frameBitmap == null
                || maskBitmap == null || pressedBitmap == null || overlayBitmap == null) {
            bottomBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[0])).getBitmap();
            unpressedBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[1])).getBitmap();
            pressedBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[4])).getBitmap();
            frameBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[2])).getBitmap();
            overlayBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[5])).getBitmap();
            maskBitmap = ((BitmapDrawable) r.getDrawable(drawableIds[3])).getBitmap();

            // Thumb starts as the unpressed image; drawComposite uses the pressed image only at
            // full overlay alpha.
            thumbBitmap = unpressedBitmap;

            computeScaledPairs(r);
        }
        paint.setColor(Color.WHITE);
        thumbWidth = thumbSize.first;
        viewWidth = trackSize.first;
        viewHeight = trackSize.second;
        // At the checked end the draw x is 0, aligning the images with the track's left edge; at
        // the unchecked end it is viewWidth - thumbWidth, e.g. 216 - 306 = -90, shifting them
        // left.
        thumbMaxX = thumbWidth / 2;
        thumbMinX = viewWidth - thumbWidth / 2;
        buildCachedBitmaps();
    }

    private static void computeScaledPairs(Resources r) {
        // The base sizes are in pixels at 480 dpi.
        int density = r.getConfiguration().densityDpi;
        bottomSize = scalePair(bottomBaseSize, density);
        thumbSize = scalePair(thumbBaseSize, density);
        frameSize = scalePair(frameBaseSize, density);
        trackSize = scalePair(trackBaseSize, density);
        maskSize = scalePair(maskBaseSize, density);
        overlaySize = scalePair(overlayBaseSize, density);
    }

    private static Pair<Float, Float> scalePair(Pair<Float, Float> base, int density) {
        if (density == 480) {
            return base;
        }
        // Example: at 320 dpi the 216 by 144 track becomes 216 * 320 / 480 = 144 by 96 pixels.
        return Pair.create(base.first * density / 480f, base.second * density / 480f);
    }

    /**
     * The dropped images are reloaded by loadBitmaps when the dirty flag set below is seen in
     * onDraw.
     */
    public static void releaseBitmaps() {
        bottomBitmap = null;
        unpressedBitmap = null;
        maskBitmap = null;
        onPressedBitmap = null;
        frameBitmap = null;
        overlayBitmap = null;
        pressedBitmap = null;
        onDisabledBitmap = null;
        offDisabledBitmap = null;
        onBitmap = null;
        offBitmap = null;
        offPressedBitmap = null;

        resourcesDirty = true;
    }

    private void initFromContext(Context context) {
        // A press counts as a tap only if released within the pressed-state duration plus the tap
        // timeout.
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        thumbPosition = checked ? thumbMaxX : thumbMinX;
        thumbDrawX = toDrawX(thumbPosition);

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // Example at density 3.0: speed 1050 px/s and verticalOffset 6 px; one 16 ms frame moves
        // 16.8 px, so the 90-pixel travel from 63 to 153 takes six frames.
        animationSpeed = (int) (defaultWidth * density + 0.5f);
        verticalOffset = (int) (minTrackMargin * density + 0.5f);
    }

    private static void buildCachedBitmaps() {
        // Cleared first so onDraw stops reloading; composites are built only when one is missing,
        // which refreshBitmaps forces by clearing them.
        resourcesDirty = false;
        if (onDisabledBitmap == null || offDisabledBitmap == null
                || onBitmap == null || offBitmap == null || onPressedBitmap == null
                || offPressedBitmap == null) {
            // Disabled composites use alpha 0xBF and no overlay; pressed ones draw the overlay at
            // full alpha with the pressed thumb image.
            onDisabledBitmap = drawComposite(0xBF, toDrawX(thumbMaxX), 0);
            offDisabledBitmap = drawComposite(0xBF, toDrawX(thumbMinX), 0);
            onBitmap = drawComposite(0xFF, toDrawX(thumbMaxX), 0);
            onPressedBitmap = drawComposite(0xFF, toDrawX(thumbMaxX), 0xFF);
            offBitmap = drawComposite(0xFF, toDrawX(thumbMinX), 0);
            offPressedBitmap = drawComposite(0xFF, toDrawX(thumbMinX), 0xFF);
        }
    }

    public void setBottomDrawable(int drawableId) {

        // Repeating the current id skips a reload and a rebuild of all composites; the new image
        // replaces the static one for every switch.
        if (bottomDrawableId == drawableId) {
            return;
        }
        bottomDrawableId = drawableId;
        bottomBitmap = ((BitmapDrawable) resources.getDrawable(bottomDrawableId)).getBitmap();
        refreshBitmaps();
    }

    public void setFrameDrawable(int drawableId) {
        // -1 restores the default frame image.
        if (drawableId == -1) {
            frameBitmap = ((BitmapDrawable) resources
                    .getDrawable(R.drawable.switch_ex_frame)).getBitmap();
        } else {
            frameBitmap = ((BitmapDrawable) resources.getDrawable(drawableId)).getBitmap();
        }
        refreshBitmaps();
    }

    private void refreshBitmaps() {
        // Nulling all six makes buildCachedBitmaps rebuild them from the current source images.
        onDisabledBitmap = null;
        offDisabledBitmap = null;
        onBitmap = null;
        onPressedBitmap = null;
        offBitmap = null;
        offPressedBitmap = null;

        buildCachedBitmaps();
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledAlpha = enabled ? 0xFF : 0xBF;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so the thumb jumps to the new end without a slide and listeners
        // are notified.
        setChecked(!checked);
    }

    private static final class CheckHandler extends Handler {
        private WeakReference<SwitchEx> owner;

        CheckHandler(SwitchEx switchEx) {
            owner = new WeakReference<SwitchEx>(switchEx);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Messages with what 1 carry the new state as a Boolean; they are applied without an
            // extra redraw and dropped once the switch has been collected.
            if (owner != null) {
                SwitchEx object = owner.get();
                if (msg.what == 1 && object != null) {
                    object.setCheckedInternal(((Boolean) msg.obj).booleanValue(), false);
                }
            }
        }
    }

    private void setCheckedDelayed(boolean checked) {
        // Removing pending commits first means only the latest state posted within the 20 ms delay
        // is applied.
        checkHandler.removeMessages(1);
        checkHandler.sendMessageDelayed(checkHandler.obtainMessage(1, Boolean.valueOf(checked)), 20);
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedInternal(checked, true);
    }

    private void setCheckedInternal(boolean checked, boolean animate) {
        // Setting the current value again does nothing: no redraw and no listener calls.
        if (this.checked != checked) {
            this.checked = checked;
            thumbPosition = checked ? thumbMaxX : thumbMinX;
            thumbDrawX = toDrawX(thumbPosition);
            // Commits from a slide pass false, since the thumb is already drawn at that end.
            if (animate) {
                invalidate();
            }
            // A listener that changes the state again moves the thumb but is not notified a second
            // time.
            if (notifyingListeners) return;
            if (restoringState) return;

            notifyingListeners = true;
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(this, this.checked);
            }
            if (widgetCheckedListener != null) {
                widgetCheckedListener.onCheckedChanged(this, this.checked);
            }
            notifyingListeners = false;
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The superclass restores through setChecked, so the flag keeps that call from notifying
        // listeners.
        restoringState = true;
        super.onRestoreInstanceState(state);
        restoringState = false;
    }

    @Override
    public void setOnCheckedChangeListener(
            android.widget.CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Second listener, called after the public one on every notified change.
     */
    void setOnCheckedChangeWidgetListener(
            android.widget.CompoundButton.OnCheckedChangeListener listener) {
        this.widgetCheckedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming events while sliding or disabled keeps a new gesture from interrupting a
        // slide.
        if (animating || !isEnabled()) return true;

        final int action = event.getAction();
        final float eventX = event.getX();
        final float eventY = event.getY();
        // Measured from the previous down position; only the release branch uses them.
        final float deltaX = Math.abs(eventX - downX);
        final float deltaY = Math.abs(eventY - downY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pendingCommit = false;
                // Keeps a scrolling parent from taking over the drag.
                disallowParentIntercept();
                pressed = true;
                cancelToggleAnimation();
                animatedAlpha = 255;
                downX = eventX;
                downY = eventY;
                pressStartPosition = checked ? thumbMaxX : thumbMinX;
                willCheck = checked;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                dragging = false;
                pendingCommit = true;
                startToggleAnimation();
                final float eventTimeMs = event.getEventTime() - event.getDownTime();
                if (action == MotionEvent.ACTION_UP
                        && deltaY < touchSlop && deltaX < touchSlop && eventTimeMs < tapTimeout) {
                    if (clickRunnable == null) {
                        clickRunnable = new ClickRunnable();
                    }
                    if (!post(clickRunnable)) {
                        performClick();
                    }
                    break;
                }
                // Otherwise slide toward willCheck; with no drag it keeps the state from touch
                // down.
                startSlide(willCheck);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                pendingCommit = false;
                // Example at 480 dpi: starting unchecked at 63, a 60-pixel drag gives 123, past
                // the midpoint 108, so willCheck becomes true; a 200-pixel drag clamps at 153.
                thumbPosition = pressStartPosition + event.getX() - downX;
                if (thumbPosition >= thumbMaxX) {
                    thumbPosition = thumbMaxX;
                }
                if (thumbPosition <= thumbMinX) {
                    thumbPosition = thumbMinX;
                }
                willCheck = thumbPosition > (thumbMaxX - thumbMinX) / 2 + thumbMinX;
                thumbDrawX = toDrawX(thumbPosition);
            // MOVE falls through here, which only breaks.
            default:
                break;
        }
        invalidate();
        return isEnabled();
    }

    @Override
    public boolean performClick() {
        // The state changes only when the slide ends, so isChecked still returns the old value
        // inside onClick.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        startSlide(!checked);
        return true;
    }

    @Override
    public void setOnClickListener(android.view.View.OnClickListener listener) {
        if (!isClickable()) {
            setClickable(true);
        }
        clickListener = listener;
    }

    private void disallowParentIntercept() {
        parentView = (ViewParent) getParent();
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Converts a thumb centre to the left edge of the sliding images.
     */
    private static float toDrawX(float positionX) {
        return positionX - thumbWidth / 2;
    }

    private Bitmap buildCurrentBitmap() {
        return drawComposite(enabledAlpha, thumbDrawX, animatedAlpha);
    }

    private static Bitmap drawComposite(int paintAlpha, float thumbX, int pressedAlpha) {
        // Each call makes a new bitmap, the track size rounded to whole pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(trackSize.first),
                Math.round(trackSize.second), Bitmap.Config.ARGB_8888);
        bitmapCanvas.setBitmap(bitmap);
        paint.setAlpha(paintAlpha);
        trackRect.set(0, 0, trackSize.first, trackSize.second);
        // Mask first, at the paint alpha, so it sets the track shape that SRC_IN clips to.
        bitmapCanvas.drawBitmap(maskBitmap, null, trackRect, paint);
        paint.setXfermode(srcInMode);
        // Bottom image moves with the thumb and is clipped to the mask.
        bottomRect.set(thumbX, 0, bottomSize.first + thumbX, bottomSize.second);
        bitmapCanvas.drawBitmap(bottomBitmap, null, bottomRect, paint);
        // Frame is drawn normally and does not move with the thumb.
        paint.setXfermode(null);
        frameRect.set(0, 0, frameSize.first, frameSize.second);
        bitmapCanvas.drawBitmap(frameBitmap, null, frameRect, paint);
        // Overlay drawn at pressedAlpha, then the paint alpha is restored for the thumb.
        if (pressedAlpha > 0) {
            int alpha = paint.getAlpha();
            paint.setAlpha(pressedAlpha);
            overlayRect.set(0, 0, overlaySize.first, overlaySize.second);
            bitmapCanvas.drawBitmap(overlayBitmap, null, overlayRect, paint);
            paint.setAlpha(alpha);
        }
        maskRect.set(thumbX, 0, maskSize.first + thumbX, maskSize.second);
        // Only full overlay alpha uses the pressed thumb image; during the fade the unpressed one
        // is drawn.
        if (pressedAlpha == 0xFF) {
            bitmapCanvas.drawBitmap(pressedBitmap, null, maskRect, paint);
        } else {
            bitmapCanvas.drawBitmap(thumbBitmap, null, maskRect, paint);
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (resourcesDirty) {
            loadBitmaps(resources);
        }
        canvas.save();
        float onDrawX = toDrawX(thumbMaxX);
        float offDrawX = toDrawX(thumbMinX);
        Bitmap drawBitmap;
        // Enabled: a cached composite at either end unless the overlay fade is running; any other
        // position or a running fade builds a fresh bitmap each frame.
        if (enabledAlpha == 0xFF) {
            if (thumbDrawX != offDrawX || isToggleAnimating()) {
                if (thumbDrawX != onDrawX || isToggleAnimating()) {
                    drawBitmap = buildCurrentBitmap();
                } else if (pressed) {
                    drawBitmap = onPressedBitmap;
                } else {
                    drawBitmap = onBitmap;
                }
            } else if (pressed) {
                drawBitmap = offPressedBitmap;
            } else {
                drawBitmap = offBitmap;
            }
        } else if (thumbDrawX == offDrawX) {
            drawBitmap = offDisabledBitmap;
        } else if (thumbDrawX == onDrawX) {
            drawBitmap = onDisabledBitmap;
        } else {
            drawBitmap = buildCurrentBitmap();
        }
        // Needed because drawComposite leaves the shared paint at another alpha; the disabled
        // alpha is applied here on top of the composite.
        paint.setAlpha(enabledAlpha);
        canvas.drawBitmap(drawBitmap, 0, verticalOffset, paint);
        canvas.restore();
        // Reaching an end stops the slide and commits a pending release; between the ends and not
        // dragging, the next step runs, and its invalidate brings the next onDraw.
        if (thumbDrawX <= offDrawX) {
            clearAnimating();
            targetPosition = thumbMinX;
            if (pendingCommit) {
                setCheckedDelayed(false);
                pendingCommit = false;
            }
        } else if (thumbDrawX >= onDrawX) {
            clearAnimating();
            targetPosition = thumbMaxX;
            if (pendingCommit) {
                setCheckedDelayed(true);
                pendingCommit = false;
            }
        } else if (!dragging) {
            animating = true;
            stepAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: the track size plus verticalOffset above and below, e.g. 216
        // by 156 px at density 3.
        setMeasuredDimension((int) viewWidth,
                (int) (viewHeight + verticalOffset * 2));
    }

    private void startSlide(boolean shouldCheck) {
        // A positive step moves toward thumbMaxX, the checked end.
        animationStep = shouldCheck ? animationSpeed : -animationSpeed;
        targetPosition = thumbPosition;
        stepAnimation();
    }

    private void clearAnimating() {
        animating = false;
    }

    private void stepAnimation() {
        // One frame of travel: animationSpeed pixels per second times 16 ms.
        targetPosition += animationStep * frameIntervalMs / 1000;
        // Clamps at either end and commits that state through the handler 20 ms later.
        if (targetPosition <= thumbMinX) {
            clearAnimating();
            targetPosition = thumbMinX;
            setCheckedDelayed(false);
        } else if (targetPosition >= thumbMaxX) {
            clearAnimating();
            targetPosition = thumbMaxX;
            setCheckedDelayed(true);
        }
        setThumbPosition(targetPosition);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the overlay fade so it no longer invalidates a detached view.
        cancelToggleAnimation();
    }

    private void startToggleAnimation() {
        // Created once and reused; each update lowers the overlay alpha from 255 toward 0 over 200
        // ms and redraws.
        if (toggleAnimator == null) {
            toggleAnimator = ValueAnimator.ofInt(0xFF, 0);
            toggleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    animatedAlpha = (Integer) animator.getAnimatedValue();
                    invalidate();
                }
            });
            toggleAnimator.setDuration(200);
        }
        toggleAnimator.start();
    }

    private boolean isToggleAnimating() {
        return toggleAnimator != null && toggleAnimator.isRunning();
    }

    private void cancelToggleAnimation() {
        if (isToggleAnimating()) {
            toggleAnimator.cancel();
        }
    }

    private void setThumbPosition(float position) {
        thumbPosition = position;
        thumbDrawX = toDrawX(thumbPosition);
        invalidate();
    }

    private final class ClickRunnable implements Runnable {
        @Override
        public void run() {
            performClick();
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(SwitchEx.class.getName());
        // Reports the checked state from this class's own field, which isChecked also returns.
        event.setChecked(checked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(SwitchEx.class.getName());
        info.setCheckable(true);
        info.setChecked(checked);
    }
}
