/*
 * Header bar for a grouped row that shows an unread badge alongside a sender and time text. Its
 * child views are found by id once inflation finishes, and the setters write into them.
 */
package com.jalvivio.messenger.uikit.business.recent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class RecentAlienationBar extends RelativeLayout {
    private TextView unreadTipView;
    private TextView timeView;
    private TextView senderView;

    public RecentAlienationBar(Context context) {
        super(context);
    }

    public RecentAlienationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentAlienationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views are only bound here, so the setters must not be called before inflation
        // completes.
        unreadTipView = findViewById(R.id.unread_number_tip);
        timeView = findViewById(R.id.tv_time);
        senderView = findViewById(R.id.tv_sender);
    }

    /**
     * 设置未读数目提醒
     */
    public void setUnreadCount(int tips) {
        // Zero or negative counts hide the badge entirely instead of showing 0.
        if (tips > 0) {
            unreadTipView.setText(formatUnreadCount(tips));
            unreadTipView.setVisibility(VISIBLE);
        } else {
            unreadTipView.setVisibility(GONE);
        }
    }

    /**
     * Caps the badge text: 99 shows as "99", 120 shows as "99+"; subclasses may override the
     * format.
     */
    protected String formatUnreadCount(int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public void setSenderAndTime(String sender, String time) {
        senderView.setText(sender);
        timeView.setText(time);
    }

}
