/*
 * Loops playback of a video inside the selected trim range and moves a progress bar while it
 * plays. A range change, a finished clip, scrolling the frame strip to a new first frame, and
 * passing the range end all lead to one restart task, which seeks to the range start and plays. A
 * separate 100 ms polling task tracks the position; only resume starts it, and pause or stop
 * cancel it. After a pause the view stays black until the player reports that rendering has
 * started.
 */
package com.zhihu.matisse.internal.trim;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.zhihu.matisse.internal.ui.adapter.VideoFrameAdapter;
import com.zhihu.matisse.internal.ui.widget.VideoProgressBar;

public class VideoPlaybackController extends RecyclerView.OnScrollListener implements MediaPlayer.OnCompletionListener, 
        MediaPlayer.OnInfoListener, RangeBarModel.RangeChangeListener {

    private VideoView videoView;
    private VideoProgressBar progressBar;
    private VideoFrameAdapter rangeProvider;

    private int savedPosition;
    private int firstVisibleOnDrag;

    public VideoPlaybackController(VideoView videoView, VideoFrameAdapter rangeProvider) {
        this.videoView = videoView;
        // The progress bar is looked up from the video view's root, so it has to be in the same
        // view hierarchy.
        this.progressBar = videoView.getRootView().findViewById(R.id.progress_bar);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnInfoListener(this);
        this.rangeProvider = rangeProvider;
    }

    @Override
    public void onRangeChanged() {
        // The 100 ms delay, together with cancelling any pending restart, collapses a burst of
        // range updates into a single seek.
        schedulePlayback(100);
    }

    @Override
    public void onSizeChanged() {

    }

    private void schedulePlayback(long delay) {
        // Removing first keeps at most one restart pending.
        HandlerUtils.removeCallbacks(startPlaybackRunnable);
        HandlerUtils.postDelayed(startPlaybackRunnable, delay);
    }

    private Runnable startPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            seekToStart();
        }
    };

    private void seekToStart() {
        TimeRange range = rangeProvider.getTimeRange();
        // Without a range, playback restarts from the beginning.
        if (range == null) {
            videoView.seekTo(0);
        } else {
            videoView.seekTo((int) range.start);
        }
        videoView.start();
    }

    public void resume() {
        videoView.seekTo(savedPosition);
        videoView.start();
        HandlerUtils.post(progressRunnable);
    }

    public void pause() {
        // The position is saved so that resume continues from here rather than from the range
        // start. The black background hides the frozen frame until onInfo clears it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        videoView.setBackgroundColor(Color.BLACK);

        HandlerUtils.removeCallbacks(startPlaybackRunnable);
        HandlerUtils.removeCallbacks(progressRunnable);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        schedulePlayback(0);
    }

    public void stop() {
        HandlerUtils.removeCallbacks(progressRunnable);
        HandlerUtils.removeCallbacks(startPlaybackRunnable);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The cast assumes the strip uses a LinearLayoutManager. For example, a drag that
            // starts at item 3 and settles on item 5 restarts playback, while settling back on
            // item 3 does not.
            firstVisibleOnDrag = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisibleOnDrag != firstVisible) {
                schedulePlayback(0);
            }
            // -1 marks that no drag is in progress.
            firstVisibleOnDrag = -1;
        }
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            TimeRange timeRange = rangeProvider.getTimeRange();
            if (timeRange != null) {
                long currentTime = videoView.getCurrentPosition();
                // Passing the end triggers a restart, and the bar is zeroed whenever the position
                // lies outside the range.
                if (currentTime > timeRange.end) {
                    schedulePlayback(0);
                }
                if (currentTime >= timeRange.start && currentTime < timeRange.end) {
                    progressBar.setProgress(rangeProvider.getPositionForTime(currentTime));
                } else {
                    progressBar.setProgress(0);
                }
            }
            // The task reposts itself every time, so the loop keeps running until pause or stop
            // removes it, even when no range is set.
            HandlerUtils.postDelayed(this, 100);
        }
    };

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.setBackgroundColor(Color.TRANSPARENT);
            return true;
        }
        return false;
    }
}
