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

    private Activity activity;

    public static RewardProgressPresenter getInstance() {
        return INSTANCE;
    }

    public RewardProgressPresenter create(Activity activity, RewardProgressView view) {
        manager = ReadRewardManager.getInstance(activity);
        manager.bindView(view);
        this.activity = activity;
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

    /** The bound screen goes away: counting stops. A screen that is no longer bound changes nothing. */
    public void release(Activity activity) {
        if (activity != this.activity) {
            return;
        }
        pause();
        manager = null;
        this.activity = null;
    }
}
