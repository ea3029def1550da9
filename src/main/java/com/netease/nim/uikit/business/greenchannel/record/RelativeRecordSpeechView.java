/*
 * Recording overlay that draws a live waveform while speech is recorded, with a text popup that
 * grows into a result or loading area. inflactView attaches it to a root layout and applies the
 * RecordSpeechOption sizes, alignment and backgrounds; configOption can replace them later.
 * onBeginOfSpeech resets everything and scales the view in. onVolumeChanged feeds audio into a
 * WaveformGenerator, which writes points into a buffer shared with this view; only points not yet
 * forwarded are passed to the WaveView. Width updates from the WaveView's animation keep the
 * waveform and popup the same width. When that animation ends, the popup expands and then shows
 * the result or a loading spinner; setResult may arrive before or after this.
 */
package com.netease.nim.uikit.business.greenchannel.record;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.speech.wave.WaveView;
import com.netease.nim.uikit.business.speech.wave.WaveformGenerator;
import com.netease.nim.uikit.common.util.sys.UIHandler;

public class RelativeRecordSpeechView extends RelativeLayout implements RecordSpeechView<RelativeLayout>, WaveView.AnimationListener {

    private ViewGroup mRoot;

    private WaveView mWaveForm;
    private ImageView mCacheLoadView;
    private TextView mCacheResultView;
    private View mTextPopup;

    private WaveformGenerator mWaveformGenerator;
    /**
     * The generator is given this buffer; onVolumeChanged reads new points from it modulo its
     * length, treating it as a ring.
     */
    private byte[] mSharedBuf = new byte[4096];
    /**
     * Total point count already sent to the WaveView, compared with the generator's running total.
     */
    private int mLastPointNum;
    private String mResult;

    private RecordSpeechOption mOption;

    public RelativeRecordSpeechView(@NonNull Context context) {
        this(context, null);
    }

    public RelativeRecordSpeechView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRecordSpeechView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initVariable();
    }

    private void initVariable() {
        mWaveformGenerator = new WaveformGenerator(20, 16000, mSharedBuf);
    }

    private void initView(Context context) {
        inflate(context, R.layout.frame_record_speech_view, this);
        initWaveChild();
        mCacheResultView = (TextView) findViewById(R.id.cache_result);
        mCacheLoadView = (ImageView) findViewById(R.id.cache_load);
        mOption = new RecordSpeechOption();
    }

    private void initWaveChild() {
        mTextPopup = findViewById(R.id.text_popup);
        mWaveForm = (WaveView) findViewById(R.id.waveform);
        mWaveForm.setAnimationListener(this);
        mWaveForm.setWaveType(WaveView.WaveType.START_WAVE);
        mWaveForm.setShowMiddle(true);
    }

    /**
     * Keeps the waveform and the popup the same width; layout params are only reassigned when the
     * width actually changes, avoiding needless layout passes.
     */
    private void setParamWidth(final int width) {
        {
            LayoutParams params = (LayoutParams) mWaveForm.getLayoutParams();
            if (params.width != width) {
                params.width = width;
                mWaveForm.setLayoutParams(params);
            }
        }
        {
            LayoutParams params = (LayoutParams) mTextPopup.getLayoutParams();
            if (params.width != width) {
                params.width = width;
                mTextPopup.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onBeginOfSpeech() {
        // Counters and both wave components are cleared before reset() collapses the popup, so the
        // first diff in onVolumeChanged starts from zero.
        mLastPointNum = 0;
        mWaveForm.reset();
        mWaveformGenerator.resetStatus();
        reset();
        startWaveLayoutAnim(0);
    }

    @Override
    public void onAnimationCancel(int tag, boolean center) {

    }

    @Override
    public void onAnimationEnd(int tag) {
        // The popup only expands if it is still visible when the width animation ends.
        if (mTextPopup.getVisibility() == View.VISIBLE) {
            showLoadView();
        }
    }

    @Override
    public void onAnimationUpdate(int width) {
        setParamWidth(width);
    }

    @Override
    public void onVolumeChanged(byte[] buffer) {
        // Posted to the UI thread because it touches views; the generator and counters are
        // therefore only changed on that thread.
        UIHandler.post(new Runnable() {

            @Override
            public void run() {
                mWaveformGenerator.generate(buffer, buffer.length);
                int max = mSharedBuf.length;
                int oldPointNum = mWaveformGenerator.getTotalPoint();
                int cur = oldPointNum - mLastPointNum;

                // If more new points exist than the ring holds, the oldest were overwritten: e.g.
                // total 5000, last 500 gives cur 4500, so last becomes 904 and only the newest
                // 4096 points are copied.
                if (cur > max) {
                    mLastPointNum = oldPointNum - max;
                    cur = max;
                }

                // No new points means nothing is sent to the view.
                if (cur <= 0) {
                    return;
                }

                byte[] wave = new byte[cur];
                for (int i = 0; i < cur; i++) {
                    // Wraps around the ring: with last 4090 and cur 10, indices 4090..4095 then
                    // 0..3 are copied.
                    wave[i] = mSharedBuf[(mLastPointNum + i) % max];
                }

                // Set to the total rather than last + cur, so the clamped case also ends in step
                // with the generator.
                mLastPointNum = oldPointNum;
                mWaveForm.waveChanged(wave, mWaveformGenerator.getTotalPoint());
            }
        });
    }

    /**
     * Runs 150 ms after expansion starts. It shows the result text if one has arrived, otherwise
     * the loading animation; stop() before start() makes the frame animation restart from its
     * first frame.
     */
    private Runnable mLoadImageAnimRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTextPopup.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mResult)) {
                    mCacheLoadView.setVisibility(View.GONE);
                    mCacheResultView.setVisibility(View.VISIBLE);
                    mCacheResultView.setText(mResult);
                } else {
                    mCacheResultView.setVisibility(View.GONE);
                    mCacheLoadView.setVisibility(View.VISIBLE);
                    //loading
                    AnimationDrawable loadDrawable = (AnimationDrawable) mCacheLoadView.getBackground();
                    loadDrawable.stop();
                    loadDrawable.start();
                }
            }
        }
    };

    private void showLoadView() {
        // Popup height animates from the minimum to the maximum height over 200 ms by editing its
        // layout params directly and requesting a layout on every frame.
        ValueAnimator animator = ValueAnimator.ofFloat(mOption.getMinHeight(), mOption.getMaxHeight());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mTextPopup.getLayoutParams().height = value.intValue();
                mTextPopup.requestLayout();
            }
        });
        animator.start();

        // The content switch is scheduled before the 200 ms height animation finishes, while the
        // expanded margin and background are applied at once.
        mTextPopup.postDelayed(mLoadImageAnimRunnable, 150);
        switchTextPopupState(true);
    }

    private void startWaveLayoutAnim(long offset) {
        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.im_green_channel_left);
        // The scale pivot is the left edge when modelX is 0, otherwise the collapsed right edge at
        // minWidth; vertically it is the middle of the minimum height.
        int px = mOption.getModelX() == 0 ? 0 : mOption.getMinWidth();
        int py = mOption.getMinHeight() / 2;
        set.addAnimation(new ScaleAnimation(0, 1, 0, 1, px, py));
        set.setStartOffset(offset);
        startAnimation(set);

        show(true);
    }

    private void switchTextPopupState(boolean expand) {
        if (expand) {
            int margin = getResources().getDimensionPixelSize(R.dimen.record_voice_exchange_offset);
            ((LayoutParams) mTextPopup.getLayoutParams()).setMargins(margin, 0, 0, 0);
            // Option backgrounds of 0 or less fall back to the default popup drawables.
            int resId = mOption.getBgExpand() > 0 ? mOption.getBgExpand() : R.drawable.select_contact_popup;

            mTextPopup.setBackgroundResource(resId);
        } else {
            ((LayoutParams) mTextPopup.getLayoutParams()).setMargins(0, 0, 0, 0);
            int resId = mOption.getBgNormal() > 0 ? mOption.getBgNormal() : R.drawable.select_contact_popup_little;
            mTextPopup.setBackgroundResource(resId);
        }
    }

    private void updateOption() {
        mWaveForm.updateWidthPrama(mOption.getMinWidth(), mOption.getMaxWidth());
        mWaveForm.getLayoutParams().height = mOption.getMinHeight();
        mTextPopup.getLayoutParams().height = mOption.getMinHeight();

        // param is null until the view has a parent, so configOption before inflactView only
        // resizes the children; inflactView calls this again after addView.
        LayoutParams param = (LayoutParams) this.getLayoutParams();
        if (param != null) {

            //偏移距离
            if (mOption.getModelX() == 0) {
                // The opposite alignment rule is cleared first so that left and right, or top and
                // bottom, are never both set. modelX 0 anchors left, any other value anchors
                // right; modelY 2 anchors top, any other value anchors bottom.
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                param.leftMargin = mOption.getStartX();
            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                param.rightMargin = mOption.getStartX();
            }

            if (mOption.getModelY() == 2) {
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                param.topMargin = mOption.getStartY();
            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                param.bottomMargin = mOption.getStartY();
            }
        }
    }

    @Override
    public void configOption(RecordSpeechOption option) {
        mOption = option;
        updateOption();
    }

    @Override
    public boolean currentShow() {
        return mTextPopup.getVisibility() == View.VISIBLE;
    }

    @Override
    public void inflactView(RelativeLayout root) {
        mRoot = root;
        // Added before updateOption so that getLayoutParams() is non-null there.
        mRoot.addView(this, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        updateOption();
    }

    @Override
    public void release() {
        mWaveForm.reset();
    }

    @Override
    public void removeFromParent() {
        // Needs inflactView to have run first, otherwise mRoot is null.
        mRoot.removeView(this);
    }

    /**
     * Collapses to the initial state: minimum height and width, normal background, no loader or
     * text, cleared result and no vertical translation.
     */
    public void reset() {
        mTextPopup.getLayoutParams().height = mOption.getMinHeight();
        switchTextPopupState(false);
        mCacheLoadView.setVisibility(View.GONE);
        mCacheResultView.setVisibility(View.GONE);
        setParamWidth(mOption.getMinWidth());
        mResult = "";
        setTranslationY(0);
    }

    @Override
    public void setResult(String result) {
        // If the loader is already showing, it is swapped for the text now; otherwise the stored
        // text is shown later by mLoadImageAnimRunnable. An empty result changes nothing on
        // screen.
        mResult = result;
        if (!TextUtils.isEmpty(mResult)) {
            mCacheResultView.setText(mResult);
            if (mCacheLoadView.getVisibility() == View.VISIBLE) {
                mCacheLoadView.setVisibility(View.GONE);
                mCacheResultView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void show(boolean show) {
        // Hiding uses GONE, and currentShow() reads only the popup's visibility.
        int visible = show ? View.VISIBLE : View.GONE;
        mTextPopup.setVisibility(visible);
        mWaveForm.setVisibility(visible);
    }
}
