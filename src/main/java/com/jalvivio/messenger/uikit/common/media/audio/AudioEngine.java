/*
 * Plays one audio source at a time by routing every request and player event through a state
 * machine with idle, start, play and pause states. play() queues an interrupt and then a
 * begin-play message. IdleState builds a fresh AudioPlayer through loadRequest, and that player's
 * listener turns prepared, progress, completion, interrupt and error events back into messages.
 * Caller callbacks are posted through the PlayRequest. While a request is active, a
 * proximity-sensor listener moves output between the music and voice-call streams and saves the
 * position so that onPrepared can seek back to it. The sensor callback and the state handlers
 * share player, currentRequest and the seek fields, guarded by synchronized methods and blocks on
 * the engine.
 */
package com.jalvivio.messenger.uikit.common.media.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.statemachine.State;
import com.jalvivio.messenger.uikit.common.statemachine.StateMachine;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

import org.apache.lucene.portmobile.util.Objects;

/**
 * Single threaded audio engine, everything is executed sequentially using state machine.
 */
public class AudioEngine extends StateMachine {
    /**
     * Created and started once in getInstance, so every caller feeds the same message queue.
     */
    private static AudioEngine instance;
    /**
     * The currently playing request.
     */
    private PlayRequest currentRequest;

    /**
     * The low level embedded player.
     */
    private AudioPlayer player;

    /**
     * Used to create the AudioPlayer.
     */
    private Context context;
    /**
     * To get proximity sensor for switching
     */
    private SensorManager sensorManager;
    /**
     * Its maximum range is the threshold the listener uses to tell "far" from "near".
     */
    private Sensor proximitySensor;
    private SensorEventListener proximityListener;
    /**
     * Read just before a stream switch and replayed by onPrepared while seekPending is set.
     */
    private long savedPosition;
    /**
     * Set only by switchStream, so the first prepare of a newly loaded request does not seek
     * unless a switch happened before it.
     */
    private boolean seekPending = false;
    /**
     * Stream currently applied to the player. loadRequest overwrites it from each request, so the
     * initial 1 matters only before the first play.
     */
    private int streamType = 1;

    protected IdleState idleState = new IdleState();
    protected StartState startState = new StartState();
    protected PlayState playState = new PlayState();
    protected PauseState pauseState = new PauseState();

    /**
     * All four states are added before start() runs in getInstance. The sensor listener is built
     * here but registered only in beginPlayback.
     */
    protected AudioEngine(Context context) {
        super("AudioEngine");
        this.context = context;

        addState(idleState);
        addState(startState);
        addState(playState);
        addState(pauseState);
        setInitialState(idleState);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        proximityListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                AppLog.logError("AudioEngine", "sensor type = " + event.sensor.getType() + ", mProximitySensor.getMaximumRange = " + proximitySensor.getMaximumRange());

                // When earphone mode is enabled, the sensor never changes the stream.
                if (MessengerPrefs.getEarPhoneModeEnable()) {
                    return;
                }

                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    if (event.values != null && event.values.length > 0) {
                        AppLog.logError("AudioEngine", "sensor value = " + event.values[0]);
                        // A reading at the sensor's maximum range means nothing is near, so audio
                        // goes to the music stream. Any closer reading, for example 0 with a range
                        // of 5, switches to the voice-call stream for playback at the ear.
                        if (event.values[0] >= proximitySensor.getMaximumRange()) {
                            switchStream(AudioManager.STREAM_MUSIC);
                        } else {
                            switchStream(AudioManager.STREAM_VOICE_CALL);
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
     * Switches the stream type while playing; the current position is saved and
     * restored once the player is prepared again.
     *
     * @param streamType The new stream type to switch to.
     */
    private synchronized void switchStream(int streamType) {
        // Switches only during active playback and only to a different stream, so repeated
        // readings of the same distance do nothing.
        if (player != null && streamType != this.streamType && player.isPlaying()) {
            savedPosition = player.getCurrentPosition();

            seekPending = true;
            // currentRequest is always non-null here because loadRequest sets it together with
            // player, and the request then records the stream now in use.
            currentRequest.streamType = streamType;
            player.setStreamType(streamType);
            this.streamType = streamType;
        }
    }

    /**
     * Returns the lazily created engine instance.
     */
    public static AudioEngine getInstance() {
        // The outer check skips locking once the engine exists. The inner check stops two racing
        // threads from each building and starting an engine.
        if (instance == null) {
            synchronized (AudioEngine.class) {
                if (instance == null) {
                    instance = new AudioEngine(AppContextHolder.getContext());
                    instance.start();
                }
            }
        }
        return instance;
    }

    /**
     * The engine is active if it is busy starting or actively playing something
     */
    public boolean isActive() {
        // A paused engine counts as inactive.
        return (Objects.equals(getCurrentState(), startState) ||
                Objects.equals(getCurrentState(), playState));
    }

    /**
     * Still returns the last request's source after playback ends, because currentRequest is only
     * replaced when the next request loads.
     */
    public AudioSource getCurrentPlayable() {
        AudioSource playable = null;
        if (currentRequest != null) {
            playable = currentRequest.playable;
        }
        return playable;
    }

    /**
     * Returns 0 when no request has been loaded yet.
     */
    public long getCurrentPlayPos() {
        long curPos = 0;
        if (player != null) {
            curPos = player.getCurrentPosition();
        }
        return curPos;
    }

    /**
     * Load the information inside the currentRequest.
     */
    private synchronized void loadRequest(final PlayRequest request) {
        // Detaching the listener first keeps events from the old player from arriving as messages
        // about the new request.
        if (player != null) {
            player.setOnPlayListener(null);
            player = null;
            currentRequest = null;
        }

        currentRequest = request;
        player = new AudioPlayer(context, 10);
        player.setDataSource(request.playable.getPath());
        player.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // Only a prepare that follows a stream switch seeks back. The flag is cleared
                // first so the seek runs once.
                if (seekPending && player != null) {
                    seekPending = false;
                    player.seekTo((int) savedPosition);
                }
                // StartState moves to PlayState on this message, and PauseState resumes the player
                // on it.
                AudioEngine.this.sendMessage(MSG_PREPARED);
            }

            @Override
            public void onCompletion() {
                // Completion, interruption and errors all end playback the same way, so callbacks
                // get onPlaybackEnd for every outcome.
                AudioEngine.this.sendMessage(MSG_ACTION_INTERUPTED);
            }

            @Override
            public void onInterrupt() {
                AudioEngine.this.sendMessage(MSG_ACTION_INTERUPTED);
            }

            @Override
            public void onError(String error) {
                AudioEngine.this.sendMessage(MSG_ACTION_INTERUPTED);
            }

            @Override
            public void onPlaying(long currentTime) {
                // Progress travels in the message's int arg1, so currentTime is cast to int.
                AudioEngine.this.sendMessage(MSG_REPORT_PROGRESS, (int) currentTime);
            }
        });
        player.setStreamType(request.streamType);
        // Keeping the field in step with the request lets switchStream compare against the stream
        // actually in use.
        streamType = request.streamType;
    }

    /**
     * Receives playback events for a playable.
     */
    public interface PlaybackCallback {
        /**
         * Posted once per request from beginPlayback.
         */
        void onPlaybackPrepared(AudioSource playable);

        /**
         * Forwarded only while the engine is in PlayState. Reports arriving in other states are
         * not passed on.
         */
        void onPlaybackProgress(AudioSource playable, long progress);

        /**
         * Posted once when a started request is interrupted, completes or fails, all of which
         * arrive as the interrupt message.
         */
        void onPlaybackEnd(AudioSource playable);
    }

    /**
     * Interrupts the current playback and queues a new play request.
     */
    public void play(int streamType, AudioSource playable, PlaybackCallback callback) {
        // The interrupt is queued first so any active request is stopped and the engine is back in
        // IdleState before the new request is handled. In IdleState the interrupt itself goes
        // unhandled.
        sendMessage(MSG_ACTION_INTERUPTED);
        sendMessage(MSG_ACTION_BEGIN_PLAY, new PlayRequest(streamType, playable, callback));
    }

    public void stop() {
        sendMessage(MSG_ACTION_INTERUPTED);
    }

    /**
     * Runs right after loadRequest, so currentRequest is the new request and the sensor starts
     * switching streams only from this point.
     */
    private void beginPlayback() {
        currentRequest.notifyStarted();
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void reportProgress(int progress) {
        currentRequest.notifyProgress(progress);
    }

    /**
     * Unregistering first stops stream switches before the end callback is posted.
     */
    private void endPlayback() {
        sensorManager.unregisterListener(proximityListener, proximitySensor);
        currentRequest.notifyCompleted();
    }

    // ---------------------- ---------------------- INFORMATIONAL CLASSES ---------------------- ----------------------

    /**
     * Request to play a certain audio file.
     */
    private class PlayRequest {
        public final AudioSource playable;
        /**
         * Not final, because switchStream rewrites it when the proximity sensor changes the
         * stream.
         */
        public int streamType;
        public final PlaybackCallback callback;

        /**
         * The stream type can be changed by the proximity sensor while the audio is playing.
         */
        public PlayRequest(int streamType, AudioSource playable, PlaybackCallback callback) {
            this.streamType = streamType;
            this.playable = playable;
            this.callback = callback;
        }

        /**
         * Each notify method posts its call through HandlerUtils instead of calling directly, and
         * a null callback is skipped.
         */
        public void notifyStarted() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onPlaybackPrepared(playable);
                }
            });
        }

        public void notifyProgress(final int progress) {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onPlaybackProgress(playable, progress);
                }
            });
        }

        public void notifyCompleted() {
            HandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null)
                        callback.onPlaybackEnd(playable);
                }
            });
        }
    }

    // ---------------------- ---------------------- STATE AND MESSAGES ---------------------- ----------------------

    // State: IDLE, waiting for playback request
    private class IdleState extends State {
        @Override
        public void enter() {
            AppLog.logInfo("AudioEngine", "IdleState.enter");
        }

        @Override
        public void exit() {
            AppLog.logInfo("AudioEngine", "IdleState.exit");
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case MSG_ACTION_BEGIN_PLAY:
                    // A request with an empty path is not loaded and stays unhandled, so the
                    // engine remains idle and no callback fires.
                    if (TextUtils.isEmpty(((PlayRequest) message.obj).playable.getPath())) {
                        return false;
                    }

                    // onPlaybackPrepared is posted right away, before the player reports it is prepared.
                    loadRequest((PlayRequest) message.obj);
                    transitionTo(startState);
                    beginPlayback();
                    return true;
            }
            return false;
        }
    }

    // State: START, loading playback request, not playing anything, can be interupted
    private class StartState extends State {
        @Override
        public void enter() {
            AppLog.logInfo("AudioEngine", "StartState.enter");
        }

        @Override
        public void exit() {
            AppLog.logInfo("AudioEngine", "StartState.exit");
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case MSG_PREPARED:
                    transitionTo(playState);
                    return true;
                // stop runs under the engine's monitor so a sensor-driven switchStream cannot use
                // the player while it is being stopped.
                case MSG_ACTION_INTERUPTED:
                    synchronized (AudioEngine.this) {
                        player.stop();
                    }
                    transitionTo(idleState);
                    endPlayback();
                    return true;
                // Pausing before prepare completes leaves it to PauseState to resume once
                // MSG_PREPARED arrives.
                case MSG_ACTION_PAUSE:
                    player.pause();
                    transitionTo(pauseState);
                    return true;
                // The seek is deferred so it is handled after a later transition, once PlayState
                // can apply it.
                case MSG_ACTION_SEEK:
                    deferMessage(message);
                    return true;
            }
            return false;
        }
    }

    // State: PLAY, playing in the media player, now can receive seek bar updates, can be interupted or pause
    private class PlayState extends State {
        @Override
        public void enter() {
            AppLog.logInfo("AudioEngine", "PlayState.enter");
        }

        @Override
        public void exit() {
            AppLog.logInfo("AudioEngine", "PlayState.exit");
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                case MSG_REPORT_PROGRESS:
                    reportProgress(message.arg1);
                    return true;
                case MSG_ACTION_INTERUPTED:
                    synchronized (AudioEngine.this) {
                        player.stop();
                    }
                    transitionTo(idleState);
                    endPlayback();
                    return true;
                case MSG_ACTION_SEEK:
                    // arg1 carries the target position passed straight to the player.
                    player.seekTo(message.arg1);
                    return true;
                case MSG_ACTION_PAUSE:
                    player.pause();
                    transitionTo(pauseState);
                    return true;
            }
            return false;
        }
    }

    // State: PAUSE, media player paused, can be resumed or interupted
    private class PauseState extends State {
        @Override
        public void enter() {
            AppLog.logInfo("AudioEngine", "PauseState.enter");
        }

        @Override
        public void exit() {
            AppLog.logInfo("AudioEngine", "PauseState.exit");
        }

        @Override
        public boolean processMessage(Message message) {
            switch (message.what) {
                // A prepare that completes while paused starts playback, because a pause can
                // arrive before the player is prepared.
                case MSG_PREPARED:
                    player.resume();
                    transitionTo(playState);
                    return true;
                case MSG_ACTION_INTERUPTED:
                    synchronized (AudioEngine.this) {
                        player.stop();
                    }
                    transitionTo(idleState);
                    endPlayback();
                    return true;
                // Held until the engine leaves PauseState, like seeks received during start.
                case MSG_ACTION_SEEK:
                    deferMessage(message);
                    return true;
            }
            return false;
        }
    }

    /**
     * Message codes shared by the public methods, the player listener and the state handlers. A
     * state leaves unhandled any code it does not switch on.
     */
    private static final int MSG_ACTION_BEGIN_PLAY = 1; // start a new playing request
    private static final int MSG_PREPARED = 2; // media player prepared to play the loaded playback
    private static final int MSG_REPORT_PROGRESS = 7; // report progress from media player
    private static final int MSG_ACTION_INTERUPTED = 5; // request to discontinue audio playback
    private static final int MSG_ACTION_PAUSE = 4; // pause the current playing audio
    private static final int MSG_ACTION_SEEK = 6; // scrub the audio playback
}
