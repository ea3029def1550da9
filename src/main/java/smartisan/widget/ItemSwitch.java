/*
 * A settings-style row that inflates a layout with an optional icon, a title, a summary and a
 * SwitchEx, configured from XML attributes. Switch changes go through one internal listener that
 * first records an analytics click and then passes the change to the single external listener.
 * Before that call the switch is tagged with this row's id, so one listener shared by several rows
 * can tell them apart. setEnabled passes the enabled state on to the title, summary and switch.
 */
package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemSwitch extends LinearLayout {
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    protected TextView summaryView;
    protected SwitchEx switchView;
    protected TextView titleView;

    public ItemSwitch(Context context) {
        this(context, null);
    }

    public ItemSwitch(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ItemSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.item_switch_layout, this, true);
        // Kept only as a local; the icon comes from the attribute alone and is hidden with GONE
        // when none is given.
        ImageView iconView = root.findViewById(R.id.item_switch_icon);
        this.titleView = root.findViewById(R.id.item_switch_title);
        this.summaryView = root.findViewById(R.id.item_switch_summary);
        this.switchView = root.findViewById(R.id.item_switch);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ItemSwitch, defStyleAttr, 0);
        Drawable icon = attributes.getDrawable(R.styleable.ItemSwitch_itemSwitchIcon);
        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageDrawable(icon);
        }
        // -1 marks an absent size and only positive values apply; the same variable is reused for
        // the summary size below.
        int textSize = attributes.getDimensionPixelSize(R.styleable.ItemSwitch_itemSwitchTitleSize, -1);
        if (textSize > 0) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textSize = attributes.getDimensionPixelSize(R.styleable.ItemSwitch_itemSwitchSummarySize, -1);
        if (textSize > 0) {
            this.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        this.titleView.setText(attributes.getText(R.styleable.ItemSwitch_itemSwitchTitle));
        // Without the attribute the title keeps the color from the inflated layout.
        ColorStateList colorStateList = attributes.getColorStateList(R.styleable.ItemSwitch_itemSwitchTitleColor);
        if (colorStateList != null) {
            this.titleView.setTextColor(colorStateList);
        }
        CharSequence summary = attributes.getText(R.styleable.ItemSwitch_itemSwitchSummary);
        // Shown only when the attribute is present; otherwise the summary keeps whatever
        // visibility the layout gives it.
        if (summary != null) {
            this.summaryView.setVisibility(VISIBLE);
            this.summaryView.setText(summary);
        }
        // Set before the listener is attached below, so this initial state triggers neither
        // tracking nor the external listener.
        this.switchView.setChecked(attributes.getBoolean(R.styleable.ItemSwitch_itemSwitchIsEnable, false));
        attributes.recycle();
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Runs on every call to this listener, even when no external listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                if (ItemSwitch.this.checkedChangeListener != null) {
                    // Overwrites any earlier tag on the switch with this row's id, which is
                    // View.NO_ID (-1) when the row has none.
                    compoundButton.setTag(Integer.valueOf(ItemSwitch.this.getId()));
                    ItemSwitch.this.checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
                }
            }
        });
    }

    public void setButtonDrawable(int resId) {
        this.switchView.setButtonDrawable(resId);
    }

    public void setSummary(CharSequence summary) {
        // Makes the summary visible whatever the text, even an empty one.
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(summary);
    }

    public void setSummary(int resId) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(resId);
    }

    /**
     * Replaces any earlier listener; null stops forwarding, but tracking still runs.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public void setChecked(boolean checked) {
        this.switchView.setChecked(checked);
    }

    /**
     * Returns the switch itself, so callers can change it directly.
     */
    public SwitchEx getSwitch() {
        return this.switchView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The null checks let this run safely before the constructor has looked up the child
        // views.
        if (this.summaryView != null) {
            this.summaryView.setEnabled(enabled);
        }
        if (this.switchView != null) {
            this.switchView.setEnabled(enabled);
        }
        if (this.titleView != null) {
            this.titleView.setEnabled(enabled);
        }
    }
}
