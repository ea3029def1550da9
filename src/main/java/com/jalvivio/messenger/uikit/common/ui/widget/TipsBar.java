/*
 * Vertical bar of an icon, a message and a close button inflated from `tips_bar_layout`, with
 * setters for the message and the icon's visibility. The close button hides the whole bar.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class TipsBar extends LinearLayout {

    private ImageView icon;
    private TextView textView;
    private ImageView closeButton;

    public TipsBar(Context context) {
        this(context, null);
    }

    public TipsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tips_bar_layout, this, true);

        icon = findViewById(R.id.icon);
        textView = findViewById(R.id.text);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    /**
     * The bar is only set to `GONE`, so the owner must make it visible again to show it.
     */
    private void onCloseClicked(View view) {
        setVisibility(GONE);
    }

    /**
     * `GONE`, not `INVISIBLE`, so the message moves into the icon's space when it is hidden.
     */
    public void setTipsIconVisibility(boolean show) {
        icon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTipsMsg(CharSequence msg) {
        textView.setText(msg);
    }
}
