/*
 * Draws a live speech waveform with a popup beside it that shows either a loading spinner or the
 * recognized text. A controller attaches it to a RelativeLayout and passes SpeechViewParams for
 * sizes, alignment and backgrounds. It then calls start for each session, streams audio through
 * feedAudio and sends text through setResult. The wave view reports width changes and expansion
 * requests through the animation listener; these resize the popup and grow it from its minimum to
 * its maximum height.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.record;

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

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.speech.wave.AudioWaveProcessor;
import com.jalvivio.messenger.uikit.speech.wave.WaveView;

/**
 * 录音示波器的view基础类
 */
public class RelativeRecordSpeechView extends RelativeLayout implements SpeechViewContract<RelativeLayout>, WaveView.WaveAnimationListener {
    private WaveView waveView;  //声波
    private TextView resultText;    //识别结果
    private ImageView loadImage;    //加载转圈圈
    private View popupView; //弹出展示的popup
    private String result;  //结果
    private AudioWaveProcessor waveRecorder;
    private ViewGroup parent;

    /**
     * Ring buffer given to the wave processor. feedAudio reads new points from it at the running
     * total modulo its length.
     */
    private byte[] audioBuffer = new byte[4096]; //声波的缓存
    /**
     * Running count of points already drawn; start resets it together with the processor.
     */
    private int readPosition;

    private void initWaveRecorder() {
        waveRecorder = new AudioWaveProcessor(20, 16000, audioBuffer);
    }

    public RelativeRecordSpeechView(@NonNull Context context) {
        this(context, null);
    }

    public RelativeRecordSpeechView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeRecordSpeechView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWaveRecorder();
    }

    private void initView(Context context) {
        inflate(context, R.layout.frame_record_speech_view, this);
        bindViews();

        resultText = findViewById(R.id.cache_result);
        loadImage = findViewById(R.id.cache_load);

        params = new SpeechViewParams();
    }
    private SpeechViewParams params;

    @Override
    public void attachTo(RelativeLayout parentView) {
        parent = parentView;
        // RelativeLayout converts these plain params to its own type when adding the view, which
        // the cast in updateLayout relies on. Size and alignment rules are then set by
        // updateLayout.
        parentView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateLayout();
    }

    @Override
    public void applyParams(SpeechViewParams params) {
        this.params = params;
        updateLayout();
    }

    /**
     * Sizes the wave and popup from the params, then pins this view to one horizontal and one
     * vertical parent edge. Each branch clears the opposite rule with addRule(verb, 0), because
     * having both rules set would stretch the view between the two edges. Before attachTo, the
     * layout params are null, so only the inner sizes are applied.
     */
    private void updateLayout() {
        waveView.setWidthRange(params.getMinWidth(), params.getMaxWidth());
        waveView.getLayoutParams().height = params.getMinHeight();
        popupView.getLayoutParams().height = params.getMinHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) return;
        int modelX = params.getModelX();
        // MODEL_MARGIN_LEFT pins the view to the left edge with startX as left margin; any other
        // value pins it to the right with startX as right margin.
        if (modelX == SpeechViewParams.MODEL_MARGIN_LEFT) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = params.getStartX();
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = params.getStartX();
        }

        int modelY = params.getModelY();
        // MODEL_MARGIN_TOP pins the view to the top with startY as top margin; any other value
        // pins it to the bottom with startY as bottom margin.
        if (modelY == SpeechViewParams.MODEL_MARGIN_TOP) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.topMargin = params.getStartY();
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = params.getStartY();
        }
    }

    private void bindViews() {
        popupView = findViewById(R.id.text_popup);
        waveView = findViewById(R.id.waveform);
        waveView.setAnimationListener(this);
        waveView.setWaveType(WaveView.WaveType.START_WAVE);
        waveView.setShowMiddle(true);
    }

    /**
     * Clears the read cursor and the processor together so the next feedAudio counts from a fresh
     * total. It then collapses the popup and replays the enter animation, which also makes the
     * wave and popup visible.
     */
    @Override
    public void start() {
        readPosition = 0;
        waveView.stop();
        waveRecorder.reset();
        reset();
        playEnterAnimation(0);
    }

    public void reset() {
        popupView.getLayoutParams().height = params.getMinHeight();
        setPopupExpanded(false);
        loadImage.setVisibility(GONE);
        resultText.setVisibility(GONE);
        setParamWidth(params.getMinWidth());
        result = "";
        setTranslationY(0);
    }

    /**
     * The text is stored every time, but the view switches from spinner to text only if the
     * spinner is showing. Otherwise updateRunnable reveals the text after expansion. Empty text
     * changes nothing visible.
     */
    @Override
    public void setResult(String result) {
        this.result = result;
        if(!TextUtils.isEmpty(result)){
            resultText.setText(result);
            if(loadImage.getVisibility() == VISIBLE) {
                loadImage.setVisibility(GONE);
                resultText.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Runs 150 ms after expansion starts. It shows the text if any exists, else the spinner.
     * Calling stop before start restarts the frame animation, since start alone does nothing while
     * an AnimationDrawable is running.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupView.getVisibility() == VISIBLE) {
                if (!TextUtils.isEmpty(result)) {
                    loadImage.setVisibility(GONE);
                    resultText.setVisibility(VISIBLE);
                    resultText.setText(result);
                } else {
                    resultText.setVisibility(View.GONE);
                    loadImage.setVisibility(VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) loadImage.getBackground();
                    animationDrawable.stop();
                    animationDrawable.start();
                }
            }
        }
    };

    @Override
    public void setWaveVisible(boolean isVisible) {
        int visibility = isVisible ? VISIBLE : GONE;
        popupView.setVisibility(visibility);
        waveView.setVisibility(visibility);
    }

    /**
     * The scale pivot sits on the edge the view is pinned to, centred on the minimum height. For
     * example, right-aligned with minWidth 200 and minHeight 80, the view grows from (200, 40).
     */
    private void playEnterAnimation(long startOffset) {
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.im_green_channel_left);
        int x = params.getModelX() == SpeechViewParams.MODEL_MARGIN_LEFT ? 0 : params.getMinWidth();
        int y = params.getMinHeight() / 2;
        animationSet.addAnimation(new ScaleAnimation(0, 1, 0, 1, x, y));
        animationSet.setStartOffset(startOffset);
        startAnimation(animationSet);
        setWaveVisible(true);
    }

    /**
     * Keeps the popup exactly as wide as the wave. Layout params are reassigned only when the
     * width actually changes, so repeated equal widths request no relayout.
     */
    private void setParamWidth(int width) {
        RelativeLayout.LayoutParams waveLayoutParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        if (waveLayoutParams.width != width) {
            waveLayoutParams.width = width;
            waveView.setLayoutParams(waveLayoutParams);
        }
        RelativeLayout.LayoutParams popupLayoutParams = (RelativeLayout.LayoutParams) popupView.getLayoutParams();
        if (popupLayoutParams.width != width) {
            popupLayoutParams.width = width;
            popupView.setLayoutParams(popupLayoutParams);
        }
    }

    @Override
    public void stopWave() {
        waveView.stop();
    }

    @Override
    public void feedAudio(final byte[] data) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                waveRecorder.write(data, data.length);
                int size = audioBuffer.length;
                int totalPoint = waveRecorder.getTotalPoint();
                int needReadLength = totalPoint - readPosition;
                if (needReadLength > size) {
                    readPosition = totalPoint - size;
                    needReadLength = size;
                }
                if (needReadLength <= 0) {
                    return;
                }
                byte[] readBuf = new byte[needReadLength];
                for (int i = 0; i < needReadLength; i++) {
                    readBuf[i] = audioBuffer[(readPosition + i) % size];
                }
                readPosition = totalPoint;
                waveView.drawWave(readBuf, waveRecorder.getTotalPoint());
            }
        });
    }

    /**
     * Animates the popup height from minimum to maximum over 200 ms, setting it on each frame.
     * Margin and background switch at once, and updateRunnable reveals the content 150 ms in.
     */
    private void expandPopup() {
        ValueAnimator animator = ValueAnimator.ofFloat(params.getMinHeight(), params.getMaxHeight());
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                popupView.getLayoutParams().height = (int) value;
                popupView.requestLayout();
            }
        });
        animator.start();
        popupView.postDelayed(updateRunnable, 150);
        setPopupExpanded(true);
    }

    /**
     * A background of 0 in the params, which is the default, falls back to the built-in drawables.
     * When expanded, the popup is shifted right by record_voice_exchange_offset.
     */
    private void setPopupExpanded(boolean expanded) {
        if (expanded) {
            int spaceX = getResources().getDimensionPixelSize(R.dimen.record_voice_exchange_offset);
            ((RelativeLayout.LayoutParams) popupView.getLayoutParams()).setMargins(spaceX, 0, 0, 0);
            int bgExpand = params.getBgExpand() > 0 ? params.getBgExpand() : R.drawable.select_contact_popup;
            popupView.setBackgroundResource(bgExpand);
        } else {
            ((RelativeLayout.LayoutParams) popupView.getLayoutParams()).setMargins(0, 0, 0, 0);
            int bgNormal = params.getBgNormal() > 0 ? params.getBgNormal() : R.drawable.select_contact_popup_little;
            popupView.setBackgroundResource(bgNormal);
        }
    }

    @Override
    public void onWidthChanged(int width) {
        setParamWidth(width);
    }

    @Override
    public void onWaveStateChanged(int state, boolean isRunning) {

    }

    /**
     * Ignored while the popup is hidden, so no expansion runs after setWaveVisible(false).
     */
    @Override
    public void onExpandRequested(int textLength) {
        if (popupView.getVisibility() == VISIBLE) {
            expandPopup();
        }
    }
}
