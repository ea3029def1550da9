package smartisan.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

    /**
     * Inflates the row into itself and applies icon, text sizes, title, color, summary and initial
     * checked state from attributes.
     */
    public ItemSwitch(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_switch_layout, this, true);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.item_switch_icon);
        this.titleView = (TextView) inflate.findViewById(R.id.item_switch_title);
        this.summaryView = (TextView) inflate.findViewById(R.id.item_switch_summary);
        this.switchView = (SwitchEx) inflate.findViewById(R.id.item_switch);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ItemSwitch, i, 0);
        // Without an icon attribute the icon is GONE so the title starts at the row's edge.
        Drawable drawable = obtainStyledAttributes.getDrawable(R.styleable.ItemSwitch_itemSwitchIcon);
        if (drawable == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageDrawable(drawable);
        }
        // -1 marks the attribute as absent; only positive sizes apply, in pixels.
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ItemSwitch_itemSwitchTitleSize, -1);
        if (dimensionPixelSize > 0) {
            this.titleView.setTextSize(0, (float) dimensionPixelSize);
        }
        dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ItemSwitch_itemSwitchSummarySize, -1);
        if (dimensionPixelSize > 0) {
            this.summaryView.setTextSize(0, (float) dimensionPixelSize);
        }
        this.titleView.setText(obtainStyledAttributes.getText(R.styleable.ItemSwitch_itemSwitchTitle));
        ColorStateList colorStateList = obtainStyledAttributes.getColorStateList(R.styleable.ItemSwitch_itemSwitchTitleColor);
        if (colorStateList != null) {
            this.titleView.setTextColor(colorStateList);
        }
        // The summary is shown only when the attribute is present; otherwise it keeps its
        // visibility from the layout.
        CharSequence text = obtainStyledAttributes.getText(R.styleable.ItemSwitch_itemSwitchSummary);
        if (text != null) {
            this.summaryView.setVisibility(VISIBLE);
            this.summaryView.setText(text);
        }
        // Set before the listener below is installed, so the XML state does not reach tracking or
        // the outer listener.
        this.switchView.setChecked(obtainStyledAttributes.getBoolean(R.styleable.ItemSwitch_itemSwitchIsEnable, false));
        obtainStyledAttributes.recycle();
        this.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Tracked on every change, including ones from setChecked made after construction.
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                if (ItemSwitch.this.checkedChangeListener != null) {
                    // The switch's tag is overwritten with this row's id so a listener shared by
                    // several rows can tell which one changed; it is set only when a listener
                    // exists.
                    compoundButton.setTag(Integer.valueOf(ItemSwitch.this.getId()));
                    ItemSwitch.this.checkedChangeListener.onCheckedChanged(compoundButton, z);
                }
            }
        });
    }

    public void setButtonDrawable(int i) {
        this.switchView.setButtonDrawable(i);
    }

    public void setSummary(CharSequence charSequence) {
        // Unlike ItemCheck, the summary is made visible even for empty text.
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(charSequence);
    }

    public void setSummary(int i) {
        this.summaryView.setVisibility(VISIBLE);
        this.summaryView.setText(i);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null stops forwarding while
     * tracking continues.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public void setChecked(boolean z) {
        this.switchView.setChecked(z);
    }

    public SwitchEx getSwitch() {
        return this.switchView;
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // Children follow the row's enabled state; the null checks cover a call made before the
        // constructor assigns them.
        if (this.summaryView != null) {
            this.summaryView.setEnabled(z);
        }
        if (this.switchView != null) {
            this.switchView.setEnabled(z);
        }
        if (this.titleView != null) {
            this.titleView.setEnabled(z);
        }
    }
}
