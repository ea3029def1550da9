/*
 * Manages a second overlay window that holds an IMGreenChannelView: adding it with an enter
 * animation, removing it after an exit animation, and passing raw touch points to it for hit
 * highlighting and recording. Two flags block a new show or hide while an animation is running,
 * and onAnimEnd from the view clears them. The end of the hide animation also removes the window.
 * showWithAnim must come first, since the other actions do nothing while no view exists.
 */
package com.netease.nim.uikit.business.greenchannel.rapid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.greenchannel.show.IMGreenChannelView;

/**
 * 服务于IMRapidSoft 的显示录音的view 的控制类
 */
public class IMRapidSoftBottom implements IMGreenChannelView.IMAnimListener {
    private WindowManager mWindowManager;

    private IMGreenChannelView mImGreenChannelView;

    /**
     * Cleared while an animation runs and set again by onAnimEnd. Touch handling and new shows
     * wait for both to be true.
     */
    private boolean mIsShowAnimEnd = true;
    private boolean mIsHidenAnimEnd = true;
    /**
     * Keeps the last raw touch point and whether the latest move went beyond the system touch
     * slop.
     */
    private Coordinate mScrollCoordinate;

    private final static int MSG_RECORD = 1;

    /**
     * Result of the view's last hit test, reused for highlighting and recording.
     */
    private int mHitFlag;

    public IMRapidSoftBottom() {
        mWindowManager = (WindowManager) NimUIKit.getContext().getSystemService(Context.WINDOW_SERVICE);
        int threhold = ViewConfiguration.get(NimUIKit.getContext()).getScaledTouchSlop();
        mScrollCoordinate = new Coordinate(threhold);
    }

    private void initImGreenChannelView() {
        if (mImGreenChannelView == null) {
            mImGreenChannelView = (IMGreenChannelView) LayoutInflater.from(NimUIKit.getContext()).inflate(R.layout.im_green_channel_layout, null);
            mImGreenChannelView.registerAnimListener(this);
        }
    }

    private void destroyImGreenView() {
        if (mImGreenChannelView != null) {
            mWindowManager.removeView(mImGreenChannelView);
            mImGreenChannelView = null;
        }
    }

    /**
     * canShow requires no view to be present, so a show during an animation or while already
     * visible is dropped. The show flag stays false until onAnimEnd(true).
     */
    public void showWithAnim(WindowManager.LayoutParams params) {
        if (params == null || !canShow()) {
            return;
        }
        mIsShowAnimEnd = false;

        destroyImGreenView();
        initImGreenChannelView();

        mWindowManager.addView(mImGreenChannelView, params);
        mImGreenChannelView.showWithAnim();
    }

    public boolean isRecord() {
        return mImGreenChannelView != null && mImGreenChannelView.isRecored();
    }

    @Override
    public void onAnimBegin(boolean isShow) {

    }

    @Override
    public void onAnimEnd(boolean isShowAnim) {
        // The end of the hide animation removes the window, so canShow becomes true again only
        // after the exit finishes.
        if (isShowAnim) {
            mIsShowAnimEnd = true;
        } else {
            destroyImGreenView();
            mIsHidenAnimEnd = true;
        }
    }

    public boolean canShow() {
        return mIsShowAnimEnd && mIsHidenAnimEnd && mImGreenChannelView == null;
    }

    public void hiden() {
        destroyImGreenView();
    }

    public void hideWithAnim() {
        // Cancels the enter animation first so the exit starts from the current state.
        if (!mIsHidenAnimEnd || mImGreenChannelView == null) {
            return;
        }
        mIsHidenAnimEnd = false;
        mImGreenChannelView.cancelEnterAnim();
        mImGreenChannelView.hidenWithAnim();
    }


    public void handleScrollAction(MotionEvent event) {
        // The point is recorded even when the event is ignored below, so the next movement check
        // compares against it.
        mScrollCoordinate.accpet((int) event.getRawX(), (int) event.getRawY());
        if (event == null || mImGreenChannelView == null || !mIsShowAnimEnd || !mIsHidenAnimEnd) {
            return;
        }

        mHitFlag = mImGreenChannelView.hit((int) event.getRawX(), (int) event.getRawY());
        mImGreenChannelView.showHitWitAnim(mHitFlag);

    }


    /**
     * 可用于不移动且点击记录的操作
     */
    public boolean handleUpAction(MotionEvent event) {
        if (mImGreenChannelView != null) {
            mHitFlag = mImGreenChannelView.hit((int) event.getRawX(), (int) event.getRawY());
            mImGreenChannelView.singleRecord(mHitFlag);
            // True when the release point hits a target, as reported by the view's hitNull.
            return !mImGreenChannelView.hitNull(mHitFlag);
        }

        return false;
    }

    private static class Coordinate {
        private int mThreshold = 0;

        private int mCurrentX = -1;
        private int mCurrentY = -1;
        private boolean mCurrentIsScrollState = false;


        public Coordinate(int threhold) {
            mThreshold = threhold;
        }

        public void accpet(int x, int y) {
            // The first point never counts as a scroll, because the fields start at -1. With a
            // threshold of 8, a move from (100,100) to (105,110) counts, since 10 > 8.
            mCurrentIsScrollState = mCurrentX >= 0 && mCurrentY >= 0 && (Math.abs(mCurrentX - x) > mThreshold || Math.abs(mCurrentY - y) > mThreshold);
            mCurrentX = x;
            mCurrentY = y;
        }

        public boolean isScrollState() {
            return mCurrentIsScrollState;
        }
    }
}
