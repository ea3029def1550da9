/*
 * Keeps one shared reading timer that fills a bound reward progress view by 0.1 every 100 ms on
 * the main looper, and sends reading events to a reward service. start() sets COUNTING and queues
 * message 100. Each handled message adds 0.1 to the view and queues the next one while counting
 * and below the maximum. The view's listener copies progress back into currentProgress; when the
 * view reports finish the timer pauses, which saves progress to preferences, so a later instance
 * resumes from it. reportUc and reportFlow build a TimerEvent, RSA-encrypt its bytes with the
 * reward public key, send them through a gRPC stub and return the RewardInfo reply.
 */
package com.jalvivio.messenger.uikit.business.point;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvivio.invite.RewardInfo;
import com.jalvivio.invite.TimerEvent;
import com.jalvivio.invite.TimerSource;
import com.jalvivio.invite.TimerType;
import com.jalvivio.invite.TrMessage;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.RsaUtil;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressBar;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;
import com.jalvivio.messenger.uikit.business.preference.RewardRuleConfig;
import com.google.protobuf.ByteString;

import smartisan.cloud.im.account.GrpcClientManager;

public class ReadRewardManager {
    private static final String logTag = "a";

    private static ReadRewardManager instance;

    private Handler handler;
    private float currentProgress;
    private float maxProgress;

    private RewardProgressView progressView;
    /**
     * Starts paused, so no ticks run until start() is called.
     */
    private TimerState state = TimerState.PAUSED;
    private RewardProgressBar.ProgressListener progressListener;

    private ReadRewardManager(Context context) {
        // The maximum comes from the reward rule config, and progress is restored from the value
        // pause() last saved.
        this.maxProgress = RewardRuleConfig.getInstance().getReadRewardTime();
        this.currentProgress = MessengerPrefs.getReadForRewardProgress();

        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message 100 is the only tick; scheduleTick queues it and cancelTick removes it.
                if (msg.what == 100) {
                    if (progressView != null) {
                        // Adding 0.1 every 100 ms makes progress count seconds: ten ticks add 1.0,
                        // so a maximum of 30 fills in about 30 seconds.
                        progressView.addProgress(0.1f);
                    }
                    // When the view reaches its maximum, its finish callback calls pause(), which
                    // flips state, so the chain stops here.
                    if (isCounting()) {
                        scheduleTick();
                    }
                }
            }
        };
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static ReadRewardManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReadRewardManager.class) {
                if (instance == null) {
                    instance = new ReadRewardManager(context);
                }
            }
        }
        return instance;
    }

    public void bindView(RewardProgressView view) {
        // Detaches the old view so it no longer writes into currentProgress or triggers pause().
        if (progressView != null) {
            progressView.setOnProgressListener(null);
        }
        progressView = view;
        // A non-positive maximum is not pushed, so the view keeps its own; the bar ignores
        // progress until it has a positive one.
        if (maxProgress > 0f) {
            progressView.setMaxProgress(maxProgress);
        }
        progressView.setOnProgressListener(new RewardProgressBar.ProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Mirrors the view so that scheduleTick's bound check and pause()'s saved value
                // see the latest progress.
                currentProgress = progress;
                if (progressListener != null) {
                    progressListener.onProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                pause();
                FlashimLog.logError(logTag, "progress finish, listener:" + progressListener);
                if (progressListener != null) {
                    progressListener.onFinish();
                }
            }
        });
        // Restores progress without an onProgress callback; if it already equals the maximum, the
        // bar reports finish at once, which pauses the timer.
        progressView.setProgress(currentProgress);
    }

    public void setMaxProgress(float max) {
        // Lowering the maximum below current progress clamps progress first, e.g. progress 40 with
        // a new maximum of 30 becomes 30.
        if (max < currentProgress) {
            setProgress(max);
        }
        maxProgress = max;
        if (progressView != null) {
            progressView.setMaxProgress(maxProgress);
        }
    }

    public void setProgress(float progress) {
        // Clamping applies only when a maximum is set; with a maximum of 0 any value is stored.
        if (maxProgress > 0 && progress > maxProgress) {
            progress = maxProgress;
        }
        currentProgress = progress;
        if (progressView != null) {
            progressView.setProgress(currentProgress);
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public RewardProgressView getBindedView() {
        return progressView;
    }

    public void setProgressListener(RewardProgressBar.ProgressListener listener) {
        progressListener = listener;
        FlashimLog.logError(logTag, "setProgressListener:" + progressListener);
    }

    enum TimerState {
        COUNTING, PAUSED
    }

    public void start() {
        FlashimLog.logError(logTag, "start  current/max:" + currentProgress + " / " + maxProgress);
        // Counting without a positive maximum is refused with an exception rather than left to run
        // unbounded.
        if (maxProgress <= 0) {
            throw new IllegalArgumentException("forget to set maxProgress ?  mMaxProgress=" + maxProgress);
        }
        state = TimerState.COUNTING;
        // Removing queued ticks first keeps repeated start() calls from running two chains, which
        // would fill twice as fast.
        cancelTick();
        scheduleTick();
    }

    public boolean isCounting() {
        return state == TimerState.COUNTING;
    }

    private void scheduleTick() {
        FlashimLog.logError(logTag, "counting  current/max:" + currentProgress + " / " + maxProgress);
        // At or above the maximum nothing is queued, so the chain ends even while still marked
        // COUNTING.
        if (currentProgress < maxProgress) {
            handler.sendEmptyMessageDelayed(100, 100);
        }
    }

    private void cancelTick() {
        handler.removeMessages(100);
    }

    public void pause() {
        FlashimLog.logError(logTag, "======pause counting======");
        state = TimerState.PAUSED;
        cancelTick();
        // Persisting here is what lets the next process or instance continue from the same
        // progress.
        MessengerPrefs.setReadForRewardProgress(currentProgress);
    }

    /**
     * Only plays effects on the bound view; the view's text animation resets its bar to zero when
     * it ends.
     */
    public void showReward(int rewardValue) {
        if (progressView != null) {
            progressView.playGlint();
            progressView.playIcon();
            progressView.showReward(rewardValue);
            progressView.animateProgressStyle();
        }
    }

    /**
     * The URL goes in as content id with the READ_UC source and the client clock in milliseconds.
     */
    public RewardInfo reportUc(String url) {
        return encryptAndSubmit(
                TimerEvent.newBuilder()
                        .setType(TimerType.TIMER_READ)
                        .setContentId(url)
                        .setSource(TimerSource.READ_UC)
                        .setCurTime(System.currentTimeMillis()));
    }

    /**
     * The flow total is sent as its decimal string in the content id field.
     */
    public RewardInfo reportFlow(long totalFlows) {
        return encryptAndSubmit(
                TimerEvent.newBuilder()
                        .setType(TimerType.TIMER_READ)
                        .setSource(TimerSource.READ_FLOW)
                        .setContentId(String.valueOf(totalFlows))
                        .setCurTime(System.currentTimeMillis()));
    }

    /**
     * Serializes the protobuf event, encrypts the whole byte array with the RSA public key held by
     * GrpcClientManager, wraps the ciphertext in TrMessage's tr field and returns whatever the
     * stub's receive call returns.
     */
    private RewardInfo encryptAndSubmit(TimerEvent.TimerEventBuilder builder) {
        TimerEvent read = builder.build();

        byte[] plain = read.toByteArray();
        byte[] cypher = RsaUtil.encryptRsa(RsaUtil.parsePublicKey(GrpcClientManager.getInstance().getRewardPubKey()), plain);

        TrMessage message = TrMessage.newBuilder().setTr(ByteString.copyFrom(cypher)).build();
        return GrpcClientManager.getInstance().getDzStub().receive(message);
    }
}
