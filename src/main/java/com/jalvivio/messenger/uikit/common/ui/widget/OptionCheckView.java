/*
 * Settings row with a title, an optional subtitle and a checkbox, where a tap anywhere on the row
 * flips the checkbox. Each checkbox change is first reported to the Sensors Data tracker and then
 * forwarded to the listener set through setOnCheckedChangeListener. A background type, read from
 * the optionBgType attribute or set through setBgType, is an index into the parallel bgResIds and
 * minHeights arrays. That index picks the top, middle, bottom or single drawable and its minimum
 * height, which gives grouped-list styling.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionCheckView extends LinearLayout {

    public OptionCheckView(Context context) {
        this(context, null);
    }

    public OptionCheckView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** View的几种背景, 形成分组list的效果 */
    public enum BackgroundType {
        TOP(0),
        MIDDLE(1),
        BOTTOM(2),
        SINGLE(3);

        int value;
        BackgroundType(int value) {
            this.value = value;
        }
    }

    private TextView titleView;
    private TextView subtitleView;
    private CheckBox checkBox;
    /**
     * Set from outside. When it is null, checkbox changes are only tracked and not forwarded.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private int[] bgResIds = {
            R.drawable.setting_list_item_bg_top_selector,
            R.drawable.setting_list_item_bg_middle_selector,
            R.drawable.setting_list_item_bg_bottom_selector,
            R.drawable.setting_list_item_bg_single_selector
    };

    /**
     * Field initializers run right after the superclass constructor, so getResources() is already
     * usable here. TOP and BOTTOM share one dimension.
     */
    private int [] minHeights = {
            getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_top_bottom),
            getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_middle),
            getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_top_bottom),
            getResources().getDimensionPixelSize(R.dimen.list_item_min_height_1_line_single)
    };

    private View layoutContainer;

    public OptionCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this view makes the inflated layout its child, which the findViewById calls
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.option_check_view_layout, this, true);

        layoutContainer = findViewById(R.id.option_check_layout);

        checkBox = findViewById(R.id.checkbox);
        // CompoundButton calls this on any state change, including changes made through
        // setChecked. Row clicks therefore reach the outer listener too.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        titleView = findViewById(R.id.title);
        subtitleView = findViewById(R.id.subtitle);

        // Reads the row's XML attributes. The array must be recycled once it has been read, as it
        // is further down.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionCheckView,
                defStyleAttr, 0);

        CharSequence title = a.getText(R.styleable.OptionCheckView_optionTitle);
        CharSequence subtitle = a.getText(R.styleable.OptionCheckView_optionSubtitle);

        // Defaults to SINGLE (3) when the attribute is absent. Any supplied value must lie in 0 to
        // 3, because it indexes both arrays directly.
        int outerType = a.getInt(R.styleable.OptionCheckView_optionBgType, BackgroundType.SINGLE.value);

        // A missing attribute keeps whatever text the inflated layout already holds.
        if (title != null) {
            titleView.setText(title);
        }

        if (subtitle != null) {
            subtitleView.setText(subtitle);
        }

        layoutContainer.setBackgroundResource(bgResIds[outerType]);
        layoutContainer.setMinimumHeight(minHeights[outerType]);

        a.recycle();

        // Toggling through setChecked makes the checkbox listener fire, so a row tap is reported
        // like a direct checkbox tap.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                setChecked(!isChecked());
            }
        });
    }


    /** 设置标题 */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** 设置副标题 */
    public void setSubtitle(int subtitleId) {
        subtitleView.setText(subtitleId);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    /** 设置View的背景 */
    public void setBgType(BackgroundType type) {
        layoutContainer.setBackgroundResource(bgResIds[type.value]);
        layoutContainer.setMinimumHeight(minHeights[type.value]);
    }

    /** 设置CheckBox选中状态 */
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any earlier listener. Passing null stops forwarding.
        this.checkedChangeListener = listener;
    }
}
