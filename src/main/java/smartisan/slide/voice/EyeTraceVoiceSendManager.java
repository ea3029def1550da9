/*
 * Keeps one shared eye-trace voice-send bubble and makes each sendVoice call toggle it: with no
 * active send it builds or reuses a VoiceSendController and starts single-click recording at the
 * bottom position, and while sending it finishes that recording. The sending flag is set just
 * before recording starts and is cleared only by the bubble's onRecordFinish callback. When the
 * bubble reports it is hidden, the bubble and listener are dropped, so the next call creates a
 * fresh bubble.
 */
package smartisan.slide.voice;

import android.view.View;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.SimpleCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class EyeTraceVoiceSendManager implements VoiceSendController.EyeTraceCallBack {


    private static EyeTraceVoiceSendManager instance;
    private VoiceSendController bubble;
    private SimpleCallback<IMMessage> messageListener;
    /**
     * Can stay true after the bubble is gone, so isSending also checks that a bubble exists and
     * canSend is true.
     */
    private boolean sending = false;

    private EyeTraceVoiceSendManager()
    {

    }


    private void setListener(SimpleCallback<IMMessage> listener)
    {
        messageListener = listener;
    }

    public static EyeTraceVoiceSendManager getInstance() {
        if(instance == null)
        {
            synchronized (EyeTraceVoiceSendManager.class)
            {
                instance = new EyeTraceVoiceSendManager();
            }
        }
        return instance;
    }

    /**
     * The listener is attached only when the bubble is first built; a reused bubble just switches
     * session and keeps its eye-trace mode, callbacks and listener from creation.
     */
    private VoiceSendController getOrCreateBubble(View container,String sessionId,SessionTypeEnum sessionType) {
        if (bubble == null) {

            bubble = VoiceSendController.create(container,sessionId,sessionType);
            bubble.setEyeTraceMode(true);
            bubble.setEyeTraceCallBack(this);
            if(messageListener != null)
            {
                bubble.setListener(messageListener);
            }
            bubble.setBubbleStatusCallBack(new VoiceSendController.BubbleStatusCallBack() {
                @Override
                public void onSwipeCancel() {
                }

                @Override
                public void onRecordFinish() {
                    sending = false;
                }
            });
        } else {
            bubble.setSession(sessionId,sessionType);
        }

        return bubble;

    }

    /**
     * Toggles on each call: while sending it finishes without the cancel flag; if a bubble exists
     * that cannot send, the event is dropped; otherwise it marks sending and starts recording.
     */
    public void sendVoice(View container, String sessionId, SessionTypeEnum sessionType,SimpleCallback<IMMessage> listener) {
        setListener(listener);
        // 如果正在发送中，点击按钮，停止发送
        if (isSending()) {
            FlashimLog.logVoice("EyeTraceVoiceSendManager send voice.");
            hideBubble();
        } else {
            // bubble 已存在但不能发送时忽略本次事件
            if (isBubbleBusy()) {
                FlashimLog.logVoice("EyeTraceVoiceSendManager ignore event.");
            } else {
                sending = true;
                getOrCreateBubble(container,sessionId,sessionType).startRecording(LSFlashBubbleItemView.ClickMode.SingleClick, LSFlashBubbleItemView.BubblePosition.BOTTOM,true);
            }
        }
    }

    /**
     * Undoes the send before dismissing; the sending flag is left for the bubble's callbacks to
     * clear.
     */
    public void stopVoice() {
        if (bubble != null) {
            bubble.undoSend();
            bubble.dismiss();
        }
    }

    /**
     * Passes true to finishRecording, while hideBubble passes false; does nothing unless a send is
     * in progress.
     */
    public void cancelSend() {
        if (bubble != null && sending) {
            bubble.finishRecording(true);
        }
    }

    public boolean isSending() {
        return bubble != null && bubble.canSend() &&sending;

    }
    private boolean isBubbleBusy() {
        return bubble != null && !bubble.canSend();

    }

    public boolean isBubbleShowing() {
        return bubble != null && bubble.isReplyBubbleShowing();

    }


    private void hideBubble() {
        if (bubble != null) {
            bubble.finishRecording(false);
        }
    }

    /**
     * Clearing both fields here is what makes getOrCreateBubble build and configure a new
     * controller on the next send.
     */
    @Override
    public void onBubbleHidden() {
        bubble = null;
        messageListener = null;
    }

    @Override
    public void onRecognitionEnd() {
    }
}
