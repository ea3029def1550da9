/*
 * Inflates the switch-tab item layout into this frame and keeps its image_view, so callers can set
 * the tab's image through getImageView.
 */
package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvivio.messenger.uikit.R;

public class SwitchTabBar extends FrameLayout {
    private ImageView imageView;

    public SwitchTabBar(@NonNull Context context) {
        this(context, null);
    }

    public SwitchTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTabBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the inflated views directly to this frame.
        LayoutInflater.from(context).inflate(R.layout.nim_title_bar_switch_tab_item, this);
        // Null if the inflated layout has no image_view id.
        imageView = findViewById(R.id.image_view);
    }

    public ImageView getImageView()
    {
        return imageView;
    }
}
