/*
 * Provides a hold-to-talk voice button with a wave animation and turns raw touches on the button
 * into press-start, press-end, click and cancel callbacks. Every constructor ends in the
 * three-argument one, which inflates the layout into this view and registers this view as the
 * button's touch listener. The press time stored on ACTION_DOWN decides at release whether the
 * touch was a long press, and dragging too far away cancels it.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvivio.libcommonutil.util.VibrateUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.anim.ViewAnimations;

public class VoiceRecognizeView extends RelativeLayout implements View.OnTouchListener {

  private long pressTime;
  private ImageButton voiceButton;
  private ImageView waveView;

  public interface VoiceCallback{
    void onPressStart();
    void onPressEnd();
    void onClick();
    void onCancel();
  }

  private VoiceCallback callback;

  public VoiceRecognizeView(Context context) {
    this(context, null);
  }

  public VoiceRecognizeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VoiceRecognizeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.voice_recognize_view, this);
    initViews();
    initListeners();

  }

  private void initViews(){
    waveView = findViewById(R.id.wave);
    voiceButton = findViewById(R.id.voice_search);
    voiceButton.setOnTouchListener(this);
    voiceButton.setHapticFeedbackEnabled(true);
  }

  private void initListeners() {
  }

  public void setCallback(VoiceCallback callback){
  	this.callback = callback;
  }

  public void startWave(){
    ViewAnimations.startWaveAnimation(waveView);
  }

  public void stopWave(){
    ViewAnimations.stopWaveAnimation(waveView);
  }

  public void hideWave(){
  	if(waveView != null){
  		ViewAnimations.cancelAnimation(waveView);
  		waveView.clearAnimation();
  		waveView.setVisibility(GONE);
		}
	}

  public void setVoiceEnable(boolean enable){
  	voiceButton.setEnabled(enable);
	}

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    switch (event.getAction()){
      case MotionEvent.ACTION_DOWN:
        VibrateUtils.vibrate(50);
        pressTime = System.currentTimeMillis();
        if(callback != null) callback.onPressStart();
        // Returning true on ACTION_DOWN is what makes the button receive the MOVE, UP and CANCEL
        // events that follow.
        return true;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // The wave stops on every release or cancel, whichever callback follows.
        ViewAnimations.stopWaveAnimation(waveView);

        // A release after more than 150 ms ends a long press, and anything shorter is a click.
        // ACTION_CANCEL takes the same test, but a quick cancelled touch reports onCancel.
        if(System.currentTimeMillis() - pressTime > 150){
          // For example, a press at 1000 ms released at 1200 ms lasts 200 ms and ends a long
          // press, while a release at 1100 ms is a click.
          if(callback != null) callback.onPressEnd();
        }else if(event.getAction() == MotionEvent.ACTION_CANCEL){
          if(callback != null) callback.onCancel();
        }else{ //短按
          v.setClickable(true);
          if(callback != null) callback.onClick();
        }

        break;
      case MotionEvent.ACTION_MOVE:
      	handleDrag(v, event);
        break;
    }
    return false;
  }

  private void handleDrag(View v, MotionEvent event) {
    if(isOutside(v, event)){
      // A disabled view's OnTouchListener is no longer called, so after this no UP reaches
      // onTouch, onCancel fires once, and the button stays off until setVoiceEnable(true).
      voiceButton.setEnabled(false);
      voiceButton.setPressed(false);
			if(callback != null) callback.onCancel();
		}
  }

  /**
   * With a 200 px wide view, x from -49 to 249 is inside; -50 and 250 already count as outside
   * because both tests include equality.
   */
  private boolean isOutside(View v, MotionEvent event) {
    float curX = event.getX();
    float curY = event.getY();
    // The finger counts as outside only when it is more than 50 px beyond
    // the view's own bounds (0, 0, getWidth, getHeight).
    return curX <= -50 || curX >= v.getWidth() + 50 ||
        curY <= -50 || curY >= v.getHeight() + 50;
  }
}
