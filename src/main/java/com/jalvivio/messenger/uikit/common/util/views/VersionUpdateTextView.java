/*
 * A LinearLayout that shows update text in a child TextView with id version_content. The child is
 * looked up once after inflation, and setUpdateContent writes into it.
 */
package com.jalvivio.messenger.uikit.common.util.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * 版本更新内容
 */

public class VersionUpdateTextView extends LinearLayout {

    /**
     * Stays null until onFinishInflate runs, so it is only available for views inflated from XML
     * that contain the version_content child.
     */
    private TextView versionContent;

    public VersionUpdateTextView(Context context) {
        super(context);
    }

    public VersionUpdateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VersionUpdateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searches this view's hierarchy. The result is null if no child has this id.
        versionContent = findViewById(R.id.version_content);
    }

    public void setUpdateContent(CharSequence content) {
        // Must be called after inflation has finished, since versionContent is assigned only in
        // onFinishInflate.
        versionContent.setText(content);
    }
}
