/*
 * Runs every MediaPlayer operation on this HandlerThread. Public methods post message codes, and
 * VideoPlayerHandler dispatches them in arrival order to private methods, then records the code in
 * status. playVideo queues STOP and RELEASE, a runnable that stores the new uri and surface, then
 * INIT, SET_DATA_RESOURCE, PREPARE and PLAY. Because the looper handles them in that order, the
 * old player is torn down before the new source is set. When playback completes, status becomes
 * END and the PlayEndListener is called on the main looper. seekToTime reads status to choose
 * which messages to send.
 */
package com.netease.nim.uikit.common.util.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

public class SafeMediaPlayer extends HandlerThread {

    /**
     * Message codes; each is also stored in status as the last step that finished without
     * throwing. END is set only by the completion listener.
     */
    private static final int INIT = 0;
    private static final int PLAY = 1;
    private static final int STOP = 2;
    private static final int RELEASE = 3;
    private static final int PREPARE = 4;
    private static final int RESET = 5;
    private static final int PAUSE = 6;
    private static final int SET_DATA_RESOURCE = 7;
    private static final int SEEK = 8;
    private static final int END = 9;

    private int status;
    /**
     * Seek target in milliseconds, written by seekToTime and used by seekTo, or by play, which
     * clears it to 0 after seeking.
     */
    private int msec;
    private String mUri;
    private Surface mSurface;
    private PlayEndListener mEndListener;
    private Handler mHandler;
    private MediaPlayer mMediaPlayer;

    public SafeMediaPlayer(String name) {
        super(name);
    }

    private static class VideoPlayerHandler extends Handler {

        private SafeMediaPlayer mPlayer;

        private VideoPlayerHandler(SafeMediaPlayer player, Looper looper) {
            super(looper);
            mPlayer = player;
        }

        @Override
        public void handleMessage(Message msg) {
            // A step that throws skips the status assignment, so status keeps the previous code.
            try {
                switch (msg.what) {
                    case INIT:
                        mPlayer.init();
                        break;
                    case STOP:
                        mPlayer.stopPlay();
                        break;
                    case PAUSE:
                        mPlayer.pause();
                        break;
                    case PLAY:
                        mPlayer.play();
                        break;
                    case RELEASE:
                        mPlayer.release();
                        break;
                    case RESET:
                        mPlayer.reset();
                        break;
                    case PREPARE:
                        mPlayer.prepare();
                        break;
                    case SET_DATA_RESOURCE:
                        mPlayer.serDataSource();
                        break;
                    case SEEK:
                        mPlayer.seekTo();
                    default:
                        break;
                }
                // Records the last completed step; seekToTime and isRelease decide from it.
                mPlayer.status = msg.what;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkNull(Object o) {
        assert o != null;
    }

    /**
     * Starts the thread on first use and builds the handler on its looper; HandlerThread.getLooper
     * waits until the looper exists. Later calls do nothing once the thread is alive.
     */
    private void goGoGo() {
        if (!isAlive()) {
            start();
            mHandler = new VideoPlayerHandler(this, getLooper());
        }
    }

    private void init() {
        goGoGo();
        // Builds a player only when none exists, so INIT after RELEASE, which nulls mMediaPlayer,
        // creates a fresh one bound to the newly stored surface.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Setting END means later seekToTime calls send nothing until another step
                    // changes status. The listener is posted to the main looper, so it always runs
                    // on the main thread.
                    status = END;
                    if (mEndListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mEndListener.end();
                            }
                        });

                    }
                }
            });
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    // Restarts playback after every completed seek. This makes PAUSE followed by
                    // SEEK resume at the new position.
                    mediaPlayer.start();
                }
            });
            mMediaPlayer.setSurface(mSurface);
        }
    }

    private void pause() {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.pause();
    }

    private void play() {
        goGoGo();
        checkNull(mMediaPlayer);
        // Applies a seek requested before PLAY ran, then clears msec so 0 means no pending seek.
        if (msec != 0) {
            mMediaPlayer.seekTo(msec);
            msec = 0;
        }
        mMediaPlayer.start();
    }

    private void prepare() throws Exception {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.prepare();
    }

    /**
     * Releases player and surface and clears mUri and mSurface, so isRelease reports true until
     * playVideo's runnable stores new ones.
     */
    private void release() {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.release();
        mMediaPlayer = null;
        mSurface.release();
        mUri = null;
        mSurface = null;
    }

    private void reset() {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.reset();
    }

    private void seekTo() throws Exception {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.seekTo(msec);
    }

    /**
     * Each code becomes its own message, queued in argument order.
     */
    private void sendMessage(int... msg) {
        for (int what : msg) {
            Message message = Message.obtain();
            message.what = what;
            mHandler.sendMessage(message);
        }
    }

    private void serDataSource() throws Exception {
        goGoGo();
        checkNull(mMediaPlayer);
        // Resetting first returns the player to the idle state, where MediaPlayer accepts
        // setDataSource even if a source was set before.
        mMediaPlayer.reset();
        mMediaPlayer.setDataSource(mUri);
    }

    private void stopPlay() {
        goGoGo();
        checkNull(mMediaPlayer);
        mMediaPlayer.stop();
    }

    //外部调用方法
    public int getProgress() {
        int progress = 0;
        if (mMediaPlayer != null) {
            try {
                progress = mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return progress;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public boolean isRelease() {
        // True if the source, surface or player is missing, or if the last step was RELEASE.
        return mUri == null || mSurface == null || mMediaPlayer == null || status == RELEASE;
    }

    public void pauseVideo() {
        sendMessage(PAUSE);
    }

    public void playVideo(final String uri, final Surface surface) {
        // Called on the caller's thread so mHandler exists before sendMessage uses it.
        goGoGo();
        /**必须按照顺序进行**/
        sendMessage(STOP, RELEASE);
        // Posted between RELEASE and INIT because release nulls mUri and mSurface; values assigned
        // directly on the caller's thread would be wiped by the queued RELEASE.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUri = uri;
                mSurface = surface;
            }
        });
        sendMessage(INIT, SET_DATA_RESOURCE, PREPARE, PLAY);
    }

    public void seekToTime(int msec) {
        this.msec = msec;
        if (!isRelease()) {
            // Example: while playing, seekToTime(5000) sends PAUSE then SEEK, and the
            // seek-complete listener restarts playback at 5000. When paused, only SEEK is sent,
            // which also ends in start. In other states nothing is sent and msec waits for the
            // next PLAY.
            if (status == PLAY || status == SEEK) {
                sendMessage(PAUSE, SEEK);
            } else if (status == PAUSE) {
                sendMessage(SEEK);
            }
        }
    }

    public void setListener(PlayEndListener listener) {
        this.mEndListener = listener;
    }

    public void stopVideo() {
        goGoGo();
        // The same teardown as the first two steps of playVideo.
        sendMessage(STOP, RELEASE);
    }

    public interface PlayEndListener {
        void end();
    }
}
