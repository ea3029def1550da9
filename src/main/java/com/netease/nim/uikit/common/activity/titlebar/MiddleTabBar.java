/*
 * One tab in the title bar's middle tab row: a frame that inflates its item layout into itself. It
 * exposes the inner text view and badge image view so the owner can configure them.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * 标题栏中间的Tab项
 */

public class MiddleTabBar extends FrameLayout {
    private TextView mTextView;
    private ImageView mBadgeView;

    public MiddleTabBar(@NonNull Context context) {
        this(context, null);
    }

    public MiddleTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiddleTabBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as the root attaches the layout's views under the frame, which
        // is why the lookups below can find them. Each lookup stays null if the layout lacks that
        // id.
        LayoutInflater.from(context).inflate(R.layout.nim_title_bar_middle_tab_item, this);
        mTextView = (TextView) findViewById(R.id.tab_text);
        mBadgeView = (ImageView) findViewById(R.id.tab_badge);
    }

    public ImageView getBadgeView() {
        return mBadgeView;
    }

    public TextView getTextView() {
        return mTextView;
    }
}
