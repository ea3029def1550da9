/*
 * Shows either a plain progress bar or a percentage bar with a text label, as chosen by
 * setPercentMode, and setProgress updates the display only in percent mode. All three constructors
 * inflate the same layout into this view and look up the three children, so those children exist
 * before any setter runs.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * 短视频编辑等界面的进度条显示
 */

public class ShortVideoProgressLayout extends RelativeLayout {

    /** 进度条 */
    private ProgressBar progressBar;
    /** 进度条带有百分比 */
    private ProgressBar percentProgressBar;
    /** 进度百分比 */
    private TextView progressInfo;

    /**
     * Stays false until setPercentMode(true) is called, so by default setProgress does nothing.
     */
    private boolean percentMode;

    public ShortVideoProgressLayout(Context context) {
        super(context);
        initViews();
    }

    public ShortVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShortVideoProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.short_video_progress_layout, this);
        progressBar = findViewById(R.id.progress_bar);
        percentProgressBar = findViewById(R.id.progress_bar_with_percent);
        progressInfo = findViewById(R.id.progress_info);
    }

    /**
     * 是否显示百分比模式
     *
     * @param percentMode 是否显示百分比
     */
    public void setPercentMode(boolean percentMode) {
        this.percentMode = percentMode;
        // After this call exactly one bar is visible, and the text is shown only together with the
        // percentage bar.
        percentProgressBar.setVisibility(percentMode ? VISIBLE : GONE);
        progressBar.setVisibility(percentMode ? GONE : VISIBLE);
        progressInfo.setVisibility(percentMode ? VISIBLE : GONE);
    }

    /** A progress that may not be cancelled takes every tap, so nothing under it is touched. */
    public void setCancelable(boolean cancelable) {
        setClickable(!cancelable);
    }

    /**
     * 设置当前的进度百分比
     *
     * @param percent 进度百分比，20表示20%
     */
    public void setProgress(int percent) {
        if (percentMode) {
            // The value is passed on unchanged: 20 sets the bar to 20 and the label to 20%.
            percentProgressBar.setProgress(percent);
            progressInfo.setText(percent + "%");
        }
    }
}
