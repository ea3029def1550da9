package com.jalvivio.messenger.uikit.business.session.reward;

import android.app.Activity;

import com.jalvivio.messenger.uikit.business.point.ReadRewardManager;
import com.jalvivio.messenger.uikit.business.point.view.RewardProgressView;

/**
 * The reading-reward progress shown in a screen's title bar: binds the screen's progress view to
 * the reward counter, which counts while the screen is in front.
 */
public class RewardProgressPresenter {

    private static final RewardProgressPresenter INSTANCE = new RewardProgressPresenter();

    private ReadRewardManager manager;

    public static RewardProgressPresenter getInstance() {
        return INSTANCE;
    }

    public RewardProgressPresenter create(Activity activity, RewardProgressView view) {
        manager = ReadRewardManager.getInstance(activity);
        manager.bindView(view);
        return this;
    }

    public void start() {
        if (manager != null) {
            manager.start();
        }
    }

    public void pause() {
        if (manager != null) {
            manager.pause();
        }
    }

    /** The screen goes away: counting stops. */
    public void release(Activity activity) {
        pause();
        manager = null;
    }
}
