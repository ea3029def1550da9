/*
 * Shows a speech-input bubble: it inflates one of seven arrow-direction layouts, positions the
 * bubble by setting margins from an anchor point and rect, shows recognized text in an edit box
 * and draws incoming audio as a waveform. setArrowMode must run before init, because init inflates
 * the chosen layout. init must run before setClickMode, the positioning methods and reset, because
 * they all use the inflated views. The positioning methods change the caller's bubblePoint array
 * in place, and the keyboard listener later shifts the same margins by upHeight. Button clicks and
 * keyboard events go out through EventCallBack and OnScrollChangeListener.
 */
package com.netease.nim.uikit.business.reply.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerResult;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.greenchannel.IMRapidRecordSoftActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nim.uikit.business.speech.SpeechServiceUtil;
import com.netease.nim.uikit.business.speech.wave.WaveView;
import com.netease.nim.uikit.business.speech.wave.WaveformGenerator;
import com.netease.nim.uikit.common.util.string.MatchRegexUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.common.util.sys.SoftKeyboardUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

import smartisan.cloud.im.log.ImLogger;

/**
 * Listens to the inflated buttons itself and, as the wave's AnimationListener, resizes the wave
 * view while its width animates.
 */
public class FlashBubbleItemView extends RelativeLayout implements View.OnClickListener, WaveView.AnimationListener {

    /**
     * Picks which of the three footer layouts showBubbleItemStyle shows, and in BOTTOM mode
     * changes the vertical margin math in setLpMarginRect.
     */
    public enum ClickMode{
        SingleClick,
        LongClick,
        Send
    }

    /**
     * Each constant maps to its own layout in setArrowMode and to its own margin branch in the
     * positioning methods and in initWaveWidthOffset.
     */
    public enum ArrowMode{
        BOTTOM,
        RIGHT_BOTTOM,
        RIGHT_TOP,
        LEFT_BOTTOM,
        LEFT_TOP,
        BOTTOM_LEFT,
        BOTTOM_RIGHT;
    }

    /**
     * Receives the bubble's button clicks. isSpeakShort is asked in Send mode to decide whether
     * the text can be edited, and resetBubbleLocation is called on keyboard changes in BOTTOM
     * mode.
     */
    public interface EventCallBack{
        void speakOver();
        void cancel();
        void send(boolean byLongClick);
        boolean isSpeakShort();
        void resetBubbleLocation();
    }

    /**
     * Only onSoftKeyBoardChange is invoked in this class, from the keyboard listener, and only
     * when the upward shift is positive and has changed.
     */
    public interface OnScrollChangeListener{
        void onBeforeScroll();
        void onSoftKeyBoardChange(int upHeight,boolean keyboardVisible);
    }



    /**
     * These offsets are in dp and are turned into pixels with ScreenUtil.dip2px wherever they are
     * used.
     */
    private static final int ARROW_RIGHT_Y_OFFSET = 36;
    private static final int ARROR_BOTTOM_OFFSET = 42;
    private static final int ARROW_BOTTOM_X_OFFSET = 17;
    /**
     * Passed to MatchRegexUtils in init as the length cap for the voice text field.
     */
    private static final int MAX_INPUT_LENGTH = 500;

    /**
     * Layout id chosen by setArrowMode and inflated by init; it stays unset until setArrowMode has
     * run.
     */
    int resource;
    private Context mContext;
    /**
     * Read once in the constructor; every positioning call starts by resetting the bubble width to
     * this value before clamping it.
     */
    private int maxWidth;
    private ArrowMode mArrowMode = ArrowMode.BOTTOM;
    /**
     * Holds a reference to the caller's array, so the in-place coordinate adjustments below also
     * change the caller's array.
     */
    private int[] bubblePoint;

    private EditText mEditText;//语音转文字输入框
    private WaveView mWaveForm;//声音波浪
    private LinearLayout mSendLayout;//发送键布局
    private LinearLayout mSingleClickLayout;//单击布局
    private LinearLayout mLongClickLayout;//长按布局
    private EventCallBack eventCallBack;
    /**
     * Running count of waveform points already forwarded to the wave view; buffer() sends only the
     * points after it.
     */
    private int mLastPointNum = 0;//已处理的声波点数
    private StringBuffer result = new StringBuffer();//语音转文字缓存
    /**
     * Passed on every recognition result to SpeechServiceUtil, which builds the full text from it;
     * its linked order keeps segments in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private WaveformGenerator mWaveformGenerator;//声波处理类

    /**
     * Extra pixel shifts set by callers; they affect only the next positioning call, not a bubble
     * that is already placed.
     */
    private int mExtraXOffsetInBottomMode;
    private int mExtraXOffsetInRightMode;
    private int mExtraYOffsetInRightMode;
    private LinearLayout bubbleLayout;
    private ImageView mAirImageView;
    private View lineView;
    /**
     * Pixels subtracted from the bubble width to get the width of the divider line; set per mode
     * in initWaveWidthOffset.
     */
    private int lineViewOffset;
    /**
     * 4096-byte buffer created on first use and shared with each WaveformGenerator; buffer() reads
     * it as a ring.
     */
    private byte[] mSharedBuf;
    private ClickMode mClickMode;
    private RelativeLayout switchLayout;
    /**
     * Amount in dp added to the left margin in BOTTOM mode, so the bubble's right edge sits this
     * far past the shifted anchor x.
     */
    private int mOffsetX = 27;
    /**
     * When true, attaching to a window adds a screenshot overlay and detaching removes it.
     */
    private boolean mClockScreen = false;

    /**
     * upHeight is how far the bubble is currently lifted above the keyboard; preUpHeight is the
     * value from the previous keyboard event, used to undo a refused lift and to suppress repeat
     * notifications.
     */
    private int preUpHeight = 0;
    private int upHeight;
    private OnScrollChangeListener onScrollChangeListener;
    /**
     * Kept so that release() can unregister the same listener that setKeyboardChangeListener
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public FlashBubbleItemView(Context context) {
        this(context,null);
    }

    public FlashBubbleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Reads only the width cap; the views do not exist until init() inflates them.
     */
    public FlashBubbleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        maxWidth = getResources().getDimensionPixelSize(R.dimen.max_flash_bubble_width);
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }

    public void setXOffsetInBottomMode(int xOffsetInBottomMode) {
        mExtraXOffsetInBottomMode = xOffsetInBottomMode;
    }

    public void setXOffsetInRightMode(int xOffsetInRightMode) {
        mExtraXOffsetInRightMode = xOffsetInRightMode;
    }

    public void setBubbleExtraYOffset(int yOffset) {
        mExtraYOffsetInRightMode = yOffset;
    }

    /**
     * 设置箭头模式，并选择对应的布局。
     */
    public void setArrowMode(ArrowMode arrowMode){
        // Only selects the layout id. Calling this after init does not re-inflate, although the
        // positioning branches will follow the new mode.
        mArrowMode = arrowMode;
       if (mArrowMode == ArrowMode.BOTTOM){
           resource = R.layout.wave_window_bottom_layout;
       }else if (mArrowMode == ArrowMode.RIGHT_TOP){
           resource = R.layout.wave_window_right_top_layout;
       }else  if (mArrowMode == ArrowMode.LEFT_TOP){
           resource = R.layout.wave_window_left_top_layout;
       }else if (mArrowMode == ArrowMode.LEFT_BOTTOM){
           resource = R.layout.wave_window_left_bottom_layout;
       }else if (mArrowMode == ArrowMode.RIGHT_BOTTOM){
           resource = R.layout.wave_window_right_bottom_layout;
       }else if (mArrowMode == ArrowMode.BOTTOM_LEFT){
           resource = R.layout.wave_window_bottom_left_layout;
       }else if (mArrowMode == ArrowMode.BOTTOM_RIGHT){
           resource = R.layout.wave_window_bottom_right_layout;
       }
    }

    public ClickMode getmClickMode() {
        return mClickMode;
    }

    /**
     * Places the bubble using screen coordinates. With a null point it only stores the null and
     * changes nothing. BOTTOM_LEFT and BOTTOM_RIGHT take no branch here, so for them only the
     * width is reset. Example for RIGHT_BOTTOM: with x=300 and maxWidth=400, 300-400 is at most 0,
     * so the width shrinks to 300. The left margin becomes 300-300 plus the extra offset, and the
     * bubble ends at the anchor x.
     */
    public void setBubbleLocation(int[] bubblePoint,Rect rect) {
        this.bubblePoint = bubblePoint;
        if (bubblePoint != null){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            lp.width = maxWidth;
            if (mArrowMode == ArrowMode.BOTTOM){
                setLpMarginRect(rect);
            }else if (mArrowMode == ArrowMode.RIGHT_BOTTOM){
                // When a navigation bar height is reported, it is added to the display height so
                // the bottom margin is measured from the physical screen bottom; otherwise the
                // window's own height is used.
                int softHeight = ScreenUtil.getSoftButtonsBarHeight(getActivity());
                int screenHeight;
                if (softHeight > 0){
                    screenHeight = ScreenUtil.getDisplayHeight(getContext()) + softHeight;
                }else{
                    screenHeight = getCurrentWindowHeight(getActivity());
                }
                // Moves the anchor y down to the rect's vertical centre plus 36dp. The bottom
                // margin below is then measured up from the screen bottom to this point and
                // clamped at 0.
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET);
                lp.width = (bubblePoint[0] - lp.width) <= 0 ? bubblePoint[0] : lp.width;
                ImLogger.e("RIGHT_BOTTOM screenHeight:"+ screenHeight + " ,bubblePoint[1]:"+ bubblePoint[1] +", softHeight:"+softHeight);
                lp.setMargins(bubblePoint[0] - lp.width + mExtraXOffsetInRightMode,lp.topMargin,lp.rightMargin,Math.max(0,screenHeight - bubblePoint[1] - mExtraYOffsetInRightMode));
            }else if (mArrowMode == ArrowMode.RIGHT_TOP){
                lp.width = (bubblePoint[0] - lp.width) <= 0 ? bubblePoint[0] : lp.width;
                // RIGHT_TOP hangs the bubble from its top edge: the top margin is the anchor y
                // plus the rect's centre y minus 36dp, so the arrow lines up with the rect's
                // middle.
                int marginTop = this.bubblePoint[1] - ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET) + rect.centerY();
                lp.setMargins(Math.abs(bubblePoint[0] - lp.width) + mExtraXOffsetInRightMode,marginTop + mExtraYOffsetInRightMode,lp.rightMargin,lp.bottomMargin);
            }else if (mArrowMode == ArrowMode.LEFT_TOP){
                //设置margin属性，左上模式
                int marginTop = this.bubblePoint[1] - ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET) + rect.centerY();
                // LEFT_TOP puts the bubble's left edge at the rect's right side (anchor x plus
                // rect width), so it opens to the right of the anchor.
                lp.setMargins(Math.abs(bubblePoint[0] + rect.width()) + mExtraXOffsetInRightMode,marginTop + mExtraYOffsetInRightMode,lp.rightMargin,lp.bottomMargin);
            }else if (mArrowMode == ArrowMode.LEFT_BOTTOM){
                //设置margin属性，左下模式
                int softHeight = ScreenUtil.getSoftButtonsBarHeight(getActivity());
                int screenHeight;
                if (softHeight > 0){
                    screenHeight = ScreenUtil.getDisplayHeight(getContext()) + softHeight;
                }else{
                    screenHeight = getCurrentWindowHeight(getActivity());
                }
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET);
                ImLogger.e("RIGHT_BOTTOM screenHeight:"+ screenHeight + " ,bubblePoint[1]:"+ bubblePoint[1] +", softHeight:"+softHeight);
                lp.setMargins(bubblePoint[0] + rect.width() + mExtraXOffsetInRightMode,lp.topMargin,lp.rightMargin,Math.max(0,screenHeight - bubblePoint[1] - mExtraYOffsetInRightMode));
            }
            // Steps shared by all branches: apply the margins, resize the wave to the final width,
            // then rebuild the 1dp divider with the per-mode offset taken off.
            ImLogger.e("point x:"+ bubblePoint[0] + ", y:"+bubblePoint[1] +" , m_left:"+lp.leftMargin +" , m_bottom:"+ lp.bottomMargin+", m_top:"+lp.topMargin);
            bubbleLayout.setLayoutParams(lp);
            mWaveForm.updateWidthPrama(lp.width, lp.width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width - lineViewOffset, ScreenUtil.dip2px(1));
            lineView.setLayoutParams(params);
        }

    }

    /**
     * Unwraps at most one ContextWrapper level and returns null when no Activity is found there.
     */
    private Activity getActivity(){
        Activity activity = null;
        if (mContext instanceof Activity){
            activity = (Activity) mContext;
        }else if (mContext instanceof ContextWrapper){
            final Context context = ((ContextWrapper) mContext).getBaseContext();
            if (context instanceof Activity){
                activity = (Activity) context;
            }
        }
        return activity;
    }

    /**
     * With a null activity, or on API 21 and below, this returns the display height. Otherwise it
     * uses the decor view's visible frame. Desktop screens take the largest of the display height,
     * the frame height and the decor's measured height. Other screens take frame.bottom, the
     * bottom edge of the visible area.
     */
    private int getCurrentWindowHeight(Activity activity){
        int h = 0;
        if (activity == null) {
            h = ScreenUtil.getDisplayHeight(mContext);
        } else {
            if (Build.VERSION.SDK_INT > 21){
                View contentView = activity.getWindow().getDecorView();
                Rect frame = new Rect();
                contentView.getWindowVisibleDisplayFrame(frame);
                if (ScreenUtil.isDesktopScreen(mContext)){
                    h = Math.max(Math.max(ScreenUtil.getDisplayHeight(activity), frame.height()), contentView.getMeasuredHeight());
                }else{
                    h = frame.bottom;
                }
            }else {
                h = ScreenUtil.getDisplayHeight(mContext);
            }
        }
        return h;
    }

    /**
     * Starts from the display metrics height. For an Activity it raises this to the largest of
     * that, the visible frame height and the decor's measured height; other contexts get the
     * metrics value only.
     */
    public static int getScreenHeight(Context context) {
        int result = context.getResources().getDisplayMetrics().heightPixels;
        if (context instanceof Activity) {
            View contentView = ((Activity) context).getWindow().getDecorView();
            Rect frame = new Rect();
            contentView.getWindowVisibleDisplayFrame(frame);
            result = Math.max(Math.max(result, frame.height()), contentView.getMeasuredHeight());
        }
        return result;
    }

    /**
     * Parent-relative version of setBubbleLocation. screenPoint[1] serves as the parent's bottom,
     * and bottom margins are measured up from it. Side modes leave a 5dp gap from the anchor.
     * Example for RIGHT_TOP at density 2: with x=500 and width 400, offsetX is 500-400-10=90, so
     * the bubble's right edge lands at 490, 10px short of the anchor.
     */
    public void setBubbleLocationInParent(final int[] screenPoint, int[] bubblePoint, final Rect rect) {
        this.bubblePoint = bubblePoint;// 相对于parent
        if (bubblePoint != null){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
            lp.width = maxWidth;
            if (mArrowMode == ArrowMode.BOTTOM){
                setLpMarginRect(rect);
            }else if (mArrowMode == ArrowMode.RIGHT_BOTTOM){
                // RIGHT_BOTTOM first moves the stored anchor y to the rect's centre plus 36dp,
                // then sets the bottom margin from screenPoint[1] to that point.
                this.bubblePoint[1] = this.bubblePoint[1] + rect.centerY() + ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET);
                int offsetX = this.bubblePoint[0] - lp.width - ScreenUtil.dip2px(5);
                lp.width = offsetX <= 0 ? this.bubblePoint[0] : lp.width;
                lp.setMargins(offsetX,lp.topMargin,lp.rightMargin,screenPoint[1] - this.bubblePoint[1]);
            }else if (mArrowMode == ArrowMode.RIGHT_TOP){
                int offsetX = this.bubblePoint[0] - lp.width - ScreenUtil.dip2px(5);
                lp.width = offsetX <= 0 ? this.bubblePoint[0] : lp.width;
                lp.setMargins(offsetX,(this.bubblePoint[1] - ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET)) + rect.centerY() ,lp.rightMargin,lp.bottomMargin);
            }else if (mArrowMode == ArrowMode.LEFT_TOP){
                // LEFT modes take the gap from the rect's right edge to the anchor, plus 5dp, as
                // the left margin, so the bubble starts to the right of the rect.
                int marginRight = rect.right - this.bubblePoint[0];
                int offsetX = marginRight + ScreenUtil.dip2px(5);
                lp.width = offsetX <= 0 ? this.bubblePoint[0] : lp.width;
                int marginTop = (this.bubblePoint[1] - ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET)) + rect.centerY();
                lp.setMargins(Math.abs(offsetX),marginTop,lp.rightMargin,lp.bottomMargin);
            }else if (mArrowMode == ArrowMode.LEFT_BOTTOM){
                this.bubblePoint[1] = this.bubblePoint[1] + rect.centerY() + ScreenUtil.dip2px(ARROW_RIGHT_Y_OFFSET);
                int marginRight = rect.right - this.bubblePoint[0];
                int offsetX = marginRight + ScreenUtil.dip2px(5);
                lp.width = offsetX <= 0 ? this.bubblePoint[0] : lp.width;
                lp.setMargins(offsetX,lp.topMargin,lp.rightMargin, screenPoint[1] - this.bubblePoint[1]);
            }else if (mArrowMode == ArrowMode.BOTTOM_LEFT){
                //只设置LeftMargin和BottomMargin这两个属性
                // 左下 设置margin
                int offsetX = this.bubblePoint[0] - ScreenUtil.dip2px(5) - ScreenUtil.dip2px(ARROR_BOTTOM_OFFSET);
                int offsetX_ = offsetX + rect.centerX();
                int margin_bottom = screenPoint[1] - this.bubblePoint[1] - ScreenUtil.dip2px(50);
                lp.width = offsetX_ <= 0 ? this.bubblePoint[0] : lp.width;
                lp.setMargins(Math.abs(offsetX_),lp.topMargin,lp.rightMargin,margin_bottom);
            }else if (mArrowMode == ArrowMode.BOTTOM_RIGHT){
                // 右下 设置margin
                this.bubblePoint[0] = this.bubblePoint[0] + rect.right ;
                int offsetX = this.bubblePoint[0] - lp.width + ScreenUtil.dip2px(5) + ScreenUtil.dip2px(ARROR_BOTTOM_OFFSET) - rect.centerX();
                int margin_bottom = screenPoint[1] - this.bubblePoint[1] - ScreenUtil.dip2px(50);
                lp.width = offsetX <= 0 ? this.bubblePoint[0] : lp.width;
                lp.setMargins(Math.abs(offsetX),lp.topMargin,lp.rightMargin,margin_bottom);
            }
            ImLogger.e("point x:"+ bubblePoint[0] + ", y:"+bubblePoint[1] +" , m_left:"+lp.leftMargin +" , m_bottom:"+ lp.bottomMargin+", m_top:"+lp.topMargin);
            bubbleLayout.setLayoutParams(lp);
            mWaveForm.updateWidthPrama(lp.width, lp.width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width - lineViewOffset, ScreenUtil.dip2px(1));
            lineView.setLayoutParams(params);
        }

    }

    /**
     * 在BOTTOM箭头模式下根据rect计算气泡的margin。
     */
    private void setLpMarginRect(Rect rect){
        int screenHeight = getCurrentWindowHeight(getActivity());
        ImLogger.e("screenHeight:"+screenHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
        boolean isVisible =  switchLayout.getVisibility() == View.VISIBLE ? true: false;
        // Shifts the stored anchor x to the rect's centre plus 17dp and any caller offset; the
        // left margin then right-aligns the bubble to that point.
        bubblePoint[0] =  bubblePoint[0] + rect.centerX() + ScreenUtil.dip2px(ARROW_BOTTOM_X_OFFSET) + mExtraXOffsetInBottomMode ;
        int leftMargin = bubblePoint[0] - lp.width + ScreenUtil.dip2px(mOffsetX);
        if (!isVisible && (mClickMode == ClickMode.SingleClick || mClickMode == ClickMode.Send)){
            bubblePoint[1] = bubblePoint[1] + ScreenUtil.dip2px(5);
        }
        int bottomMargin = screenHeight - bubblePoint[1];
        if (isVisible && (mClickMode == ClickMode.LongClick || mClickMode == ClickMode.Send )){
            bottomMargin = bottomMargin - ( rect.bottom  + ScreenUtil.dip2px(4) ) ;
        }
        lp.setMargins(leftMargin,lp.topMargin,lp.rightMargin,bottomMargin);
        // Posts a max-height update for the text field, which runs after the new margins have been
        // laid out.
        updateEditMaxHeight();
        mWaveForm.updateWidthPrama(lp.width, lp.width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width - lineViewOffset, ScreenUtil.dip2px(1));
        lineView.setLayoutParams(params);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public String getVoiceText() {
        return mEditText.getText().toString();
    }

    /**
     * Moves the cursor to the end of the new text. A null text throws on text.length() and is
     * caught here, so the UI only logs it.
     */
    private void setText(String text){
        try {
            mEditText.setText(text);
            mEditText.setSelection(text.length());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be called after init, since the style switch touches inflated views.
     */
    public void setClickMode(ClickMode clickMode){
        mClickMode = clickMode;
        showBubbleItemStyle();
    }

    public void stopWave(boolean isRelease){
        mWaveForm.stopAnimation(isRelease);
    }

    /**
     * Only SingleClick hides the switch layout; LongClick and Send leave its visibility as it was.
     * In Send mode the field is enabled only when a callback exists and reports that speech was
     * not too short; otherwise its enabled state is left unchanged.
     */
    private void showBubbleItemStyle(){
        if (mClickMode == ClickMode.SingleClick){
            showSwitchLayout(false);
            mEditText.setEnabled(false);
            mSingleClickLayout.setVisibility(VISIBLE);
            mSendLayout.setVisibility(GONE);
            mLongClickLayout.setVisibility(GONE);
        }else if (mClickMode == ClickMode.LongClick){
            mEditText.setEnabled(false);
            mSingleClickLayout.setVisibility(GONE);
            mSendLayout.setVisibility(GONE);
            mLongClickLayout.setVisibility(VISIBLE);
        }else if (mClickMode == ClickMode.Send){
            if (eventCallBack != null && !eventCallBack.isSpeakShort()){
                mEditText.setEnabled(true);
            }
            mSingleClickLayout.setVisibility(GONE);
            mSendLayout.setVisibility(VISIBLE);
            mLongClickLayout.setVisibility(GONE);
        }
    }

    public void init(){
        // Inflating with attachToRoot true returns this view itself as contentView, so every
        // lookup below searches this view's new children.
        final View contentView = LayoutInflater.from(getContext()).inflate(resource, this, true);
        mEditText = (EditText) contentView.findViewById(R.id.et_voice_text);//声音转文字输出文本框
        mWaveForm = (WaveView) contentView.findViewById(R.id.v_bubblespeechwave);//声音波形view
        mWaveForm.setWaveType(WaveView.WaveType.START_WAVE);//设置声音波的样式
        mWaveForm.setAnimationListener(this);
        contentView.findViewById(R.id.item_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.item_speak_over).setOnClickListener(this);
        contentView.findViewById(R.id.item_img_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.item_img_send).setOnClickListener(this);
        mSendLayout = (LinearLayout) contentView.findViewById(R.id.bubble_send_item);
        mSingleClickLayout = (LinearLayout) contentView.findViewById(R.id.bubble_single_click_item);
        mLongClickLayout = (LinearLayout)contentView.findViewById(R.id.layout_upglide);
        lineView = contentView.findViewById(R.id.bubble_line_view);
        switchLayout = (RelativeLayout) contentView.findViewById(R.id.layout_send_switch);//ime切换layout
        mAirImageView = (ImageView) contentView.findViewById(R.id.img_air_plane);
        // Only some layouts include the airplane icon, so it is null-checked here and in the
        // methods that use it.
        if (mAirImageView != null){
            mAirImageView.setOnClickListener(this);
        }
        MatchRegexUtils.initEditTextMaxLengthListener(mEditText,
                MAX_INPUT_LENGTH, true);
        bubbleLayout = (LinearLayout) contentView.findViewById(R.id.bubble_container);//整体气泡
        // Runs last because it needs the wave view found above and the mode set earlier.
        initWaveWidthOffset();
    }

    public void setClockScreen(boolean clockScreen) {
        mClockScreen = false;
    }

    private void setAirLayoutLocation(){
    }

    /**
     * Sets the wave padding and the divider offset for the current mode. BOTTOM uses 10dp on each
     * side and a 20dp divider offset (10dp shifted left by one). The side and corner modes use
     * 12dp or 10dp padding and a 30dp offset.
     */
    public void initWaveWidthOffset(){
        if (mArrowMode == ArrowMode.BOTTOM){
            mWaveForm.updatePadding(ScreenUtil.dip2px(10),ScreenUtil.dip2px(10));
            lineViewOffset = ScreenUtil.dip2px(10) << 1;
        }else if (mArrowMode == ArrowMode.RIGHT_TOP){
            mWaveForm.updatePadding(ScreenUtil.dip2px(12),ScreenUtil.dip2px(10));
            lineViewOffset = ScreenUtil.dip2px(20) + ScreenUtil.dip2px(10);
        }else if (mArrowMode == ArrowMode.RIGHT_BOTTOM || mArrowMode == ArrowMode.LEFT_TOP || mArrowMode == ArrowMode.LEFT_BOTTOM){
            mWaveForm.updatePadding(ScreenUtil.dip2px(12),ScreenUtil.dip2px(12));
            lineViewOffset = ScreenUtil.dip2px(20) + ScreenUtil.dip2px(10);
        }else if (mArrowMode == ArrowMode.BOTTOM_RIGHT || mArrowMode == ArrowMode.BOTTOM_LEFT){
            mWaveForm.updatePadding(ScreenUtil.dip2px(12),ScreenUtil.dip2px(12));
            lineViewOffset = ScreenUtil.dip2px(20) + ScreenUtil.dip2px(10);
        }
    }

    /**
     * Null-safe because not every arrow layout contains the switch area.
     */
    private void showSwitchLayout(boolean isShow){
        if (switchLayout != null){
            switchLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    /**
     * 根据气泡在屏幕上的位置更新输入框的最大高度。
     */
    private void updateEditMaxHeight(){
        bubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                int [] location = ScreenUtil.getLocationOnScreen(bubbleLayout);
                int actionBarHeight = 0;
                TypedValue tv = new TypedValue();
                int height1 = ScreenUtil.getStatusBarHeight(getContext());
                if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                }
                int maxHeight = location[1] - actionBarHeight - height1 + ScreenUtil.dip2px(10);
                if(maxHeight < 0) {
                    maxHeight = mEditText.getHeight();
                }
                mEditText.setMaxHeight(maxHeight);
                ImLogger.e("height:"+mEditText.getHeight() + ", actionBarHeight:"+actionBarHeight+", statusHeight:"+height1+" ,maxHeight:"+maxHeight +", location.x:" + location[0] + ", y:"+ location[1]);
            }
        });
    }

    /**
     * Created lazily and then reused, so every generator made in reset() writes into the same 4096
     * bytes.
     */
    private byte[] getSharedBuf(){
        if (mSharedBuf == null) {
            mSharedBuf = new byte[4096];
        }
        return mSharedBuf;
    }

    /**
     * Must run before buffer(), because buffer() ignores audio while no generator exists. Each
     * call builds a fresh generator over the shared buffer and zeroes the forwarded-point count,
     * so old waveform data is not replayed.
     */
    public void reset(){
        mEditText.setText("");
        mEditText.setCursorVisible(false);
        result = new StringBuffer();
        mLastPointNum = 0;
        mWaveformGenerator = new WaveformGenerator(20, 16000, getSharedBuf());
        mWaveformGenerator.resetStatus();
        mWaveForm.reset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(mClockScreen) {
            ViewGroup vg = (ViewGroup) getActivity().findViewById(android.R.id.content);
            vg.setDrawingCacheEnabled(true);
            View view = new View(getContext());
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vg.getMeasuredHeight()));
            view.setBackgroundDrawable(new BitmapDrawable(vg.getDrawingCache()));
            vg.addView(view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the last child of the content view, which relies on the overlay added in
        // onAttachedToWindow still being the last child.
        if(mClockScreen) {
            ViewGroup vg = (ViewGroup) getActivity().findViewById(android.R.id.content);
            vg.setDrawingCacheEnabled(false);
            vg.removeViewAt(vg.getChildCount() -1);
        }
    }

    /**
     * The helper builds the full text from all stored segments, so the field is replaced on each
     * result rather than appended to.
     */
    public void onResult(RecognizerResult results, boolean isLast) {
        setText(SpeechServiceUtil.getInstance().onResult(results, isLast, mIatResults).toString());
    }

    /**
     * Forwards only the points generated since the last call. If more than the buffer length
     * arrived, older points are already overwritten, so only the newest 4096 are sent. Example:
     * last=4000, total=9000 gives 5000 new points. last becomes 4904, and points 4904 to 8999 are
     * read at index modulo 4096. Afterwards last=9000.
     */
    public void buffer(byte[] data){
        if(mWaveformGenerator != null) {
            mWaveformGenerator.generate(data, data.length);
            int sharedBufLen = getSharedBuf().length;
            int totalPoint = mWaveformGenerator.getTotalPoint();
            int newPointNum = totalPoint - mLastPointNum;
            if(newPointNum > sharedBufLen) {
                mLastPointNum = totalPoint - sharedBufLen;
                newPointNum = sharedBufLen;
            }
            if(newPointNum > 0) {
                byte[] waveData = new byte[newPointNum];
                for(int i = 0; i < newPointNum; ++i) {
                    waveData[i] = getSharedBuf()[(mLastPointNum + i) % sharedBufLen];
                }
                mLastPointNum = totalPoint;
                mWaveForm.waveChanged(waveData, mWaveformGenerator.getTotalPoint());
            }
        }
    }

    @Override
    public void onAnimationUpdate(int width) {
        ViewGroup.LayoutParams params = mWaveForm.getLayoutParams();
        if(params.width != width) {
            params.width = width;
            mWaveForm.setLayoutParams(params);
        }
    }

    @Override
    public void onAnimationCancel(int width, boolean reverse) {
    }
    @Override
    public void onAnimationEnd(int width) {
    }

    @Override
    public void onClick(View v) {
        if (eventCallBack != null){
            if (v.getId() == R.id.item_speak_over){
                eventCallBack.speakOver();
            }else if (v.getId() == R.id.item_cancel){
                eventCallBack.cancel();
            }else if (v.getId() == R.id.item_img_send){
                eventCallBack.send(false);
            }else if (v.getId() == R.id.item_img_cancel){
                eventCallBack.cancel();
            }else if (v.getId() == R.id.flash_bubble_item){
                eventCallBack.cancel();
            } else if (v.getId() == R.id.img_air_plane) {
                eventCallBack.send(false);
            }
        }
    }
    /**
     * The message is a string resource id; the tip view is looked up in the inflated layout on
     * each call.
     */
    public void setLongClickTips(int message){
        TextView tips = (TextView) findViewById(R.id.item_long_click_tips);
        tips.setText(message);
    }

    public boolean isAirIconVisible() {
        boolean result = false;
        if(mAirImageView != null) {
            result = (mAirImageView.getVisibility() == VISIBLE);
        }
        return result;
    }

    /**
     * Pressed state shows the highlighted icon with the undo-send tip; otherwise the normal icon
     * and the swipe-up-to-send tip are shown.
     */
    public void highLightAirIcon(boolean isHighLight) {
        if(mAirImageView != null) {
            mAirImageView.setImageResource(isHighLight ? R.drawable.voice_sent_ellipse_pressed : R.drawable.voice_sent);
            setLongClickTips(isHighLight ? R.string.undo_send : R.string.upglide_send);
        }
    }

    /**
     * Same toggle for an icon owned by the caller, using the list-style drawables; a null image
     * view skips the tip update too.
     */
    public void highLightAirIcon(boolean isHighLight, ImageView imageView) {
        if(imageView != null) {
            imageView.setImageResource(isHighLight ? R.drawable.list_voice_sent_pressed : R.drawable.list_voice_sent);
            setLongClickTips(isHighLight ? R.string.undo_send : R.string.upglide_send);
        }
    }

    /**
     * Returns true for any context that is not one of the three listed activities, including
     * contexts that are not activities at all.
     */
    public static boolean isClockScreenActivity(Context context) {
        if(context instanceof P2PMessageActivity) {
            return false;
        }
        if(context instanceof TeamMessageActivity) {
            return false;
        }
        if(context instanceof IMRapidRecordSoftActivity) {
            return false;
        }
        return true;
    }

    /**
     * 返回此View可见的矩形。
     * @return 此View可见的矩形
     */
    public Rect getVisibleRectInParent() {
        int left = this.getLeft() + bubbleLayout.getLeft();
        int top = this.getTop() + bubbleLayout.getTop();
        int right = left + bubbleLayout.getMeasuredWidth();
        int bottom = top + bubbleLayout.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    public EditText getVoiceEditText() {
        return mEditText;
    }

    /**
     * Mirrors setKeyboardChangeListener: it resolves the same decor view, or the root view for a
     * non-Activity context, and removes the stored listener from it.
     */
    public void release(){
        if(globalLayoutListener != null){
            View rootView = getRootView();
            final View decorView = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView() : rootView;
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * Registers the keyboard listener on the Activity's decor view, or on the root view otherwise.
     * Call release() to unregister it.
     */
    public void setKeyboardChangeListener(){
        final View rootView = getRootView();
        final View decorView = mContext instanceof Activity ? ((Activity) mContext).getWindow().getDecorView() : rootView;
        globalLayoutListener = SoftKeyboardUtil.observeSoftKeyboard(decorView, keyboardChangeListener);
    }

    /**
     * i is the keyboard height and b its visibility. BOTTOM mode just asks the callback to
     * re-place the bubble. Other modes lift the bubble by the amount the keyboard overlaps the
     * space below it and drop it back when the keyboard hides. Example: screen 2000, bubble bottom
     * 1500, keyboard 800 gives downHeight=500 and upHeight=300, so a bottom margin of 200 becomes
     * 500.
     */
    private SoftKeyboardUtil.OnSoftKeyboardChangeListener keyboardChangeListener = new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
        @Override
        public void onSoftKeyBoardChange(int i, boolean b) {
            if (mArrowMode == ArrowMode.BOTTOM){
                if (eventCallBack != null){
                    eventCallBack.resetBubbleLocation();
                }
            }else {
                int screenHeight = ScreenUtil.getDisplayHeight(getContext());
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
                if (b){
                    int downHeight = screenHeight - getVisibleRectInParent().bottom;
                    if (bubblePoint != null && downHeight < i){
                        upHeight = i - downHeight;
                        // RIGHT_TOP bubbles are placed by top margin, so lifting subtracts from
                        // it; other modes add to the bottom margin. If there is no room, upHeight
                        // returns to the previous value and the early return skips the
                        // notification.
                        if (mArrowMode == ArrowMode.RIGHT_TOP){
                            if ((screenHeight - downHeight) > i ){
                                lp.setMargins(lp.leftMargin, Math.abs(lp.topMargin - upHeight),lp.rightMargin,lp.bottomMargin);
                            }else {
                                upHeight = preUpHeight;
                                return;
                            }
                        }else {
                            if (lp.bottomMargin < i){
                                lp.setMargins(lp.leftMargin,lp.topMargin,lp.rightMargin,Math.abs(lp.bottomMargin + upHeight));
                            }else {
                                upHeight = preUpHeight;
                                return;
                            }
                        }
                        bubbleLayout.setLayoutParams(lp);
                    }
                    ImLogger.e("bubbleLayout rect:"+getVisibleRectInParent().toString());
                }else {
                    // Undoes the stored lift in the opposite direction; with no previous lift
                    // (upHeight 0) the margins stay put.
                    if (bubblePoint != null && upHeight > 0){
                        if (mArrowMode == ArrowMode.RIGHT_TOP){
                            lp.setMargins(lp.leftMargin,Math.abs(lp.topMargin + upHeight),lp.rightMargin,lp.bottomMargin);
                        }else {
                            lp.setMargins(lp.leftMargin,lp.topMargin,lp.rightMargin,Math.abs(lp.bottomMargin - upHeight));
                        }
                        bubbleLayout.setLayoutParams(lp);
                    }
                }
                // Notifies only a real, changed lift, so repeated keyboard events of the same
                // height do not trigger repeated scrolls.
                if (onScrollChangeListener != null && upHeight > 0 && preUpHeight != upHeight){
                    onScrollChangeListener.onSoftKeyBoardChange(upHeight,b);
                }
                // Zeroing upHeight on hide makes the next keyboard-show start from the bubble's
                // unshifted position.
                if (!b){
                    upHeight = 0;
                }
                preUpHeight = upHeight;
                ImLogger.e("-----------onSoftKeyBoardChange:" + i +", visible:"+ b + " bubblePoint_x:" +(bubblePoint != null ? String.valueOf(bubblePoint[0]) : "null") + ",bubblePoint_y:"+(bubblePoint != null ? String.valueOf(bubblePoint[1]) : "null") + ", displayHeight:"+ screenHeight +", upHeight:"+ upHeight + ",lp.topMargin:" + lp.topMargin +", lp.bottom:"+lp.bottomMargin);
            }
        }
    };

}
