/*
 * Drives one short-video recording overlay. The host supplies the activity and lifecycle hooks,
 * and a FragmentSwitcher shows the press-record, hold-record or preview page. The controller keeps
 * the session's options, file path and subtitle until finishRecording hands them to the host. The
 * overlay root swallows touches and shows the blurred snapshot left by ShortVideoManager, while
 * fakeButton, laid over the chat's own video button, takes over the gesture. After registerBus,
 * main-thread EventBus events restyle that button and animate a tips label beside it.
 * setShortVideoRoot and setVideoOptions must run before recording starts, and unregisterBus
 * detaches the button and cancels pending tasks.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.jalvivio.messenger.uikit.business.reply.bubble.FlashVideoButton;
import com.jalvivio.messenger.uikit.business.session.adapter.Interpolators;
import com.jalvivio.messenger.uikit.business.session.event.VideoGlideToSendEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoLongPressEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoRecordCancelEvent;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ItemPosition;
import com.jalvivio.messenger.uikit.business.shortvideo.model.ShortVideoPlaceholder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoController {

    private View shortVideoRoot;
    /**
     * switchMode returns whether the page actually changed, and the start methods continue only
     * when it did.
     */
    private FragmentSwitcher stateController;
    private ShortVideoCallback host;

    private RecordTrackInfo trackInfo;
    /**
     * Kept only while the options allow translation; see setVideoTranslation.
     */
    private String videoTranslation;
    private String videoPath;
    private boolean autoRecord;
    private boolean teamSession;
    private VideoOptions videoOptions;

    /**
     * Placed over the screen position of the chat's video button by layoutButtons and registered
     * with ShortVideoManager as the target for buffered touches.
     */
    private FlashVideoButton fakeButton;
    private TextView tipsView;
    /**
     * True only when the overlay was opened with a button location; animateTips returns early
     * otherwise.
     */
    private boolean airPopEnabled;
    /**
     * Screen x and y from getLocationOnScreen; layoutButtons reads only index 0, and null means no
     * location was given.
     */
    private int[] buttonLocation;

    public ShortVideoController(ShortVideoCallback host) {
        this.host = host;
        stateController = new FragmentSwitcher(this);
    }

    public void setVideoOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public boolean isHostReady() {
        return host.isReady();
    }

    /**
     * Set to 0 by startPressRecord and to 1 by startHoldRecord or showPreview; isRecording reports
     * state 1.
     */
    private int state;
    public boolean isRecording() {
        return state == 1;
    }

    public void setAutoRecord(boolean auto) {
        this.autoRecord = auto;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public void setTrackInfo(RecordTrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public RecordTrackInfo getTrackInfo() {
        return this.trackInfo;
    }

    public void setVideoTranslation(String videoTranslation) {
        // Needs setVideoOptions to have run first; when translation is off, the new text is
        // dropped and the earlier value stays.
        if (this.videoOptions.translationEnabled) {
            this.videoTranslation = videoTranslation;
        }
    }

    public String getVideoTranslation() {
        return this.videoTranslation;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public boolean isTeamSession() {
        return teamSession;
    }

    public void setIsTeamSession(boolean isTeamSession) {
        this.teamSession = isTeamSession;
    }

    public void stopHostRecording() {
        host.onStopRecording();
    }

    public void finishRecording(String filePath, Uri fileUri) {
        // The page is cleared first, then the host gets the result (the default adapter removes
        // the overlay), and only then is the record button's hold cancelled.
        stateController.clearFragment();

        host.onRecordFinished(this, filePath, fileUri);

        recordButton.cancelHold();
    }

    /** The recording goes to the edit page (mode 1), where it is previewed. */
    public void showPreview() {
        this.state = 1;
        stateController.switchMode(this.state);
    }

    /** The edit page is done: its subtitle and saved file (both null when it was cancelled) go to the host. */
    public void closeEditor(String translation, Uri fileUri) {
        // Routed through setVideoTranslation, so the subtitle is dropped when translation is
        // disabled.
        setVideoTranslation(translation);
        finishRecording(fileUri == null ? null : fileUri.getPath(), fileUri);
    }

    public boolean isSoftKeyboardShown() {
        // Any positive soft-keyboard height counts as shown.
        return KeyboardUtil.getSoftKeyHeight() > 0;
    }

    public void setShortVideoRoot(View shortVideoRoot) {
        this.shortVideoRoot = shortVideoRoot;

        // Consumes every touch that reaches the root, so none passes to the views underneath the
        // overlay.
        this.shortVideoRoot.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        fakeButton = shortVideoRoot.findViewById(R.id.fake_video_button);
        tipsView = shortVideoRoot.findViewById(R.id.video_tips);

        // takeMaskCover hands over the snapshot from setupMaskCover and clears it, so a root set
        // without a fresh snapshot gets a plain white background.
        Bitmap cover = ShortVideoManager.getInstance().takeMaskCover();
        if (cover == null) {
            shortVideoRoot.setBackgroundColor(Color.WHITE);
        } else {
            shortVideoRoot.setBackground(new BitmapDrawable(shortVideoRoot.getResources(), cover));
        }
    }

    /**
     * Package-private so ShortVideoCallbackAdapter can detach the overlay once recording ends.
     */
    View getShortVideoRoot() {
        return shortVideoRoot;
    }

    public void setButtonLocation(int[] location) {
        this.buttonLocation = location;
    }

    public void cancelRecording() {
        stateController.pauseCurrent();
    }

    public void startPressRecord() {
        this.state = 0;
        // state becomes 0 even when the switch fails; layout and the host callback run only on
        // success.
        if (stateController.switchMode(this.state)) {
            layoutButtons();

            host.onPressRecordStart(this);
        }
    }

    public void startHoldRecord() {
        this.state = 1;
        // Hold recording dims and disables the fake button; a later ItemPosition event re-enables
        // it.
        if (stateController.switchMode(this.state)) {
            resetFakeButton();

            host.onHoldRecordStart(this);
        }
    }

    public FragmentActivity getActivity() {
        return host.getActivity();
    }

    private FlashVideoButton recordButton;
    /**
     * Hooks the record button calls during a gesture; onSingleTap returns false, and each other
     * hook posts its event and returns true.
     */
    private FlashVideoButton.VideoClickInterceptor clickInterceptor = new FlashVideoButton.VideoClickInterceptor() {
        @Override
        public boolean onSingleTap() {
            return false;
        }

        @Override
        public boolean canStartHold() {
            Logger.logDebug("ShortVideoController", "videoButton onLongPressed");
            EventBus.getDefault().post(new VideoLongPressEvent());
            return true;
        }

        @Override
        public boolean onHoldCancelled() {
            Logger.logDebug("ShortVideoController", "videoButton onCancel");
            // Posted sticky, so it stays on the bus until removed; launch and startRecording
            // remove it when a new session begins. This controller also receives it in
            // onMoonEvent(VideoRecordCancelEvent).
            EventBus.getDefault().postSticky(new VideoRecordCancelEvent());
            return true;
        }

        @Override
        public boolean onGlideReleased() {
            Logger.logDebug("ShortVideoController", "videoButton upGlideToSend");
            EventBus.getDefault().postSticky(new VideoGlideToSendEvent());
            return true;
        }
    };

    private void setupRecordButton(FlashVideoButton button) {
        recordButton = button;
        recordButton.setOnClickInterceptor(clickInterceptor);

        // If the finger is already marked released, the manager replays its buffered touches into
        // this button at once.
        ShortVideoManager.getInstance().setTargetButton(recordButton);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ItemPosition itemPosition) {
        // Positions 2 and 6 show the pause icon, enabled. Positions 4 and 5 show the default icon,
        // disabled at 30% opacity. Any other value shows the default icon, enabled.
        if (itemPosition.position == 2) {
            recordButton.setImageResource(R.drawable.short_video_pause_icon);
            recordButton.setEnabled(true);
            recordButton.setAlpha(1f);
        } else if (itemPosition.position == 4 || itemPosition.position == 5) {
            recordButton.setImageResource(R.drawable.dialogue_details_bottom_video_selector);
            recordButton.setEnabled(false);
            recordButton.setAlpha(0.3f);

            if (itemPosition.position == 5) {
                // Posted so cancelHold runs after this event handler returns rather than inside
                // it.
                HandlerUtils.post(this::resetRecordButton);
            }
        } else if (itemPosition.position == 6) {
            recordButton.setImageResource(R.drawable.short_video_pause_icon);
            recordButton.setEnabled(true);
            recordButton.setAlpha(1f);
        } else {
            recordButton.setImageResource(R.drawable.dialogue_details_bottom_video_selector);
            recordButton.setEnabled(true);
            recordButton.setAlpha(1f);
        }

        // Clearing the flag lets the next ShortVideoPlaceholder event reveal the tips again after
        // its delay.
        if (itemPosition.position == 3) {
            touchInterrupted = false;
        }

        // Positions 4 and 5 stop any running tips animation and hide the label; 6 reveals it if it
        // is not already on screen.
        if (itemPosition.position == 4 || itemPosition.position == 5) {
            if (tipsAnimator != null) {
                tipsAnimator.cancel();
            }
            if (tipsView != null) {
                tipsView.setVisibility(View.INVISIBLE);
            }
        } else if (itemPosition.position == 6 && !tipsView.isShown()) {
            animateTips(true);
        }

    }

    private void resetRecordButton() {
        recordButton.cancelHold();
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
        ShortVideoManager.getInstance().setTargetButton((FlashVideoButton) null);
        // Drops a pending tips reveal; clearing the manager's target also cancels its pending
        // flush retry.
        HandlerUtils.removeCallbacks(delayedStart);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void layoutButtons() {
        // An AT_MOST spec with a large bound lets each view report its wrap-content size; the same
        // spec is used for both width and height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(32767, View.MeasureSpec.AT_MOST);
        fakeButton.measure(widthMeasureSpec, widthMeasureSpec);

        int tipsOffset = fakeButton.getMeasuredWidth();

        int width = shortVideoRoot.getResources().getDisplayMetrics().widthPixels;
        int popupWidth = shortVideoRoot.getResources().getDimensionPixelOffset(R.dimen.short_video_popup_width);
        FrameLayout.LayoutParams fakeParams = (FrameLayout.LayoutParams) fakeButton.getLayoutParams();

        // The button's screen x is moved into the popup's frame, which the formula takes to be
        // centred across the display: width 1080, popup 800, x 500 gives 500 - 140 = 360. Without
        // a location, a 120-pixel button is centred: (800 - 120) / 2 = 340.
        if (buttonLocation != null) {
            fakeParams.leftMargin = buttonLocation[0] - (width - popupWidth) / 2;
        } else {
            fakeParams.leftMargin = (popupWidth - tipsOffset) / 2;
        }
        fakeButton.setLayoutParams(fakeParams);

        // Lifts the button by half the height its scale adds: 100 px at scaleY 1.2 gives 10, so
        // translationY is -10.
        int translationY = (int) (fakeButton.getMeasuredHeight() * (fakeButton.getScaleY() - 1f) / 2f);
        fakeButton.setTranslationY(-translationY);

        tipsView.measure(widthMeasureSpec, widthMeasureSpec);
        int translationX = (int) (fakeButton.getMeasuredWidth() * (fakeButton.getScaleX() - 1f) / 2f);
        FrameLayout.LayoutParams tipParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
        // Puts the label left of the button and pushes it further left by half the width the
        // button's scale adds, so the two don't overlap.
        tipParams.leftMargin = fakeParams.leftMargin - tipsView.getMeasuredWidth() - translationX;
        tipsView.setLayoutParams(tipParams);
        tipsView.setVisibility(View.INVISIBLE);

        // Air-pop, glide-to-send and the tips animation are all enabled only when a button
        // location was given.
        fakeButton.setShowAirPop(buttonLocation != null);
        fakeButton.setGlideToSendEnable(buttonLocation != null);
        this.airPopEnabled = buttonLocation != null;

        fakeButton.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                // Returning false leaves the touch to the button's own handling; handleTouch only
                // drives the tips.
                return false;
            }
        });
        // From here on, recordButton is the fake button, so finishRecording and the ItemPosition
        // handler act on it.
        setupRecordButton(fakeButton);
    }

    private void resetFakeButton() {
        tipsView.setVisibility(View.INVISIBLE);

        fakeButton.setImageResource(R.drawable.dialogue_details_bottom_video_selector);
        fakeButton.setEnabled(false);
        fakeButton.setAlpha(0.3f);
    }

    private boolean touchInterrupted;
    private void handleTouch(MotionEvent motionEvent) {
        // Any touch cancels the 400 ms tips reveal scheduled by a ShortVideoPlaceholder event,
        // until a position 3 event resets the flag.
        touchInterrupted = true;
        final int action = motionEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A press hides visible tips; a lift or cancel shows them again while the button
                // is enabled.
                if (tipsView != null && tipsView.getVisibility() == View.VISIBLE) {
                    animateTips(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (fakeButton.isEnabled()) {
                    animateTips(true);
                }
                break;
            }
        }
    }

    private Animator tipsAnimator;
    private void animateTips(boolean show) {
        if (!airPopEnabled) {
            return;
        }

        if (tipsView == null) {
            return;
        }

        PropertyValuesHolder sx, sy, a;
        if (show) {
            sx = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
            sy = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
            a = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        } else {
            sx = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.5f);
            sy = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.5f);
            a = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        }
        // Pivot at the right edge, vertically centred, so the label grows out of and shrinks
        // toward the button on its right.
        tipsView.setPivotX(tipsView.getMeasuredWidth());
        tipsView.setPivotY(tipsView.getMeasuredHeight()/2);

        // Cancelling runs the old listener, which nulls tipsAnimator, so the new animator must be
        // assigned afterwards or the reset would wipe it.
        if (tipsAnimator != null) {
            tipsAnimator.cancel();
        }
        tipsAnimator = ObjectAnimator.ofPropertyValuesHolder(tipsView, sx, sy, a);
        tipsAnimator.setDuration(250);
        tipsAnimator.setInterpolator(Interpolators.create(8));
        tipsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation still leaves the label at its target visibility, taken
                // from this call's show flag.
                onAnimationEnd(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                tipsAnimator = null;
            }
        });
        tipsAnimator.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ShortVideoPlaceholder placeholder) {
        // The tips appear 400 ms later unless a touch arrives first; unregisterBus removes the
        // pending task.
        HandlerUtils.postDelayed(this.delayedStart, 400);

    }
    private Runnable delayedStart = new Runnable() {
        @Override
        public void run() {
            if (!touchInterrupted) {
                animateTips(true);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(VideoRecordCancelEvent cancelEvent) {
        // Also fires for the cancel event the controller posts itself from onHoldCancelled.
        if (fakeButton.isEnabled()) {
            animateTips(true);
        }
    }
}
