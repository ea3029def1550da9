/*
 * A horizontal title bar built in code: a back button labelled from a string resource, then a text
 * view. Callers set the title by string resource id and attach their own back click listener,
 * since the button has none at first.
 */
package com.jalvivio.messenger.uikit.business.websearch.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * A screen's title bar: a back button and the title.
 */
public class Title extends LinearLayout {
    private final Button backButton;
    private final TextView titleView;

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context);
        backButton.setText(R.string.title_back);
        titleView = new TextView(context);
        // Adding the button first puts it left of the title.
        addView(backButton);
        addView(titleView);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setBackButtonListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
