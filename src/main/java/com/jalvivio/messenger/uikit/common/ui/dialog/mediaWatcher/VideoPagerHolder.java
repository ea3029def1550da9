/*
 * Shows one video page of the media viewer: bindData resets the views and loads a thumbnail, and a
 * tap or the entry transition calls playVideo, which starts BMMediaPlayer under a
 * BMMediaPlayerController overlay. playVideo makes sure the info has a width and height before
 * loadMedia sets the source. Those come from the info itself, from the thumbnail already shown, or
 * from a freshly fetched one. startPlayback then toggles between playing and stopped. Loss of
 * audio focus and the becoming-noisy broadcast pause playback; deselecting the page or release
 * stops it. thumbnailLoaded and thumbnailBounds carry thumbnail facts from binding and the
 * transition into playVideo.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.SessionMessageHelper;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.DownloadTask;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.TaskState;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.VideoMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.widget.BMMediaPlayerController;
import com.jalvivio.messenger.uikit.common.util.media.AudioFocusHelper;
import com.jalvivio.messenger.uikit.common.util.media.BMMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import ppp.tlg.freedrag.FreeDragLayout;

class VideoPagerHolder extends MediaItemHolder<VideoMediaInfo> implements AudioFocusHelper.FocusListener {

    private FreeDragLayout dragLayout;
    private ImageView playButton;
    private RelativeLayout videoContainer;
    private ImageView thumbnailView;
    private FrameLayout videoViewLayout;
    private BMMediaPlayer videoPlayer;
    private BMMediaPlayerController playerController;
    private AudioFocusHelper audioFocusHelper;
    /**
     * Non-null exactly while registered; every place that unregisters it also nulls it, so it is
     * never unregistered twice.
     */
    private NoisyAudioReceiver noisyReceiver;
    /**
     * Filled by updateThumbnailBounds from the transition's start bounds. It stays 0x0 until then,
     * and computeThumbnailSize uses it as a fallback size.
     */
    private final Rect thumbnailBounds = new Rect();
    /**
     * Set by the Glide listener in bindData; playVideo reads it to decide whether the drawable
     * already on screen can supply the video size.
     */
    private volatile boolean thumbnailLoaded = false;
    private TextView transcriptView;

    public VideoPagerHolder(ViewGroup container) {
        super(container);
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_pager_holder_layout, container, false);
    }

    @Override
    public void initViews(View view) {
        dragLayout = view.findViewById(R.id.drag_layout);
        dragLayout.setScaleEnable(false);
        dragLayout.setForcePerformEvent(false);
        // Scaling is off, so the only gesture handled here is a single tap, which toggles the
        // controller menu.
        dragLayout.setGestureListenerAdapter(new FreeDragLayout.SimpleGestureListener() {
            @Override
            public void onSingleTap() {
                playerController.toggleMenu();
            }
        });

        playButton = view.findViewById(R.id.play_button);
        progressBar = view.findViewById(R.id.loading_progress);
        videoContainer = view.findViewById(R.id.video_container_layout);
        thumbnailView = view.findViewById(R.id.media_image_view);
        videoViewLayout = view.findViewById(R.id.video_view_layout);
        transcriptView = view.findViewById(R.id.embedded_audio_trans_tv);

        videoPlayer = new BMMediaPlayer(videoViewLayout);
        // Keeps the play button, progress bar and thumbnail in step with the player's status
        // callbacks.
        videoPlayer.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onEnd() {
                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
                thumbnailView.setVisibility(View.VISIBLE);
                // On completion the player is stopped and the noisy receiver dropped, since there
                // is nothing left to pause if headphones are unplugged.
                videoPlayer.stop();
                if (noisyReceiver != null) {
                    view.getContext().unregisterReceiver(noisyReceiver);
                    noisyReceiver = null;
                }
            }

            @Override
            public void onLoading() {
                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRestart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {
                playButton.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoaded() {
                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                thumbnailView.setVisibility(View.INVISIBLE);
            }
        });

        playerController = new BMMediaPlayerController(view.getContext(), videoPlayer);
        // The controller is added to the holder's container, not to the inflated layout, so it
        // overlays the whole page.
        this.container.addView(playerController);

        audioFocusHelper = new AudioFocusHelper(view.getContext());
    }

    @Override
    public void bindData(@NonNull final VideoMediaInfo data) {
        super.bindData(data);

        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        thumbnailView.setVisibility(View.VISIBLE);

        String trans = SessionMessageHelper.getTransText(data.getRawInfo());
        if (trans != null) {
            // With a transcript, the video area is made as tall as the screen is wide, leaving
            // space for the text below. For example, on a 1080-pixel-wide display it becomes 1080
            // px tall; without a transcript it fills the parent.
            videoContainer.getLayoutParams().height = videoContainer.getContext().getResources().getDisplayMetrics().widthPixels;
            transcriptView.setText(trans);
        } else {
            videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Reset before the new request so a true left over from a previously bound item is not
        // trusted.
        thumbnailLoaded = false;
        // Click handlers are attached only after the thumbnail request returns true; a false
        // result would leave them unset.
        if (loadThumbnail(data, itemView.getContext(), thumbnailView,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        thumbnailLoaded = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        thumbnailLoaded = true;
                        return false;
                    }
                }) == false) {
            return;
        }

        playButton.setOnClickListener(this::onPlayButtonClick);
        videoContainer.setOnClickListener(this::onContainerClick);
        playerController.setStartPlayClickListener(this::onStartPlayClick);
    }

    private void onPlayButtonClick(View view) {
        playVideo();
    }

    private void onContainerClick(View view) {
        if (playerController != null) {
            playerController.toggleMenu();
        }
    }

    private void onStartPlayClick(View view) {
        playVideo();
    }

    /**
     * 正在播放则停止，否则继续或重新开始播放
     */
    private void startPlayback() {
        // The receiver is registered lazily on the first playback and reused while it stays
        // registered.
        if (noisyReceiver == null) {
            noisyReceiver = new NoisyAudioReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            itemView.getContext().registerReceiver(noisyReceiver, filter);
        }

        playButton.setVisibility(View.INVISIBLE);
        // A playing video is fully stopped here, not paused, and the page goes back to its
        // thumbnail state.
        if (videoPlayer.isPlaying()) {
            stopPlayback();
            thumbnailView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Audio focus is requested before either start. A paused player resumes at its current
            // position by seeking; otherwise playback restarts from the beginning.
            if (videoPlayer.isPause()) {
                audioFocusHelper.requestFocus();
                videoPlayer.startBySeek((int) videoPlayer.getCurrentPosition());
            } else {
                audioFocusHelper.requestFocus();
                videoPlayer.resetAndStart();
            }
            playerController.resetSeekBar();
        }
    }

    public void pausePlayback() {
        // Only acts while playing, and also freezes the controller's progress updates so the seek
        // bar stops moving.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            playerController.stopProgressUpdate();
        }
    }

    public void stopPlayback() {
        videoPlayer.resume();
        videoPlayer.stop();
        // Dropping the focus listener means focus changes stop reaching this holder until
        // onPageSelected attaches it again.
        audioFocusHelper.abandonFocus();
        audioFocusHelper.setAudioFocusListener(null);
    }

    @Override
    public void onFocusChange(int focusChange) {
        switch (focusChange) {
            // Only permanent or transient loss pauses. Ducking and regained focus fall to default,
            // so playback never resumes on its own.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
            default:
                break;
        }
    }

    private void playVideo() {
        final VideoMediaInfo data = getItem();
        if (data == null) {
            return;
        }

        // When false, a save download is started at the end of this method, after playback has
        // been set up.
        final boolean downloaded = MediaLoader.isVideoLocallyAvailable(data)
                || MediaLoader.needsSave(data);

        AppLog.log("VideoPagerHolder", "playAndDownloadVideo: downloaded? " + downloaded);

        // The size is resolved in order: the info, then the loaded thumbnail, then a new thumbnail
        // fetch. For example, an info with width 0 and a loaded 640x360 thumbnail gets 640x360
        // before loadMedia runs.
        if (hasValidSize(data)) {
            AppLog.log("VideoPagerHolder", "playAndDownloadVideo: size info is valid, play now");
            loadMedia(data);
        } else {
            if (thumbnailLoaded) {
                AppLog.log("VideoPagerHolder", "playAndDownloadVideo: thumbnail has loaded, play now");
                final Drawable drawable = thumbnailView.getDrawable();
                final int[] wh = computeThumbnailSize(drawable, thumbnailBounds);
                data.setWidth(wh[0])
                        .setHeight(wh[1]);
                loadMedia(data);
            } else {
                AppLog.log("VideoPagerHolder", "playAndDownloadVideo: thumbnail hasn't loaded, load now");
                // loadThumbnailTarget only issues a request for http thumbnails, so for any other
                // path this target never fires and nothing plays from this branch.
                loadThumbnailTarget(data, container.getContext(), new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        playWithDrawable(resource, transition);
                    }

                    public void playWithDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        AppLog.log("VideoPagerHolder", "onResourceReady: thumbnail has loaded, play now");
                        final int[] wh = computeThumbnailSize(resource, thumbnailBounds);
                        data.setWidth(wh[0])
                                .setHeight(wh[1]);
                        loadMedia(data);
                    }
                });
            }
        }

        if (!downloaded) {
            // The task is kept in primaryTask, and its state subscription goes into disposables,
            // both held by the superclass.
            primaryTask = MediaLoader.startSaveDownload(container.getContext(), data);
            subscribeToState(primaryTask);
        }
    }

    private void subscribeToState(@Nullable DownloadTask<?> downloadTask) {
        if (downloadTask == null) {
            return;
        }

        // States are delivered on the main thread because the handler changes view visibility.
        disposables.add(downloadTask.observeState()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPlayStateChanged));
    }

    private void onPlayStateChanged(TaskState taskState) throws Exception {
        switch (taskState.getState()) {
            // States 3 and 4 hide the progress bar; every other state is ignored.
            case 3:
            case 4:
                progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    protected void loadMedia(VideoMediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }

        final String path = MediaLoader.resolvePlayPath(mediaInfo);
        // An unresolved path returns without touching the player or the views.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        final int width = mediaInfo.getWidth();
        final int height = mediaInfo.getHeight();
        // The duration is cast to int, dropping any fractional part before it reaches the
        // controller.
        final int duration = (int) mediaInfo.getDuration();
        AppLog.log("VideoPagerHolder", "loadMedia: "
                + "path: " + path + "\t"
                + "w: " + width + ", h: " + height + ", length: " + duration);
        videoPlayer.setSize(width, height);
        videoPlayer.setSource(path);
        playerController.setDuration(duration);
        startPlayback();
    }

    @Override
    protected void release() {
        super.release();

        // Progress updates are stopped before playback, and the receiver is unregistered last.
        playerController.stopProgressUpdate();
        stopPlayback();

        if (noisyReceiver != null) {
            itemView.getContext().unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }
    }

    @Override
    protected void onPageDeselected() {
        super.onPageDeselected();
        // Returns the page to its thumbnail and play-button state and hides the controller;
        // onPageSelected shows it again.
        stopPlayback();
        playerController.stopProgressUpdate();
        thumbnailView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        hidePlayer();
    }

    @Override
    protected void onPageSelected() {
        super.onPageSelected();
        playerController.resetSeekBar();
        playerController.setVisibility(View.VISIBLE);
        // The focus listener is attached only while selected, because stopPlayback clears it.
        audioFocusHelper.setAudioFocusListener(this);
    }

    @Override
    protected void showTransition(Rect bounds, Drawable drawable) {
        // The transition both records the start bounds and starts playback at once, so entering
        // the viewer on a video plays it.
        updateThumbnailBounds(bounds, drawable);
        playVideo();
    }

    private void updateThumbnailBounds(Rect bounds, Drawable drawable) {
        if (bounds == null || drawable == null) {
            return;
        }

        final float boundsWidth = bounds.width();
        final float drawableWidth = drawable.getIntrinsicWidth();
        final float drawableHeight = drawable.getIntrinsicHeight();

        // Zero sizes would make the aspect-ratio division below meaningless, so thumbnailBounds is
        // left unchanged in that case.
        if (boundsWidth == 0f
                || drawableWidth == 0f
                || drawableHeight == 0f) {
            return;
        }

        thumbnailBounds.left = bounds.left;
        thumbnailBounds.right = bounds.right;
        thumbnailBounds.top = bounds.top;
        // The bottom edge keeps the drawable's aspect ratio at the bounds' width. For example,
        // bounds 540 wide and a 1280x720 drawable give 540 / 1280 * 720 = 303.75, so bottom = top
        // + 303.
        thumbnailBounds.bottom = bounds.top + (int) (boundsWidth / drawableWidth * drawableHeight);
    }

    private void hidePlayer() {
        if (playerController != null) {
            playerController.setVisibility(View.INVISIBLE);
        }
    }

    public void destroyPlayer() {
        // Only hides the controller menu without animation; the player itself is left as it is.
        if (playerController != null) {
            playerController.hideMenuImmediately();
        }
    }

    //////////// static methods         ////////////


    /**
     * 加载视频缩略图
     **/
    private static boolean loadThumbnail(@NonNull VideoMediaInfo data, @NonNull Context context, @NonNull ImageView imageView, @Nullable RequestListener<Drawable> listener) {
        // There are three sources. An http URL loads through Glide with the listener. A non-empty
        // local path is set directly and reported to the listener synchronously. Otherwise Glide
        // loads from the video file without a listener, so thumbnailLoaded stays false for that
        // case. url must be non-null for startsWith.
        final String url = MediaLoader.resolveThumbnailPath(data);

        if (url.startsWith("http")) {
            Glide.with(context).load(url)
                    .listener(listener)
                    .into(imageView);
            return true;
        }

        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.fromFile(new File(url)));

            if (listener != null) {
                // Model, target and data source are passed as null; the listener in bindData
                // ignores them and only records success.
                listener.onResourceReady(imageView.getDrawable(), null, null, null, true);
            }

            return true;
        }

        final String path = MediaLoader.resolvePlayPath(data);
        if (!TextUtils.isEmpty(path)) {
            Glide.with(context).asDrawable().load(new File(path)).into(imageView);
            return true;
        }
        return true;
    }

    private static void loadThumbnailTarget(@NonNull VideoMediaInfo data, @NonNull Context context, @NonNull SimpleTarget<Drawable> target) {
        final String url = MediaLoader.resolveThumbnailPath(data);

        if (url.startsWith("http")) {
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .into(target);
        }
    }

    @NonNull
    private static int[] computeThumbnailSize(@Nullable Drawable drawable, @NonNull Rect bounds) {
        // Falls back from the drawable's size to the bounds and then to the display size. For
        // example, a null drawable with 0x0 bounds yields the full display width and height.
        int width = 0, height = 0;
        if (drawable != null) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }

        if (width == 0 || height == 0) {
            width = bounds.width();
            height = bounds.height();
        }

        if (width == 0 || height == 0) {
            width = ScreenUtil.getDisplayWidth();
            height = ScreenUtil.getDisplayHeight();
        }

        return new int[]{width, height};
    }

    /**
     * A null info, or a zero in either dimension, counts as having no size.
     */
    public static boolean hasValidSize(@Nullable VideoMediaInfo mediaInfo) {
        return !(mediaInfo == null
                || mediaInfo.getWidth() == 0
                || mediaInfo.getHeight() == 0);
    }

    /**
     * 收到 AUDIO_BECOMING_NOISY 广播时暂停播放，并注销自身
     */
    class NoisyAudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After pausing, the receiver unregisters itself, so the next startPlayback registers
            // a fresh one.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pausePlayback();

                if (noisyReceiver != null) {
                    itemView.getContext().unregisterReceiver(noisyReceiver);
                    noisyReceiver = null;
                }
            }
        }
    }
    
}
