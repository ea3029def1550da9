/*
 * Voice bubble view that inflates its layout, places the bubble container above a point, shows
 * merged speech-recognition text and draws a live waveform from audio it is fed. initView must run
 * first, because it binds the child views and sets horizontalPadding, which applyLayout uses.
 * reset must run before feedAudio draws anything, since it creates and starts the wave processor
 * over a shared buffer. Button clicks and the text editor's action go to an EventCallBack, and
 * setClickMode picks which row of controls is visible.
 */
package smartisan.slide.voice;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.input.KeyboardHelper;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.speech.wave.AudioWaveProcessor;
import com.jalvivio.messenger.uikit.speech.wave.WaveView;
import com.iflytek.cloud.RecognizerResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public class LSFlashBubbleItemView extends RelativeLayout implements View.OnClickListener, WaveView.WaveAnimationListener {

    public enum BubblePosition {
        BOTTOM,
        RIGHT_BOTTOM, //右下角
        RIGHT_TOP//右上角
    }

    public enum ClickMode {
        SingleClick,
        LongClick,
        Send
    }

    // 语音识别相关
    private StringBuffer textBuffer = new StringBuffer();
    private ClickMode clickMode;
    /**
     * Insertion-ordered partial recognition results handed to SpeechManager.mergeResult; reset
     * clears it so a new session starts empty.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    private LinearLayout bubbleContainer;
    private WaveView waveView;
    private AudioWaveProcessor recorder;
    /**
     * Recorder point count already drawn; feedAudio compares it with getTotalPoint to find new
     * data.
     */
    private int readPoint = 0;
    /**
     * Allocated once at 4096 bytes and reused by every processor reset creates; its length is also
     * the read window in feedAudio.
     */
    private byte[] sharedBuf;
    private Context context;

    private int maxWidth;
    private int defaultSize = 27;
    private EditText voiceText;
    private LinearLayout singleClickLayout;
    private LinearLayout sendLayout;
    private LinearLayout upglideLayout;
    private EventCallBack eventCallBack;

    private int horizontalPadding;
    private int[] point;
    private View lineView;

    public LSFlashBubbleItemView(Context context) {
        this(context, null);
    }

    public LSFlashBubbleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSFlashBubbleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        maxWidth = getResources().getDimensionPixelSize(R.dimen.max_flash_bubble_width);
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    /**
     * The caller's point array is stored and its x value changed in place. With isLeft, the
     * container (maxWidth wide) centers on point x plus the rect's centerX, and its bottom margin
     * puts it above point y. Otherwise it centers on the rect's centerX and sits above the rect's
     * top.
     */
    public void layoutAtPoint(int[] point, Rect customerRect, boolean isLeft) {
        if (point == null) {
            FlashimLog.logVoice("point为空!!!");
            return;

        }

        this.point = point;
        LayoutParams m_param = (LayoutParams) bubbleContainer.getLayoutParams();

        m_param.width = maxWidth;
        if (isLeft) {
            this.point[0] = this.point[0] + customerRect.centerX();

            int m_left = this.point[0] - (m_param.width / 2);
            // Example: maxWidth 600, point x 100 and centerX 50 give x 150 and m_left -150; the
            // margin clamps to 0 and the width drops to 450, so the right edge stays at 450.
            m_param.setMargins(m_left > 0 ? m_left : 0, m_param.topMargin, m_param.rightMargin, ScreenUtil.getDesktopHeight() - this.point[1]);
            // 超出左边界时缩小宽度
            if (m_left < 0) {
                m_param.width += m_left;
            }
        } else {
            int m_left = customerRect.centerX() - (m_param.width / 2);
            m_param.setMargins(m_left > 0 ? m_left : 0, m_param.topMargin, m_param.rightMargin, ScreenUtil.getDesktopHeight() - customerRect.top);
            if (m_left < 0) {
                m_param.width += m_left;
            }
        }

        applyLayout(this.point, m_param);
    }

    /**
     * Same as the isLeft case, except the width is never reduced; a negative m_left just pins the
     * full-width container to the left edge.
     */
    public void layoutAtPointCentered(int[] point, Rect customerRect) {
        if (point == null) {
            FlashimLog.logVoice("point为空!!!");
            return;
        }

        this.point = point;
        LayoutParams m_param = (LayoutParams) bubbleContainer.getLayoutParams();

        m_param.width = maxWidth;
        this.point[0] = this.point[0] + customerRect.centerX();
        int m_left = this.point[0] - (m_param.width / 2);
        m_param.setMargins(m_left > 0 ? m_left : 0, m_param.topMargin, m_param.rightMargin, ScreenUtil.getDesktopHeight() - this.point[1]);

        applyLayout(this.point, m_param);
    }

    private void applyLayout(int[] pt, LayoutParams bubbleParam) {
        FlashimLog.logVoice("point x:" + pt[0] + ", y:" + pt[1] + " , m_left:" + bubbleParam.leftMargin
                + " , m_bottom:" + bubbleParam.bottomMargin + ", m_top:" + bubbleParam.topMargin + ",ScreenUtil.getDesktopHeight() :" + ScreenUtil.getDesktopHeight());
        bubbleContainer.setLayoutParams(bubbleParam);

        // The divider is the container width minus horizontalPadding, and the wave view is resized
        // to a square of the container width.
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(bubbleParam.width - horizontalPadding, ScreenUtil.dpToPx(1.0F));
        lineView.setLayoutParams(lineParam);
        waveView.resetSize(bubbleParam.width, bubbleParam.width);
        bubbleContainer.requestLayout();
    }

    public void initWaveSize() {
        waveView.setWavePadding(14, 14);
        // Five dp on each side; until this runs, horizontalPadding is 0 and the divider spans the
        // full width.
        horizontalPadding = ScreenUtil.dpToPx(5.0F) * 2;
    }

    public void setClickMode(ClickMode clickMode) {
        this.clickMode = clickMode;
        updateClickModeViews();
    }

    public ClickMode getmClickMode() {
        return clickMode;
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ls_wave_window_send_layout, this, true);
        voiceText = view.findViewById(R.id.et_voice_text);
        waveView = view.findViewById(R.id.v_bubblespeechwave);
        waveView.setWaveType(WaveView.WaveType.START_WAVE);
        waveView.setAnimationListener(this);
        view.findViewById(R.id.item_cancel).setOnClickListener(this);
        view.findViewById(R.id.item_speak_over).setOnClickListener(this);
        view.findViewById(R.id.item_img_cancel).setOnClickListener(this);
        view.findViewById(R.id.item_img_send).setOnClickListener(this);
        sendLayout = view.findViewById(R.id.bubble_send_item);
        singleClickLayout = view.findViewById(R.id.bubble_single_click_item);
        upglideLayout = view.findViewById(R.id.layout_upglide);
        lineView = view.findViewById(R.id.bubble_line_view);
        TextInputHelper.limitInput(voiceText, 500, true);
        // The editor action sends without a network check and reports the action handled;
        // eventCallBack must be set before it fires.
        KeyboardHelper.INSTANCE.addCommonProcess(voiceText, new Function0<Boolean>() {
            @Override
            public Boolean invoke() {
                eventCallBack.onSend(false);
                return true;
            }
        });

        bubbleContainer = view.findViewById(R.id.bubble_container);
        initWaveSize();
    }

    public void setLongClickTips(int resId) {
        ((TextView)findViewById(R.id.item_long_click_tips)).setText(resId);
    }
    /**
     * Uses this view's own left and top with the container's measured size, so it is meaningful
     * only after a measure pass.
     */
    public Rect getVisibleRectInParent() {
        int left = getLeft();
        int top = getTop();
        int right = left + bubbleContainer.getMeasuredWidth();
        int bottom = top + bubbleContainer.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    public interface EventCallBack {

        void onSpeakOver();

        void onSend(boolean isCheckNet);

        void onCancel();
    }

    /**
     * Each result is merged into resultMap and the merged text replaces what the edit field shows.
     */
    public void showResult(RecognizerResult result, boolean isLast) {
        StringBuilder resultBuffer = SpeechManager.getInstance().mergeResult(result, isLast, resultMap);
        setText(resultBuffer.toString());
    }

    public String getVoiceText() {
        return voiceText.getText().toString();
    }

    private void setText(String text) {
        voiceText.setText(text);
    }


    /**
     * Only Send mode lets the user edit the text; a null mode leaves all visibility unchanged.
     */
    private void updateClickModeViews() {
        if (clickMode == ClickMode.SingleClick) {
            voiceText.setEnabled(false);
            singleClickLayout.setVisibility(VISIBLE);
            sendLayout.setVisibility(GONE);
            upglideLayout.setVisibility(GONE);
        } else if (clickMode == ClickMode.LongClick) {
            voiceText.setEnabled(false);
            singleClickLayout.setVisibility(GONE);
            sendLayout.setVisibility(GONE);
            upglideLayout.setVisibility(VISIBLE);
        } else if (clickMode == ClickMode.Send) {
            voiceText.setEnabled(true);
            singleClickLayout.setVisibility(GONE);
            sendLayout.setVisibility(VISIBLE);
            upglideLayout.setVisibility(GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs before the callback check, so clicks are tracked even with no listener
        // set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (eventCallBack == null) {
            return;
        }
        if (view.getId() == R.id.item_speak_over) {
            eventCallBack.onSpeakOver();
        } else if (view.getId() == R.id.item_cancel) {
            eventCallBack.onCancel();
        } else if (view.getId() == R.id.item_img_send) {
            eventCallBack.onSend(false);
        } else if (view.getId() == R.id.item_img_cancel) {
            eventCallBack.onCancel();
        } else if (view.getId() == R.id.flash_bubble_item) {
            eventCallBack.onCancel();
        }
    }

    /**
     * Starts a new recording session by clearing text and results, rewinding readPoint and
     * starting a new processor and wave over the same shared buffer.
     */
    public void reset() {
        voiceText.setText("");
        textBuffer = new StringBuffer();
        resultMap.clear();
        readPoint = 0;
        recorder = new AudioWaveProcessor(20, 16000, getSharedBuf());
        recorder.start();
        waveView.startWave();
    }

    public void setWaveActive(boolean active) {
        waveView.setRunning(active);
    }

    @Override
    public void onWaveWidthChanged(int width) {
        ViewGroup.LayoutParams params = waveView.getLayoutParams();
        // Setting layout params requests a layout, so it is skipped when the width is unchanged.
        if (params.width != width) {
            params.width = width;
            waveView.setLayoutParams(params);
        }
    }

    public void onWaveVolumeChanged(int volume) {

    }

    @Override
    public void onWaveStateChanged(int state, boolean active) {

    }

    private byte[] getSharedBuf() {
        if (sharedBuf == null) {
            sharedBuf = new byte[4096];
        }
        return sharedBuf;
    }

    /**
     * Returns early before reset has created a recorder. Otherwise it writes the whole chunk, then
     * copies the points added since readPoint out of the ring buffer and draws them.
     */
    public void feedAudio(byte[] buffer) {
        if (recorder == null) {
            return;
        }
        recorder.write(buffer, buffer.length);
        int bufferSize = getSharedBuf().length;
        int currentPoint = recorder.getTotalPoint();
        int len = currentPoint - readPoint;
        // 未读数据超过缓冲区大小时只保留最新的部分
        if (len > bufferSize) {
            readPoint = currentPoint - bufferSize;
            len = bufferSize;
        }

        // Zero or less means no new points since the last draw.
        if (len <= 0) {
            return;
        }

        // 从环形缓冲区读取新增的数据
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
            // The modulo wraps reads past the end of the buffer back to its start, e.g. index 1904
            // + 2500 reads slot 308.
            data[i] = getSharedBuf()[(readPoint + i) % bufferSize];
        }
        // Advances to the recorder's current total, so the next call reads only data written after
        // this one.
        readPoint = currentPoint;
        waveView.drawWave(data, recorder.getTotalPoint());
    }
}
