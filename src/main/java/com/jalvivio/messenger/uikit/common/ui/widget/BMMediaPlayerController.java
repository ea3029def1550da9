/*
 * Overlays playback controls on a BMMediaPlayer: a seek bar with elapsed and total time labels, a
 * play button, and top and bottom menus that slide in and out. Events from the player listener
 * registered in initViews start and stop progress updates. An update pairs a one-second
 * CountDownTimer, which refreshes the elapsed-time label from the player's position, with a linear
 * ValueAnimator that moves the seek bar. setDuration must run before progress updates, because a
 * zero duration makes startProgressUpdate return early and the labels use the time format it
 * creates. Dragging the seek bar pauses updates and the player, and releasing it restarts the
 * player at the chosen position.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.media.BMMediaPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class BMMediaPlayerController extends FrameLayout {
    private static final String TAG = BMMediaPlayerController.class.getName();

    /**
     * initViews registers a listener on this player; the constructor taking a player sets it
     * before initViews runs.
     */
    private BMMediaPlayer videoPlayer;
    /**
     * Total length in milliseconds; zero disables progress updates.
     */
    private int duration;
    private SimpleDateFormat timeFormat;
    private boolean menuShown = false;
    /**
     * Resting Y of the bottom menu, captured on the first toggleMenu; showing animates to it and
     * hiding starts from it.
     */
    private float menuShownY;
    private CountDownTimer progressTimer;
    private SeekBar seekBar;
    ValueAnimator seekAnimator;
    private TextView progressTimeView;
    private TextView durationView;
    private LinearLayout topMenuLayout;
    private RelativeLayout bottomMenuLayout;
    private ImageView playButton;
    private OnClickListener startPlayClickListener;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progressTimeView != null && timeFormat != null) {
                // Progress is in milliseconds like the duration, so 65000 shows as 01:05 with the
                // mm:ss pattern.
                progressTimeView.setText(timeFormat.format(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Updates stop before the pause so the animator does not overwrite the position being
            // dragged.
            stopProgressUpdate();
            videoPlayer.pause();
            setPlayButtonVisible(false);
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            setPlayButtonVisible(true);
            // Resumes from the dragged position in milliseconds, then restarts the timer and the
            // animator, which captures the new progress as its starting point.
            videoPlayer.startBySeek(seekBar.getProgress());
            startProgressUpdate();
        }
    };

    public BMMediaPlayerController(@NonNull Context context, @Nullable AttributeSet atrs, int defStyle) {
        super(context, atrs, defStyle);
        initViews();
    }

    public BMMediaPlayerController(@NonNull Context context, @Nullable AttributeSet atrs) {
        super(context, atrs);
        initViews();
    }

    public BMMediaPlayerController(@NonNull Context context, BMMediaPlayer videoPlayer) {
        super(context);
        this.videoPlayer = videoPlayer;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.sm_video_player_layout, this, true);

        topMenuLayout = findViewById(R.id.top_menu_layout);
        bottomMenuLayout = findViewById(R.id.bottom_menu_layout);
        seekBar = findViewById(R.id.seek_bar);
        playButton = findViewById(R.id.play_button);
        progressTimeView = findViewById(R.id.progress_time);
        durationView = findViewById(R.id.duration_text_view);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        videoPlayer.addVideoListener(new com.jalvivio.messenger.uikit.common.util.media.BMMediaPlayer.VideoStatusListenerAdapter() {
            @Override
            public void onEnd() {
                // At the end, updates stop and the bar and label jump to the full duration so they
                // do not stop short of it.
                setPlayButtonVisible(true);
                stopProgressUpdate();
                updateProgressToEnd();
            }

            @Override
            public void onLoaded() {
                setPlayButtonVisible(false);
                startProgressUpdate();
            }

            @Override
            public void onPause() {
                setPlayButtonVisible(false);
                startProgressUpdate();
            }

            @Override
            public void onLoading() {
                setPlayButtonVisible(true);
            }

            @Override
            public void onRestart() {
                stopProgressUpdate();
            }

            @Override
            public void onStart() {
                // A start while the player reports paused does not begin updates.
                if (!videoPlayer.isPause()) {
                    startProgressUpdate();
                }
            }
        });
    }

    public void setDuration(int duration) {
        // The seek bar max is the duration cut to whole seconds: 125430 ms gives 125000.
        seekBar.setMax((int) roundToSecond(duration));
        this.duration = duration;
        // Above one hour (3600000 ms) hours are shown; the placeholder text matches the chosen
        // pattern until the first tick.
        if (duration > 3600000) {
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            progressTimeView.setText(R.string.hh_mm_ss);
        } else {
            timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
            progressTimeView.setText(R.string.mm_ss);
        }
        // Durations are elapsed milliseconds, not wall-clock times
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        durationView.setText(timeFormat.format(duration));
    }

    public void toggleMenu() {
        // Zero means not yet captured, so the laid-out menu's Y is read on the first toggle.
        if (menuShownY == 0) {
            menuShownY = bottomMenuLayout.getY();
        }
        if (menuShown) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        if (!menuShown) {
            menuShown = true;
            topMenuLayout.setVisibility(VISIBLE);
            bottomMenuLayout.setVisibility(VISIBLE);
            AnimatorSet animatorSet = new AnimatorSet();
            // The top menu slides down from one height above to Y 0 while the bottom menu rises
            // from the screen bottom to its resting Y, over 100 ms.
            animatorSet.play(ObjectAnimator.ofFloat(topMenuLayout, View.Y, -topMenuLayout.getMeasuredHeight(), 0))
                    .with(ObjectAnimator.ofFloat(bottomMenuLayout, View.Y, ScreenUtil.getFullHeight(getContext()), menuShownY));
            animatorSet.setDuration(100);
            animatorSet.start();
        }
    }

    public void hideMenu() {
        if (menuShown) {
            menuShown = false;
            AnimatorSet animatorSet = new AnimatorSet();
            // Hiding only animates both menus off screen; their visibility stays VISIBLE, unlike
            // hideMenuImmediately.
            animatorSet.play(ObjectAnimator.ofFloat(topMenuLayout, View.Y, 0, -topMenuLayout.getMeasuredHeight()))
                    .with(ObjectAnimator.ofFloat(bottomMenuLayout, View.Y, menuShownY, ScreenUtil.getFullHeight(getContext())));
            animatorSet.setDuration(100);
            animatorSet.start();
        }
    }

    public void hideMenuImmediately() {
        // Clears the flag without animating, so the next toggleMenu shows the menus again;
        // menuShownY is kept.
        menuShown = false;
        topMenuLayout.setVisibility(INVISIBLE);
        bottomMenuLayout.setVisibility(INVISIBLE);
    }

    public void resetSeekBar() {
        seekBar.setProgress(0);
    }

    public void startProgressUpdate() {
        if (duration == 0) {
            return;
        }

        // Any previous timer is cancelled so only one ticks at a time.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // A 24-hour countdown used as a repeating one-second ticker whose onFinish does nothing;
        // the label shows the player's own position, not the seek bar's.
        progressTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int pos = (int) videoPlayer.getCurrentPosition();
                progressTimeView.setText(timeFormat.format(pos));
                AppLog.debug(TAG, "timer:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
        progressTimer.start();

        if (seekAnimator != null) {
            seekAnimator.cancel();
        }
        // Runs linearly over duration milliseconds, so the value grows about one per millisecond,
        // matching the seek bar's millisecond units.
        seekAnimator = ValueAnimator.ofInt(duration);
        seekAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Captured when the listener is created, at this call: resuming at 30000 ms, an
            // animated value of 5000 sets progress 35000.
            private int startProgress = seekBar.getProgress();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                seekBar.setProgress(startProgress + (int) valueAnimator.getAnimatedValue());
                AppLog.debug(TAG, "seek animator:" + valueAnimator.getAnimatedValue());
            }
        });
        seekAnimator.setDuration(duration);
        seekAnimator.setInterpolator(new LinearInterpolator());
        seekAnimator.start();
    }

    public void stopProgressUpdate() {
        // The timer and animator are created together, so a null timer means there is nothing to
        // cancel.
        if (progressTimer == null) {
            return;
        }
        progressTimer.cancel();
        progressTimer = null;
        if (seekAnimator != null) {
            seekAnimator.cancel();
            seekAnimator = null;
        }
    }

    public void updateProgressToEnd() {
        seekBar.setProgress(seekBar.getMax());
        // Snaps both the seek bar and the label to the end; timeFormat must already be set by
        // setDuration.
        progressTimeView.setText(timeFormat.format(duration));
    }

    private long roundToSecond(long time) {
        // Drops the sub-second remainder: 59999 becomes 59000.
        return time - time % 1000;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and animator so they no longer touch the views and the player after
        // detach.
        stopProgressUpdate();
        super.onDetachedFromWindow();
    }

    public void setPlayButtonVisible(boolean visible) {
        if (visible) {
            playButton.setVisibility(INVISIBLE);
        } else {
            playButton.setVisibility(VISIBLE);
            // Each call replaces the click listener; a tap hides the button, pauses the player and
            // stops progress updates.
            playButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    playButton.setVisibility(INVISIBLE);
                    videoPlayer.pause();
                    stopProgressUpdate();
                }
            });
        }
    }

    public void setStartPlayClickListener(OnClickListener startPlayClickListener) {
        this.startPlayClickListener = startPlayClickListener;
    }
}
