/*
 * Playback controls laid over a BMMediaPlayer: top and bottom bars that slide in and out, a seek
 * bar, a pause button, and elapsed and total time labels. The player is set only by the
 * constructor that takes it, and init registers a status listener on it that drives the button and
 * the timers. initVideoInfo must supply the duration in milliseconds before startTimer does
 * anything. While playing, a one-second CountDownTimer copies the player position into the elapsed
 * label, and a linear ValueAnimator advances the seek bar. Dragging the bar pauses both, and
 * releasing it seeks the player and restarts them.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.media.BMMediaPlayer;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import smartisan.cloud.im.log.ImLogger;

public class BMMediaPlayerController extends FrameLayout {

    private static final String TAG = BMMediaPlayerController.class.getName();

    /**
     * Length in milliseconds of the menu slide animations.
     */
    private static final long ANIMATOR_DURATION = 100L;

    private BMMediaPlayer bmMediaPlayer;

    private LinearLayout topMenuLayout;
    private RelativeLayout bottomMenuLayout;
    private SeekBar seekBar;
    private ImageView playView;
    private TextView progressTextView;
    private TextView durationTimeTextView;
    /**
     * Whether the menus are shown; keeps showMenu and hideMenu from animating twice.
     */
    private boolean isShow = false;
    /**
     * Resting Y of the bottom bar, captured on the first menuSwitch; 0 means not yet captured.
     */
    private float initBottomViewY;
    /**
     * Clip length in milliseconds from initVideoInfo; while it is 0, startTimer does nothing.
     */
    private int duration;
    /**
     * Null until initVideoInfo picks a pattern based on the clip length.
     */
    private SimpleDateFormat sdf;
    private OnClickListener startClickListener;
    private CountDownTimer timer;
    ValueAnimator seekbarAnimator;

    /**
     * Seek bar values are milliseconds, so the elapsed label follows the thumb. Touching the bar
     * stops the timers and pauses the player, and releasing it seeks to the chosen point.
     */
    private SeekBar.OnSeekBarChangeListener defaultSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progressTextView != null && sdf != null) {
                progressTextView.setText(sdf.format(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopTimer();
            bmMediaPlayer.pause();
            togglePlayButton(false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            togglePlayButton(true);
            bmMediaPlayer.startBySeek(seekBar.getProgress());
            startTimer();
        }
    };


    public BMMediaPlayerController(@NonNull Context context, BMMediaPlayer bmMediaPlayer) {
        super(context);
        this.bmMediaPlayer = bmMediaPlayer;
        init();
    }


    public BMMediaPlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BMMediaPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Drops the milliseconds below a whole second: 65432 gives 65, then 65000.
     */
    private long getUsefulDuration(long duration) {
        long qian = duration / 1000;
        return qian * 1000;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.sm_video_player_layout, this, true);
        topMenuLayout = (LinearLayout) findViewById(R.id.top_menu_layout);
        bottomMenuLayout = (RelativeLayout) findViewById(R.id.bottom_menu_layout);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        playView = (ImageView) findViewById(R.id.play_button);
        progressTextView = (TextView) findViewById(R.id.progress_time);
        durationTimeTextView = (TextView) findViewById(R.id.duration_text_view);
        seekBar.setOnSeekBarChangeListener(defaultSeekBarChangeListener);
        // Keeps the button and the timers in step with player events.
        bmMediaPlayer.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
            @Override
            public void onStart() {
                togglePlayButton(false);
                startTimer();
            }

            @Override
            public void onEnd() {
                togglePlayButton(true);
                stopTimer();
                playEnd();
            }

            @Override
            public void onLoading() {
                stopTimer();
            }

            @Override
            public void onLoaded() {
                // Buffering that ends while paused does not restart the timers.
                if (!bmMediaPlayer.isPause()){
                    startTimer();
                }
            }

            @Override
            public void onPause() {
                togglePlayButton(true);
            }

            @Override
            public void onRestart() {
                togglePlayButton(false);//播放按钮要可用
                startTimer();
            }

        });
    }


    public void setStartPlayClickListener(OnClickListener startClickListener) {
        this.startClickListener = startClickListener;
    }

    /**
     * true makes the pause button INVISIBLE; false shows it and installs a click handler that
     * pauses the player, stops the timers and hides the button again. Each false call replaces the
     * previous handler.
     */
    public void togglePlayButton(boolean visiable) {
        if (visiable) {
            playView.setVisibility(INVISIBLE);
        } else {
            playView.setVisibility(VISIBLE);
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playView.setVisibility(INVISIBLE);
                    bmMediaPlayer.pause();
                    stopTimer();
                }
            });
        }
    }


    public void menuSwitch() {
        if (initBottomViewY == 0) {
            initBottomViewY = bottomMenuLayout.getY();
        }
        if (isShow) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * Slides the top bar up by its measured height and the bottom bar down to the screen height
     * plus the navigation bar height; both stay VISIBLE.
     */
    public void hideMenu() {
        if (isShow) {
            isShow = false;
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(topMenuLayout, View.Y, 0, -topMenuLayout.getMeasuredHeight())).
                    with(ObjectAnimator.ofFloat(bottomMenuLayout, View.Y, initBottomViewY, ScreenUtil.getScreenHeightAndNavBarHeight(getContext())));
            set.setDuration(ANIMATOR_DURATION);
            set.start();
        }
    }

    /**
     * Sets both bars VISIBLE first, since menuInvisible may have hidden them, then slides them
     * back to their resting positions.
     */
    public void showMenu() {
        if (!isShow) {
            isShow = true;
            topMenuLayout.setVisibility(VISIBLE);
            bottomMenuLayout.setVisibility(VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.play(ObjectAnimator.ofFloat(topMenuLayout, View.Y, -topMenuLayout.getMeasuredHeight(), 0)).
                    with(ObjectAnimator.ofFloat(bottomMenuLayout, View.Y, ScreenUtil.getScreenHeightAndNavBarHeight(getContext()), initBottomViewY));
            set.setDuration(ANIMATOR_DURATION);
            set.start();
        }
    }

    /**
     * The seek bar max is truncated to whole seconds. Clips longer than an hour use HH:mm:ss:
     * 3,700,000 ms gives "01:01:40". A clip of 65432 ms gets max 65000 and shows "01:05".
     */
    public void initVideoInfo(int duration) {
        seekBar.setMax((int) getUsefulDuration(duration));
        this.duration = duration;
        if (duration > DateUtils.HOUR_IN_MILLIS) {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            progressTextView.setText(R.string.hh_mm_ss);
        } else {
            sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
            progressTextView.setText(R.string.mm_ss);
        }
        // elapsed milliseconds, not a point in local time
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        durationTimeTextView.setText(sdf.format(duration));
    }


    public void playEnd() {
        seekBar.setProgress(seekBar.getMax());
        // The label shows the full untruncated duration, while the bar shows its truncated max.
        progressTextView.setText(sdf.format(duration));
    }

    public void resetBar() {
        seekBar.setProgress(0);
    }

    /**
     * Hides both bars at once without animation and marks the menus hidden.
     */
    public void menuInvisible() {
        isShow = false;
        topMenuLayout.setVisibility(INVISIBLE);
        bottomMenuLayout.setVisibility(INVISIBLE);
    }

    public void startTimer(){
        if (duration == 0) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }

        // The long countdown serves as a repeating one-second ticker; each tick reads the player's
        // position into the label, and onFinish does nothing.
        timer = new CountDownTimer(24 * DateUtils.HOUR_IN_MILLIS, 1000) {// FIXME: 定时器时间太长
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) bmMediaPlayer.getCurrentPosition();
                progressTextView.setText(sdf.format(progress));
                ImLogger.debug(TAG,"timer:" + millisUntilFinished);
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
        if(seekbarAnimator!=null){
            seekbarAnimator.cancel();
        }
        // The animator runs from 0 to duration over duration milliseconds, so its value is the
        // time elapsed since it started. That value is added to the progress at start: resuming at
        // 20000, after 5 seconds the bar shows 25000.
        seekbarAnimator = ValueAnimator.ofInt(duration);
        seekbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {//animation的时候，要在当前的情况下进行。
            // Captured once, when the listener is created, so it holds the progress at the moment
            // the timer started.
            private int startProgress = seekBar.getProgress();
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seekBar.setProgress((Integer) animation.getAnimatedValue() + startProgress);
                ImLogger.debug(TAG,"seek animator:" + animation.getAnimatedValue());
            }
        });
        seekbarAnimator.setDuration(duration);
        seekbarAnimator.setInterpolator(new LinearInterpolator());
        seekbarAnimator.start();
    }

    /**
     * startTimer creates the timer and the animator together, and here both are cancelled and
     * released.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            if (seekbarAnimator != null) {
                seekbarAnimator.cancel();
                seekbarAnimator = null;
            }
        }
    }
}
