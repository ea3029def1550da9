/*
 * Hosts the short video page and picks its presenter by the controller's state. When isRecording()
 * is true it inflates the edit layout with a VideoEditPanel; otherwise it uses the record layout
 * with a RecordPageController. onCreateView and onActivityCreated both read the controller, so
 * setShortVideoController must be called before the fragment is attached. After the presenter is
 * built, initTask wires it to the controller once. Resume, pause, destroy and back press reach the
 * presenter only after that first run.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoController;
import com.jalvivio.messenger.uikit.business.shortvideo.controller.RecordPageController;
import com.jalvivio.messenger.uikit.business.shortvideo.controller.ShortVideoRecordController;
import com.jalvivio.messenger.uikit.business.shortvideo.controller.VideoEditPanel;

public class ShortVideoFragment extends Fragment {
    ShortVideoController controller;
    ShortVideoRecordController presenter;
    private boolean initialized = false;
    /**
     * Guarded by initialized, so a delayed post and a direct call cannot set up the presenter
     * twice.
     */
    private Runnable initTask = new Runnable() {
        @Override
        public void run() {
            if (!initialized) {
                initialized = true;
                presenter.setShortVideoController(controller);
                presenter.showKeyboardPopup();
                // Shows the popup now only if the fragment is already resumed; otherwise onResume
                // shows it once initialized is true.
                if (isResumed()) {
                    presenter.showPopupWindow();
                }
                if (controller.isHostReady()) {
                    presenter.onKeyboardShown();
                }
            }
        }
    };

    public void setShortVideoController(ShortVideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        FlashimLog.log("ShortVideoFragment", "activity created");
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        if (controller.isRecording()) {
            presenter = new VideoEditPanel(getView());
        } else {
            presenter = new RecordPageController(getView());
        }

        // When recording is supported, the 200 ms entrance animation runs first, and setup is
        // posted after the same 200 ms so it starts when the animation ends. Otherwise setup runs
        // at once.
        if (presenter.isRecordSupported()) {
            animateEntrance();
            HandlerUtils.postDelayed(initTask, 200);
        } else {
            initTask.run();
        }
    }

    private void animateEntrance() {
        View root = getView();
        if (root == null) {
            return;
        }

        View animateView = root.findViewById(R.id.short_video_container);
        // Starts 18% of the popup height below its rest position. For example, a 500 px popup
        // gives (int)(500 × 0.18) = 90 px, and the view slides from 90 to 0 while fading in.
        int startY = (int) (getResources().getDimensionPixelSize(R.dimen.short_video_popup_height) * 0.18f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(animateView, "translationY", startY + 0, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(animateView, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim1).with(anim2);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashimLog.log("ShortVideoFragment", "create view");
        if (getActivity() == null) {
            return null;
        }
        // The layout here must match the presenter chosen in onActivityCreated, since both use the
        // same isRecording() check.
        return inflater.
                inflate(controller.isRecording() ? R.layout.short_video_edit_activity : R.layout.short_video_activity,
                        container,
                        false);
    }

    @Override
    public void onResume() {
        FlashimLog.log("ShortVideoFragment", "resume");
        super.onResume();
        if (initialized) {
            presenter.showPopupWindow();
        }
    }

    @Override
    public void onPause() {
        FlashimLog.log("ShortVideoFragment", "pause");
        super.onPause();
        if (initialized) {
            presenter.enterRecording();
        }
    }

    @Override
    public void onDestroy() {
        FlashimLog.log("ShortVideoFragment", "destroy");
        super.onDestroy();
        // If setup has not run yet, the pending delayed initTask is removed so it cannot touch a
        // destroyed fragment.
        if (initialized) {
            presenter.dismissPopup();
        } else {
            HandlerUtils.removeCallbacks(initTask);
        }
    }

    public void handleBackPress() {
        FlashimLog.log("ShortVideoFragment", "back press");
        // presenter is null until onActivityCreated, so an early back press does nothing.
        if (presenter != null && initialized) {
            presenter.enterEditing();
        }
    }
}
