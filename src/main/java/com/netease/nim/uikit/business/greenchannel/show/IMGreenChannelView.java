/*
 * Shows two image buttons (children with ids channel and action_search) that slide and fade in or
 * out, switch to a pressed drawable and grow when a screen point falls on them, and open
 * IMRapidResultActivity when one is held. onFinishInflate looks up both children and creates the
 * HitScalAnim helper and the RecordHandler, so the view must be inflated before any other call.
 * showWithAnim measures slide offsets and screen hit rectangles in initAnimParams, then runs the
 * enter animator; hit() maps a point to a flag, and showHitWitAnim grows that button and schedules
 * a delayed message whose handler calls beginRecord. The offset fields written by initAnimParams
 * are shared by both value animators and by the search button's lift animation, and mIsRecorded
 * keeps the activity from being launched twice until hidenWithAnim clears it.
 */
package com.netease.nim.uikit.business.greenchannel.show;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.greenchannel.IMRapidResultActivity;
import com.netease.nim.uikit.common.util.anim.Easing;

import java.lang.ref.SoftReference;

/**
 * 消息绿色通道（联网搜索+闪信）
 */

public class IMGreenChannelView extends RelativeLayout {

    /**
     * Flags returned by hit(); the two button flags also serve as Message.what values in
     * RecordHandler, so each button has its own pending message.
     */
    private static final int FLAG_LOCAL_VIEW = 0x1;
    private static final int FLAG_SEARCH_VIEW = 0x2;
    /**
     * Means the point is on neither button.
     */
    private static final int FLAG_NULL = -0x1;

    /**
     * MODEL_SINGLE makes beginRecord pass true as the last argument to startSoft, and MODEL_LONG
     * makes it pass false.
     */
    private static final int MODEL_SINGLE = 0x0;
    private static final int MODEL_LONG = 0x1;


    private ImageView mLocalView;
    private ImageView mSearchView;

    private ValueAnimator mEnterValueAnim;
    private ValueAnimator mExitValueAnim;
    private HitScalAnim mHitScalAnim;
    /**
     * Screen-coordinate rectangles that stay empty until initAnimParams runs, so hit() returns
     * FLAG_NULL for every point before then.
     */
    private Rect mLocalHitRect = new Rect(0, 0, 0, 0);
    private Rect mSearchHitRect = new Rect(0, 0, 0, 0);
    private Handler mRecordHandler;
    private IMAnimListener mIMAnimListener;
    /**
     * Slide offsets in pixels; they stay -1 until initAnimParams and are read on every frame of
     * the enter and exit animators.
     */
    private int mSearchChildTransX = -0x1;
    private int mSearchChildTransY = -0x1;
    private int mLocalChildTransY = -0x1;
    /**
     * Latch so only one activity launch happens per shown session; only hidenWithAnim resets it.
     */
    private boolean mIsRecorded = false;

    public IMGreenChannelView(Context context) {
        this(context, null);
    }

    public IMGreenChannelView(Context context, AttributeSet attrs) {
        this(context, attrs, -0x1);
    }

    public IMGreenChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses screen position plus measured size, so hit() must be given screen coordinates, not
     * coordinates local to this layout.
     */
    private void updateHitRect(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1]
                + view.getMeasuredHeight());
    }

    /**
     * Offsets are derived from layout: local goes down by its height plus bottom margin, search
     * goes right by its width plus right margin and down by the local offset minus its top margin.
     * Example: local height 120 with bottom margin 30 gives 150; search width 100 with right
     * margin 20 gives X 120; top margin 50 gives Y 150 - 50 = 100. Measured sizes are zero before
     * layout, which is why showWithAnim posts this call.
     */
    private void initAnimParams() {
        RelativeLayout.LayoutParams mLocalParams = (LayoutParams) mLocalView.getLayoutParams();
        RelativeLayout.LayoutParams mSearchParams = (LayoutParams) mSearchView.getLayoutParams();
        int localHeight = mLocalView.getMeasuredHeight();
        mLocalChildTransY = localHeight + mLocalParams.bottomMargin;
        mSearchChildTransX = mSearchView.getMeasuredWidth() + mSearchParams.rightMargin;
        mSearchChildTransY = mLocalChildTransY - mSearchParams.topMargin;
        updateHitRect(mLocalView, mLocalHitRect);
        updateHitRect(mSearchView, mSearchHitRect);
    }

    /**
     * Cancelling fires onAnimationCancel, which runs endAnim and leaves both buttons at rest,
     * fully visible.
     */
    public void cancelEnterAnim() {
        if (mEnterValueAnim != null && (mEnterValueAnim.isStarted() || mEnterValueAnim.isRunning())) {
            mEnterValueAnim.cancel();
        }
    }

    public void cancenExitAnim() {
        if (mExitValueAnim != null && (mExitValueAnim.isStarted() || mExitValueAnim.isRunning())) {
            mExitValueAnim.cancel();
        }
    }

    /**
     * Built once and reused; the value runs from 1 to 0 over 250 ms, so the translations shrink
     * from the full offsets to zero while alpha rises from 0 to 1. The update listener reads the
     * offset fields on each frame, so values set by a later initAnimParams take effect on reuse.
     */
    private void initEnterAnim() {
        if (mEnterValueAnim == null) {
            mEnterValueAnim = ValueAnimator.ofFloat(1.0f, 0f);
            mEnterValueAnim.setDuration(250);
            mEnterValueAnim.setInterpolator(Easing.getInterpolatorFrom(Easing.Option.EaseOutBack));
            mEnterValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float fraction = (float) animation.getAnimatedValue();
                    int transX = (int) (mSearchChildTransX * fraction);
                    int transY = (int) (mSearchChildTransY * fraction);
                    int transLocalY = (int) (mLocalChildTransY * fraction);
                    mLocalView.setTranslationY(transLocalY);
                    mSearchView.setTranslationX(transX);
                    mSearchView.setTranslationY(transY);
                    mLocalView.setAlpha((1 - fraction));
                    mSearchView.setAlpha((1 - fraction));
                }
            });
            mEnterValueAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mIMAnimListener != null) {
                        mIMAnimListener.onAnimBegin(true);
                    }
                    mLocalView.setTranslationY(mLocalChildTransY);
                    mSearchView.setTranslationX(mSearchChildTransX);
                    mSearchView.setTranslationY(mSearchChildTransY);
                    mLocalView.setAlpha(0f);
                    mSearchView.setAlpha(0f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel share endAnim so a cancelled entry still finishes in the
                    // shown state.
                    endAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    endAnim();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                // Listener is told the entry ended before alpha is forced to 1.
                private void endAnim() {
                    mSearchView.setTranslationX(0);
                    mSearchView.setTranslationY(0);
                    mLocalView.setTranslationY(0);
                    if (mIMAnimListener != null) {
                        mIMAnimListener.onAnimEnd(true);
                    }
                    mLocalView.setAlpha(1.0f);
                    mSearchView.setAlpha(1.0f);
                }

            });
        }

    }

    /**
     * Mirror of the enter animator: the value goes 0 to 1 over 300 ms with an accelerating curve,
     * moving both buttons back out to their offsets while fading them, and endAnim leaves them
     * there at alpha 0 whether it ends or is cancelled.
     */
    private void initExitAnim() {
        if (mExitValueAnim == null) {
            ValueAnimator valueAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnim.setDuration(300);
            valueAnim.setInterpolator(new AccelerateInterpolator(2.0f));
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float fraction = (float) animation.getAnimatedValue();
                    int transX = (int) (mSearchChildTransX * fraction);
                    int transY = (int) (mSearchChildTransY * fraction);
                    int transLocalY = (int) (mLocalChildTransY * fraction);
                    mLocalView.setTranslationY(transLocalY);
                    mSearchView.setTranslationX(transX);
                    mSearchView.setTranslationY(transY);
                    mLocalView.setAlpha((1 - fraction));
                    mSearchView.setAlpha((1 - fraction));
                }
            });
            valueAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mIMAnimListener != null) {
                        mIMAnimListener.onAnimBegin(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    endAnim();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    endAnim();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                private void endAnim() {
                    mLocalView.setTranslationY(mLocalChildTransY);
                    mSearchView.setTranslationX(mSearchChildTransX);
                    mSearchView.setTranslationY(mSearchChildTransY);
                    if (mIMAnimListener != null) {
                        mIMAnimListener.onAnimEnd(false);
                    }
                    mLocalView.setAlpha(0f);
                    mSearchView.setAlpha(0f);
                }
            });
            mExitValueAnim = valueAnim;
        }
    }

    /**
     * Local rect is checked first, so a point inside both rects counts as the local button. Each
     * call also swaps the button drawables through updateBg.
     */
    public int hit(int x, int y) {
        int flag = FLAG_NULL;
        if (mLocalHitRect.contains(x, y)) {
            flag = FLAG_LOCAL_VIEW;
        } else if (mSearchHitRect.contains(x, y)) {
            flag = FLAG_SEARCH_VIEW;
        }
        updateBg(flag);
        return flag;
    }

    /**
     * At most one button shows its pressed drawable; FLAG_NULL or any other value sets both to
     * normal.
     */
    private void updateBg(int flag) {
        int localDrawableId = flag == FLAG_LOCAL_VIEW ? R.drawable.lightning_message_sendtext_pressed_icon : R.drawable.lightning_message_sendtext_icon;
        int searchDrawableId = flag == FLAG_SEARCH_VIEW ? R.drawable.lightning_message_searchweb_pressed_icon : R.drawable.lightning_message_searchweb_icon;
        if (mLocalView != null) {
            mLocalView.setImageResource(localDrawableId);
        }
        if (mSearchView != null) {
            mSearchView.setImageResource(searchDrawableId);
        }
    }

    /**
     * Acts only for a real button flag and only once until the latch is cleared. The screen x of
     * the local button is shifted 10 px right, and rect carries only the button size at origin
     * 0,0, not its position.
     */
    private void beginRecord(int flag, int model) {
        if ((flag == FLAG_LOCAL_VIEW || flag == FLAG_SEARCH_VIEW) && !mIsRecorded) {
            mIsRecorded = true;
            ImageView window = flag == FLAG_LOCAL_VIEW ? this.mLocalView : this.mSearchView;
            Rect rect = new Rect();
            int[] location = new int[2];
            window.getLocationOnScreen(location);
            if (flag == FLAG_LOCAL_VIEW) {
                location[0] += 10;
            }
            rect.set(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            IMRapidResultActivity.startSoft(flag == FLAG_LOCAL_VIEW, location[0], location[1], rect, model == MODEL_SINGLE);
        }
    }

    /**
     * Posting defers measurement until after layout, so offsets and hit rects use real sizes and
     * screen positions.
     */
    public void showWithAnim() {
        post(new Runnable() {
            @Override
            public void run() {
                initAnimParams();
                initEnterAnim();
                mEnterValueAnim.start();
            }
        });
    }

    /**
     * Clears the latch, refreshes offsets synchronously, shrinks any enlarged button with flag -1,
     * then slides both out; mHitScalAnim exists only after onFinishInflate.
     */
    public void hidenWithAnim() {
        mIsRecorded = false;
        initAnimParams();
        initExitAnim();
        mHitScalAnim.showAnim(-0x1);
        mExitValueAnim.start();
    }

    public boolean isRecored() {
        return this.mIsRecorded;
    }

    public void registerAnimListener(IMAnimListener listener) {
        this.mIMAnimListener = listener;
    }

    /**
     * Only clears the background; translations, alpha and scale are left as they are.
     */
    public void reset() {
        setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Launches at once in single mode without waiting for the scale delay; ignored for a
     * non-button flag or when already recorded.
     */
    public void singleRecord(int flag) {
        beginRecord(flag, MODEL_SINGLE);
    }

    /**
     * Sets the view's scaleX and scaleY properties back to 1; any flag other than the two buttons
     * is ignored.
     */
    public void resetHitView(int flag) {
        mHitScalAnim.resetHitView(flag);
    }

    /**
     * Ignored once a launch has happened, so buttons stop reacting until hidenWithAnim.
     */
    public void showHitWitAnim(int hit) {
        if (!mIsRecorded) {
            mHitScalAnim.showAnim(hit);
        }
    }

    /**
     * True for FLAG_NULL and for any value that is not one of the two button flags.
     */
    public boolean hitNull(int hit) {
        return hit != FLAG_LOCAL_VIEW && hit != FLAG_SEARCH_VIEW;
    }

    public Activity getActivity() {
        return null;
    }

    /**
     * Both children must exist with these ids and be ImageViews, otherwise the casts fail here or
     * later calls hit a null view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSearchView = (ImageView) findViewById(R.id.action_search);
        mLocalView = (ImageView) findViewById(R.id.channel);
        mHitScalAnim = new HitScalAnim();
        mRecordHandler = new RecordHandler(this);
    }

    private static class StartRecordAnimListener implements Animator.AnimatorListener {

        private SoftReference<IMGreenChannelView> mTarget;
        private boolean mIsToBigState = false;
        private int mTargetFlag;
        private boolean mIsCancel = false;

        public StartRecordAnimListener(IMGreenChannelView target, boolean isToBigState, int targetFlag) {
            this.mTarget = new SoftReference<>(target);
            this.mIsToBigState = isToBigState;
            this.mTargetFlag = targetFlag;
        }


        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!mIsCancel && mIsToBigState && (mTarget != null && mTarget.get() != null)) {
                mTarget.get().beginRecord(mTargetFlag, MODEL_LONG);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mIsCancel = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

    }

    /**
     * Holds the view through a SoftReference; each message's what field is the button flag, and
     * handling it starts a long-mode launch for that button if the view is still reachable.
     */
    private static class RecordHandler extends Handler {

        private SoftReference<IMGreenChannelView> mTarget;

        public RecordHandler(IMGreenChannelView target) {
            mTarget = new SoftReference<IMGreenChannelView>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            int flag = msg.what;
            if (mTarget != null && mTarget.get() != null)
                mTarget.get().beginRecord(flag, MODEL_LONG);
        }
    }

    /**
     * Scale animation that remembers its direction: isToBig is true when the X scale grows, which
     * showScalAnim uses to skip repeats.
     */
    private static class ScalAnim extends ScaleAnimation {
        private boolean isToBig;
        private boolean mIsStart = false;

        public boolean isStart() {
            return mIsStart;
        }

        public boolean isToBig() {
            return isToBig;
        }

        /**
         * Replaces any earlier listener on each start; mIsStart is true only between start and end
         * callbacks.
         */
        public void start(View view) {
            setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIsStart = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mIsStart = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(this);
        }


        public ScalAnim(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
            isToBig = toX > fromX;
        }

    }

    /**
     * Inner class, so it reaches the outer views, offsets and RecordHandler directly.
     */
    private class HitScalAnim {
        /**
         * Hit button grows to 1.4 times its size and is lifted by 18 px.
         */
        private static final float MAX_SCAL = 1.4F;
        private static final float SCAL_TRANS = 18.0F;

        /**
         * Last flag shown; showAnim ignores repeated calls with the same flag.
         */
        private int mAnimFlag = FLAG_NULL;
        private ValueAnimator mLocalTransAnim;
        private ValueAnimator mSearchTransAnim;


        /**
         * Scales between 1.0 and 1.4 around the view centre in 300 ms; fillAfter keeps the end
         * scale drawn after it finishes.
         */
        private ScalAnim getScalAnim(boolean isToBig) {
            float scal0 = isToBig ? 1.0F : MAX_SCAL;
            float scal1 = isToBig ? MAX_SCAL : 1.0F;
            ScalAnim animSet = new ScalAnim(scal0, scal1, scal0, scal1, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animSet.setInterpolator(new AccelerateInterpolator(1.5F));
            animSet.setFillAfter(true);
            animSet.setDuration(300);
            return animSet;
        }

        /**
         * Starts only when the direction changes: no earlier animation and growing, or an earlier
         * ScalAnim going the other way, so shrinking a never-grown button does nothing. Any view
         * animation found here is cast to ScalAnim. Growing schedules a launch 300 ms later,
         * matching the scale duration; shrinking removes the pending message, so leaving the
         * button early cancels the launch.
         */
        private void showScalAnim(View target, boolean isToBig) {
            int targetFlag = FLAG_NULL;
            Animation lastAnim = target.getAnimation();
            if ((lastAnim == null && isToBig) || (lastAnim != null && ((ScalAnim) lastAnim).isToBig() != isToBig)) {
                ScalAnim anim = getScalAnim(isToBig);
                anim.start(target);
                if (target == mLocalView) {
                    targetFlag = FLAG_LOCAL_VIEW;
                    startLocalTransAnim(isToBig);
                } else if (target == mSearchView) {
                    targetFlag = FLAG_SEARCH_VIEW;
                    startSearchTransAnim(isToBig);
                }
                if (targetFlag != FLAG_NULL) {
                    if (mRecordHandler.hasMessages(targetFlag)) {
                        mRecordHandler.removeMessages(targetFlag);
                    }
                    if (isToBig) {
                        mRecordHandler.sendEmptyMessageDelayed(targetFlag, 300L);
                    }
                }
            }
        }

        /**
         * Cancels any running lift, then moves the local button from 0 to -18 px (up) when
         * growing, or back to 0 when shrinking.
         */
        private void startLocalTransAnim(boolean isToBig) {
            if (mLocalTransAnim != null) {
                mLocalTransAnim.cancel();
            }
            ValueAnimator valueAnim = ValueAnimator.ofFloat(isToBig ? 0.0F : -SCAL_TRANS, isToBig ? -SCAL_TRANS : 0.0F);
            valueAnim.setInterpolator(new AccelerateInterpolator(1.5F));
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float deltY = (Float) animation.getAnimatedValue();
                    mLocalView.setTranslationY(deltY);
                }
            });
            valueAnim.setDuration(300L);
            mLocalTransAnim = valueAnim;
            mLocalTransAnim.start();
        }

        /**
         * Lifts the search button 18 px along its slide direction, pointing back toward its rest
         * position. Example: offsets 120 and 100 give dist about 156.2, so deltX is about -13.8
         * and deltY about -11.5. The fraction runs 0 to 1 when growing and 1 to 0 when shrinking.
         */
        private void startSearchTransAnim(boolean isToBig) {
            if (mSearchTransAnim != null) {
                mSearchTransAnim.cancel();
            }
            double dist = Math.sqrt(mSearchChildTransX * mSearchChildTransX + mSearchChildTransY * mSearchChildTransY);
            double deltX = -SCAL_TRANS * mSearchChildTransX / dist;
            double deltY = -SCAL_TRANS * mSearchChildTransY / dist;
            float fromVal = isToBig ? 0.0F : 1.0F;
            float toVal = 1.0F - fromVal;
            ValueAnimator valueAnim = ValueAnimator.ofFloat(fromVal, toVal);
            valueAnim.setInterpolator(new AccelerateInterpolator(1.5F));
            valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float fraction = (Float) animation.getAnimatedValue();
                    mSearchView.setTranslationX((float) deltX * fraction);
                    mSearchView.setTranslationY((float) deltY * fraction);
                }
            });
            valueAnim.setDuration(300L);
            mSearchTransAnim = valueAnim;
            mSearchTransAnim.start();
        }

        public void resetHitView(int flag) {
            View view = null;
            if (flag == FLAG_LOCAL_VIEW) {
                view = mLocalView;
            } else if (flag == FLAG_SEARCH_VIEW) {
                view = mSearchView;
            }
            if (view != null) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }

        /**
         * One button grows while the other shrinks; any flag that is neither button shrinks both.
         */
        public void showAnim(int flag) {
            if (this.mAnimFlag != flag) {
                this.mAnimFlag = flag;
                if (flag == FLAG_LOCAL_VIEW) {
                    showScalAnim(mLocalView, true);
                    showScalAnim(mSearchView, false);
                } else if (flag == FLAG_SEARCH_VIEW) {
                    showScalAnim(mSearchView, true);
                    showScalAnim(mLocalView, false);
                } else {
                    showScalAnim(mLocalView, false);
                    showScalAnim(mSearchView, false);
                }
            }

        }
    }

    /**
     * isEnter is true for the enter animator callbacks and false for the exit animator callbacks.
     */
    public interface IMAnimListener {
        void onAnimBegin(boolean isEnter);

        void onAnimEnd(boolean isEnter);
    }
}
