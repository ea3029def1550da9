// Stand-in for ijkplayer's ExoPlayer-backed player: hands playback on to the platform MediaPlayer.
package tv.danmaku.ijk.media.exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class IjkExoMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(IjkExoMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkExoMediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(IjkExoMediaPlayer mp, int what, int extra);
    }

    private final MediaPlayer player = new MediaPlayer();
    private int bufferedPercentage;

    /**
     * The context is not used: the platform MediaPlayer made here needs none, whereas ijkplayer's
     * IjkExoMediaPlayer keeps the context to build its ExoPlayer.
     */
    public IjkExoMediaPlayer(Context context) {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercentage = percent;
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(IjkExoMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkExoMediaPlayer.this);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkExoMediaPlayer.this, what, extra);
            }
        });
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }
}
