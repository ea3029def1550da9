/*
 * Plays one audio clip at a time through a singleton state machine. Public methods only post
 * commands, and the Idle, Start, Play and Pause states handle them on the machine's thread.
 * AudioPlayer callbacks post CMD_PLAY, CMD_STOP and CMD_PROGRESS back into the same queue.
 * Listener callbacks are posted to the UI handler. While a clip plays, a proximity sensor listener
 * can restart the player on the voice-call stream and seek back to the saved position. The current
 * player, its params and the seek fields are shared across threads, and the synchronized methods
 * and blocks lock on the engine.
 */
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.preference.UserPreferences;
import com.netease.nim.uikit.common.state.State;
import com.netease.nim.uikit.common.state.StateMachine;
import com.netease.nim.uikit.common.util.sys.UIHandler;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import org.apache.lucene.portmobile.util.Objects;

import smartisan.cloud.im.log.ImLogger;

public class AudioEngine extends StateMachine {

    private static final String TAG = "AudioEngine";

    private static final int CMD_START = 1;

    private static final int CMD_PLAY = 2;

    private static final int CMD_PAUSE = 4;

    private static final int CMD_STOP = 5;

    private static final int CMD_SEEK = 6;

    private static final int CMD_PROGRESS = 7;

    /**
     * Passed as arg1 so PauseState can tell the CMD_PLAY posted by onPrepared apart from a user
     * play(), which sends arg1 0.
     */
    private static final int PLAY_FROM_PREPARE = 1;

    private static AudioEngine sAudioEngine;

    protected IdleState mIdleState = new IdleState();
    protected StartState mStartState = new StartState();
    protected PlayState mPlayState = new PlayState();
    protected PauseState mPauseState = new PauseState();

    protected Context mContext;

    private AudioPlayer mAudioPlayer;

    private AudioParams mAudioParams;

    /**
     * seekPosition and needSeek are set by changeAudioStreamType and used up in onPrepared, which
     * restores the position after the player restarts on a new stream.
     */
    private long seekPosition;

    private boolean needSeek=false;

    // 当前使用的音频流类型
    private int STREAM_MUSIC=AudioManager.STREAM_MUSIC;

    /**
     * The sensor listener is registered in callStart and unregistered in callStop, so it only
     * reacts between a start and a stop.
     */
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private SensorEventListener mSensorListener;

    /**
     * Every method is invoked through UIHandler.post, so implementations run on the UI thread,
     * after the state change that caused them.
     */
    public interface OnEngineListener {

        void onStart(Playable playable);

        void onProgress(Playable playable, long curPosition);

        void onStop(Playable playable);
    }

    /**
     * Bundles one start request. audioType is mutable because changeAudioStreamType rewrites it
     * when the stream switches mid-clip.
     */
    private class AudioParams {

        public final Playable playable;

        public final OnEngineListener listener;

        public int audioType;

        public AudioParams(int audioType, Playable playable, OnEngineListener listener) {
            this.audioType = audioType;
            this.playable = playable;
            this.listener = listener;
        }

        /**
         * The posted runnable reports this instance's playable, so it names the clip the callback
         * belongs to even if another clip is current when it runs.
         */
        public void callProgress(final int progress) {
            UIHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(playable, progress);
                    }
                }
            });
        }

        public void callStart() {
            UIHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(playable);
                    }
                }
            });
        }

        public void callStop() {
            UIHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStop(playable);
                    }
                }
            });
        }
    }

    private void callProgress(int progress) {
        mAudioParams.callProgress(progress);
    }

    /**
     * The listener is notified before the sensor is registered. callStop reverses this,
     * unregistering before posting onStop.
     */
    private void callStart() {
        mAudioParams.callStart();
        mSensorManager.registerListener(mSensorListener,
                mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void callStop() {
        mSensorManager.unregisterListener(mSensorListener,
                mProximitySensor);
        mAudioParams.callStop();
    }


    /**
     * Builds the states with Idle as the initial state. Messages are only processed after start()
     * is called, which getInstance does.
     */
    protected AudioEngine(Context context) {
        super(TAG);

        mContext = context;

        addState(mIdleState);
        addState(mStartState);
        addState(mPlayState);
        addState(mPauseState);

        setInitialState(mIdleState);

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                ImLogger.debug(TAG,"sensor type = "+event.sensor.getType()+", mProximitySensor.getMaximumRange = "+mProximitySensor.getMaximumRange());
                // Speaker and earpiece switching is skipped entirely while the earphone-mode
                // preference is on.
                if (!UserPreferences.isEarPhoneModeEnable()) {
                    if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

                        if (event.values != null && event.values.length > 0) {

                            ImLogger.debug(TAG,"sensor value = "+event.values[0]);

                            // 远离时用扬声器，靠近时切换到听筒
                            if (event.values[0] >= mProximitySensor.getMaximumRange()) {
                                changeAudioStreamType(AudioManager.STREAM_MUSIC);
                            } else {
                                changeAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            }

                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    /**
     * Acts only when a player exists and is playing, and the requested stream differs from the
     * current one. For example, at 4200 ms on music, moving near stores 4200, sets needSeek and
     * restarts on voice call. The onPrepared callback from startPlay then seeks to 4200. The lock
     * shared with startPlay and the stop blocks keeps mAudioPlayer from being swapped out during
     * this.
     */
    private synchronized void changeAudioStreamType(int streamType){
        if (mAudioPlayer!=null&&streamType!=STREAM_MUSIC&&mAudioPlayer.isPlaying()){
            seekPosition = mAudioPlayer.getCurrentPosition();
            needSeek = true;

            mAudioParams.audioType=streamType;

            mAudioPlayer.start(streamType);

            STREAM_MUSIC=streamType;
        }
    }

    /**
     * Creates the engine lazily with the UI kit context and starts the state machine once. Later
     * calls return the same instance.
     */
    public static AudioEngine getInstance() {
        if (sAudioEngine == null) {
            synchronized (AudioEngine.class) {
                if (sAudioEngine == null) {
                    sAudioEngine = new AudioEngine(NimUIKit.getContext());
                    sAudioEngine.start();
                }
            }
        }
        return sAudioEngine;
    }

    /**
     * The stop is queued ahead of the start so a running clip returns to IdleState and reports
     * onStop, because only IdleState accepts CMD_START. When already idle, the stop is simply
     * unhandled.
     */
    public void start(int audioType, Playable playable, OnEngineListener listener) {
        sendMessage(CMD_STOP);
        sendMessage(CMD_START, new AudioParams(audioType, playable, listener));
    }

    /**
     * 停止当前播放，延迟 delayMillis 毫秒后开始播放
     *
     * @param audioType stream type
     * @param playable
     * @param listener
     * @param delayMillis 延迟时间
     */
    public void startDelayed(int audioType, Playable playable, OnEngineListener listener,int delayMillis) {
        // The stop takes effect at once. The new clip's CMD_START only arrives after delayMillis.
        sendMessage(CMD_STOP);
        sendMessageDelayed(CMD_START, new AudioParams(audioType, playable, listener),delayMillis);
    }

    public void play() {
        sendMessage(CMD_PLAY);
    }

    public void pause() {
        sendMessage(CMD_PAUSE);
    }

    public void stop() {
        sendMessage(CMD_STOP);
    }

    /**
     * The position travels as arg1. Start and Pause states defer it until their next transition,
     * so it takes effect in PlayState.
     */
    public void seekTo(int seek) {
        sendMessage(CMD_SEEK, seek);
    }

    public boolean isPausingAudio() {
        return Objects.equals(getCurrentState(), mPauseState);
    }

    /**
     * StartState counts as playing, so this is true while the clip is still preparing.
     */
    public boolean isPlayingAudio() {
        return Objects.equals(getCurrentState(),
                mStartState) || Objects.equals(getCurrentState(), mPlayState);
    }

    public Playable getCurrentPlayable() {
        return mAudioParams != null ? mAudioParams.playable : null;
    }

    /**
     * Returns 0 before any clip has been started.
     */
    public long getCurrentPlayPos() {
        return mAudioPlayer != null ? mAudioPlayer.getCurrentPosition() : 0;
    }

    /**
     * Clearing the old player's listener stops its late callbacks from posting commands that would
     * act on the new clip. The stream type recorded at the end is what changeAudioStreamType
     * compares against.
     */
    private synchronized void startPlay(AudioParams params) {
        if (mAudioPlayer != null) {
            mAudioPlayer.setOnPlayListener(null);
            mAudioPlayer = null;

            mAudioParams = null;
        }

        mAudioParams = params;

        mAudioPlayer = new AudioPlayer(mContext,10);
        mAudioPlayer.setDataSource(params.playable.getPath());
        mAudioPlayer.setOnPlayListener(new OnPlayListener() {

            @Override
            public void onPrepared() {
                if (needSeek&& mAudioPlayer !=null){ // 切换音频流后恢复之前的播放位置
                    needSeek=false;
                    mAudioPlayer.seekTo((int)seekPosition);
                }

                // Sent even when a seek was just issued. StartState moves to PlayState, while
                // PauseState keeps the player paused.
                sendMessage(CMD_PLAY, PLAY_FROM_PREPARE);
            }

            @Override
            public void onCompletion() {
                // Completion, interruption and error all become CMD_STOP, which returns to
                // IdleState and posts onStop.
                sendMessage(CMD_STOP);
            }

            @Override
            public void onInterrupt() {
                sendMessage(CMD_STOP);
            }

            @Override
            public void onError(String error) {
                sendMessage(CMD_STOP);
            }

            @Override
            public void onPlaying(long curPosition) {
                // Progress is only forwarded by PlayState. In the other states CMD_PROGRESS goes
                // unhandled.
                sendMessage(CMD_PROGRESS, (int) curPosition);
            }
        });
        mAudioPlayer.start(params.audioType);
        STREAM_MUSIC = params.audioType;
    }

    private class IdleState extends State {

        @Override
        public void enter() {
            ImLogger.info(TAG, "IdleState.enter");
        }

        @Override
        public void exit() {
            ImLogger.info(TAG, "IdleState.exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            // Idle accepts only CMD_START. A start whose playable has an empty path is reported
            // unhandled, leaving the machine idle with no callback.
            switch (msg.what) {
                case CMD_START: {
                    if (TextUtils.isEmpty(((AudioParams) msg.obj).playable.getPath())) {
                        return false;
                    }
                    startPlay((AudioParams) msg.obj);

                    // The transition comes before callStart, so the onStart posted to the UI
                    // thread already sees isPlayingAudio() as true.
                    transitionTo(mStartState);
                    callStart();
                }
                break;

                default: {
                    return false;
                }
            }
            return true;
        }
    }

    private class StartState extends State {

        @Override
        public void enter() {
            ImLogger.info(TAG, "StartState.enter");
        }

        @Override
        public void exit() {
            ImLogger.info(TAG, "StartState.exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                // Both the prepared callback and a user play() land here and move to PlayState.
                case CMD_PLAY: {
                    transitionTo(mPlayState);
                }
                break;

                case CMD_PAUSE: {
                    // Pausing before preparation completes goes straight to PauseState; the
                    // CMD_PLAY posted by onPrepared keeps it paused, and a later play() resumes.
                    mAudioPlayer.pause();

                    transitionTo(mPauseState);
                }
                break;

                case CMD_STOP: {
                    // Locking on the engine keeps the stop from interleaving with a stream switch
                    // that is restarting the same player.
                    synchronized (AudioEngine.this) {
                        mAudioPlayer.stop();
                    }

                    transitionTo(mIdleState);
                    callStop();
                }
                break;

                case CMD_SEEK: {
                    // The seek is replayed after the next transition, normally into PlayState once
                    // preparation finishes.
                    deferMessage(msg);
                }
                break;

                default: {
                    return false;
                }
            }
            return true;
        }
    }

    private class PlayState extends State {

        @Override
        public void enter() {
            ImLogger.info(TAG, "PlayState.enter");
        }

        @Override
        public void exit() {
            ImLogger.info(TAG, "PlayState.exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case CMD_PAUSE: {
                    mAudioPlayer.pause();

                    transitionTo(mPauseState);
                }
                break;

                case CMD_STOP: {
                    synchronized (AudioEngine.this) {
                        mAudioPlayer.stop();
                    }

                    transitionTo(mIdleState);
                    callStop();
                }
                break;

                case CMD_SEEK: {
                    // The seek is applied at once because the player is already running.
                    mAudioPlayer.seekTo(msg.arg1);
                }
                break;

                case CMD_PROGRESS: {
                    callProgress(msg.arg1);
                }
                break;

                default: {
                    return false;
                }
            }
            return true;
        }
    }

    private class PauseState extends State {

        @Override
        public void enter() {
            ImLogger.info(TAG, "PauseState.enter");
        }

        @Override
        public void exit() {
            ImLogger.info(TAG, "PauseState.exit");
        }

        @Override
        public boolean processMessage(Message msg) {
            switch (msg.what) {
                case CMD_PLAY: {
                    if (msg.arg1 == PLAY_FROM_PREPARE) {
                        // Playback started by preparation completing stays paused.
                        mAudioPlayer.pause();
                        break;
                    }
                    // Only a user play() reaches this point, so the player resumes and the machine
                    // returns to PlayState.
                    mAudioPlayer.resume();

                    transitionTo(mPlayState);
                }
                break;

                case CMD_STOP: {
                    synchronized (AudioEngine.this) {
                        mAudioPlayer.stop();
                    }

                    transitionTo(mIdleState);
                    callStop();
                }
                break;

                case CMD_SEEK: {
                    // The deferred seek is applied once a user play() moves the machine back to
                    // PlayState.
                    deferMessage(msg);
                }
                break;

                default: {
                    return false;
                }
            }
            return true;
        }
    }
}
