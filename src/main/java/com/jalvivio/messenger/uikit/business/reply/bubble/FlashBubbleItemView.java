/*
 * A RelativeLayout that shows a voice-input bubble. It inflates one of several layouts picked by
 * arrow mode and places the inner bubble container by setting its margins from an anchor point. It
 * shows or hides control rows by click mode, feeds PCM chunks through a wave processor to animate
 * the WaveView, and writes merged recognition text into an EditText. A keyboard listener moves the
 * bubble when the soft keyboard opens or closes and reports the shift to a ScrollChangeListener,
 * while button clicks go to EventCallBack. Call order matters: setArrowMode must come before
 * initView, because it chooses the layout to inflate, and initView must come before the mode,
 * position and recording calls, because they use the inflated views.
 */
package com.jalvivio.messenger.uikit.business.reply.bubble;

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

import com.jalvivio.libcommonutil.log.Logger;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.business.base.speech.SpeechManager;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidRecordSoftActivity;
import com.jalvivio.messenger.uikit.business.session.activity.P2PMessageActivity;
import com.jalvivio.messenger.uikit.business.session.activity.TeamMessageActivity;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import com.jalvivio.messenger.uikit.common.util.time.KeyboardUtil;
import com.jalvivio.messenger.uikit.speech.wave.AudioWaveProcessor;
import com.jalvivio.messenger.uikit.speech.wave.WaveView;
import com.iflytek.cloud.RecognizerResult;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 闪泡view
 */

public class FlashBubbleItemView extends RelativeLayout implements View.OnClickListener, WaveView.WaveAnimationListener {

    /**
     * 单击、长按，单击发送、长按发送之间的切换
     */
    public enum ClickMode {
        /**
         * updateViewsByClickMode shows singleClickLayout for SingleClick and upglideLayout for
         * LongClick, and sendLayout for both send modes; the positioning code also reads the mode
         * to add vertical offsets.
         */
        SingleClick, LongClick, SingleSend, LongSend
    }

    /**
     * Each value picks a layout in setArrowMode and a margin formula in the two position-update
     * methods; a value with no branch in a method only gets the width and wave reset there.
     */
    public enum ArrowMode {
        TRACK_MIDDLE,       //轨道样式中间箭头
        TRACK_RIGHT,        //轨道样式靠右箭头
        RIGHT_MIDDLE,       //中部右侧箭头
        RIGHT_BOTTOM,       //底部右侧箭头
        RIGHT_TOP,          //顶部右侧箭头
        LEFT_BOTTOM,        //底部左侧箭头
        LEFT_TOP,           //顶部左侧箭头
        BOTTOM_LEFT,        //底部箭头靠左
        BOTTOM_RIGHT,       //底部箭头靠右
        BOTTOM_MIDDLE       //底部箭头居中
    }

    /**
     * onClick forwards button taps here, updateViewsByClickMode asks isTextEditable, and the
     * keyboard listener calls onClickModeChanged in TRACK_MIDDLE mode when the keyboard height
     * changes.
     */
    public interface EventCallBack {
        void onSpeakOver();

        void onCancel();

        void onSend(boolean byAirPlane);

        boolean isTextEditable();

        void onClickModeChanged();
    }

    /**
     * The keyboard listener calls onScroll with the distance the bubble was shifted and whether
     * the keyboard is now open.
     */
    public interface ScrollChangeListener {
        void onScrollFinished();

        /**
         * @param keyboardHeight 气泡上移的高度
         * @param keyboardShow   键盘是否是显示的
         */
        void onScroll(int keyboardHeight, boolean keyboardShow);

        /** The record bubble opened over the list. */
        default void onPopupShown() {
        }
    }

    private Context context;
    private ClickMode clickMode;
    /**
     * Allocated lazily at 4096 bytes and handed to every AudioWaveProcessor this view creates;
     * onRecordData reads it as a ring buffer indexed by point count modulo its length.
     */
    private byte[] sharedBuf; // 声音采样数据缓冲区
    /**
     * Running point count already copied out of sharedBuf; startRecording resets it to zero so a
     * new recorder's count starts in step.
     */
    private int lastPointIndex = 0;
    private WaveView waveView;
    private ArrowMode arrowMode = ArrowMode.TRACK_MIDDLE;
    private FlashBubbleItemView.EventCallBack eventCallBack;

    private AudioWaveProcessor recorder;
    private LinearLayout sendLayout;
    private LinearLayout singleClickLayout;
    private LinearLayout upglideLayout;
    private LinearLayout bubbleContainer;
    private View lineView;
    private int maxWidth;
    /**
     * Held by reference, not copied: several branches write new coordinates into it, so the
     * caller's array changes too. The keyboard listener moves the bubble only while this is
     * non-null.
     */
    private int bubblePoint[];
    /**
     * Twice the 10dp inner padding; it is subtracted from the bubble width to size the divider
     * line.
     */
    private int horizontalPadding;
    private int bottomXOffset;
    private int rightXOffset;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * keyboardUpHeight as of the previous keyboard event; used to undo a skipped shift and to
     * decide whether onScroll fires.
     */
    private int lastUpOffset = 0;
    /**
     * How far the bubble was moved to clear the keyboard; the close branch reverses the move by
     * this amount, and it then drops to zero.
     */
    private int keyboardUpHeight;
    private EditText voiceEditText;
    private ScrollChangeListener scrollChangeListener;
    /**
     * The same ordered map goes to every mergeResult call, so whatever it holds carries from one
     * recognition result to the next.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();


    /**
     * Set only by setArrowMode and read by initView to inflate.
     */
    int layoutResId;
    private int defaultSize = 28;
    /**
     * When true, attach lays a snapshot of the content view over the screen and detach removes it.
     */
    private boolean clockScreen = false;
    /**
     * Recorded only in TRACK_MIDDLE mode; setLpMarginRect subtracts it when the anchor lies below
     * the screen height.
     */
    private int keyboardHeight = 0;
    /**
     * Used only by the LEFT_TOP and LEFT_BOTTOM branches of updateBubblePosition: it pushes the
     * bubble down in one and lowers its bottom margin in the other.
     */
    private int extraYOffset;

    public void setXOffsetInBottomMode(int xOffset) {
        this.bottomXOffset = xOffset;
    }

    public void setBubbleExtraYOffset(int yOffset) {
        extraYOffset = yOffset;
    }

    /**
     * Added to the left margin in the RIGHT_ and LEFT_ branches of updateBubblePosition, not in
     * updateBubblePositionWithWindow.
     */
    public void setXOffsetInRightMode(int xOffset) {
        this.rightXOffset = xOffset;
    }

    public FlashBubbleItemView(Context context) {
        this(context, null);
    }

    public FlashBubbleItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashBubbleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each position update starts from this width, and some branches then narrow it.
        maxWidth = getResources().getDimensionPixelSize(R.dimen.max_flash_bubble_width);
    }

    public void setEventCallBack(EventCallBack eventCallBack) {
        this.eventCallBack = eventCallBack;
    }


    /**
     * TRACK_RIGHT placement: the bubble's bottom edge goes 15dp above the rect's center relative
     * to the anchor. With a 2000px screen, anchor y 1500, rect center y 40 and 15dp = 45px,
     * bottomMargin = 500 - 40 + 45 = 505. It edits the live layout params, and the caller's later
     * setLayoutParams applies them.
     */
    private void setBubbleLocationWithAirBelow(Rect rect) {
        // The Context cast selects the static overload, which for an Activity takes the largest of
        // display height, visible frame height and decor height.
        int screenHeight = getScreenHeight((Context) getActivity());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
        int bottomMargin = (screenHeight - bubblePoint[1]) - rect.centerY() + ScreenUtil.dpToPx(15.0F);
        if (clickMode == ClickMode.LongClick) {
            bottomMargin += context.getResources().getDimensionPixelOffset(R.dimen.air_track_middle_height);
        }
        int leftMargin = (bubblePoint[0] - lp.width) + rect.centerX() + context
                .getResources().getDimensionPixelOffset(R.dimen.bubble_with_air_bottom_margin_right);
        lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, bottomMargin);
        updateMaxHeight();
        waveView.resetSize(lp.width, lp.width);
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(lp.width - horizontalPadding, ScreenUtil.dpToPx(1.0F));
        lineView.setLayoutParams(lineLayoutParam);
    }

    /**
     * TRACK_MIDDLE placement. It writes the adjusted anchor y back into bubblePoint, and that
     * shared array is the caller's.
     */
    private void setLpMarginRect(Rect notchRect) {
        //轨道
        int screenHeight = getScreenHeight(getActivity());
        Logger.log("screenHeight:" + screenHeight);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
        if (clickMode == ClickMode.SingleClick || clickMode == ClickMode.SingleSend) {
            // Single modes raise the anchor by 15dp. With anchor y 1800 on a 2000px screen at 3px
            // per dp, y becomes 1755 and the bottom margin 245.
            bubblePoint[1] = bubblePoint[1] - ScreenUtil.dpToPx(15.0F);
        }
        // An anchor below the measured screen bottom is pulled up by the last keyboard height the
        // listener recorded.
        if (screenHeight < bubblePoint[1]) {
            bubblePoint[1] = bubblePoint[1] - keyboardHeight;
        }

        int bottomMargin = (screenHeight - bubblePoint[1]);
        if (clickMode == ClickMode.LongClick || clickMode == ClickMode.LongSend) {
            // Long modes lift the bubble by the large air height, then lower it by the notch
            // rect's bottom.
            bottomMargin = (int) (bottomMargin + this.getResources().getDimension(R.dimen.bubble_air_height_large)) - notchRect.bottom;
        }

        lp.setMargins(lp.leftMargin, lp.topMargin, 0, bottomMargin);
        updateMaxHeight();
        waveView.resetSize(lp.width, lp.width);
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(lp.width - horizontalPadding, ScreenUtil.dpToPx(1.0F));
        lineView.setLayoutParams(lineLayoutParam);
    }

    /**
     * Posted so it runs after the pending layout pass. Only the one-fifth cap takes effect: a
     * 2000px screen limits the text box to 400px, and the other values are only logged.
     */
    private void updateMaxHeight() {
        bubbleContainer.post(new Runnable() {
            @Override
            public void run() {
                int[] location = ScreenUtil.getViewLocation(bubbleContainer);
                TypedValue tv = new TypedValue();
                int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
                int actionBarHeight = 0;
                if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                }
                int maxHeight = getScreenHeight(context) / 5;
                voiceEditText.setMaxHeight(maxHeight);
                Logger.log("height:" + voiceEditText.getHeight() +
                        ", actionBarHeight:" + actionBarHeight +
                        ", statusHeight:" + statusHeight + " ,maxHeight:" + maxHeight + ", location.x:" + location[0] + ", y:" + location[1]);
            }
        });
    }

    /**
     * Returns the window's usable bottom. Above LOLLIPOP it uses the visible display frame, which
     * leaves out the area the soft keyboard covers, and on extended screens the largest candidate
     * height; with no Activity or on older versions it falls back to ScreenUtil.
     */
    private int getScreenHeight(Activity mActivity) {
        if (mActivity == null) {
            return ScreenUtil.getScreenHeight(context);
        }
        int height = ScreenUtil.getScreenHeight(context);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = mActivity.getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            if (ScreenUtil.isExtendScreen(context)) {
                height = Math.max(Math.max(ScreenUtil.getScreenHeight(mActivity), rect.height()), decorView.getMeasuredHeight());
            } else {
                height = rect.bottom;
            }
        }
        return height;
    }

    /**
     * For a non-Activity context only the display metrics height counts; an Activity can raise it
     * to its visible frame or decor height.
     */
    public static int getScreenHeight(Context mContext) {
        int displayHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (mContext instanceof Activity) {
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            displayHeight = Math.max(Math.max(displayHeight, rect.height()), decorView.getMeasuredHeight());
        }
        return displayHeight;
    }

    /**
     * Unwraps just one level of ContextWrapper and returns null when no Activity is found that
     * way, and callers must expect that.
     */
    private Activity getActivity() {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context rActivity = ((ContextWrapper) context).getBaseContext();
            if (rActivity instanceof Activity) {
                activity = (Activity) rActivity;
            }
        }
        return activity;
    }

    /**
     * 更新气泡出现的位置
     *
     * @param point 可以为null，为null时不更新位置
     */
    public void updateBubblePosition(int[] point, Rect rect) {
        // A null point still clears bubblePoint, which stops the keyboard listener from moving the
        // bubble, but leaves the margins unchanged.
        bubblePoint = point;
        if (point != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
            lp.width = maxWidth;
            if (arrowMode == ArrowMode.TRACK_MIDDLE) {
                setLpMarginRect(rect);
            } else if (arrowMode == ArrowMode.TRACK_RIGHT) {
                setBubbleLocationWithAirBelow(rect);
            } else if (arrowMode == ArrowMode.RIGHT_BOTTOM) {
                int screenHeight;
                int softHeight = ScreenUtil.getSoftButtonsBarHeight(getActivity());
                // When a soft button bar exists, its height is added so the bottom margin is
                // measured from the physical screen bottom.
                if (softHeight > 0) {
                    screenHeight = ScreenUtil.getScreenHeight(getContext()) + softHeight;
                } else {
                    screenHeight = getScreenHeight(getActivity());
                }
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dpToPx(36.0F);
                // Narrows the bubble to the anchor x when the full width would cross the left
                // edge: with maxWidth 600 and x 400 the width becomes 400 and the left margin only
                // rightXOffset.
                lp.width = (bubblePoint[0] - lp.width) <= 0 ? bubblePoint[0] : lp.width;
                Logger.log("RIGHT_BOTTOM screenHeight:" + screenHeight + " ,bubblePoint[1]:" + bubblePoint[1] + ", softHeight:" + softHeight);
                // The bottom margin is clamped at zero so an anchor below the computed screen
                // height cannot yield a negative margin.
                lp.setMargins(bubblePoint[0] - lp.width + rightXOffset, lp.topMargin, lp.rightMargin, Math.max(0, (screenHeight - bubblePoint[1])));
            } else if (arrowMode == ArrowMode.RIGHT_TOP) {
                lp.width = (bubblePoint[0] - lp.width) <= 0 ? bubblePoint[0] : lp.width;
                int topMargin = bubblePoint[1] - ScreenUtil.dpToPx(36.0F) + rect.centerY();
                lp.setMargins(Math.abs(bubblePoint[0] - lp.width) + rightXOffset, topMargin, lp.rightMargin, lp.bottomMargin);
            } else if (arrowMode == ArrowMode.RIGHT_MIDDLE) {
                lp.width = (bubblePoint[0] - lp.width) <= 0 ? bubblePoint[0] : lp.width;
                // RIGHT_MIDDLE raises the top by 61dp plus 15dp from the rect center, and
                // LongClick raises it further by the air track height.
                int topMargin = bubblePoint[1] + rect.centerY() - ScreenUtil.dpToPx(61.0F) - ScreenUtil.dpToPx(15.0F);
                if (clickMode == ClickMode.LongClick) {
                    topMargin -= context.getResources().getDimensionPixelOffset(R.dimen.air_track_middle_height);
                }
                lp.setMargins(Math.abs(bubblePoint[0] - lp.width) + rightXOffset, topMargin, lp.rightMargin, lp.bottomMargin);
            } else if (arrowMode == ArrowMode.LEFT_TOP) {
                int topMargin = bubblePoint[1] - ScreenUtil.dpToPx(36.0F) + rect.centerY();
                // LEFT_ modes put the bubble's left edge past the rect's right side: anchor x plus
                // rect width.
                lp.setMargins(Math.abs(bubblePoint[0] + rect.width()) + rightXOffset, topMargin + extraYOffset, lp.rightMargin, lp.bottomMargin);
            } else if (arrowMode == ArrowMode.LEFT_BOTTOM) {
                int screenHeight;
                int softHeight = ScreenUtil.getSoftButtonsBarHeight(getActivity());
                if (softHeight > 0) {
                    screenHeight = ScreenUtil.getScreenHeight(getContext()) + softHeight;
                } else {
                    screenHeight = getScreenHeight(getActivity());
                }
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dpToPx(36.0F);
                Logger.log("RIGHT_BOTTOM screenHeight:" + screenHeight + " ,bubblePoint[1]:" + bubblePoint[1] + ", softHeight:" + softHeight);
                lp.setMargins(bubblePoint[0] + rect.width() + rightXOffset, lp.topMargin, lp.rightMargin, Math.max(0,
                        (screenHeight - bubblePoint[1] - extraYOffset)));
            }
            Logger.log("point x:" + point[0] + ", y:" + point[1] + " , m_left:" + lp.leftMargin
                    + " , m_bottom:" + lp.bottomMargin + ", m_top:" + lp.topMargin);
            // Reapplying the params makes the parent lay the container out again with the new
            // margins.
            bubbleContainer.setLayoutParams(lp);
            //重置数据
            waveView.resetSize(lp.width, lp.width);
            LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(lp.width - horizontalPadding, ScreenUtil.dpToPx(1.0F));
            lineView.setLayoutParams(lineLayoutParam);
        }
    }

    /**
     * Like updateBubblePosition, but margins are measured against windowLoc: windowLoc[0] - x
     * gives a right margin and windowLoc[1] - y a bottom margin, so windowLoc holds the
     * container's right and bottom coordinates.
     */
    public void updateBubblePositionWithWindow(int[] windowLoc, int[] bubbleLoc, Rect rect) {
        bubblePoint = bubbleLoc;
        if (bubbleLoc != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
            lp.width = maxWidth;
            if (arrowMode == ArrowMode.TRACK_MIDDLE) {
                setLpMarginRect(rect);
            } else if (arrowMode == ArrowMode.TRACK_RIGHT) {
                setBubbleLocationWithAirBelow(rect);
            } else if (arrowMode == ArrowMode.RIGHT_BOTTOM) {
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dpToPx(36.0F);
                // Leaves a 5dp gap between the bubble and the anchor and clamps at zero so the
                // bubble never starts left of the container.
                int leftMargin = (bubblePoint[0] - lp.width) - ScreenUtil.dpToPx(5.0F);
                if (leftMargin <= 0) {
                    leftMargin = 0;
                }
                int rightMargin = windowLoc[0] - bubblePoint[0] + ScreenUtil.dpToPx(5.0F);
                lp.setMargins(leftMargin, lp.topMargin, rightMargin, windowLoc[1] - bubblePoint[1]);
            } else if (arrowMode == ArrowMode.RIGHT_TOP) {
                int leftMargin = (bubblePoint[0] - lp.width) - ScreenUtil.dpToPx(5.0F);
                if (leftMargin < 0) {
                    leftMargin = 0;
                }
                int rightMargin = windowLoc[0] - bubblePoint[0] + ScreenUtil.dpToPx(5.0F);
                lp.setMargins(leftMargin, bubblePoint[1] - ScreenUtil.dpToPx(26.0F), rightMargin, lp.bottomMargin);
            } else if (arrowMode == ArrowMode.LEFT_TOP) {
                // LEFT_ modes start the bubble 5dp to the right of rect.right measured from the
                // anchor; a non-positive result shrinks the width to the anchor x and Math.abs
                // keeps the margin positive.
                int rightMargin = rect.right - bubblePoint[0] + ScreenUtil.dpToPx(5.0F);
                lp.width = (rightMargin) <= 0 ? bubblePoint[0] : lp.width;
                int topMargin = bubblePoint[1] - ScreenUtil.dpToPx(26.0F);
                lp.setMargins(Math.abs(rightMargin), topMargin, lp.rightMargin, lp.bottomMargin);
            } else if (arrowMode == ArrowMode.LEFT_BOTTOM) {
                bubblePoint[1] = bubblePoint[1] + rect.centerY() + ScreenUtil.dpToPx(36.0F);
                int rightMargin = rect.right - bubblePoint[0] + ScreenUtil.dpToPx(5.0F);
                lp.width = (rightMargin) <= 0 ? bubblePoint[0] : lp.width;
                lp.setMargins(rightMargin, lp.topMargin, lp.rightMargin, windowLoc[1] - bubblePoint[1]);
            } else if (arrowMode == ArrowMode.BOTTOM_LEFT) {
                // BOTTOM_LEFT shifts left by 5dp plus 42dp before adding the rect center, and sits
                // 50dp above the anchor measured from the window bottom.
                int rightMargin = bubblePoint[0] - ScreenUtil.dpToPx(5.0F) - ScreenUtil.dpToPx(42.0F) + rect.centerX();
                int bottomMargin = windowLoc[1] - bubblePoint[1] - ScreenUtil.dpToPx(50.0F);
                lp.width = (rightMargin) <= 0 ? bubblePoint[0] : lp.width;
                lp.setMargins(Math.abs(rightMargin), lp.topMargin, lp.rightMargin,
                        bottomMargin);
            } else if (arrowMode == ArrowMode.BOTTOM_RIGHT) {
                // BOTTOM_RIGHT first moves the anchor x in the shared array to the rect's right
                // side, so later reads of bubblePoint see the moved value.
                bubblePoint[0] = bubblePoint[0] + rect.right;
                int leftMargin = (bubblePoint[0] - lp.width) + ScreenUtil.dpToPx(5.0F) + ScreenUtil.dpToPx(42.0F) - rect.centerX();
                int bottomMargin = windowLoc[1] - bubblePoint[1] - ScreenUtil.dpToPx(50.0F);
                lp.width = (leftMargin) <= 0 ? bubblePoint[0] : lp.width;
                lp.setMargins(Math.abs(leftMargin), lp.topMargin, lp.rightMargin,
                        bottomMargin);
            } else if (arrowMode == ArrowMode.BOTTOM_MIDDLE) {
                int screenHeight = getScreenHeight(getActivity());
                // Centers the bubble on the anchor: with width 600, x 500 and rect center x 30 the
                // left margin is 500 - 300 + 30 = 230; the bottom uses screen height rather than
                // windowLoc.
                int leftMargin = (bubblePoint[0] - lp.width / 2) + rect.centerX();
                lp.setMargins(leftMargin, lp.topMargin, lp.rightMargin, screenHeight - bubblePoint[1]);
            }
            Logger.log("point x:" + bubbleLoc[0] + ", y:" + bubbleLoc[1] + " , m_left:" + lp.leftMargin
                    + " , m_bottom:" + lp.bottomMargin + ", m_top:" + lp.topMargin);
            bubbleContainer.setLayoutParams(lp);
            //重置数据
            waveView.resetSize(lp.width, lp.width);
            LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(lp.width - horizontalPadding, ScreenUtil.dpToPx(1.0F));
            lineView.setLayoutParams(lineLayoutParam);
        }
    }

    /**
     * Needs the views from initView. Set it before a position update too, because the placement
     * formulas read clickMode.
     */
    public void setClickMode(FlashBubbleItemView.ClickMode mode) {
        clickMode = mode;
        updateViewsByClickMode();
    }

    /**
     * Only chooses the layout resource; calling it after initView does not inflate again, though
     * later position updates use the new mode's formulas.
     */
    public void setArrowMode(FlashBubbleItemView.ArrowMode mode) {
        arrowMode = mode;
        if (arrowMode == ArrowMode.TRACK_MIDDLE) {
            layoutResId = R.layout.wave_window_track_middle_layout;
        } else if (arrowMode == ArrowMode.TRACK_RIGHT) {
            layoutResId = R.layout.wave_window_track_right_layout;
        } else if (arrowMode == ArrowMode.RIGHT_MIDDLE) {
            layoutResId = R.layout.wave_window_right_middle_layout;
        } else if (arrowMode == ArrowMode.RIGHT_TOP) {
            layoutResId = R.layout.wave_window_right_top_layout;
        } else if (arrowMode == ArrowMode.LEFT_TOP) {
            layoutResId = R.layout.wave_window_left_top_layout;
        } else if (arrowMode == ArrowMode.LEFT_BOTTOM) {
            layoutResId = R.layout.wave_window_left_bottom_layout;
        } else if (arrowMode == ArrowMode.RIGHT_BOTTOM) {
            layoutResId = R.layout.wave_window_right_bottom_layout;
        } else if (arrowMode == ArrowMode.BOTTOM_LEFT) {
            layoutResId = R.layout.wave_window_bottom_left_layout;
        } else if (arrowMode == ArrowMode.BOTTOM_RIGHT) {
            layoutResId = R.layout.wave_window_bottom_right_layout;
        } else if (arrowMode == ArrowMode.BOTTOM_MIDDLE) {
            layoutResId = R.layout.wave_window_bottom_middle_layout;
        }
    }


    public ClickMode getmClickMode() {
        return clickMode;
    }

    public void initView() {
        // With attachToRoot true the returned view is this layout, so the lookups search the
        // freshly inflated tree.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        voiceEditText = view.findViewById(R.id.et_voice_text);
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
        // Caps the recognized text at 5000 characters.
        TextInputHelper.limitInput(voiceEditText, 5000, true);
        bubbleContainer = view.findViewById(R.id.bubble_container);
        // Must come last because it configures the waveView found above.
        initLayoutSizes();
    }

    public void initLayoutSizes() {
        waveView.setWavePadding(ScreenUtil.dpToPx(12.0F), ScreenUtil.dpToPx(12.0F));
        int padding = ScreenUtil.dpToPx(10.0F);
        horizontalPadding = padding * 2;
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setLongClickTips(int msg) {
        ((TextView) findViewById(R.id.item_long_click_tips)).setText(msg);
    }

    /**
     * Built from measured sizes, so before the first measure the rect has zero width and height;
     * coordinates are in this view's parent.
     */
    public Rect getVisibleRectInParent() {
        int left = getLeft() + bubbleContainer.getLeft();
        int top = getTop() + bubbleContainer.getTop();
        int right = left + bubbleContainer.getMeasuredWidth();
        int bottom = top + bubbleContainer.getMeasuredHeight();
        return new Rect(left, top, right, bottom);
    }

    /**
     * Listens on the Activity decor view when the context is an Activity, otherwise on the root
     * view; unregisterKeyboardListener resolves the view the same way so removal hits the same
     * observer.
     */
    public void registerKeyboardListener() {
        View decorView = getRootView();
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }
        globalLayoutListener = KeyboardUtil.addKeyboardListener(decorView, keyboardChangeListener);
    }


    public void unregisterKeyboardListener() {
        if (globalLayoutListener == null) {
            return;
        }
        View decorView = getRootView();
        if (context instanceof Activity) {
            decorView = ((Activity) context).getWindow().getDecorView();
        }
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    /** The bubble leaves the screen and stops following the keyboard. */
    public void hide() {
        unregisterKeyboardListener();
        setVisibility(GONE);
    }

    public void setOnScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * TRACK_MIDDLE only records the height and lets the callback react. Other modes shift the
     * bubble by the keyboard overlap: screen 2000, bubble bottom 1500 leaves 500px below it; an
     * 800px keyboard gives a 300px shift, so a 200px bottom margin becomes 500.
     */
    private KeyboardUtil.KeyboardListener keyboardChangeListener = new KeyboardUtil.KeyboardListener() {
        @Override
        public void onKeyboardChanged(int oldHeight, int newHeight, boolean isOpen) {
            if (arrowMode == ArrowMode.TRACK_MIDDLE) {
                keyboardHeight = newHeight;
                if (eventCallBack != null && newHeight != oldHeight) {
                    eventCallBack.onClickModeChanged();
                }
            } else {
                int screenHeight = ScreenUtil.getScreenHeight(getContext());
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleContainer.getLayoutParams();
                if (isOpen) {
                    Rect rect = getVisibleRectInParent();
                    int emptyHeight = (screenHeight - rect.bottom);
                    if (bubblePoint != null) {
                        if (emptyHeight < newHeight) {
                            keyboardUpHeight = newHeight - emptyHeight;
                            if (arrowMode == ArrowMode.RIGHT_TOP) {
                                // screenHeight - emptyHeight equals the bubble's bottom, so a
                                // bubble whose bottom is no lower than the keyboard height is left
                                // where it is, and the previous offset is kept.
                                if (screenHeight - emptyHeight <= newHeight) {
                                    keyboardUpHeight = lastUpOffset;
                                    return;
                                }
                                lp.setMargins(lp.leftMargin, Math.abs(lp.topMargin - keyboardUpHeight), lp.rightMargin, lp.bottomMargin);
                            } else {
                                // A bottom margin already at or above the keyboard height means
                                // the bubble clears it, so the earlier offset is restored and
                                // nothing moves.
                                if (lp.bottomMargin >= newHeight) {
                                    keyboardUpHeight = lastUpOffset;
                                    return;
                                }
                                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, Math.abs(lp.bottomMargin + keyboardUpHeight));
                            }
                            bubbleContainer.setLayoutParams(lp);
                        }
                    }
                    Logger.log("bubbleLayout rect:" + getVisibleRectInParent().toString());
                } else {
                    // On close the stored shift from the last open is reversed before
                    // keyboardUpHeight is cleared below.
                    if (bubblePoint != null && keyboardUpHeight > 0) {
                        if (arrowMode == ArrowMode.RIGHT_TOP) {
                            lp.setMargins(lp.leftMargin, Math.abs(lp.topMargin + keyboardUpHeight), lp.rightMargin, lp.bottomMargin);
                        } else {
                            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, Math.abs(lp.bottomMargin - keyboardUpHeight));
                        }
                        bubbleContainer.setLayoutParams(lp);
                    }
                }
                // Reports a shift only when there is one, and when it is new or follows an earlier
                // shift; the close event still reports because the reset to zero comes afterwards.
                if (scrollChangeListener != null && keyboardUpHeight > 0 && (lastUpOffset > 0 || lastUpOffset != keyboardUpHeight)) {
                    scrollChangeListener.onScroll(keyboardUpHeight, isOpen);
                }
                if (!isOpen) {
                    keyboardUpHeight = 0;
                }
                lastUpOffset = keyboardUpHeight;
                Logger.log("-----------onSoftKeyBoardChange:" + newHeight + ", visible:" + isOpen
                        + " bubblePoint_x:" + (bubblePoint != null ? String.valueOf(bubblePoint[0]) : "null") + ",bubblePoint_y:" + (bubblePoint != null ? String.valueOf(bubblePoint[1]) : "null") + ", displayHeight:" + screenHeight + ", upHeight:" + keyboardUpHeight
                        + ",lp.topMargin:" + lp.topMargin + ", lp.bottom:" + lp.bottomMargin);
            }
        }
    };


    /**
     * The full merged text replaces the box's contents on every result rather than being appended.
     */
    public void showRecognizeResult(RecognizerResult result, boolean isLast) {
        setText(SpeechManager.getInstance().mergeResult(result, isLast, resultMap).toString());
    }

    public String getVoiceText() {
        return voiceEditText.getText().toString();
    }

    public EditText getVoiceEditText() {
        return voiceEditText;
    }

    /**
     * The cursor goes to the end of the new text; any exception from either call is printed and
     * swallowed.
     */
    private void setText(String result) {
        try {
            voiceEditText.setText(result);
            voiceEditText.setSelection(result.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null clickMode matches no branch and changes nothing. In the send modes the text box is
     * enabled only when a callback exists and reports isTextEditable() as false; otherwise its
     * enabled state is left as it was.
     */
    private void updateViewsByClickMode() {
        if (clickMode == ClickMode.SingleClick) {
            voiceEditText.setEnabled(false);
            singleClickLayout.setVisibility(VISIBLE);
            sendLayout.setVisibility(GONE);
            upglideLayout.setVisibility(GONE);
        } else if (clickMode == ClickMode.LongClick) {
            voiceEditText.setEnabled(false);
            singleClickLayout.setVisibility(GONE);
            sendLayout.setVisibility(GONE);
            upglideLayout.setVisibility(VISIBLE);
        } else if (clickMode == ClickMode.SingleSend || clickMode == ClickMode.LongSend) {
            if (eventCallBack != null && !eventCallBack.isTextEditable()) {
                voiceEditText.setEnabled(true);
            }
            singleClickLayout.setVisibility(GONE);
            sendLayout.setVisibility(VISIBLE);
            upglideLayout.setVisibility(GONE);
        }
    }

    /**
     * Taps are ignored until a callback is set. Both send ids pass false, and three different ids
     * map to onCancel.
     */
    @Override
    public void onClick(View v) {
        if (eventCallBack == null)
            return;
        if (v.getId() == R.id.item_speak_over) {
            eventCallBack.onSpeakOver();
        } else if (v.getId() == R.id.item_cancel) {
            eventCallBack.onCancel();
        } else if (v.getId() == R.id.item_img_send) {
            eventCallBack.onSend(false);
        } else if (v.getId() == R.id.item_img_cancel) {
            eventCallBack.onCancel();
        } else if (v.getId() == R.id.flash_bubble_item) {
            eventCallBack.onCancel();
        } else if (v.getId() == R.id.img_air_plane) {
            eventCallBack.onSend(false);
        }
    }

    /**
     * Each call replaces the processor but reuses sharedBuf. onRecordData drops data until this
     * has run once.
     */
    public void startRecording() {
        voiceEditText.setText("");
        voiceEditText.setCursorVisible(false);
        lastPointIndex = 0;
        recorder = new AudioWaveProcessor(20, 16000, getSharedBuf());
        recorder.start();
        waveView.startWave();
    }

    public void setWaveRunning(boolean isStillRunning) {
        waveView.setRunning(isStillRunning);
    }

    public void setUndoSendTips(boolean isUndoSend) {
        setLongClickTips(isUndoSend ? R.string.undo_send : R.string.upglide_send);
    }

    /**
     * A null ImageView skips the tip update as well.
     */
    public void setSendState(boolean beginAirSend, ImageView sendImageView) {
        if (sendImageView == null) {
            return;
        }
        sendImageView.setImageResource(beginAirSend ? R.drawable.list_voice_sent_pressed : R.drawable.list_voice_sent);
        setLongClickTips(beginAirSend ? R.string.undo_send : R.string.upglide_send);
    }

    /**
     * Only reassigns the params when the width differs, which avoids needless layout requests.
     */
    @Override
    public void onWaveWidthChanged(int width) {
        ViewGroup.LayoutParams lp = waveView.getLayoutParams();
        if (lp.width != width) {
            lp.width = width;
            waveView.setLayoutParams(lp);
        }
    }

    @Override
    public void onAnimationUpdate(int currentHeight) {
    }

    @Override
    public void onAnimationStateChanged(int currentHeight, boolean isStart) {
    }

    private byte[] getSharedBuf() {
        if (sharedBuf == null) {
            sharedBuf = new byte[4096];
        }
        return sharedBuf;
    }

    /**
     * Copies the points added since the last call out of the ring buffer. With bufLen 4096, last
     * 1000 and total 6000, readCount 5000 exceeds the buffer, so reading starts at 1904 for 4096
     * bytes, the newest ones, at indexes (1904 + i) % 4096. The copy is posted so the wave view
     * updates through HandlerUtils.
     */
    public void onRecordData(byte[] pcmData) {
        if (recorder == null)
            return;
        recorder.process(pcmData, pcmData.length);
        final int bufLen = getSharedBuf().length;
        int pointIndex = recorder.getTotalPoint();
        int readCount = pointIndex - lastPointIndex;
        if (readCount > bufLen) {
            lastPointIndex = pointIndex - bufLen;
            readCount = bufLen;
        }
        if (readCount <= 0) {
            return;
        }
        final byte[] peakData = new byte[readCount];
        for (int i = 0; i < peakData.length; i++) {
            peakData[i] = getSharedBuf()[(lastPointIndex + i) % bufLen];
        }
        lastPointIndex = pointIndex;
        HandlerUtils.post(() -> {
            updateWaveData(peakData);
        });
    }

    /**
     * Reads the recorder's total when the posted task runs, which can be later than when the data
     * was copied.
     */
    private void updateWaveData(byte[] data) {
        waveView.addWaveData(data, recorder.getTotalPoint());
    }

    /**
     * With clockScreen set, a view whose background is the drawing cache bitmap of the content
     * view is stacked on top at the content's measured height.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clockScreen) {
            ViewGroup decorView = getActivity().findViewById(android.R.id.content);
            decorView.setDrawingCacheEnabled(true);
            View clockLayer = new View(getContext());
            clockLayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    decorView.getMeasuredHeight()));
            clockLayer.setBackgroundDrawable(new BitmapDrawable(decorView.getDrawingCache()));
            decorView.addView(clockLayer);
        }
    }

    /**
     * Removes the last child of the content view, which is the overlay only if no other view was
     * added after it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (clockScreen) {
            ViewGroup decorView = getActivity().findViewById(android.R.id.content);
            decorView.setDrawingCacheEnabled(false);
            decorView.removeViewAt(decorView.getChildCount() - 1);
        }
    }

    public void setClockScreen(boolean clockScreen) {
        this.clockScreen = false;
    }

    /**
     * Returns false for the two message activities and the rapid-record activity; the check is on
     * the context's own class, so a wrapper around those activities is not detected.
     */
    public static boolean isSupportFlashBubble(Context context) {
        return !(context instanceof P2PMessageActivity) && !(context instanceof TeamMessageActivity) &&
                !(context instanceof IMRapidRecordSoftActivity);
    }

}
