/*
 * A dialog title bar with a title, left and right text buttons, a top shadow and a divider,
 * inflated from menu_dialog_title_bar into a vertical layout. The constructor records the inflated
 * title and button text sizes in sp, and the text setters reset each view to that size before
 * setting its text. When the system font scale is not 1, onMeasure shrinks an ellipsized title in
 * 10% steps, remeasuring after each step. Once the title reaches its unscaled size, it shrinks
 * both buttons instead, until the title fits or nothing can shrink further. Button clicks go
 * through fixed inner listeners, which report the click to the Sensors Data tracker and then
 * forward it to whatever listener is set at that moment.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MenuDialogTitleBar extends LinearLayout {
    private OnClickListener leftClickListener;
    private TextView leftButton;
    private OnClickListener rightClickListener;
    private TextView rightButton;
    private TextView titleView;
    private ImageView topShadowView;
    private ImageView dividerView;
    /**
     * The sp size of the inflated title. It is both the size restored by setTitle and the basis of
     * the shrink floor in onMeasure.
     */
    private float titleTextSizeSp;
    private float buttonTextSizeSp;

    public MenuDialogTitleBar(Context context) {
        this(context, null);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuDialogTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.menu_dialog_title_bar, this, true);
        this.topShadowView = view.findViewById(R.id.menu_dialog_titlebar_top_shadow);
        this.titleView = view.findViewById(R.id.title);
        this.rightButton = view.findViewById(R.id.btn_cancel_right);
        this.leftButton = view.findViewById(R.id.btn_cancel_left);
        this.dividerView = view.findViewById(R.id.titlebar_divider);
        // The outer listener is looked up on every click, so it can be set or changed at any time;
        // with none set, the click is only tracked.
        this.rightButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (MenuDialogTitleBar.this.rightClickListener != null) {
                    MenuDialogTitleBar.this.rightClickListener.onClick(v);
                }
            }
        });
        this.leftButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (MenuDialogTitleBar.this.leftClickListener != null) {
                    MenuDialogTitleBar.this.leftClickListener.onClick(v);
                }
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuDialogTitleBar, defStyle, 0);
        // The divider is shown unless the show_divider attribute is false.
        setDividerVisible(a.getBoolean(R.styleable.MenuDialogTitleBar_show_divider, true));
        a.recycle();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel size divided by scaledDensity gives sp. For example, 54px at scaledDensity 3 is
        // 18sp.
        this.titleTextSizeSp = this.titleView.getTextSize() / dm.scaledDensity;
        this.buttonTextSizeSp = this.rightButton.getTextSize() / dm.scaledDensity;
    }

    public void setTitle(CharSequence title) {
        // Reapplying the recorded sp size undoes any earlier shrink, so new text starts at full
        // size and onMeasure can shrink it again if needed.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.titleTextSizeSp);
        this.titleView.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitleSingleLine(boolean enable) {
        this.titleView.setSingleLine(enable);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    public void setRightButtonText(CharSequence text) {
        this.rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.buttonTextSizeSp);
        this.rightButton.setText(text);
    }

    public void setRightButtonText(int resid) {
        setRightButtonText(getResources().getString(resid));
    }

    public void setRightButtonVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
    }

    public TextView getRightButton() {
        return this.rightButton;
    }

    public void setOnRightButtonClickListener(OnClickListener onRightClickListener) {
        this.rightClickListener = onRightClickListener;
    }

    public void setLeftButtonText(CharSequence text) {
        this.leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.buttonTextSizeSp);
        this.leftButton.setText(text);
    }

    public void setLeftButtonText(int resid) {
        setLeftButtonText(getResources().getString(resid));
    }

    public void setLeftButtonVisibility(int visibility) {
        this.leftButton.setVisibility(visibility);
    }

    public TextView getLeftButton() {
        return this.leftButton;
    }

    public void setOnLeftButtonClickListener(OnClickListener onLeftClickListener) {
        this.leftClickListener = onLeftClickListener;
    }

    public void setDividerVisible(boolean visible) {
        this.dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getTopShadowHeight() {
        // Loads the drawable on every call and returns its intrinsic height, not the measured
        // height of topShadowView.
        return getResources().getDrawable(R.drawable.bottom_sheet_title_bar_upper_shadow).getIntrinsicHeight();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The two densities are equal when the font scale is 1. In that case text is already at
        // its unscaled size and nothing is shrunk.
        if (dm.density != dm.scaledDensity) {
            boolean changed = false;
            boolean needOutterChange = false;
            Layout layout = this.titleView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                // A non-zero ellipsis count on the last line means the title text was cut off.
                if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
                    if (shrinkTextToFit(this.titleView, this.titleTextSizeSp)) {
                        needOutterChange = true;
                    } else {
                        // The title could not shrink (it is GONE or already at its floor), so the
                        // buttons are shrunk instead to leave the title more width.
                        changed = true;
                    }
                }
            }
            if (changed) {
                if (shrinkTextToFit(this.leftButton, this.buttonTextSizeSp)) {
                    needOutterChange = true;
                }
                if (shrinkTextToFit(this.rightButton, this.buttonTextSizeSp)) {
                    needOutterChange = true;
                }
            }
            if (needOutterChange) {
                // Each shrink cuts a size by 10% and stops at a floor, after which shrinkTextToFit
                // returns false. So this recursion ends once no view can shrink any more.
                onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * The floor is density times originSp, the pixel size at font scale 1. For example, with
     * originSp 18, density 3 and font scale 1.3, a size of 70.2px goes to 63.18px, then 56.86px,
     * then is clamped to 54px. Returns true only when the size was reduced.
     */
    private boolean shrinkTextToFit(TextView tv, float originSp) {
        if (tv.getVisibility() == GONE) {
            return false;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A size already at or below the floor is left alone, which also covers font scales below
        // 1.
        if (tv.getTextSize() <= dm.density * originSp) {
            return false;
        }
        float newSize = tv.getTextSize() * 0.9f;
        if (newSize < dm.density * originSp) {
            newSize = dm.density * originSp;
        }
        // Set in pixels. The setters above use sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
        return true;
    }
}
