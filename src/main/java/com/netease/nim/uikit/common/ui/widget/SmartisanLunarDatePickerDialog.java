/*
 * Shows a SmartisanRegionPicker in a bottom-gravity dialog sized to match the parent, with two
 * buttons. The left button only dismisses. The right button dismisses and passes the picker's
 * getValues list to the ResultCallback given at construction. Only the right button calls back, so
 * cancelling in any other way reports nothing.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.List;

public class SmartisanLunarDatePickerDialog extends Dialog implements View.OnClickListener {

    private SmartisanRegionPicker mDatePicker;
    private ResultCallback callback;

    public interface ResultCallback{
        void onValues(List<String> values);
    }

    /**
     * callback must be non-null, because the right button calls it without a check. setValue is
     * called on the picker once, before any button is wired.
     */
    public SmartisanLunarDatePickerDialog(Context context,ResultCallback callback) {
        super(context, R.style.PickTimeDialogTheme);
        this.callback=callback;
        setContentView(R.layout.region_picker_dialog);
        mDatePicker = findViewById(R.id.date_picker);
        mDatePicker.setValue();
        TextView mLeftButton = findViewById(R.id.left_button);
        TextView mRightButton = findViewById(R.id.right_button);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);//点击外部退出

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            dismiss();
        } else if (v.getId() == R.id.right_button) {
            // The dialog dismisses before reporting, and the values are read from the picker at
            // the moment of the click.
            dismiss();
            callback.onValues(mDatePicker.getValues());
        }
    }


    @Override
    protected void onStop() {
        // Focus is cleared from the picker before the base class stops the dialog.
        mDatePicker.clearFocus();
        super.onStop();
    }
}
