/*
 * Shows either a single circular avatar loaded through Glide or a grid drawn by
 * NineGridAvatarManager, and turns raw touch events into gesture callbacks. onTouchEvent stores
 * the down point and the latest raw coordinates in fields that the delayed long-press runnable
 * also reads, so the runnable reports where the finger was when it fired. A down claims the stream
 * from the parent and arms the timer. The first move past the slop cancels the timer and commits
 * to a swipe or a drag. Up or cancel clears the timer and frees the parent, and the three gesture
 * flags are reset at each down.
 */
package smartisan.slide.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.NineGridAvatarManager;

import java.util.List;

/**
 * The slide card title's avatar: one account's avatar, or a team's first nine member avatars in a
 * grid (NineGridAvatarManager). Its touches are told to an OnNineGridListener: a tap, a long press
 * and the moves after it, and a move past the touch slop without a long press, which is a swipe
 * when mostly sideways and a drag otherwise; each of those ends with its release.
 */
public class NineGridView extends AppCompatImageView {
    /**
     * Milliseconds from the down event to onLongPressStart, unless a move past the slop or a lift
     * comes first.
     */
    private static final int LONG_PRESS_TIMEOUT = 350;

    /**
     * Pixels, compared with the straight-line distance from the down point.
     */
    private final float touchSlop = ScreenUtil.dpToPx(30f);
    /**
     * Main-looper handler, so the long-press runnable runs on the UI thread in turn with the touch
     * events.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longPress = this::onLongPressTimeout;
    private OnNineGridListener listener;

    private float downX;
    private float downY;
    private float currentX;
    private float currentY;
    /**
     * At most one of these three becomes true per gesture: the timer sets longPressed, and the
     * slop branch sets dragging or swiping only while none is set and after removing the timer.
     */
    private boolean longPressed;
    private boolean dragging;
    private boolean swiping;

    public NineGridView(Context context) {
        super(context);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNineGridListener(OnNineGridListener listener) {
        this.listener = listener;
    }

    /** One avatar; the placeholder shows until it loads and when it fails. */
    public void setImageUrl(int placeholderRes, String url) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes).circleCrop())
                .into(this);
    }

    /** Up to nine avatars drawn as one grid; the placeholder shows until they are drawn. */
    public void setImageUrls(int placeholderRes, List<String> urls) {
        setImageResource(placeholderRes);
        // Passes the view's tag as a string; with no tag set, that string is "null".
        NineGridAvatarManager.getInstance().loadAvatar(this, String.valueOf(getTag()), urls);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled or without a listener, the default ImageView handling applies and no
        // gesture state changes.
        if (!isEnabled() || listener == null) {
            return super.onTouchEvent(event);
        }
        // Raw screen coordinates rather than view-local ones; the long-press runnable reads these
        // fields too.
        currentX = event.getRawX();
        currentY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                longPressed = false;
                dragging = false;
                swiping = false;
                // Keeps an enclosing list or pager from taking the stream once the finger moves,
                // so the moves keep arriving here.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Clears a timer left by an earlier gesture before arming a new one.
                handler.removeCallbacks(longPress);
                handler.postDelayed(longPress, LONG_PRESS_TIMEOUT);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Down minus current, so a finger moving right or down gives negative values. E.g.
                // down at (100, 200), now at (60, 210): xOffset 40, yOffset -10, hypot about 41.2,
                // which passes the slop where 30 dp is 30 px, and 40 > 10 makes it a swipe.
                float xOffset = downX - currentX;
                float yOffset = downY - currentY;
                // After a long press, every move is forwarded, with no slop check.
                if (longPressed) {
                    listener.onLongPressMove(this, currentX, currentY);
                } else if (!dragging && !swiping && Math.hypot(xOffset, yOffset) > touchSlop) {
                    handler.removeCallbacks(longPress);
                    // Equal absolute offsets count as a drag.
                    if (Math.abs(xOffset) > Math.abs(yOffset)) {
                        swiping = true;
                        listener.onSwipeStart(this, currentX, currentY, xOffset, yOffset);
                    } else {
                        dragging = true;
                        listener.onDragStart(this, currentX, currentY, xOffset, yOffset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPress);
                getParent().requestDisallowInterceptTouchEvent(false);
                // A swipe ends with onSwipeRelease; a drag and a long press share onDragRelease.
                if (swiping) {
                    listener.onSwipeRelease(this);
                } else if (dragging || longPressed) {
                    listener.onDragRelease(this);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onClick(this, currentX, currentY);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Runs on the main looper after the timeout and reports the raw coordinates of the latest
     * event, which are still the down point if the finger has not moved.
     */
    private void onLongPressTimeout() {
        longPressed = true;
        if (listener != null) {
            listener.onLongPressStart(this, currentX, currentY);
        }
    }

    public interface OnNineGridListener {
        void onClick(View view, float x, float y);

        void onLongPressStart(View view, float x, float y);

        void onLongPressMove(View view, float x, float y);

        void onDragStart(View view, float x, float y, float xOffset, float yOffset);

        void onDragRelease(View view);

        void onSwipeStart(View view, float x, float y, float xOffset, float yOffset);

        void onSwipeRelease(View view);
    }
}
