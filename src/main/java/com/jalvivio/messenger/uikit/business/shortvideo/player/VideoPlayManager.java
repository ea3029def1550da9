/*
 * Keeps one inline video player for message list rows, shared through a lazily created singleton.
 * Calling play again for the same container and message id pauses or resumes; any other call stops
 * the old player, restores its play icon and starts a new BMMediaPlayer whose status callbacks
 * drive the row's play icon and loading spinner. bindMessageItem, through refreshPlayButton, stops
 * playback when a reused container now shows a different message, and releaseIfOutOfRange stops it
 * when the playing position leaves the visible range. playing, playingPos, playingId and
 * containerRef describe the current item and are cleared together by resetState.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.libcommonutil.log.base.LogBase;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.media.BMMediaPlayer;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

/**
 * Plays one message video inline at a time.
 */
public class VideoPlayManager {


    /**
     * Held weakly so the singleton does not keep row views alive; null or cleared means no
     * container is tracked.
     */
    private WeakReference<ViewGroup> containerRef;

    private boolean playing;
    /**
     * -1 after resetState means no item is tracked, and releaseIfOutOfRange then does nothing.
     */
    private int playingPos;
    private String playingId;

    private static VideoPlayManager instance;

    /**
     * The instance is created on the first call and returned afterwards.
     */
    public static synchronized VideoPlayManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayManager();
        }
        return instance;
    }

    private BMMediaPlayer player;

    public void play(int pos, String id, final ViewGroup playContainer, String videoPath, int width, int height) {
        if (player != null) {
            // For the same container and id, a playing player pauses and a paused one resumes from
            // its current position. In any other state, such as still loading, it falls through to
            // a stop and restart.
            if (isPlayingItem(playContainer, id)) {
                if (player.isPlaying()) {
                    player.pause();
                    playing = false;
                    return;
                } else if (player.isPause()) {
                    player.startBySeek((int) player.getCurrentPosition());
                    playing = true;
                    return;
                }
            }
            player.stop();
            // Restores the previous row's play icon and hides its spinner before switching.
            setPlayingItemStatus(View.VISIBLE);
        }

        playing = true;

        playingPos = pos;
        playingId = id;
        this.containerRef = new WeakReference<>(playContainer);
        player = new BMMediaPlayer(playContainer);

        // The play icon is looked up in the container's parent, the spinner inside the container.
        final View playView = ((ViewGroup) playContainer.getParent()).findViewById(R.id.message_item_video_play);
        final View loadingView = playContainer.findViewById(R.id.loading_progress);

        player.addVideoListener(new BMMediaPlayer.VideoStatusListenerAdapter() {
            @Override
            public void onLoading() {
                playView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoaded() {
                playView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                playView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPause() {
                playView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onRestart() {
                playView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd() {
                playView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.INVISIBLE);
                // At the end the player is stopped and the state cleared, so the next tap starts
                // fresh.
                if (player != null) {
                    player.stop();
                    resetState();
                    player = null;
                }
            }
        });
        player.setSize(width, height);
        player.setSource(videoPath);
        player.resetAndStart(new BMMediaPlayer.SurfaceTextureListenerAdapter() {
            @Override
            public void onSurfaceTextureAvailable(@Nullable SurfaceTexture surfaceTexture, int surfaceWidth, int surfaceHeight) {
                super.onSurfaceTextureAvailable(surfaceTexture, surfaceWidth, surfaceHeight);
                playView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                // Playback starts from position 0 only once the texture surface exists.
                player.startVideo(new Surface(surfaceTexture), 0);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@Nullable SurfaceTexture surfaceTexture) {
                return super.onSurfaceTextureDestroyed(surfaceTexture);
            }
        });
    }

    /**
     * Leaves player untouched; each caller stops it and sets it to null itself.
     */
    private void resetState() {
        playing = false;
        playingPos = -1;
        playingId = null;
        containerRef = null;
    }

    public void bindMessageItem(final ViewGroup playContainer, IMMessage item) {
        VideoAttachment attachment = (VideoAttachment) item.getAttachment();
        refreshPlayButton(playContainer, item.getUuid());
    }

    /**
     * Hides the icon if this container is the tracked one and still shows the playing id. If a
     * tracked container now shows another id, the player is stopped and cleared. Every other case
     * just shows the icon.
     */
    private void refreshPlayButton(ViewGroup playContainer, String id) {
        View playView = ((ViewGroup) playContainer.getParent()).findViewById(R.id.message_item_video_play);
        if (containerRef != null && containerRef.get() != null) {
            ViewGroup savedContainer = containerRef.get();
            if (player != null && savedContainer == playContainer) {
                if (playingId != null && playingId.equals(id)) {
                    playView.setVisibility(View.INVISIBLE);
                } else {
                    player.stop();
                    player = null;
                    playView.setVisibility(View.VISIBLE);
                    resetState();
                }
            } else {
                playView.setVisibility(View.VISIBLE);
            }
        } else {
            playView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stops when playingPos falls outside first..last, both ends inclusive; for example, with
     * 3..8, position 10 stops and position 8 keeps playing.
     */
    public void releaseIfOutOfRange(int firstVisiblePos, int lastVisiblePos) {
        LogBase.logError("SVideoPlayManager", "firstVisiblePos lastVisiblePos: " + firstVisiblePos + " " + lastVisiblePos + "   mPlayingPos: " + playingPos);
        if (playingPos == -1) {
            return;
        }
        if (firstVisiblePos > playingPos || playingPos > lastVisiblePos) {
            LogBase.logError("SVideoPlayManager", "release pos:" + playingPos);
            if (player != null) {
                player.stop();
                setPlayingItemStatus(View.VISIBLE);
                resetState();
                player = null;
            }

        }
    }

    /**
     * Applies the given visibility to the tracked row's play icon and hides its spinner; does
     * nothing if the container is gone.
     */
    private void setPlayingItemStatus(int isPlaying) {
        if (containerRef != null && containerRef.get() != null) {
            ViewGroup playingContainer = containerRef.get();
            ((ViewGroup) playingContainer.getParent()).findViewById(R.id.message_item_video_play).setVisibility(isPlaying);
            ((ViewGroup) playingContainer.getParent()).findViewById(R.id.loading_progress).setVisibility(View.GONE);
        }
    }

    private boolean isPlayingItem(ViewGroup playContainer, String id) {
        if (containerRef != null && containerRef.get() != null) {
            ViewGroup playingContainer = containerRef.get();
            return player != null && playingContainer == playContainer && id.equals(playingId);
        }
        return false;
    }

    public boolean isPlaying(String id) {
        // False while paused, since pausing clears playing.
        return playingId != null && playingId.equals(id) && playing;
    }

    /**
     * Does nothing when no player exists.
     */
    public void stop() {
        if (player != null) {
            player.stop();
            setPlayingItemStatus(View.VISIBLE);
            resetState();
            player = null;
        }
    }
}
