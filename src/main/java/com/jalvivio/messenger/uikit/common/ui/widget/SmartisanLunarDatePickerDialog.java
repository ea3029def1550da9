/*
 * Bottom-anchored dialog that hosts a region picker view. Construction sets the content layout,
 * loads the picker's regions and wires both buttons to onClick. The left button only dismisses.
 * The right button dismisses and then passes the picker's values, a list of strings, to the
 * listener given at construction.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SmartisanLunarDatePickerDialog extends Dialog implements View.OnClickListener {

    private DateSelectListener listener;
    private final SmartisanRegionPicker regionPicker;

    public SmartisanLunarDatePickerDialog(Context context, DateSelectListener listener) {
        super(context, R.style.PickTimeDialogTheme);
        this.listener = listener;
        setContentView(R.layout.region_picker_dialog);
        this.regionPicker = findViewById(R.id.date_picker);
        regionPicker.loadRegions();
        TextView leftButton = findViewById(R.id.left_button);
        TextView rightButton = findViewById(R.id.right_button);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen while
        // bottom gravity places the content.
        getWindow().setLayout(-1, -1);
        setCanceledOnTouchOutside(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.left_button) {
            dismiss();
        } else if (view.getId() == R.id.right_button) {
            dismiss();
            // The listener must be non-null, or confirming throws; the values are read after
            // dismiss.
            this.listener.onDateSelected(this.regionPicker.getValues());
        }
    }

    @Override
    protected void onStop() {
        // Clears the picker's focus whenever the dialog stops, whether it was dismissed or
        // cancelled by an outside touch.
        this.regionPicker.clearFocus();
        super.onStop();
    }

    public interface DateSelectListener {
        void onDateSelected(List<String> list);
    }
}
